/*
 * Binds to AppPlayService in-process and calls it through its AIDL interface. The share call opens
 * an activity for result from the running MiniWorldActivity, and that activity's result is passed
 * to whatever share callback is registered at the time. Without the Facebook app the share goes
 * through a chooser sheet; with it, a direct send intent is used. After the service is destroyed a
 * share only shows a toast.
 */
package org.syvirex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.zentelio.miniworld.MiniWorldActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppPlayServiceTest {
    @Test
    public void boundServiceAnswersAndRunsFacebookShare() throws Exception {
        // The game activity must exist first, because shares are started from it and its shadow
        // receives the results.
        MiniWorldActivity game = Robolectric.buildActivity(MiniWorldActivity.class).setup().get();
        ServiceController<AppPlayService> service = Robolectric.buildService(AppPlayService.class).create();
        // asInterface on a local binder returns the service's own stub, so calls run synchronously
        // on this thread.
        AppPlayAIDLInterface api = AppPlayAIDLInterface.Stub.asInterface(service.get().onBind(new Intent(game, AppPlayService.class)));
        assertEquals("", api.getLoginAuthParams());
        // The auth params come from the engine, which is seen here as the last recorded native
        // call.
        assertEquals("getUrlAuth()", AppPlayNatives.calls.get(AppPlayNatives.calls.size() - 1));

        // No callback registered: the result is dropped.
        api.startFacebookShare("facebook", "", "http://localhost/j", "T", "C", "tag", 0);
        ShadowActivity.IntentForResult sheet = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, sheet.intent.getAction());
        // With no callback registered, this result must be absorbed without an error.
        shadowOf(game).receiveResult(sheet.intent, Activity.RESULT_OK, null);

        List<String> results = new ArrayList<>();
        api.setShareCallBack(new IFaceBookShareCallback.Stub() {
            @Override
            public void onShareResult(String channel, boolean isSuccess) {
                results.add(channel + " " + isSuccess);
            }
        });
        api.startFacebookShare("facebook", "", "http://localhost/j", "T", "C", "tag", 0);
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // A cancelled share is reported as a failure on the same channel.
        assertEquals(List.of("facebook false"), results);

        // With the Facebook app installed the share goes straight to it.
        ComponentName fb = new ComponentName("com.facebook.katana", "com.facebook.katana.Share");
        // The filter mirrors a plain-text send, so the package manager resolves the share to the
        // Facebook activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(fb);
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(fb, filter);
        api.startFacebookShare("facebook", "", "http://localhost/j", "T", "C", "tag", 0);
        Intent send = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.katana", send.getPackage());
        // The shared text is the content, a newline and then the jump URL; the title is not part
        // of it.
        assertEquals("C\nhttp://localhost/j", send.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(game).receiveResult(send, Activity.RESULT_OK, null);
        assertEquals(List.of("facebook false", "facebook true"), results);

        service.destroy();
        api.startFacebookShare("facebook", "", "http://localhost/j", "T", "C", "tag", 0);
        // After destroy the share no longer opens anything and shows this toast instead.
        assertEquals("Initializing facebook share data...", ShadowToast.getTextOfLatestToast());
    }
}
