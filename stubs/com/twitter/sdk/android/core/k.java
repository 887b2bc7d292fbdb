/*
 * Stand-in for the Twitter kit's entry point (not served), under the obfuscated name the code
 * calls: j initializes the kit with the application.
 */
package com.twitter.sdk.android.core;

import android.app.Application;

public class k {
    private static Application sApplication;

    public static synchronized void j(Application application) {
        sApplication = application;
    }

    public static synchronized boolean isInitialized() {
        return sApplication != null;
    }
}
