/*
 * Stand-in for an AppLovin ad (an ad service, not rebuilt): one loaded ad of a zone.
 */
package com.applovin.sdk;

public final class AppLovinAd {
    private final long id;

    AppLovinAd(long id) {
        this.id = id;
    }

    public long getAdIdNumber() {
        return id;
    }
}
