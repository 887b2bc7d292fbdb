/*
 * Contract to which an activity forwards its lifecycle events, with the activity passed to each
 * call. Only creation, destruction and activity results must be implemented. The other hooks
 * default to doing nothing, so an implementer overrides just the ones it needs.
 */
package com.zentelio.miniworld.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Activity生命周期。
 * <p>
 */
public interface ActivityLifecycle {


    void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState);

    default void onActivityNewIntent(@NonNull Activity activity, Intent intent) {
    }

    default void onActivityStart(@NonNull Activity activity) {
    }

    default void onActivityRestart(@NonNull Activity activity) {
    }

    default void onActivityResumed(@NonNull Activity activity) {
    }

    default void onActivityPause(@NonNull Activity activity) {
    }

    default void onActivityStopped(@NonNull Activity activity) {
    }

    void onActivityDestroyed(@NonNull Activity activity);

    void onActivityResult(@NonNull Activity activity, int requestCode, int resultCode, Intent data);

}
