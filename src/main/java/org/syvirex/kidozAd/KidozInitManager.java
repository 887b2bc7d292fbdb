/*
 * Lazily creates one shared manager that initializes the Kidoz SDK for the ad adapters in this
 * package. Adapters call initSDK with the server-supplied extras. It finds an Activity from the
 * given context, or falls back to the static activity field, and then passes the publisher ID and
 * security token to KidozSDK.initialize. The mIsInit flag and the synchronized methods stop
 * repeated or concurrent calls from initializing twice. getNetworkName and getNetworkVersion
 * return the fixed strings that the adapters report.
 */
package org.syvirex.kidozAd;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import com.kidoz.sdk.api.KidozSDK;
import com.kidoz.sdk.api.interfaces.SDKEventListener;

import d.b.c.b.j;

import java.util.Map;

public class KidozInitManager extends j {

    private static KidozInitManager sInstance;
    private boolean mIsInit;
    /**
     * Set from outside; initSDK reads it only when scanForActivity finds no Activity in the
     * context it was given.
     */
    public static Activity activity;

    private KidozInitManager() {

    }

    private static final String TAG = "KidozInitManager";

    /**
     * Get the single instance of KidozInitManager
     * 获取 KidozInitManager 的单例
     */
    public synchronized static KidozInitManager getInstance() {
        if (null == sInstance) {
            sInstance = new KidozInitManager();
            Log.d(TAG, "new KidozInitManager() ");
        }
        return sInstance;
    }

    // Unwraps ContextWrappers until an Activity is found, or returns null
    private static Activity scanForActivity(Context cont) {
        if (cont == null) {
            return null;
        } else if (cont instanceof Activity) {
            return (Activity) cont;
        } else if (cont instanceof ContextWrapper) {
            // Recursing through base contexts lets a wrapper around an Activity still resolve to
            // that Activity; a chain that never reaches an Activity yields null.
            return scanForActivity(((ContextWrapper) cont).getBaseContext());
        }

        return null;
    }
    @Override
    public synchronized void initSDK(Context context, Map<String, Object> serviceExtras) {
        Log.d(TAG, "initSDK");
        try {
            // mIsInit becomes true only after initialize returns, so an exception before that
            // point leaves it false and the next call tries again.
            if (!mIsInit) {
                KidozSDK.setLoggingEnabled(true);
                KidozSDK.setSDKListener(new SDKEventListener() {

                    @Override
                    public void onInitSuccess() {
                        Log.d(TAG, "SDK Init | Success(). ");
                    }

                    @Override
                    public void onInitError(String message) {
                        Log.d(TAG,"SDK Init | Error ");
                    }
                });
                Log.d(TAG, "KidozSDK.initialize");
                Activity mActivity = scanForActivity(context);

                if (mActivity == null) {
                    Log.d(TAG, "activity null");
                    // This can still be null if the static field was never set, and that null is
                    // then passed to initialize.
                    mActivity = activity;
                }
                // Both extras are cast to String; a non-String value throws ClassCastException,
                // which the catch below swallows after printing the stack trace.
                KidozSDK.initialize(mActivity, (String)serviceExtras.get("publisherID"), (String)serviceExtras.get("securityToken"));

                mIsInit = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getNetworkName() {
        return "Custom Kidoz";
    }

    @Override
    public String getNetworkVersion() {
        return "8.9.0";
    }
}
