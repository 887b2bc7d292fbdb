/*
 * One callback that receives the application object, used by implementations to set up
 * process-wide libraries.
 */
package com.zentelio.miniworld.channel;

import org.syvirex.lib.AppPlayApplication;

/**
 * Application生命周期。
 * <p>
 */
public interface ApplicationLifecycle {
    void onCreate(AppPlayApplication application);
}
