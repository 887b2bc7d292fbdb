/*
 * Adds game-screen hooks to the activity callbacks. SDK setup and account binding must be
 * implemented, while the view-shown and custom-IP hooks default to no-ops.
 */
package com.zentelio.miniworld.channel;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * BaseActivity生命周期扩展功能。
 * <p>
 */
public interface AppPlayBaseActivityLifecycle extends ActivityLifecycle {

    void initSdk(@NonNull Activity activity);

    void sdkAccountBinding(@NonNull Activity activity, int accountType);

    default void onPostCommonShowGLView(@NonNull Activity activity) {
    }

    default void setUcloudCustomIps(String ips) {
    }
}
