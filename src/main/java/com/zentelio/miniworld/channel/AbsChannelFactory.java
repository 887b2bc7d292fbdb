/*
 * Base factory that hands out lifecycle handlers and helper objects for one distribution channel.
 * The splash and application handlers are built on first request and cached in protected fields,
 * so later calls return the same object. Subclasses may override those getters or fill the fields
 * themselves. The game-screen handler has no default, so every subclass must supply it. The share,
 * ad factory and device ID methods build a new result on every call.
 */
package com.zentelio.miniworld.channel;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.zentelio.miniworld.NormalSplashLifecycle;

import h.a.a.h_2;
import h.a.a.j;

import java.util.Objects;

import org.syvirex.minishare.a;
import org.syvirex.minishare.e_2;

/**
 * 渠道工厂类
 */
public abstract class AbsChannelFactory {

    /**
     * Cached handlers. Each is null until its getter first runs, then reused; appPlayLifecycle is
     * only ever filled by a subclass.
     */
    protected InterfaceLifecycle activityLifecycle;
    protected ApplicationLifecycle appLifecycle;
    protected AppPlayBaseActivityLifecycle appPlayLifecycle;

    /**
     * @return 开屏页生命周期
     */
    @NonNull
    public InterfaceLifecycle getSplashActivityLifecycle() {
        if (Objects.isNull(activityLifecycle)) {
            activityLifecycle = new NormalSplashLifecycle();
        }
        return activityLifecycle;
    }

    /**
     * @return 游戏页生命周期
     */
    @NonNull
    public abstract AppPlayBaseActivityLifecycle getAppPlayLifecycle();

    /**
     * @return Application生命周期
     */
    @NonNull
    public ApplicationLifecycle getAppLifecycle() {
        if (Objects.isNull(this.appLifecycle)) {
            this.appLifecycle = new DefaultAppLifecycle();
        }
        return this.appLifecycle;
    }

    /**
     * @return get miniShare
     */
    public a getMiniShare(Activity appPlayActivity, int hasGamePad) {
        return new e_2(appPlayActivity, hasGamePad);
    }

    /**
     * @return 广告SDK工厂
     */
    public j createAdSDKFactory(Activity activity) {
        return new h_2(activity);
    }

    /**
     * @return get deviceId
     * @throws Exception
     */
    public String createDeviceId(Context context) throws Exception {
        // The lookup blocks, and Google Play services rejects it on the main thread. Any exception
        // it raises propagates to the caller.
        return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
    }

}
