/*
 * Stand-in for AppLovin's ad sizes (an ad service, not rebuilt): BANNER is 50 dp high.
 */
package com.applovin.sdk;

public final class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize(50);

    public final int height;

    private AppLovinAdSize(int height) {
        this.height = height;
    }
}
