/* Stand-in for MobTech push's custom (in-app) message (not served). */
package com.mob.pushsdk;

public class MobPushCustomMessage {
}
