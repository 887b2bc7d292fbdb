/*
 * Stand-in for AppLovin's SDK settings (an ad service, not rebuilt): nothing here reads them.
 */
package com.applovin.sdk;

public class AppLovinSdkSettings {
    public void setVerboseLogging(boolean verbose) {
    }
}
