package com.zentelio.miniworld;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentelio.miniworld.channel.ChannelManager;
import com.zentelio.miniworld.channel.ObbPlayLifecycle;

/**
 * The channel's splash lifecycle: builds the splash as the default one does, and hands the
 * splash's launch intent and each new intent to the play lifecycle, which reads the push data.
 */
public class ObbLifecycle extends NormalSplashLifecycle {
    private static ObbPlayLifecycle playLifecycle() {
        return (ObbPlayLifecycle) ChannelManager.getInstance().getAppPlayLifecycle();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        playLifecycle().onActivityCreated((AbsSplashActivity) activity, savedInstanceState);
    }

    @Override
    public void onActivityNewIntent(@NonNull Activity activity, Intent intent) {
        playLifecycle().onActivityNewIntent(activity, intent);
    }
}
