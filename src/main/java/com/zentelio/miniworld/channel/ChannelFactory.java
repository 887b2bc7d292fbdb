/*
 * Concrete factory used by ChannelManager. It swaps the splash, game-screen and application
 * handlers for their Obb versions and supplies a different ad factory. The splash and game-screen
 * handlers are cached in the inherited fields. getAppLifecycle builds a new handler on every call
 * and leaves the field unset.
 */
package com.zentelio.miniworld.channel;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.zentelio.miniworld.ObbLifecycle;

import h.a.a.e_2;
import h.a.a.j;

/**
 * 渠道工厂类。
 */
public class ChannelFactory extends AbsChannelFactory {

    @NonNull
    @Override
    public InterfaceLifecycle getSplashActivityLifecycle() {
        if (activityLifecycle == null) {
            activityLifecycle = new ObbLifecycle();
        }
        return activityLifecycle;
    }

    @NonNull
    @Override
    public AppPlayBaseActivityLifecycle getAppPlayLifecycle() {
        if (appPlayLifecycle == null) {
            appPlayLifecycle = new ObbPlayLifecycle();
        }
        return appPlayLifecycle;
    }

    @NonNull
    @Override
    public ApplicationLifecycle getAppLifecycle() {
        // Not stored in appLifecycle, so each call returns a separate instance.
        return new ObbAppLifecycle();
    }


    @Override
    public j createAdSDKFactory(Activity activity) {
        return new e_2(activity);
    }

}
