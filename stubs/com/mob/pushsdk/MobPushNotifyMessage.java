/* Stand-in for MobTech push's notification message (not served). */
package com.mob.pushsdk;

public class MobPushNotifyMessage {
    private String mobNotifyId;

    public String getMobNotifyId() {
        return mobNotifyId;
    }
}
