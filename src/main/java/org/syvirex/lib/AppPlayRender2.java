/*
 * Renders each GLSurfaceView frame either by handing it straight to the native layer or, in AR
 * mode, by first drawing the live camera preview as a full-screen quad from an external OES
 * texture. The first AR frame lazily creates the OES texture and the CameraDrawer, then binds a
 * SurfaceTexture on that texture to the camera and starts its preview. Later AR frames latch the
 * newest camera image with updateTexImage, draw it inside the native GL state guard and then call
 * the native idle step. The frame-available callback requests each redraw, and deinit tears this
 * state down so the next AR frame rebuilds it.
 */
package org.syvirex.lib;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.syvirex.ARCamera.camera.CameraBackground;
import org.syvirex.ARCamera.camera.CameraDrawer;
import org.syvirex.ARCamera.camera.CameraDrawerUtils;

/**
 * openGl 渲染器
 */
public class AppPlayRender2 implements GLSurfaceView.Renderer {
    private static final String TAG                            = "AppPlayRenderer2";
    private              boolean bIsPreviewStarted;
    /**
     * Stays -1 until the first AR frame creates the texture, and deinit sets it back to -1; the
     * SurfaceTexture, the sampler binding and the draw all use this one name.
     */
    private              int     mOESTextureId                 = -1;
    /**
     * A 4x4 matrix filled by SurfaceTexture.getTransformMatrix; it maps quad texture coordinates
     * onto the valid region of the camera image and is uploaded untransposed.
     */
    private              float[] transformMatrix                = new float[16];
    private AppPlayBaseActivity mActivity;
    private int                 mWidth;
    private int                 mHeight;
    private int                 mShaderProgram                = -1;
    private int                 aPositionLocation             = -1;
    private int                 aTextureCoordLocation         = -1;
    private int                 uTextureMatrixLocation        = -1;
    private int                 uTextureSamplerLocation       = -1;
    private FloatBuffer         mDataBuffer;
    private CameraBackground    mCamera;
    private SurfaceTexture      mSurfaceTexture;
    private CameraDrawer        mCameraDrawer;
    private int[]               mFBOIds                       = new int[1];
    private boolean             mIsInAR                       = false;


    AppPlayGLView mGLSurfaceView;

    public AppPlayRender2(AppPlayBaseActivity activity, AppPlayGLView glSurfaceView) {
        super();
        mGLSurfaceView = glSurfaceView;
        bIsPreviewStarted = false;
        mActivity = activity;
    }

    public void setCamera(CameraBackground cam) {
        mCamera = cam;
        if (mIsInAR) {
            Log.d("artest", "onSurfaceCreated: mFBOId: " + mFBOIds[0]);
        }
    }

    public void handleKeyDown(int keyCode) {
    }

    /**
     * The stored size reaches native code only in onSurfaceCreated, so calling this after the
     * surface exists has no effect until the surface is recreated.
     */
    public void SetSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void setInArMode(boolean flag) {
        Log.d("artest", "setInArMode:  " + flag);
        mIsInAR = flag;
    }

    /**
     * Clearing mCameraDrawer makes the next AR frame create a fresh OES texture and drawer, and
     * resetting bIsPreviewStarted makes it start a new preview; mCamera is released but still
     * referenced.
     */
    public void deinit() {
        if (mCameraDrawer != null) {
            mCameraDrawer = null;
        }

        mDataBuffer = null;

        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }

        mOESTextureId = -1;

        bIsPreviewStarted = false;
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.releaseCamera();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Passes the size from SetSize rather than the surface size, so both are 0 if SetSize was
        // never called.
        AppPlayNatives.nativeOnResetRender(mWidth, mHeight);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (!mIsInAR) {
            AppPlayNatives.nativeOnIdle();
            return;
        }

        // Created here instead of in the constructor because creating a texture and reading the
        // shader program need the GL context, which is current during onDrawFrame.
        if (mCameraDrawer == null) {
            mOESTextureId = CameraDrawerUtils.createOESTextureObject();
            mCameraDrawer = new CameraDrawer(mOESTextureId, mActivity);
            mDataBuffer = mCameraDrawer.getBuffer();
            mShaderProgram = mCameraDrawer.getShaderProgram();
            checkGlError("GL10");
        }

