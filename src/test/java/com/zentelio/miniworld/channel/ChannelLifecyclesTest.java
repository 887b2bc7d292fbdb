/*
 * Checks channel lifecycle wiring. A default AbsChannelFactory supplies a cached
 * NormalSplashLifecycle and a DefaultAppLifecycle. AppPlayLifecycle sets up the platform SDK,
 * starts Facebook login for account binding, and reports login results to the engine until its
 * activity is destroyed.
 */
package com.zentelio.miniworld.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.login.LoginManager;
import com.zentelio.miniworld.NormalSplashLifecycle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.syvirex.lib.AppPlayApplication;
import org.syvirex.lib.AppPlayNatives;
import org.syvirex.platformsdk.GoogleSDK;
import org.syvirex.platformsdk.TPSDK;

@RunWith(RobolectricTestRunner.class)
public class ChannelLifecyclesTest {
    @Before
    public void clearEngine() {
        AppPlayNatives.calls.clear();
    }

    @Test
    public void defaultFactoryGivesNormalSplashAndDefaultAppLifecycle() {
        // Only getAppPlayLifecycle is supplied, so the other getters come from the factory's
        // defaults.
        AbsChannelFactory factory = new AbsChannelFactory() {
            @Override
            public AppPlayBaseActivityLifecycle getAppPlayLifecycle() {
                return new AppPlayLifecycle();
            }
        };
        InterfaceLifecycle splash = factory.getSplashActivityLifecycle();
        assertTrue(splash instanceof NormalSplashLifecycle);
        // Repeated calls return the same instance.
        assertSame(splash, factory.getSplashActivityLifecycle());
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        // The splash lifecycle casts the activity it receives, so a plain Activity fails with
        // ClassCastException.
        assertThrows(ClassCastException.class, () -> splash.onActivityCreated(plain, null));

        ApplicationLifecycle app = factory.getAppLifecycle();
        assertTrue(app instanceof DefaultAppLifecycle);
        app.onCreate((AppPlayApplication) RuntimeEnvironment.getApplication());
    }

    @Test
    public void appPlayLifecycleLogsInAndRoutesResults() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppPlayLifecycle lifecycle = new AppPlayLifecycle();
        TPSDK.sThePlatformSDK = null;
        // With the platform SDK cleared and initSdk not yet called, a login result reaches no
        // native call.
        lifecycle.onActivityResult(activity, LoginManager.REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertTrue(AppPlayNatives.calls.isEmpty());

        lifecycle.initSdk(activity);
        assertTrue(TPSDK.sThePlatformSDK instanceof GoogleSDK);
        lifecycle.sdkAccountBinding(activity, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginManager.REQUEST_CODE, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        lifecycle.onActivityResult(activity, GoogleSDK.RC_REQUEST, Activity.RESULT_OK, null);
        // GoogleSDK's request code records nothing here; result code 5 with no data is reported as
        // status 2 with an empty user id and token.
        lifecycle.onActivityResult(activity, LoginManager.REQUEST_CODE, 5, null);
        assertEquals("[nativeOnFaceBookLogin(2, , )]", AppPlayNatives.calls.toString());

        lifecycle.onActivityDestroyed(activity);
        // After destroy the lifecycle drops the result, so the count stays at the one earlier
        // call.
        lifecycle.onActivityResult(activity, LoginManager.REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertEquals(1, AppPlayNatives.calls.size());
    }
}
