/*
 * Stand-in for MobTech's MobSDK (the push service's core): not served. It keeps the context it is
 * initialized with and the user's privacy grant, and answers the grant submission from that.
 */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context sContext;
    private static Boolean sPolicyGranted;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    /** The grant last submitted, or null when none was. */
    public static Boolean getPolicyGrantResult() {
        return sPolicyGranted;
    }

    /** Stores the grant; fails when the SDK was not initialized first. */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (sContext == null) {
            callback.onFailure(new IllegalStateException("MobSDK.init was not called"));
            return;
        }
        sPolicyGranted = granted;
        callback.onComplete(null);
    }
}
