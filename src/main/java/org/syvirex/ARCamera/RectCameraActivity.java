/*
 * A full-screen landscape camera screen: it shows a live preview under a square mask, takes one
 * picture, shows it in a crop view, saves the cropped result as a PNG and returns that file's
 * location to the caller. Button clicks post message codes to mHandlerCapture, which asks the
 * shared CameraHelper to take the picture. CameraHelper reports back through onCapture, which
 * swaps the preview for the crop view and posts MSG_FINISH_CAPTURE so finishCapture writes the
 * file and ends the activity. mHasCaptured decides whether finishing returns a file or a
 * cancellation. An orientation listener keeps the camera's display orientation and parameters
 * updated while the screen is in the foreground.
 */
package org.syvirex.ARCamera;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.playmini.miniworld.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.syvirex.ARCamera.camera.CameraHelper;
import org.syvirex.ARCamera.camera.OnCaptureCallback;
import org.syvirex.ARCamera.smartcropper.view.CropImageView;
import org.syvirex.ARCamera.util.Utils;
import org.syvirex.ARCamera.view.MaskSurfaceView;
import org.syvirex.lib.CommonNatives;

public class RectCameraActivity extends Activity implements View.OnClickListener, OnCaptureCallback {
    private final static String TAG = "RectARCameraActivity";
    /**
     * Message codes handled by mHandlerCapture; the help button instead posts its own view id as
     * the code.
     */
    private static final int MSG_CAPTURE = 0;
    private static final int MSG_RELEASE_CAMERA = 1;
    private static final int MSG_FINISH_CAPTURE = 2;
    private static final int MSG_CANCEL_CAPTURE = 3;
    /**
     * Matched against requestCode in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_CAMERA = 1;
    Button btn_capture;
    /**
     * Set when a picture is requested and never cleared here; MSG_FINISH_CAPTURE uses it to choose
     * between saving the crop and cancelling.
     */
    boolean mHasCaptured = false;

    /**
     * Absolute path of the last saved PNG, assigned in finishCapture.
     */
    private String filepath;
    private MaskSurfaceView surfaceview;
    private Button btn_recapture;
    private ImageButton btn_ok;
    private CropImageView imageView;
    private Button btn_cancel;
    private TextView tv_capture_tips;

    public RectCameraActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        // From Lollipop on, content is laid out under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        // The request is asynchronous, so the layout below is built whether or not the permission
        // is granted yet.
        requestCameraPermission();

        setContentView(Utils.getResourceId(this, "activity_rect_camera", "layout"));

        // Immersive flags hide the status and navigation bars; KitKat and later get the sticky
        // variant so the bars hide again after a swipe, older versions only dim them.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);

        RelativeLayout layout_ar_camera = findViewById(Utils.getResourceId(this, "arcamera_layout_ar_help", "id"));
        TextView tv_ar_title = findViewById(Utils.getResourceId(this, "arcamera_tv_ar_camera_title", "id"));
        ImageView btn_ar_camera_help = findViewById(Utils.getResourceId(this, "arcamera_img_ar_help", "id"));
        surfaceview = findViewById(Utils.getResourceId(this, "arcamera_surfaceview", "id"));
        imageView = findViewById(Utils.getResourceId(this, "arcamera_imageview", "id"));
        RelativeLayout layout_btn_cancel = findViewById(Utils.getResourceId(this, "arcamera_layout_cancel", "id"));
        btn_cancel = findViewById(Utils.getResourceId(this, "arcamera_btn_cancel", "id"));
        RelativeLayout layout_right_frame = findViewById(Utils.getResourceId(this, "arcamera_layout_ar_right_frame", "id"));
        btn_capture = findViewById(Utils.getResourceId(this, "arcamera_btn_capture", "id"));
        tv_capture_tips = findViewById(Utils.getResourceId(this, "arcamera_tv_capture_tips", "id"));
        btn_ok = findViewById(Utils.getResourceId(this, "arcamera_btn_ok", "id"));

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The mask is a square sized by the short side, less one pixel: on 1920x1080 it is
        // 1079x1079.
        int size = Math.min(screenWidth, screenHeight) - 1;
        surfaceview.setMaskSize(size, size);

        // Sizes are given for a scaledDensity of 2 and scaled from there: at scaledDensity 3,
        // scale is 1.5 and the 273-wide help layout becomes 409 px.
        float density = getResources().getDisplayMetrics().scaledDensity;
        float scale = density / 2;

