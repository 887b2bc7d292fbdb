package com.ixderia.sgsdk.adsdk;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;
import com.ixderia.sgsdk.tgsdklib.TGSDKUtil;

/**
 * Forwards rewarded-video events to the adapter's TGSDK listeners.
 */
class FacebookRewardedVideoListener implements RewardedVideoAdListener {
    final TGSDKADFacebook facebook;

    FacebookRewardedVideoListener(TGSDKADFacebook facebook) {
        this.facebook = facebook;
    }

    /**
     * The close callback decides the reward from this flag. The monitor gets onADAward(true) here,
     * once for the view.
     */
    @Override
    public void onRewardedVideoCompleted() {
        TGSDKUtil.debug("Facebook onRewardedVideoCompleted");
        facebook.couldReward = true;
        if (facebook.listener != null) {
            facebook.listener.onADComplete(facebook.name());
        }
        if (facebook.monitorListener != null) {
            facebook.monitorListener.onADAward(true, facebook.name());
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        TGSDKUtil.debug("Facebook onLoggingImpression: " + ad.getPlacementId());
        if (facebook.listener != null) {
            facebook.listener.onShowSuccess(facebook.name());
        }
    }

    /**
     * The reward outcome, and the monitor report of a missed reward, are sent only when a reward
     * listener is set. The close is reported in every case. A new ad is then fetched so that the
     * next show has one.
     */
    @Override
    public void onRewardedVideoClosed() {
        TGSDKUtil.debug("Facebook Reward AD onRewardedVideoClosed");
        if (facebook.rewardAdListener != null) {
            if (facebook.couldReward) {
                facebook.rewardAdListener.onADAwardSuccess(facebook.name());
            } else {
                facebook.rewardAdListener.onADAwardFailed(facebook.name(), "Facebook Reward AD could not completed");
                if (facebook.monitorListener != null) {
                    facebook.monitorListener.onADAward(false, facebook.name());
                }
            }
        }
        if (facebook.listener != null) {
            facebook.listener.onADClose(facebook.name());
        }
        facebook.fetchRewardAD();
    }

    /**
     * Load failures go only to the monitor listener; the preload listener is not told.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        String tip = "Facebook onError: " + ad.getPlacementId() + ", " + adError.a() + " - " + adError.b();
        TGSDKUtil.debug(tip);
        if (facebook.monitorListener != null) {
            facebook.monitorListener.onADFetchFailed(facebook.name(), tip);
        }
    }

    /**
     * Rewarded loads are reported through onVideoADLoaded, the same callback interstitial loads
     * use.
     */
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
}
