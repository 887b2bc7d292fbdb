package com.tradplus.ads.unity.adapter;

import com.tradplus.ads.base.adapter.TPLoadAdapterListener;
import com.tradplus.ads.base.adapter.TPShowAdapterListener;
import com.tradplus.ads.base.common.TPError;

import java.util.ArrayList;
import java.util.List;

/**
 * Host-side example: what is set up for a placement before Unity Ads reports on it: a
 * UnityAdsListener, and the host's load and show listeners, all in the router under the placement
 * id. These listeners write each call to events.
 */
public class UnityHostExample implements TPLoadAdapterListener, TPShowAdapterListener {
    public final List<String> events = new ArrayList<>();

    public UnityAdsListener register(String placementId, boolean rewarded) {
        UnityAdsListener listener = new UnityAdsListener(placementId, rewarded);
        UnityInterstitialCallbackRouter router = UnityInterstitialCallbackRouter.getInstance();
        router.addListener(placementId, this);
        router.addShowListener(placementId, this);
        router.addUnityAdsExtendedListener(placementId, listener);
        return listener;
    }

    @Override public void loadAdapterLoaded(Object ad) { events.add("loadAdapterLoaded"); }
    @Override public void onAdVideoStart() { events.add("onAdVideoStart"); }
    @Override public void onAdVideoClicked() { events.add("onAdVideoClicked"); }
    @Override public void onAdVideoError(TPError error) { events.add("onAdVideoError"); }
    @Override public void onReward() { events.add("onReward"); }
    @Override public void onAdVideoEnd() { events.add("onAdVideoEnd"); }
}