        layout_ar_camera.getLayoutParams().width = (int) (273 * scale);
        layout_ar_camera.getLayoutParams().height = (int) (56 * scale);
        btn_ar_camera_help.getLayoutParams().width = (int) (48 * scale);
        btn_ar_camera_help.getLayoutParams().height = (int) (51 * scale);
        layout_btn_cancel.getLayoutParams().width = (int) (110 * scale);
        layout_btn_cancel.getLayoutParams().height = (int) (100 * scale);
        btn_cancel.getLayoutParams().width = (int) (49 * scale);
        btn_cancel.getLayoutParams().height = (int) (49 * scale);
        // The right frame takes half the space left beside the square: (1920 - 1079) / 2 = 420 px.
        layout_right_frame.getLayoutParams().width = (Math.max(screenWidth, screenHeight) - size) / 2;
        btn_capture.getLayoutParams().width = (int) (155 * scale);
        btn_capture.getLayoutParams().height = (int) (155 * scale);
        btn_ok.getLayoutParams().width = (int) (150 * scale);
        btn_ok.getLayoutParams().height = (int) (56 * scale);
        layout_right_frame.requestLayout();
        btn_capture.requestLayout();
        btn_ok.requestLayout();

        // setTextSize takes sp, so dividing by scaledDensity cancels its later multiplication and
        // the text ends up 44 * scale pixels tall (66 px at scale 1.5).
        tv_ar_title.setTextSize((44 / getResources().getDisplayMetrics().scaledDensity) * scale);
        tv_capture_tips.setTextSize((24 / getResources().getDisplayMetrics().scaledDensity) * scale);


        // Saved images go under the package's folder in public external storage; finishCapture
        // returns only the "/data/arcamera/" suffix plus the file name.
        String pictureDirPath = Environment.getExternalStoragePublicDirectory("miniplay/" + getApplication().getPackageName()).getAbsolutePath()
                + "/data/arcamera";
        Log.d(TAG, "camera save path:" + pictureDirPath);
        CameraHelper.getInstance(this).setPictureSaveDirectoryPath(pictureDirPath);

        btn_ar_camera_help.setOnClickListener(this);
        surfaceview.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_capture.setEnabled(true);
        btn_capture.setOnClickListener(this);
        btn_ok.setOnClickListener(this);

