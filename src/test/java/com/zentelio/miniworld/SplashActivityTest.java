package com.zentelio.miniworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.syvirex.lib.AppPlayNatives;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void splashShowsThenStartsGameWithFade() {
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("push_id", "p1");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        SplashActivity splash = controller.get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.minisplash_id).getVisibility());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.app_name0).getVisibility());
        assertTrue(AppPlayNatives.calls.contains("nativeOnPushPayload({\"push_id\":\"p1\"})"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MiniWorldActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
