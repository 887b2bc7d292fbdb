/*
 * Stand-in for AppLovin's ad service (an ad service, not rebuilt): answers loads on the main looper.
 * An SDK not initialized fails with -1; a zone id not of the network's form (16 hex digits) with -2.
 */
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {
    private static long lastAdId;
    private final AppLovinSdk sdk;
    private final Handler main = new Handler(Looper.getMainLooper());

    AppLovinAdService(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        load(zoneId != null && zoneId.matches("[0-9a-f]{16}") ? 0 : -2, listener);
    }

    /** Loads an ad of the SDK's default zone for size. */
    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        load(0, listener);
    }

    private void load(int zoneError, AppLovinAdLoadListener listener) {
        main.post(() -> {
            int error = sdk.isInitialized() ? zoneError : -1;
            if (error == 0) {
                listener.adReceived(new AppLovinAd(++lastAdId));
            } else {
                listener.failedToReceiveAd(error);
            }
        });
    }
}
