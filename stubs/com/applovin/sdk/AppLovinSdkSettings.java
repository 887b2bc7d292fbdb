/*
 * Stand-in for AppLovin's SDK settings (an ad service, not rebuilt).
 */
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private boolean verboseLogging;

    public void setVerboseLogging(boolean verbose) {
        verboseLogging = verbose;
    }
}