        // Null on the first AR frame and on the frame after deinit; updateTexImage copies the
        // latest camera frame into the OES texture.
        if (mSurfaceTexture != null) {
            mSurfaceTexture.updateTexImage();
            mSurfaceTexture.getTransformMatrix(transformMatrix);
        }

        // The frame that starts the preview draws nothing and returns without calling
        // nativeOnIdle. Until the camera and view are set, each AR frame tries again.
        if (!bIsPreviewStarted) {
            bIsPreviewStarted = initSurfaceTexture();
            Log.d("artest", "onDrawFrame:1");
            return;
        }

        AppPlayNatives.nativeEnterGLStateGuard();
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        checkGlError("GL8");

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        checkGlError("GL88");

        GLES20.glUseProgram(mShaderProgram);
        Log.d("artest", "onDrawFrame:2");

        // Looked up on every frame; a name that the program does not use gives -1.
        aPositionLocation = GLES20.glGetAttribLocation(mShaderProgram, "aPosition");
        aTextureCoordLocation = GLES20.glGetAttribLocation(mShaderProgram, "aTextureCoordinate");
        uTextureMatrixLocation = GLES20.glGetUniformLocation(mShaderProgram, "uTextureMatrix");
        uTextureSamplerLocation = GLES20.glGetUniformLocation(mShaderProgram, "uTextureSampler");
        checkGlError("GL7");

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        checkGlError("GL6");
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mOESTextureId);
        checkGlError("GL5");

        // Unit 0 matches the GL_TEXTURE0 made active above.
        GLES20.glUniform1i(uTextureSamplerLocation, 0);
        checkGlError("GL44");
        GLES20.glUniformMatrix4fv(uTextureMatrixLocation, 1, false, transformMatrix, 0);
        checkGlError("GL4");

        // The buffer interleaves 4 floats per vertex, x, y, s and t, so the stride is 4 * 4 = 16
        // bytes and position(2) skips to the texture coordinates; 6 vertices make two triangles
        // and read 24 floats.
        if (mDataBuffer != null) {
            mDataBuffer.position(0);
            GLES20.glEnableVertexAttribArray(aPositionLocation);
            checkGlError("GL33");
            GLES20.glVertexAttribPointer(aPositionLocation, 2, GLES20.GL_FLOAT, false, 4 * 4, mDataBuffer);
            checkGlError("GL3");

            mDataBuffer.position(2);
            GLES20.glEnableVertexAttribArray(aTextureCoordLocation);
            checkGlError("GL22");
            GLES20.glVertexAttribPointer(aTextureCoordLocation, 2, GLES20.GL_FLOAT, false, 4 * 4, mDataBuffer);
            checkGlError("GL2");

            // Keeps the quad from being dropped by a stale depth value or by its winding order.
            GLES20.glDisable(GLES20.GL_DEPTH_TEST);
            checkGlError("GL11");
            GLES20.glDisable(GLES20.GL_CULL_FACE);
            checkGlError("GL111");

            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
            checkGlError("GL1");

            GLES20.glDisableVertexAttribArray(aPositionLocation);
            checkGlError("GL01");
            GLES20.glDisableVertexAttribArray(aTextureCoordLocation);
            checkGlError("GL00");
        }

        AppPlayNatives.nativeLeaveGLStateGuard();
        // Reached only on frames that drew the camera; non-AR frames skip this call.
        AppPlayNatives.nativeSetIsARMode(1);
        AppPlayNatives.nativeOnIdle();
    }

    /**
     * Needs mOESTextureId to be a real texture, which onDrawFrame creates just before calling
     * here. Returns false with no other effect if the camera or view is missing.
     */
    public boolean initSurfaceTexture() {
        if ((mCamera == null) || (mGLSurfaceView == null)) {
            Log.d("artest", "mCamera or mGLSurfaceView is null!");
            return false;
        }

        mSurfaceTexture = new SurfaceTexture(mOESTextureId);
        mSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture
                .OnFrameAvailableListener() {

            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                Log.d("artest", "onFrameAvailable");
                mGLSurfaceView.requestRender();
            }
        });
        mCamera.setPreviewTexture(mSurfaceTexture);
        mCamera.startPreview();
        return true;
    }

    /**
     * Only logs and does not throw; each glGetError call returns and clears one error flag, so
     * other pending errors show up at later checks.
     */
    private static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e(TAG, op + ": glError 0x" + Integer.toHexString(error));
        }
    }
}
