/* Stand-in for MobTech push's notification message (not served). */
package com.mob.pushsdk;

public class MobPushNotifyMessage {
    private final String mobNotifyId;

    public MobPushNotifyMessage(String mobNotifyId) {
        this.mobNotifyId = mobNotifyId;
    }

    public String getMobNotifyId() {
        return mobNotifyId;
    }
}
