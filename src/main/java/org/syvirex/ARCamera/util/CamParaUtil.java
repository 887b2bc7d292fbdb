/*
 * Picks a camera output size close to a requested target, checks for a camera and logs focus
 * modes. Each chooser first turns every candidate to portrait (width no larger than height), then
 * scores it as aspect-ratio difference times 100 plus the difference in width+height divided by
 * 10. A candidate replaces the current best only if its score is lower by more than eps, so the
 * first candidate wins any tie. The preview variant also rejects later candidates that exceed the
 * view, and the Camera.Size variant returns a list index instead of a size.
 */
package org.syvirex.ARCamera.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.util.Size;

import java.util.List;

public class CamParaUtil {
    private static final String TAG = "YanZi";
    /**
     * Shared instance created by getInstance; the private constructor means callers must go
     * through that method.
     */
    private static CamParaUtil myCamPara = null;
    /**
     * Tolerance for sign(): score differences below 1e-8 count as a tie, so a tied later candidate
     * never replaces the current best.
     */
    private static double eps = 1e-8;

    private CamParaUtil() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CamParaUtil getInstance() {
        if (myCamPara == null) {
            myCamPara = new CamParaUtil();
            return myCamPara;
        } else {
            return myCamPara;
        }
    }


    /**
     * Returns false for a null context as well as for a device without the camera feature.
     */
    public static boolean checkCameraHardware(Context context) {
        if (context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    /**
     * Only logs the modes under TAG; it changes no camera setting.
     */
    public void printSupportFocusMode(Camera.Parameters parameters) {
        List<String> focusModes = parameters.getSupportedFocusModes();
        for (String mode : focusModes) {
            Log.d(TAG, "focusModes--" + mode);
        }
    }


    private static int sign(double x) {
        //return the sign of x, treating values within eps of zero as zero;
        return Math.abs(x) < eps ? 0 : x > 0 ? 1 : -1;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static double aspectRatioDif(Size u, Size v) {
        //return |aspect ratio of u - aspect ratio of v|;
        if (sign(u.getHeight()) == 0 || sign(v.getHeight()) == 0) {
            // A zero height gives 1e8, which after the ×100 weighting makes that pairing lose to
            // any size with real heights.
            return 1e8;
        }
        // Multiplying by 1. forces floating-point division; e.g. 1080x1920 against 720x1280 gives
        // 0.5625 - 0.5625 = 0.
        return Math.abs(u.getWidth() * 1. / u.getHeight() - v.getWidth() * 1. / v.getHeight());
    }

    private static double aspectRatioDif(int width1, int height1, int width2, int height2) {
        //return |aspect ratio of u - aspect ratio of v|;
        if (sign(height1) == 0 || sign(height2) == 0) {
            return 1e8;
        }
        return Math.abs(width1 * 1. / height1 - width2 * 1. / height2);

    }

    /**
     * Example with target 1080x1920 and size 1080x1440: ratio difference is 0.75 - 0.5625 =
     * 0.1875, times 100 is 18.75; the sum difference is |2520 - 3000| = 480, and 480 / 10 = 48 in
     * integer division; the total is 66.75. A size of 720x1280 scores 0 + 100 = 100, so 1080x1440
     * ranks higher.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static double balanceParameter(Size size, Size targetSize) {
        //return the balance parameter about aspect ratio and  size difference;
        return aspectRatioDif(size, targetSize) * 100 + Math.abs(size.getWidth() + size.getHeight() - targetSize.getWidth() - targetSize.getHeight()) / 10;
    }

    /**
     * Same score as the Size overload, for callers that hold plain ints.
     */
    private static double balanceParameter(int width, int height, int width1, int height1) {
        //return the balance parameter about aspect ratio and  size difference;
        return aspectRatioDif(width, height, width1, height1) * 100 + Math.abs(width + height - width1 - height1) / 10;
    }


    /**
     * Returns the portrait copy of the winner, not the array element, so 1920x1080 in the array
     * comes back as 1080x1920; returns null for an empty array.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP )
    public Size chooseOptimalPictureSize(Size[] sizes, Size targetSize) {

        if (sizes.length == 0) {
            return null;
        }else {
            Size bestSize = null;
            for (Size size : sizes) {
                Size tempSize;
                if(size.getWidth()>size.getHeight())
                {
                    tempSize = new Size(size.getHeight(), size.getWidth());
                }else
                {
                    tempSize = new Size(size.getWidth(), size.getHeight());
                }
                // Starting at -1 makes the first candidate the best without comparison; later ones
                // win only with a strictly lower score.
                int flag = -1;
                if (bestSize != null) {
                    flag = sign(balanceParameter(tempSize, targetSize) - balanceParameter(bestSize, targetSize));
                }
                if (flag < 0) {
                    bestSize = tempSize;
                }
            }
            return bestSize;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP )
    public Size chooseOptimalPreviewSize(Size[] sizes, int tempWidth, int tempHeight, int viewWidth, int viewHeight) {
        // tempWidth x tempHeight is the scoring target; viewWidth x viewHeight only bounds which
        // candidates may compete.
        Size targetSize = new Size(tempWidth, tempHeight);
        if (sizes.length == 0) {
            return null;
        }else {
            Size bestSize = null;
            for (Size size : sizes) {
                Size tempSize;
                if(size.getWidth()>size.getHeight())
                {
                    tempSize = new Size(size.getHeight(), size.getWidth());
                }else
                {
                    tempSize = new Size(size.getWidth(), size.getHeight());
                }
                // The first candidate is taken even if it exceeds the view, so a non-empty array
                // always yields a size; later candidates must fit the view after the portrait swap
                // and still score lower.
                if (bestSize == null || (tempSize.getWidth() <= viewWidth && tempSize.getHeight() <= viewHeight)) {
                    int flag = -1;
                    if (bestSize != null) {
                        flag = sign(balanceParameter(tempSize, targetSize) - balanceParameter(bestSize, targetSize));
                    }
                    if (flag < 0) {
                        bestSize = tempSize;
                    }
                }
            }
            return bestSize;
        }

    }

    /**
     * Returns an index rather than a size so the caller can read the original, unswapped
     * Camera.Size from the list.
     */
    public int chooseOptimalSize(List<Camera.Size> list, int tempWidth, int tempHeight) {

        if (list.size() == 0) {
            // An empty list has no index to return; parseInt(null) throws NumberFormatException
            // here.
            return Integer.parseInt(null);
        } else {
            // An index of -1 means no best yet, which plays the role of the null check in the Size
            // overloads.
            int index = -1;
            int bestWidth = -1;
            int bestHeight = -1;
            for (int i = 0; i < list.size(); i++) {
                int tempW;
                int tempH;
                if(list.get(i).width>list.get(i).height)
                {
                    tempW = list.get(i).height;
                    tempH = list.get(i).width;
                }else
                {
                    tempW = list.get(i).width;
                    tempH = list.get(i).height;
                }

                int flag = -1;
                if (index != -1) {
                    flag = sign(balanceParameter(tempW, tempH, tempWidth, tempHeight) - balanceParameter(bestWidth, bestHeight, tempWidth, tempHeight));
                }
                if (flag < 0) {
                    index = i;
                    bestHeight = tempH;
                    bestWidth = tempW;
                }
            }
            return index;
        }
    }

}
