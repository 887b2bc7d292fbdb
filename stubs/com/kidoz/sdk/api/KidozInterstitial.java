/*
 * Stand-in for the Kidoz SDK's interstitial and rewarded ad (an ad service, not served and not
 * rebuilt). An ad loads once the SDK is initialized and fails to load before; a loaded ad shows
 * once: opened, for a rewarded video reward started and received, then closed. Each event comes on
 * the main looper.
 */
package com.kidoz.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kidoz.sdk.api.ui_views.interstitial.BaseInterstitial;

public class KidozInterstitial extends BaseInterstitial {
    public enum AD_TYPE { INTERSTITIAL, REWARDED_VIDEO }

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final AD_TYPE mType;
    private IOnInterstitialEventListener mListener;
    private IOnInterstitialRewardedEventListener mRewardedListener;
    private boolean mLoaded;

    public KidozInterstitial(Activity activity, AD_TYPE type) {
        mType = type;
    }

    public void setOnInterstitialEventListener(IOnInterstitialEventListener listener) {
        mListener = listener;
    }

    public void setOnInterstitialRewardedEventListener(IOnInterstitialRewardedEventListener listener) {
        mRewardedListener = listener;
    }

    public void loadAd() {
        mMain.post(() -> {
            mLoaded = KidozSDK.isInitialised();
            if (mListener == null) {
                return;
            }
            if (mLoaded) {
                mListener.onReady();
            } else {
                mListener.onLoadFailed();
            }
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        mMain.post(() -> {
            if (mListener != null) {
                mListener.onOpened();
            }
            if (mType == AD_TYPE.REWARDED_VIDEO && mRewardedListener != null) {
                mRewardedListener.onRewardedStarted();
                mRewardedListener.onRewardReceived();
            }
            if (mListener != null) {
                mListener.onClosed();
            }
        });
    }
}
