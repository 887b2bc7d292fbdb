/*
 * Stand-in for AppLovin's rewarded ad of one zone (an ad service, not rebuilt): preloads through
 * the SDK's ad service, shows over the activity (see AdScreen) and verifies the reward once the
 * video played through; a zone pays one reward per run, later ones are over quota. Its ads take no
 * click-through.
 */
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AppLovinIncentivizedInterstitial {
    private static final Set<String> rewardedZones = new HashSet<>();
    private final String zoneId;
    private final AppLovinSdk sdk;
    private AppLovinAd loaded;

    private AppLovinIncentivizedInterstitial(String zoneId, AppLovinSdk sdk) {
        this.zoneId = zoneId;
        this.sdk = sdk;
    }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(zoneId, sdk);
    }

    public void preload(AppLovinAdLoadListener listener) {
        sdk.getAdService().loadNextAdForZoneId(zoneId, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                loaded = ad;
                listener.adReceived(ad);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                listener.failedToReceiveAd(errorCode);
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return loaded != null;
    }

    public void show(Context context, AppLovinAdRewardListener rewardListener, AppLovinAdVideoPlaybackListener playbackListener,
                     AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
        AppLovinAd ad = loaded;
        if (ad != null && AdScreen.show(context, ad, displayListener, playbackListener,
                () -> watched(ad, rewardListener))) {
            loaded = null;
        }
    }

    private void watched(AppLovinAd ad, AppLovinAdRewardListener rewardListener) {
        if (rewardedZones.add(zoneId)) {
            rewardListener.userRewardVerified(ad, Collections.emptyMap());
        } else {
            rewardListener.userOverQuota(ad, Collections.emptyMap());
        }
    }
}
