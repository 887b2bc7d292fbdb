package org.syvirex.ARCamera.camera;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/** Robolectric's camera device, keeping the last camera that started a preview. */
@Implements(Camera.class)
public class LastCameraShadow extends ShadowCamera {
    public static LastCameraShadow last;

    @Implementation
    protected void startPreview() {
        last = this;
        super.startPreview();
    }
}