        //sensor listener
        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;
                }

                // Only near 90 or 270 degrees (within 5) is the display orientation recomputed,
                // while the camera parameters are refreshed on every known reading.
                if ((rotation >= 85 && rotation <= 95) || (rotation >= 265 && rotation <= 275)) {
                    CameraHelper.getInstance(RectCameraActivity.this).setCameraDisplayOrientation(RectCameraActivity.this);
                }
                CameraHelper.getInstance(RectCameraActivity.this).updateCameraParameters();
            }
        };
        orientationEventListener.enable();
    }

    /**
     * Removes the file at filepath if one has been recorded and still exists.
     */
    private void deleteFile() {
        if (filepath != null && !filepath.equals("")) {
            File file = new File(filepath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    protected void onResume() {
        // The camera is released on every pause, so the preview and autofocus are restarted and
        // the capture controls reset each time the screen returns.
        btn_capture.setEnabled(true);
        btn_capture.setVisibility(View.VISIBLE);
        tv_capture_tips.setVisibility(View.VISIBLE);
        CameraHelper.getInstance(this).startPreview().autoFocus();
        if (orientationEventListener != null) {
            orientationEventListener.enable();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Release goes through the handler, so it runs on a later turn of the main looper rather
        // than inside onPause.
        mHandlerCapture.sendEmptyMessage(MSG_RELEASE_CAMERA);
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        mHandlerCapture.sendEmptyMessage(MSG_RELEASE_CAMERA);
        // No null check is needed here because onCreate always creates the listener.
        orientationEventListener.disable();
        super.onDestroy();
    }

    @Override
    public void onCapture(boolean success, Bitmap bitmap) {
        Log.d("RectCameraActivity", "onCapture:" + filepath);
        String strResult = "capture success";
        if (!success) {
            strResult = "capture failed";
            // On failure the live preview and the capture button come back so the user can try
            // again.
            CameraHelper.getInstance(this).startPreview();
            btn_capture.setEnabled(true);
            imageView.setVisibility(View.GONE);
            surfaceview.setVisibility(View.VISIBLE);
        } else {
            Log.d("RectCameraActivity", "onCapture success:" + filepath);
            btn_ok.setEnabled(true);
            btn_capture.setEnabled(false);
            btn_capture.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);
            surfaceview.setVisibility(View.GONE);
            imageView.setImageToCrop(bitmap);
            // A crop area that cannot be found only changes the toast text; the picture is still
            // handed to MSG_FINISH_CAPTURE.
            if (!imageView.canRightCrop()) {
                strResult = "capture not find avatar,need rescan.";
            }
            // Since mHasCaptured is already true, this saves the crop and finishes without waiting
            // for the OK button.
            mHandlerCapture.sendEmptyMessage(MSG_FINISH_CAPTURE);
        }
        Toast.makeText(this, strResult, Toast.LENGTH_SHORT).show();
    }

    // Only the home key is consumed; every other key is left unhandled.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_HOME;
    }

    /**
     * If the image directory neither exists nor can be created, nothing is saved and the activity
     * stays open.
     */
    final void finishCapture() {
        File dir = CameraHelper.getInstance(this).getImageDir();
        if (dir.exists() || dir.mkdirs()) {
            String destFilename = CameraHelper.getInstance(this).generateFileName();
            filepath = dir.getPath() + File.separator + destFilename;

            Bitmap bitmap = imageView.crop();
            File destFile = new File(filepath);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(destFile);
                // Write errors are ignored, so RESULT_OK is still returned even if the PNG could
                // not be written.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (Exception e) {
            } finally {
                try {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                } catch (IOException e) {
                }
            }

            Intent intent = new Intent();
            // The extra carries only the path under the package folder, not the absolute filepath.
            intent.putExtra("camera_file_path", "/data/arcamera/" + destFilename);
            setResult(RESULT_OK, intent);
            finish();
            // Replaces the default close animation with a fade.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * Constructed with no Looper, so it runs on the thread that creates the activity, and each
     * message is handled after the click or callback that posted it has returned.
     */
    private Handler mHandlerCapture = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CAPTURE: {
                    // Marks that a picture was requested, so a later finish saves the crop instead
                    // of cancelling.
                    mHasCaptured = true;
                    // Disabled until a failed onCapture or onResume so a second tap can't queue
                    // another picture while one is being taken.
                    btn_capture.setEnabled(false);
                    // The result arrives asynchronously in onCapture.
                    CameraHelper.getInstance(RectCameraActivity.this).takePicture(RectCameraActivity.this);
                    break;
                }
                case MSG_FINISH_CAPTURE: {
                    // Without a capture, finishing reports a cancellation to the caller and to the
                    // native side.
                    if (mHasCaptured) {
                        finishCapture();
                    } else {
                        setResult(RESULT_CANCELED);
                        finish();
                        CommonNatives.SkipARCamera();
                    }
                    break;
                }
                case MSG_RELEASE_CAMERA: {
                    CameraHelper.getInstance(RectCameraActivity.this).releaseCamera();
                    break;
                }
                case MSG_CANCEL_CAPTURE: {
                    // No result is set, so the caller gets the default cancelled result.
                    CommonNatives.CloseARStore();
                    finish();
                    break;
                }
                // Reached because the help click posts its view id as the message code.
                case R.id.arcamera_img_ar_help: {
                    CommonNatives.ShowARCameraHelp();
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
                }
                default: {
                    return false;
                }
            }
            return true;
        }
    });

    /**
     * When the system says a rationale is due, a dialog is shown first and the request is only
     * made from its confirm button; otherwise the request is made at once.
     */
    private void requestCameraPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                new AlertDialog.Builder(this)
                        .setMessage("申请相机权限")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(RectCameraActivity.this,
                                        new String[]{Manifest.permission.CAMERA},
                                        REQUEST_CODE_CAMERA);
                            }
                        })
                        .show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        REQUEST_CODE_CAMERA);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_CAMERA) {
            // The screen closes only when the permission was refused and no rationale would be
            // offered, i.e. the user will not be asked again; an empty result array leaves it
            // open.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Toast.makeText(this, "Camera permission denied.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Created in onCreate, enabled in onResume and disabled in onPause and onDestroy.
     */
    private OrientationEventListener orientationEventListener;

    @Override
    public void onClick(View view) {
        // Most clicks are turned into handler messages; a tap on the preview triggers autofocus
        // directly.
        switch (view.getId()) {
            case R.id.arcamera_img_ar_help: {
                mHandlerCapture.sendEmptyMessage(view.getId());
                break;
            }
            case R.id.arcamera_surfaceview: {
                CameraHelper.getInstance(this).autoFocus();
                break;
            }
            case R.id.arcamera_btn_cancel: {
                mHandlerCapture.sendEmptyMessage(MSG_CANCEL_CAPTURE);
                break;
            }
            case R.id.arcamera_btn_capture: {
                mHandlerCapture.sendEmptyMessage(MSG_CAPTURE);
                break;
            }
            case R.id.arcamera_btn_ok: {
                mHandlerCapture.sendEmptyMessage(MSG_FINISH_CAPTURE);
                break;
            }
            default: {
                break;
            }
        }
    }
}
