/*
 * Stand-in for Facebook Audience Network's rewarded video ad (an ad service, not rebuilt); see
 * FullScreenAd: the video completes once it has played through.
 */
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {
    public RewardedVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    void displayed() {
        if (listener != null) {
            listener.onLoggingImpression(this);
        }
    }

    void completed() {
        if (listener != null) {
            listener.onRewardedVideoCompleted();
        }
    }

    void closed() {
        if (listener != null) {
            listener.onRewardedVideoClosed();
        }
    }
}
