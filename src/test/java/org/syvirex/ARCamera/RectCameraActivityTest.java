/*
 * Checks RectCameraActivity, the AR camera screen opened by the AR_CAMERA action. It covers the
 * square mask layout, preview setup, a capture that saves a PNG and returns its path, recovery
 * from a failed capture, buttons that tell the engine and cancel, and the permission-denied path.
 * LastCameraShadow keeps the last opened camera so tests can inspect its preview state and
 * parameters.
 */
package org.syvirex.ARCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.playmini.miniworld.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.syvirex.ARCamera.camera.CameraHelper;
import org.syvirex.ARCamera.camera.LastCameraShadow;
import org.syvirex.ARCamera.util.CamParaUtil;
import org.syvirex.lib.AppPlayNatives;
import org.syvirex.lib.GameBaseActions;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LastCameraShadow.class)
public class RectCameraActivityTest {
    /**
     * Clears the recorded camera, grants camera permission if asked, checks that the manifest
     * resolves the action to this activity, then launches it through resume.
     */
    private static RectCameraActivity open(boolean granted) {
        LastCameraShadow.last = null;
        Application app = RuntimeEnvironment.getApplication();
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        }
        Intent intent = new Intent(GameBaseActions.AR_CAMERA);
        assertEquals(RectCameraActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(RectCameraActivity.class, intent).setup().get();
    }

    @Test
    public void captureSavesCropAndReturnsItsPath() {
        RectCameraActivity a = open(true);
        DisplayMetrics dm = a.getResources().getDisplayMetrics();
        // The mask is a square one pixel smaller than the short screen side, and each side frame
        // takes half of what is left on the long side. On a 480x800 screen the mask is 479 and the
        // frame width is (800 - 479) / 2 = 160 by integer division.
        int mask = Math.min(dm.widthPixels, dm.heightPixels) - 1;
        assertEquals((Math.max(dm.widthPixels, dm.heightPixels) - mask) / 2,
                a.findViewById(R.id.arcamera_layout_ar_right_frame).getLayoutParams().width);
        assertTrue(LastCameraShadow.last.isPreviewing());
        Camera.Parameters parameters = ReflectionHelpers.callInstanceMethod(LastCameraShadow.last, "getParameters");
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        int height = Math.max(dm.widthPixels, dm.heightPixels);
        // The preview size must be the supported size that chooseOptimalSize picks for the mask
        // side plus one and the long side.
        assertEquals(sizes.get(CamParaUtil.getInstance().chooseOptimalSize(sizes, mask + 1, height)), parameters.getPreviewSize());
        SurfaceView preview = a.findViewById(R.id.arcamera_surfaceview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // The fake holder fires no callbacks by itself, so surfaceCreated is called by hand, which
        // attaches the holder to the camera as its preview display.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertSame(holder, LastCameraShadow.last.getPreviewDisplay());

        a.findViewById(R.id.arcamera_btn_capture).performClick();
        // The capture result is delivered through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.arcamera_imageview).getVisibility());
        assertEquals(View.GONE, preview.getVisibility());
        assertEquals("capture success", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String path = shadowOf(a).getResultIntent().getStringExtra("camera_file_path");
        // The returned path is relative, under data/arcamera, named IMG followed by digits and
        // underscores; the file itself lies below the public miniplay/<package> directory.
        assertTrue(path, path.matches("/data/arcamera/IMG_[0-9_]+\\.png"));
        File base = Environment.getExternalStoragePublicDirectory("miniplay/" + a.getPackageName());
        assertTrue(new File(base, path).length() > 0);
    }

    @Test
    public void failedCaptureBringsPreviewAndCaptureBack() {
        RectCameraActivity a = open(true);
        // Releasing the camera first makes the capture fail.
        CameraHelper.getInstance(a).releaseCamera();
        View capture = a.findViewById(R.id.arcamera_btn_capture);
        capture.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("capture failed", ShadowToast.getTextOfLatestToast());
        // After the failure the preview restarts and the capture button is enabled again.
        assertTrue(LastCameraShadow.last.isPreviewing());
        assertTrue(capture.isEnabled());
    }

    @Test
    public void okWithoutCaptureCancelAndHelpTellTheEngine() {
        // Pairs each view with the one native call its click must produce; each click also
        // finishes with RESULT_CANCELED, and OK with no capture counts as a skip.
        int[] views = {R.id.arcamera_btn_ok, R.id.arcamera_btn_cancel, R.id.arcamera_img_ar_help};
        String[] calls = {"SkipARCamera()", "CloseARStore()", "ShowARCameraHelp()"};
        for (int i = 0; i < views.length; i++) {
            RectCameraActivity a = open(true);
            // Cleared after opening, so only the click's call is compared.
            AppPlayNatives.calls.clear();
            a.findViewById(views[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(calls[i]), AppPlayNatives.calls);
            assertTrue(a.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        }
    }

    @Test
    public void cameraDeniedForGoodToastsAndFinishes() {
        RectCameraActivity a = open(false);
        String[] camera = {Manifest.permission.CAMERA};
        // Without the permission, launching requests CAMERA.
        assertEquals(camera[0], shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // Denied while the system would still explain why: the screen stays.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(camera[0], true);
        a.onRequestPermissionsResult(1, camera, denied);
        assertFalse(a.isFinishing());
        // A denial with no rationale to show gives the denial toast and finishes the screen.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(camera[0], false);
        a.onRequestPermissionsResult(1, camera, denied);
        assertEquals("Camera permission denied.", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
