/*
 * Keeps a single shared instance that holds three HashMaps keyed by placement id: one for load
 * listeners, one for show listeners and one for Unity Ads listeners. Each add method stores its
 * listener under the id, and the matching get method reads it back later.
 */
package com.tradplus.ads.unity.adapter;

import com.tradplus.ads.base.adapter.TPLoadAdapterListener;
import com.tradplus.ads.base.adapter.TPShowAdapterListener;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The adapter's per-placement registry: the host's load and show listeners and the Unity Ads
 * listener of each placement id, looked up when Unity Ads reports an event for that placement.
 */
public class UnityInterstitialCallbackRouter {
    /**
     * Created eagerly when the class loads, so every caller of getInstance gets this same object.
     */
    private static final UnityInterstitialCallbackRouter sInstance = new UnityInterstitialCallbackRouter();
    private final Map<String, TPLoadAdapterListener> listeners = new HashMap<>();
    private final Map<String, TPShowAdapterListener> showListeners = new HashMap<>();
    private final Map<String, IUnityAdsExtendedListener> unityAdsExtendedListeners = new HashMap<>();

    public static UnityInterstitialCallbackRouter getInstance() {
        return sInstance;
    }

    public void addListener(String placementId, TPLoadAdapterListener listener) {
        // HashMap.put replaces any earlier listener for the same placement id, so the last one
        // added wins.
        listeners.put(placementId, listener);
    }

    public TPLoadAdapterListener getListener(String placementId) {
        // Returns null when nothing has been added for this placement id.
        return listeners.get(placementId);
    }

    public void addShowListener(String placementId, TPShowAdapterListener listener) {
        showListeners.put(placementId, listener);
    }

    public TPShowAdapterListener getShowListener(String placementId) {
        return showListeners.get(placementId);
    }

    public void addUnityAdsExtendedListener(String placementId, IUnityAdsExtendedListener listener) {
        unityAdsExtendedListeners.put(placementId, listener);
    }

    public IUnityAdsExtendedListener getUnityAdsExtendedListeners(String placementId) {
        return unityAdsExtendedListeners.get(placementId);
    }
}
