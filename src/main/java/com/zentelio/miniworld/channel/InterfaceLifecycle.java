/*
 * Splash-screen contract that redeclares creation, resume and stop as abstract. Every implementer
 * must therefore provide resume and stop, which the base interface left as no-ops.
 */
package com.zentelio.miniworld.channel;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 开屏Activity生命周期
 * <p>
 */
public interface InterfaceLifecycle extends ActivityLifecycle {

    @Override
    void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState);

    @Override
    void onActivityResumed(@NonNull Activity activity);

    @Override
    void onActivityStopped(@NonNull Activity activity);

}
