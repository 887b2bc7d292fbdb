/*
 * Forwards Unity Ads SDK callbacks to the show and load listeners kept by the shared
 * UnityInterstitialCallbackRouter singleton, looked up by zone id. Start, click and finish events
 * are dropped unless the zone id equals this listener's placement. Ready events are not filtered
 * and are posted to the UI thread as a load success. On finish, the rewarded flag of the listener
 * the router holds for that zone decides whether a completed view gives a reward or an error state
 * gives a video error, and the end is reported afterwards.
 */
package com.tradplus.ads.unity.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.tradplus.ads.base.common.TPError;
import com.tradplus.ads.common.util.LogUtil;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.services.core.misc.Utilities;

public class UnityAdsListener implements IUnityAdsExtendedListener {

    private String placementId;
    /**
     * False unless set by the two-argument constructor or setRewarded.
     */
    private boolean isRewarded;
    private UnityInterstitialCallbackRouter mUnityICbR;
    public static final String TAG = "UnityAdsListener";


    public boolean isRewarded() {
        return isRewarded;
    }


    public UnityAdsListener(String placementId) {
        this.placementId = placementId;
        mUnityICbR = UnityInterstitialCallbackRouter.getInstance();
    }

    public UnityAdsListener(String placementId, boolean isRewarded) {
        this.placementId = placementId;
        mUnityICbR = UnityInterstitialCallbackRouter.getInstance();
        this.isRewarded = isRewarded;
    }


    @Override
    public void onUnityAdsStart(final String zoneId) {
        Log.i(TAG, "onUnityAdsStart: zoneId: " + zoneId + "::" + isRewarded + " pid = " + placementId);
        // The SDK can send events for other placements here, so only this placement's events pass.
        if (!TextUtils.equals(placementId, zoneId)) return;
        if (mUnityICbR.getShowListener(zoneId) != null) {
            mUnityICbR.getShowListener(zoneId).onAdVideoStart();
        }
    }

    @Override
    public void onUnityAdsClick(final String zoneId) {
        Log.i(TAG, "onUnityAdsClick: placementId :" + zoneId);
        if (!TextUtils.equals(placementId, zoneId)) return;
        if (mUnityICbR.getShowListener(zoneId) != null) {
            mUnityICbR.getShowListener(zoneId).onAdVideoClicked();
        }

    }

    @Override
    public void onUnityAdsPlacementStateChanged(String zoneId, final UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
        LogUtil.ownShow("onUnityAdsPlacementStateChanged placementid = " + zoneId);
        LogUtil.ownShow("onUnityAdsPlacementStateChanged placementState = " + oldState);
        LogUtil.ownShow("onUnityAdsPlacementStateChanged placementState1 = " + newState);
    }

    @Override
    public void onUnityAdsReady(final String zoneId) {
        Log.i(TAG, "onUnityAdsReady: zoneId :" + zoneId + ", isRewarded  : "+isRewarded);
        // Any zone with a load listener in the router is reported, whatever this instance's
        // placement is.
        Utilities.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mUnityICbR.getListener(zoneId) != null) {
                    mUnityICbR.getListener(zoneId).loadAdapterLoaded(null);
                }
            }
        });
    }


    @Override
    public void onUnityAdsFinish(final String zoneId, final UnityAds.FinishState finishState) {
        Log.i(TAG, "onUnityAdsFinish: zoneId: " + zoneId + "::" + isRewarded + " pid = " + placementId);
        if (!TextUtils.equals(placementId, zoneId)) return;

        // Rewarded placements report a reward on completion; others only report playback errors
        if (mUnityICbR.getUnityAdsExtendedListeners(zoneId) != null) {
            // The flag comes from the listener the router registered for the zone, which may not
            // be this instance; the cast throws ClassCastException if that entry is another
            // listener type.
            if (!((UnityAdsListener) mUnityICbR.getUnityAdsExtendedListeners(zoneId)).isRewarded) {
                if (finishState == UnityAds.FinishState.ERROR) {
                    if (mUnityICbR.getShowListener(zoneId) != null) {
                        mUnityICbR.getShowListener(zoneId).onAdVideoError(new TPError("Third-party network failed to provide an ad."));
                    }
                }

            } else {
                if (finishState == UnityAds.FinishState.COMPLETED) {
                    if (mUnityICbR.getShowListener(zoneId) != null) {
                        mUnityICbR.getShowListener(zoneId).onReward();
                    }
                }
            }
        }

        // Reached for every finish state of a matching zone, so reward or error always comes
        // before the end event.
        if (mUnityICbR.getShowListener(zoneId) != null) {
            mUnityICbR.getShowListener(zoneId).onAdVideoEnd();
        }

    }

    @Override
    public void onUnityAdsError(final UnityAds.UnityAdsError unityAdsError, final String message) {
        // The SDK gives no zone id here, so the error is routed by this instance's placement
        // instead.
        Log.i(TAG, "onUnityAdsError: placement : " + placementId + ", error : " + unityAdsError.name() + " , ErrorMessage : " + message);
        TPError tpError = new TPError("Third-party network failed to provide an ad.");
        // Replaces the generic text with the SDK's message.
        tpError.setErrorMessage(message);
        if (mUnityICbR.getShowListener(placementId) != null) {
            mUnityICbR.getShowListener(placementId).onAdVideoError(tpError);
        }
    }

    /**
     * Takes effect on finish only when this instance is the one the router holds for its zone.
     */
    public void setRewarded(boolean rewarded) {
        isRewarded = rewarded;
    }
}
