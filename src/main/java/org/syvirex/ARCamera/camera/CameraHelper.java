package org.syvirex.ARCamera.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.syvirex.ARCamera.util.CamParaUtil;

/**
 * The one back camera of the AR camera screen. It is opened by startPreview and closed by
 * releaseCamera; pictures go to the folder set by setPictureSaveDirectoryPath.
 */
public class CameraHelper {
    private static final String TAG = "CameraHelper";
    private static CameraHelper sInstance;
    private final Context mContext;
    private Camera mCamera;
    private SurfaceHolder mSurfaceHolder;
    private String mPictureSaveDirectoryPath;

    private CameraHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized CameraHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CameraHelper(context);
        }
        return sInstance;
    }

    public void setPictureSaveDirectoryPath(String path) {
        mPictureSaveDirectoryPath = path;
    }

    public File getImageDir() {
        return new File(mPictureSaveDirectoryPath);
    }

    public String generateFileName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".png";
    }

    /**
     * The surface the preview shows on, or null once it is gone.
     */
    public void setSurfaceHolder(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mCamera != null) {
            try {
                mCamera.setPreviewDisplay(holder);
            } catch (Exception e) {
                Log.e(TAG, "setPreviewDisplay failed", e);
            }
        }
    }

    /**
     * Opens the camera if it is closed and starts its preview. Without the camera permission, or
     * while another app holds the camera, nothing opens.
     */
    public CameraHelper startPreview() {
        try {
            if (mCamera == null) {
                mCamera = Camera.open();
                updateCameraParameters();
                setSurfaceHolder(mSurfaceHolder);
            }
            if (mCamera != null) {
                mCamera.startPreview();
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "startPreview failed", e);
        }
        return this;
    }

    public void autoFocus() {
        if (mCamera != null) {
            try {
                mCamera.autoFocus(null);
            } catch (RuntimeException e) {
                Log.e(TAG, "autoFocus failed", e);
            }
        }
    }

    /**
     * Turns the preview with the screen, from the sensor orientation of the first back camera,
     * the one Camera.open opens.
     */
    public void setCameraDisplayOrientation(Activity activity) {
        if (mCamera == null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                break;
            }
        }
        int degrees = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
        mCamera.setDisplayOrientation((info.orientation - degrees + 360) % 360);
    }

    /**
     * Sets the preview and picture sizes that CamParaUtil finds closest to the screen.
     */
    public void updateCameraParameters() {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            // CamParaUtil scores sizes in portrait form, so the target is the screen in portrait form.
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            int width = Math.min(dm.widthPixels, dm.heightPixels);
            int height = Math.max(dm.widthPixels, dm.heightPixels);
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            Camera.Size size = sizes.get(CamParaUtil.getInstance().chooseOptimalSize(sizes, width, height));
            parameters.setPreviewSize(size.width, size.height);
            sizes = parameters.getSupportedPictureSizes();
            size = sizes.get(CamParaUtil.getInstance().chooseOptimalSize(sizes, width, height));
            parameters.setPictureSize(size.width, size.height);
            mCamera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.e(TAG, "setParameters failed", e);
        }
    }

    /**
     * Takes a picture and hands the decoded JPEG to callback; success is false when there is no
     * camera or the picture can't be decoded.
     */
    public void takePicture(final OnCaptureCallback callback) {
        if (mCamera == null) {
            callback.onCapture(false, null);
            return;
        }
        try {
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                    callback.onCapture(bitmap != null, bitmap);
                }
            });
        } catch (RuntimeException e) {
            Log.e(TAG, "takePicture failed", e);
            callback.onCapture(false, null);
        }
    }

    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
