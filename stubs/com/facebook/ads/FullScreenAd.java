/*
 * Stand-in part shared by Facebook Audience Network's interstitial and rewarded ads (an ad service,
 * not rebuilt): loads answer on the main looper; show covers the activity with the ad, whose video
 * plays PLAY_MS, until the viewer taps it closed.
 */
package com.facebook.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

abstract class FullScreenAd<L extends AdListener> implements Ad {
    static final long PLAY_MS = 15000;
    private final Context context;
    private final String placementId;
    final Handler main = new Handler(Looper.getMainLooper());
    L listener;
    private boolean loaded;
    private final Runnable played = this::completed;

    FullScreenAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = false;
        main.post(() -> {
            AdError error = AdError.forPlacement(placementId);
            loaded = error == null;
            if (listener != null) {
                if (loaded) {
                    listener.onAdLoaded(this);
                } else {
                    listener.onError(this, error);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** False when no ad is loaded or there is no activity to show it in. */
    public boolean show() {
        if (!loaded || !(context instanceof Activity)) {
            return false;
        }
        loaded = false;
        Button screen = new Button(context);
        screen.setText("Close");
        screen.setOnClickListener(v -> {
            main.removeCallbacks(played);
            ((ViewGroup) v.getParent()).removeView(v);
            closed();
        });
        ((Activity) context).addContentView(screen, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        main.post(this::displayed);
        main.postDelayed(played, PLAY_MS);
        return true;
    }

    abstract void displayed();

    abstract void completed();

    abstract void closed();
}
