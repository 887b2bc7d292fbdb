/*
 * Game-screen handler. When the activity is created, it starts the advertising ID lookup on a
 * worker thread. initSdk sets up the Google and Facebook platform wrappers, and activity results
 * go first to the Google wrapper, then to Facebook. The Facebook wrapper lives in a static field
 * shared by all instances, so login binding and destruction skip it until initSdk has run.
 */
package com.zentelio.miniworld.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.syvirex.lib.AppPlayBaseActivity;
import org.syvirex.platformsdk.FaceBookSDK;
import org.syvirex.platformsdk.GoogleSDK;
import org.syvirex.platformsdk.TPSDK;

public class AppPlayLifecycle implements AppPlayBaseActivityLifecycle {
    private static final String TAG = "AppPlayLifecycle";
    /**
     * Static, so each initSdk call replaces the wrapper that every instance of this class uses.
     */
    private static FaceBookSDK mFaceBookSDK;

    /**
     * Reads the advertising ID on a worker thread because the lookup blocks. If an ID is read, it
     * is stored with the "04" prefix. The ready flag is set even if the lookup failed or its ID is
     * null.
     */
    protected void genDeviceUniqueID(Activity activity) {

        new Thread(() -> {
            String gaid = null;
            AdvertisingIdClient.Info adInfo = null;
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
            } catch (Exception e) {
                Log.i("appplay.lib", "getAdvertisingIdInfo catch!");
                e.printStackTrace();
            }
            try {
                if (adInfo != null) {
                    gaid = adInfo.getId();
                }
                // isLAT is the limit-ad-tracking setting. It is logged as false when no info was
                // read.
                Log.i("appplay.lib", "gaid:" + gaid + ", isLAT:" + (adInfo != null && adInfo.isLimitAdTrackingEnabled()));
                if (gaid != null) {
                    AppPlayBaseActivity.msUniqueDeviceID = "04" + gaid;
                }
                AppPlayBaseActivity.SignmsUniqueDeviceID = true;
            } catch (Exception e) {
                Log.i("AppPlayLifecycle", "genDeviceUniqueID catch!");
            }

        }).start();
    }

    @Override
    public void initSdk(@NonNull Activity activity) {
        // Replaces the process-wide platform SDK that other code reads through
        // TPSDK.sThePlatformSDK.
        TPSDK.sThePlatformSDK = new GoogleSDK(activity);
        if (TPSDK.sThePlatformSDK != null) {
            TPSDK.sThePlatformSDK.Init();
        } else {
            Log.d(TAG, "new GoogleSDK fail");
        }
        mFaceBookSDK = new FaceBookSDK(activity);
        if (mFaceBookSDK != null) {
            Log.d(TAG, "FaceBookSDK init start");
            mFaceBookSDK.Init();
        }
    }

    @Override
    public void sdkAccountBinding(@NonNull Activity activity, int accountType) {
        // Login is posted to the activity's UI thread, so this method can be called from any
        // thread. It returns before the login starts.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mFaceBookSDK != null) {
                    Log.d(TAG, "FaceBookSDK DoLogin start");
                    mFaceBookSDK.DoLogin();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Creation only starts the device ID lookup; SDK setup waits for a separate initSdk call.
        genDeviceUniqueID(activity);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (mFaceBookSDK != null) {
            mFaceBookSDK.unInit();
        }
    }

    @Override
    public void onActivityResult(@NonNull Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "FaceBook onActivityResult1");
        // Facebook sees a result only when the Google wrapper exists and returns false, meaning it
        // did not handle the result. If the wrapper is null, nothing is forwarded.
        if (TPSDK.sThePlatformSDK != null) {
            if (!TPSDK.sThePlatformSDK.HandleActivityResult(requestCode, resultCode, data)) {
                mFaceBookSDK.OnActivityResult(requestCode, resultCode, data);
                Log.d(TAG, "FaceBook onActivityResult2");
            } else {
                Log.d(TAG, "onActivityResult handled by IABUtil.");
            }
        }
    }

}
