/*
 * Forwards Facebook banner callbacks to the TGSDKADFacebook banner listener, with the scene stored
 * at show time, and drives the banner timers on its handler. A load cancels the pending timeout
 * and schedules the next refresh. An error clears every pending message, so both the timeout and
 * the refresh cycle stop.
 */
package com.ixderia.sgsdk.adsdk;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.ixderia.sgsdk.tgsdklib.TGSDKUtil;

class FacebookBannerListener implements AdListener {
    final TGSDKADFacebook facebook;

    FacebookBannerListener(TGSDKADFacebook facebook) {
        this.facebook = facebook;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (facebook.mHandler != null) {
            facebook.mHandler.removeCallbacksAndMessages(null);
        }
        TGSDKUtil.debug("Facebook   onError: " + adError.b());
        if (facebook.bannerADListener != null) {
            facebook.bannerADListener.onBannerFailed(facebook.bannerScene, facebook.name(), adError.b());
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        TGSDKUtil.debug("Facebook    onAdLoaded: ");
        if (facebook.mHandler != null) {
            facebook.mHandler.removeMessages(1);
            if(!facebook.mHandler.hasMessages(0)) {
                // The hasMessages check keeps reloads from stacking timers, because RefreshHandler
                // has already queued the next refresh before its reload finishes; with
                // bannerInterval 30 the refresh is due 30000 ms later.
                facebook.mHandler.sendEmptyMessageDelayed(0, facebook.bannerInterval * 1000);
            }
        }

        if (facebook.bannerADListener != null) {
            facebook.bannerADListener.onBannerLoaded(facebook.bannerScene, facebook.name());
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        TGSDKUtil.debug("Facebook    onAdClicked: ");
        if (facebook.bannerADListener != null) {
            facebook.bannerADListener.onBannerClick(facebook.bannerScene, facebook.name());
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        TGSDKUtil.debug("Facebook   onLoggingImpression: ");
    }
}
