/*
 * Stand-in for Facebook Audience Network's interstitial ad (an ad service, not rebuilt); see
 * FullScreenAd.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    void displayed() {
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
        }
    }

    void completed() {
    }

    void closed() {
        if (listener != null) {
            listener.onInterstitialDismissed(this);
        }
    }
}
