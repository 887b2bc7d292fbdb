package org.syvirex.lib;

import com.zentelio.miniworld.GameBaseApplication;
import com.zentelio.miniworld.channel.ChannelManager;

/**
 * The app's Application. After super's StrictMode setup, the channel's application lifecycle sets
 * up the process-wide SDKs.
 */
public class AppPlayApplication extends GameBaseApplication {
    private static AppPlayApplication sInstance;

    public static AppPlayApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        sInstance = this;
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityUtils());
        ChannelManager.getInstance().getAppLifecycle().onCreate(this);
    }
}
