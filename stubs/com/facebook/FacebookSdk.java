/*
 * Stand-in for the Facebook SDK's entry point (the served jars lack the obfuscated G that the code
 * calls): a sign-in service, not rebuilt. G initializes it with the application context.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static void G(Context context) {
    }
}
