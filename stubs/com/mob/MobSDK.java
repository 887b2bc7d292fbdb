/*
 * Stand-in for MobTech's MobSDK (the push service's core): not served. The privacy grant can be
 * submitted once the SDK is initialized; before that it fails.
 */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (sContext == null) {
            callback.onFailure(new IllegalStateException("MobSDK.init was not called"));
            return;
        }
        callback.onComplete(null);
    }
}
