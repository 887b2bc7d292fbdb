package org.syvirex.ARCamera.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

/**
 * The back camera behind the game's AR scene: its preview goes to the renderer's SurfaceTexture.
 * It opens on setPreviewTexture, also again after releaseCamera.
 */
public class CameraBackground {
    private static final String TAG = "CameraBackground";
    private Camera mCamera;

    public void setPreviewTexture(SurfaceTexture texture) {
        try {
            if (mCamera == null) {
                mCamera = Camera.open();
            }
            if (mCamera != null) {
                mCamera.setPreviewTexture(texture);
            }
        } catch (Exception e) {
            Log.e(TAG, "setPreviewTexture failed", e);
        }
    }

    public void startPreview() {
        if (mCamera != null) {
            mCamera.startPreview();
        }
    }

    public void stopPreview() {
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }
}
