/*
 * Default application handler. It passes the application context, then the application itself, to
 * two library entry points, in that order.
 */
package com.zentelio.miniworld.channel;

import com.facebook.FacebookSdk;
import com.twitter.sdk.android.core.k;

import org.syvirex.lib.AppPlayApplication;

public class DefaultAppLifecycle implements ApplicationLifecycle {
    @Override
    public void onCreate(AppPlayApplication application) {
        FacebookSdk.G(application.getApplicationContext());
        k.j(application);
    }
}
