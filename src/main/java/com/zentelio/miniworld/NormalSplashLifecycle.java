/*
 * Default splash lifecycle handler: on creation it casts the activity to AbsSplashActivity and
 * calls create(), which builds the splash and schedules the next screen; every other callback does
 * nothing.
 */
package com.zentelio.miniworld;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentelio.miniworld.channel.InterfaceLifecycle;

public class NormalSplashLifecycle implements InterfaceLifecycle
{
    private static final String TAG = "NormalSplashLifecycle";

    /**
     * Only AbsSplashActivity instances may be passed; any other activity throws
     * ClassCastException.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        ((AbsSplashActivity) activity).create();
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResult(@NonNull Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
