/*
 * Process-wide singleton that forwards lifecycle requests to one factory, so callers never choose
 * the channel themselves. The holder class creates the instance on the first getInstance call.
 * Class initialization runs that creation once, even when calls come from several threads at the
 * same time.
 */
package com.zentelio.miniworld.channel;

import androidx.annotation.NonNull;

/**
 * 渠道管理类。
 * <p>
 * 外界通过调用该类获取到需要的生命周期对象，
 * 而获取的对象类型是由对应的工厂类来决定的。
 */
public final class ChannelManager {

    /**
     * Fixed when the singleton is built. Every handler the manager returns comes from this
     * ChannelFactory.
     */
    public final AbsChannelFactory factory = new ChannelFactory();

    public static ChannelManager getInstance() {
        return ChannelManageHolder.INSTANCE;
    }

    private ChannelManager() {
    }

    @NonNull
    public InterfaceLifecycle getSplashLifecycle() {
        return factory.getSplashActivityLifecycle();
    }

    public AppPlayBaseActivityLifecycle getAppPlayLifecycle() {
        return factory.getAppPlayLifecycle();
    }

    @NonNull
    public ApplicationLifecycle getAppLifecycle() {
        return factory.getAppLifecycle();
    }

    private static class ChannelManageHolder {
        private static final ChannelManager INSTANCE = new ChannelManager();
    }

}
