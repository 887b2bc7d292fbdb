/*
 * Builds the vertex data and shader program that draw an external OES camera texture over the
 * whole viewport. The constructor creates the GL program and a direct vertex buffer, and the
 * renderer reads both through the getters. Every GLES20 call here needs a current GL context on
 * the calling thread.
 */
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
    /**
     * The vertex shader passes positions through unchanged and multiplies each texture coordinate
     * by whatever matrix the caller sets for uTextureMatrix before sampling.
     */
    private static final String VERTEX_SHADER = ""
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoordinate;\n"
            + "uniform mat4 uTextureMatrix;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "  vTextureCoord = (uTextureMatrix * aTextureCoordinate).xy;\n"
            + "  gl_Position = aPosition;\n"
            + "}\n";
    /**
     * The extension line is required because samplerExternalOES can only be declared when
     * GL_OES_EGL_image_external is enabled.
     */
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

    /** oesTextureId is the texture the program samples; the renderer binds it each frame. */
    public CameraDrawer(int oesTextureId, AppPlayBaseActivity activity) {
        // Each group of four floats is x, y, u, v, so the 24 values form six vertices. For
        // example, the first vertex puts the clip-space corner (-1, -1) at texture coordinate (0,
        // 0), and (1, 1) maps to (1, 1).
        float[] data = {
                -1, -1, 0, 0, 1, -1, 1, 0, 1, 1, 1, 1,
                -1, -1, 0, 0, 1, 1, 1, 1, -1, 1, 0, 1,
        };
        // 24 floats at 4 bytes each make 96 bytes, in native byte order, as GL needs for
        // client-side vertex arrays.
        mBuffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewinds to position 0 after put, so a reader starts at the first vertex and not at the
        // end of the data.
        mBuffer.put(data).position(0);

        mShaderProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(mShaderProgram, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(mShaderProgram, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(mShaderProgram);
    }

    /**
     * Returns the shader handle straight after compiling it.
     */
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
