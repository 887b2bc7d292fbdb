package org.syvirex.platformsdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Google Play wrapper. Its billing flows return through RC_REQUEST; those results are handled
 * here and stop here.
 */
public class GoogleSDK extends TPSDK {
    private static final String TAG = "GoogleSDK";
    /** Request code of the billing flows. */
    public static final int RC_REQUEST = 10001;

    private final Activity mActivity;

    public GoogleSDK(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void Init() {
        Log.d(TAG, "Init(): activity = " + mActivity);
    }

    @Override
    public boolean HandleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_REQUEST) {
            return false;
        }
        Log.d(TAG, "HandleActivityResult(): resultCode = " + resultCode);
        return true;
    }
}
