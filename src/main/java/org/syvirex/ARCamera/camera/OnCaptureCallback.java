package org.syvirex.ARCamera.camera;

import android.graphics.Bitmap;

/**
 * Told once a picture is taken: success is false and bitmap null when it could not be had.
 */
public interface OnCaptureCallback {
    void onCapture(boolean success, Bitmap bitmap);
}
