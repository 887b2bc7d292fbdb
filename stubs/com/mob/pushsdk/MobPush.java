/*
 * Stand-in for MobTech push (not served): the push service, which can't reach this machine. It
 * gives this install a registration id of its own; receivers and the notification icon have no
 * push to serve.
 */
package com.mob.pushsdk;

import java.util.UUID;

public class MobPush {
    private static String sRegistrationId;

    public static void addPushReceiver(MobPushReceiver receiver) {
    }

    public static synchronized void getRegistrationId(MobPushCallback<String> callback) {
        if (sRegistrationId == null) {
            sRegistrationId = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onCallback(sRegistrationId);
    }

    public static void setNotifyIcon(int resId) {
    }
}
