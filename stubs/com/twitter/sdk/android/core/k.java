/*
 * Stand-in for the Twitter kit's entry point (not served), under the obfuscated name the code
 * calls: j initializes the kit with the application.
 */
package com.twitter.sdk.android.core;

import android.app.Application;

public class k {
    public static void j(Application application) {
    }
}
