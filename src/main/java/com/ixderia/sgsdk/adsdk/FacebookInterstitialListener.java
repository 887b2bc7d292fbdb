/*
 * Translates Facebook interstitial callbacks into TGSDKADFacebook's ad, preload and monitor
 * listeners, and drops an event when its listener is unset. Load success goes to the preload
 * listener and load errors to the monitor listener. Clicks, impressions and the close go to the ad
 * listener. Dismissal also calls fetchInterstitialAD, which replaces the shown instance with a
 * newly loaded one for the next show.
 */
package com.ixderia.sgsdk.adsdk;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.ixderia.sgsdk.tgsdklib.TGSDKUtil;

class FacebookInterstitialListener implements InterstitialAdListener {
    final TGSDKADFacebook facebook;

    FacebookInterstitialListener(TGSDKADFacebook facebook) {
        this.facebook = facebook;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        TGSDKUtil.debug("Facebook onInterstitialDismissed: " + ad.getPlacementId());
        if (facebook.listener != null) {
            // Completion is reported on dismissal, just before the close, since no other callback
            // in this listener signals it for interstitials.
            facebook.listener.onADComplete(facebook.name());
            facebook.listener.onADClose(facebook.name());
        }
        facebook.fetchInterstitialAD();
    }

    /**
     * Show success is reported once, by onLoggingImpression.
     */
    @Override
    public void onInterstitialDisplayed(Ad ad) {
        TGSDKUtil.debug("Facebook onInterstitialDisplayed: " + ad.getPlacementId());
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The tip joins the placement id with adError.a() and adError.b() and is both logged and
        // passed to the monitor as the failure reason.
        String tip = "Facebook onError: " + ad.getPlacementId() + ", " + adError.a() + " - " + adError.b();
        TGSDKUtil.debug(tip);
        if (facebook.monitorListener != null) {
            facebook.monitorListener.onADFetchFailed(facebook.name(), tip);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        TGSDKUtil.debug("Facebook onAdLoaded: " + ad.getPlacementId());
        if (facebook.preloadListener != null) {
            facebook.preloadListener.onVideoADLoaded(facebook.name());
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        TGSDKUtil.debug("Facebook onAdClicked: " + ad.getPlacementId());
        if (facebook.listener != null) {
            facebook.listener.onADClick(facebook.name());
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        TGSDKUtil.debug("Facebook onLoggingImpression: " + ad.getPlacementId());
        if (facebook.listener != null) {
            facebook.listener.onShowSuccess(facebook.name());
        }
    }
}
