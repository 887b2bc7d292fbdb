/*
 * Stand-in for the TGSDK host's log helper (an ad service's, not rebuilt): writes to the Android log.
 */
package com.ixderia.sgsdk.tgsdklib;

import android.util.Log;

public class TGSDKUtil {
    private static final String TAG = "TGSDK";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void warning(String msg) {
        Log.w(TAG, msg);
    }
}
