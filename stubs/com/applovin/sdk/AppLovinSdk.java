/*
 * Stand-in for AppLovin's SDK (an ad service, not rebuilt): one instance per SDK key; it serves ads
 * once initialized with a key that is set.
 */
package com.applovin.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class AppLovinSdk {
    private static final Map<String, AppLovinSdk> instances = new HashMap<>();
    private final AppLovinAdService adService = new AppLovinAdService(this);
    private boolean initialized;

    public static synchronized AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        AppLovinSdk sdk = instances.get(sdkKey);
        if (sdk == null) {
            sdk = new AppLovinSdk();
            instances.put(sdkKey, sdk);
        }
        return sdk;
    }

    public void initialize(String sdkKey, AppLovinSdkSettings settings, Context context) {
        initialized = !TextUtils.isEmpty(sdkKey);
    }

    public AppLovinAdService getAdService() {
        return adService;
    }

    boolean isInitialized() {
        return initialized;
    }
}
