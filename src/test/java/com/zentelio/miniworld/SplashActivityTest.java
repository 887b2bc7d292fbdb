/*
 * Checks SplashActivity. On launch it shows the splash image with the name views hidden and hands
 * intent extras as a JSON object to nativeOnPushPayload; after a delay it starts MiniWorldActivity
 * with a fade-in and finishes. Back is consumed, and extras from a later intent are forwarded the
 * same way.
 */
package com.zentelio.miniworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.syvirex.lib.AppPlayNatives;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Before
    public void clearEngine() {
        AppPlayNatives.calls.clear();
    }

    @Test
    public void splashShowsThenStartsGameWithFadeOnce() {
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("push_id", "p1");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        SplashActivity splash = controller.get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.minisplash_id).getVisibility());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.app_name0).getVisibility());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.app_name2).getVisibility());
        // Each extra becomes a key of the JSON object passed to nativeOnPushPayload.
        assertEquals("[nativeOnPushPayload({\"push_id\":\"p1\"})]", AppPlayNatives.calls.toString());

        // Advancing the looper by 1000 ms is enough for the delayed start of the game screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MiniWorldActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(R.anim.fade_in, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        assertTrue(splash.isFinishing());
        // A second request after the splash has finished starts nothing, so the game is launched
        // once.
        splash.postStartNextSplashScreen(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        controller.pause().stop().destroy();
        // Destroying the splash sets MiniWorldActivity's SPLASH_IS_DESTROY flag.
        assertTrue(MiniWorldActivity.SPLASH_IS_DESTROY);
    }

    @Test
    public void backIsSwallowedAndNewIntentPushReachesGame() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // The back key is reported as handled, onBackPressed does not finish the screen, and with
        // no extras nothing reaches the engine.
        assertTrue(splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        assertTrue(AppPlayNatives.calls.isEmpty());

        // onNewIntent forwards the new extras just as a launch does.
        controller.newIntent(new Intent().putExtra("msg", "hello"));
        assertEquals("[nativeOnPushPayload({\"msg\":\"hello\"})]", AppPlayNatives.calls.toString());
    }
}
