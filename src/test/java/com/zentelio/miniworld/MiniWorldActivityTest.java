/*
 * Checks MiniWorldActivity: the privacy dialog, platform SDK setup, the Facebook account-binding
 * result reaching the native calls, billing results handled by GoogleSDK, and MiniWorld forgetting
 * the activity on destroy. AppPlayNatives.calls records every native call and is cleared before
 * each test.
 */
package com.zentelio.miniworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.login.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.syvirex.lib.AppPlayNatives;
import org.syvirex.platformsdk.GoogleSDK;
import org.syvirex.platformsdk.TPSDK;

@RunWith(RobolectricTestRunner.class)
public class MiniWorldActivityTest {
    @Before
    public void clearEngine() {
        // Calls collect in a static list across tests, so each test starts from an empty one.
        AppPlayNatives.calls.clear();
    }

    /**
     * Returns the latest dialog only if it is a showing AlertDialog, otherwise null, so a
     * dismissed dialog is not mistaken for a current one.
     */
    private static Dialog privacyDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? dialog : null;
    }

    /**
     * Counts the grant-success log lines; each successful submission adds one.
     */
    private static long privacyGrants() {
        return ShadowLog.getLogsForTag("DevelopingAppLifecycle").stream().filter(l -> l.msg.equals("隐私协议授权结果提交：成功")).count();
    }

    @Test
    public void firstRunPrivacyDialogExitsOrAgreesOnlyWhenChecked() {
        MiniWorldActivity exited = Robolectric.buildActivity(MiniWorldActivity.class).setup().get();
        // Exit on the first-run dialog finishes the activity and submits no grant.
        privacyDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(exited.isFinishing());
        assertEquals(0, privacyGrants());

        // A second launch shows the dialog again, because the first run never agreed.
        MiniWorldActivity game = Robolectric.buildActivity(MiniWorldActivity.class).setup().get();
        assertTrue(TPSDK.sThePlatformSDK instanceof GoogleSDK);
        Dialog dialog = privacyDialog();
        TextView text = dialog.findViewById(R.id.tv_privacy);
        // The privacy text carries exactly one link, and it uses https.
        assertEquals(1, text.getUrls().length);
        assertTrue(text.getUrls()[0].getURL().startsWith("https://"));

        // Agreeing with the box unchecked shows the please_read toast, keeps the dialog open and
        // submits nothing.
        dialog.findViewById(R.id.btn_agree).performClick();
        assertEquals(game.getString(R.string.please_read), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(0, privacyGrants());

        ((CheckBox) dialog.findViewById(R.id.cb_agree)).setChecked(true);
        dialog.findViewById(R.id.btn_agree).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
        assertEquals(1, privacyGrants());

        // Reset so privacyDialog sees only dialogs from the next launch; once agreed, no dialog
        // shows and the grant is submitted again on launch, raising the count to 2.
        ShadowDialog.reset();
        Robolectric.buildActivity(MiniWorldActivity.class).setup();
        assertNull(privacyDialog());
        assertEquals(2, privacyGrants());
    }

    @Test
    public void accountBindingLoginResultReachesEngine() {
        MiniWorldActivity game = Robolectric.buildActivity(MiniWorldActivity.class).setup().get();
        // Binding posts the login to the main looper, so the login activity starts only after
        // idling.
        game.sdkAccountBinding(1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(LoginManager.ACTION_LOGIN, login.getAction());

        shadowOf(game).receiveResult(login, Activity.RESULT_OK,
                new Intent().putExtra(LoginManager.EXTRA_USER_ID, "u7").putExtra(LoginManager.EXTRA_TOKEN, "t7"));
        // RESULT_OK arrives as status 0, and the user id and token pass through in that order.
        assertEquals("[nativeOnFaceBookLogin(0, u7, t7)]", AppPlayNatives.calls.toString());
    }

    @Test
    public void activityResultsRouteAndDestroyForgets() {
        ActivityController<MiniWorldActivity> controller = Robolectric.buildActivity(MiniWorldActivity.class).setup();
        MiniWorldActivity game = controller.get();
        assertSame(game, MiniWorld.getInstance().getActivity());
        // While this activity is registered, any other Activity instance counts as different.
        assertTrue(MiniWorld.getInstance().IsDifferentActivity(new Activity()));

        // A billing flow's result stops at GoogleSDK.
        Intent billing = new Intent("billing");
        // Results with RC_REQUEST are consumed by GoogleSDK and logged, not passed on.
        game.startActivityForResult(billing, GoogleSDK.RC_REQUEST);
        shadowOf(game).receiveResult(billing, Activity.RESULT_OK, null);
        assertTrue(ShadowLog.getLogsForTag("DevelopingPlayLifecycle").stream()
                .anyMatch(log -> log.msg.equals("onActivityResult handled by IABUtil.")));

        game.sdkAccountBinding(1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(game).getNextStartedActivityForResult().intent;
        // After destroy MiniWorld holds no activity, and a login result arriving afterwards
        // produces no native call.
        controller.pause().stop().destroy();
        assertFalse(MiniWorld.getInstance().IsDifferentActivity(new Activity()));
        shadowOf(game).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertTrue(AppPlayNatives.calls.isEmpty());
    }
}
