/*
 * Stand-in for AppLovin's privacy settings (an ad service, not rebuilt): nothing here reads them,
 * so setting them does nothing.
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    public static void setHasUserConsent(boolean consent, Context context) {
    }

    public static void setIsAgeRestrictedUser(boolean restricted, Context context) {
    }
}
