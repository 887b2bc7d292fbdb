/* Stand-in for MobTech push's value callback (not served). */
package com.mob.pushsdk;

public interface MobPushCallback<T> {
    void onCallback(T value);
}
