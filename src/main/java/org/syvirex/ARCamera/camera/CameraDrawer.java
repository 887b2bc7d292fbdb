package org.syvirex.ARCamera.camera;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.syvirex.lib.AppPlayBaseActivity;

/**
 * The full-screen quad and shader program that draw the camera's OES texture behind the game.
 * Needs the current GL context.
 */
public class CameraDrawer {
    private static final String VERTEX_SHADER = ""
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoordinate;\n"
            + "uniform mat4 uTextureMatrix;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "  vTextureCoord = (uTextureMatrix * aTextureCoordinate).xy;\n"
            + "  gl_Position = aPosition;\n"
            + "}\n";
    private static final String FRAGMENT_SHADER = ""
            + "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "uniform samplerExternalOES uTextureSampler;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(uTextureSampler, vTextureCoord);\n"
            + "}\n";
    private final FloatBuffer mBuffer;
    private final int mShaderProgram;

    /**
     * oesTextureId is the texture the program samples (the renderer binds it each frame); the
     * activity's display rotation turns the quad's texture corners.
     */
    public CameraDrawer(int oesTextureId, AppPlayBaseActivity activity) {
        float[] corners = {-1, -1, 1, -1, 1, 1, -1, 1};
        float[] uv = {0, 0, 1, 0, 1, 1, 0, 1};
        int[] triangles = {0, 1, 2, 0, 2, 3};
        // The back camera's sensor lies as the screen at ROTATION_90: each quarter turn of the
        // display away from it moves the texture corners one place.
        int turn = (5 - activity.getWindowManager().getDefaultDisplay().getRotation()) % 4;
        float[] data = new float[24];
        for (int i = 0; i < 6; i++) {
            int c = triangles[i];
            int t = (c + turn) % 4;
            data[i * 4] = corners[c * 2];
            data[i * 4 + 1] = corners[c * 2 + 1];
            data[i * 4 + 2] = uv[t * 2];
            data[i * 4 + 3] = uv[t * 2 + 1];
        }
        mBuffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mBuffer.put(data).position(0);

        mShaderProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(mShaderProgram, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(mShaderProgram, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(mShaderProgram);
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /** Six vertices of x, y, u, v: the quad's two triangles. */
    public FloatBuffer getBuffer() {
        return mBuffer;
    }

    public int getShaderProgram() {
        return mShaderProgram;
    }
}
