/*
 * Stand-in for the Kidoz SDK's entry point (an ad service, not served and not rebuilt). initialize
 * succeeds with an Activity, a publisher id and a security token, and fails without; the listener
 * hears which on the main looper.
 */
package com.kidoz.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.kidoz.sdk.api.interfaces.SDKEventListener;

public class KidozSDK {
    private static boolean sLogging;
    private static boolean sInitialised;
    private static SDKEventListener sListener;

    public static void setLoggingEnabled(boolean enabled) {
        sLogging = enabled;
    }

    public static void setSDKListener(SDKEventListener listener) {
        sListener = listener;
    }

    public static void initialize(Activity activity, String publisherID, String securityToken) {
        final boolean ok = activity != null && !TextUtils.isEmpty(publisherID) && !TextUtils.isEmpty(securityToken);
        sInitialised = ok;
        if (sLogging) {
            Log.d("KidozSDK", "initialize " + publisherID + ": " + ok);
        }
        final SDKEventListener listener = sListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (ok) {
                    listener.onInitSuccess();
                } else {
                    listener.onInitError("an activity, a publisher id and a security token are needed");
                }
            });
        }
    }

    static boolean isInitialised() {
        return sInitialised;
    }
}
