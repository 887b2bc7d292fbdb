/*
 * Stand-in part shared by AppLovin's full-screen ads (an ad service, not rebuilt): covers the
 * activity with the ad, whose video plays PLAY_MS, until the viewer taps it closed. Callbacks run on
 * the main looper.
 */
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

final class AdScreen {
    static final long PLAY_MS = 15000;

    /** Shows ad; watched runs after the video played through. False without an activity. */
    static boolean show(Context context, AppLovinAd ad, AppLovinAdDisplayListener display,
                        AppLovinAdVideoPlaybackListener playback, Runnable watched) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Handler main = new Handler(Looper.getMainLooper());
        Runnable played = () -> {
            if (playback != null) {
                playback.videoPlaybackEnded(ad, 100, true);
            }
            if (watched != null) {
                watched.run();
            }
        };
        Button screen = new Button(context);
        screen.setText("Close");
        screen.setOnClickListener(v -> {
            main.removeCallbacks(played);
            ((ViewGroup) v.getParent()).removeView(v);
            if (display != null) {
                display.adHidden(ad);
            }
        });
        ((Activity) context).addContentView(screen, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        main.post(() -> {
            if (display != null) {
                display.adDisplayed(ad);
            }
            if (playback != null) {
                playback.videoPlaybackBegan(ad);
            }
        });
        main.postDelayed(played, PLAY_MS);
        return true;
    }
}
