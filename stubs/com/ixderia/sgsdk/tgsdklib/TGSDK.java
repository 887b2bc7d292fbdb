/*
 * Stand-in for the TGSDK ad mediation SDK's entry point (com.ixderia.sgsdk.tgsdklib, the ad SDK
 * that loads the adapters in com.ixderia.sgsdk.adsdk): an ad service, not served and not rebuilt.
 */
package com.ixderia.sgsdk.tgsdklib;

import android.os.Handler;
import android.os.Looper;

public class TGSDK {
    private static final TGSDK INSTANCE = new TGSDK();

    /** Whether the host runs in its debug environment. */
    public boolean debugEnv;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static TGSDK getInstance() {
        return INSTANCE;
    }

    /** Runs r on the main thread: at once when called there, else posted to it. */
    public void runAtUIThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    /** The user's GDPR consent ("yes", "no") as the app set it; null, as no status is set here. */
    public static String getUserGDPRConsentStatus() {
        return null;
    }

    /** Whether the user is age-restricted ("yes", "no") as the app set it; null, as none is set here. */
    public static String getIsAgeRestrictedUser() {
        return null;
    }

    /** Hears how a shown ad ended. */
    public interface ShowListener {
        void onShowResult(String scene, boolean completed);
    }

    /**
     * Shows the ad of scene over activity: it starts for a named scene over a running activity, and
     * ends on the main thread, played through unless the activity was finished meanwhile.
     */
    public boolean showAd(android.app.Activity activity, String scene, ShowListener listener) {
        if (activity == null || activity.isFinishing() || scene == null || scene.isEmpty()) {
            return false;
        }
        mainHandler.post(() -> listener.onShowResult(scene, !activity.isFinishing()));
        return true;
    }
}
