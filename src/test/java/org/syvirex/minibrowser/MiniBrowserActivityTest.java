/*
 * Robolectric tests for BrowserActivity together with AppPlayService. Setup starts
 * MiniWorldActivity and creates the service. It registers the service's binder so that the
 * activity's bindService connects to it, then opens the browser at a localhost url. Tests check
 * the JavaScript the page's WebView last evaluated, the native calls the engine recorded, and what
 * finishing and destroying the activity release.
 */
package org.syvirex.minibrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.zentelio.miniworld.MiniWorldActivity;
import com.zentelio.miniworld.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.syvirex.lib.AppPlayNatives;
import org.syvirex.lib.AppPlayService;

@RunWith(RobolectricTestRunner.class)
public class MiniBrowserActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<AppPlayService> service;
    private ActivityController<BrowserActivity> controller;

    @Before
    public void open() {
        Robolectric.buildActivity(MiniWorldActivity.class).setup();
        service = Robolectric.buildService(AppPlayService.class).create();
        // Without this mapping, Robolectric would not hand the service's binder to the activity
        // when it binds.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppPlayService.class),
                service.get().onBind(new Intent(app, AppPlayService.class)));
        controller = Robolectric.buildActivity(BrowserActivity.class,
                new Intent(app, BrowserActivity.class).putExtra("url", "http://localhost/page")).setup();
        // Idling the main looper delivers the service connection and any work posted during setup
        // before a test runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopService() {
        service.destroy();
    }

    private String lastJs() {
        return shadowOf((WebView) controller.get().findViewById(R.id.browser_webview)).getLastEvaluatedJavascript();
    }

    @Test
    public void bindsServiceAndFinishesWithActivation() throws Exception {
        BrowserActivity b = controller.get();
        // A share result sent through the service is expected to reach the page as a shareCallback
        // call.
        service.get().onShareResult("facebook", true);
        assertEquals("shareCallback(\"facebook\",true)", lastJs());
        assertEquals("", b.g());
        assertEquals("getUrlAuth()", AppPlayNatives.calls.get(AppPlayNatives.calls.size() - 1));

        b.finish();
        // Finishing is expected to return RESULT_OK with the activation extra set to true.
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
        assertTrue(shadowOf(b).getResultIntent().getBooleanExtra("activation", false));
        // Destroying the activity is expected to pop the Lua JS bridge function through the
        // engine, stop the service, unregister the connectivity receiver and unbind.
        controller.destroy();
        assertEquals("CallLuaString(JsBridge:PopFunction())", AppPlayNatives.calls.get(AppPlayNatives.calls.size() - 1));
        assertEquals(AppPlayService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void networkChangeReachesPage() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, true));
        // The broadcast is delivered on the main looper, so it must be idled before the page sees
        // "mobile".
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("mnw.networkTypeChange(\"mobile\")", lastJs());
    }
}
