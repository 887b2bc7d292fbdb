package org.syvirex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.facebook.FacebookSdk;
import com.mob.MobSDK;
import com.mob.pushsdk.MobPush;
import com.twitter.sdk.android.core.k;
import com.zentelio.miniworld.channel.ObbAppLifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppPlayApplicationTest {
    @Test
    public void appStartInitializesSdksAndPushInMainProcess() {
        AppPlayApplication app = (AppPlayApplication) RuntimeEnvironment.getApplication();
        MobPush.receivers.clear();
        app.onCreate();
        assertSame(app, AppPlayApplication.getInstance());
        assertSame(app, MobSDK.getContext());
        assertTrue(FacebookSdk.isInitialized());
        assertTrue(k.isInitialized());
        assertEquals(Boolean.TRUE, MobSDK.getPolicyGrantResult());
        assertEquals(1, MobPush.receivers.size());
    }

    @Test
    public void otherProcessSkipsPrivacyGrantAndPushReceiver() {
        Context app = RuntimeEnvironment.getApplication();
        MobPush.receivers.clear();
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":push", Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(other));

        new ObbAppLifecycle().onCreate((AppPlayApplication) app);

        assertTrue(MobPush.receivers.isEmpty());
    }
}
