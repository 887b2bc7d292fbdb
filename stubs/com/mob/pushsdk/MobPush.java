/*
 * Stand-in for MobTech push (not served): the push service. It keeps the receivers and the
 * notification icon the app sets, and gives this install a registration id of its own.
 */
package com.mob.pushsdk;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobPush {
    public static final List<MobPushReceiver> receivers = new CopyOnWriteArrayList<>();
    private static int sNotifyIcon;
    private static String sRegistrationId;

    public static void addPushReceiver(MobPushReceiver receiver) {
        receivers.add(receiver);
    }

    public static synchronized void getRegistrationId(MobPushCallback<String> callback) {
        if (sRegistrationId == null) {
            sRegistrationId = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onCallback(sRegistrationId);
    }

    public static void setNotifyIcon(int resId) {
        sNotifyIcon = resId;
    }

    public static int getNotifyIcon() {
        return sNotifyIcon;
    }
}
