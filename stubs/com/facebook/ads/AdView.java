/*
 * Stand-in for Facebook Audience Network's banner view (an ad service, not rebuilt): loads answer on
 * the main looper, a placement of the network's form loads, others fail; taps are clicks.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View implements Ad {
    private final String placementId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
        setMinimumHeight((int) (size.height * context.getResources().getDisplayMetrics().density));
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
        setOnClickListener(v -> listener.onAdClicked(this));
    }

    public void loadAd() {
        main.post(() -> {
            AdError error = AdError.forPlacement(placementId);
            if (listener == null) {
                return;
            }
            if (error == null) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, error);
            }
        });
    }

    /** Stops pending loads and takes the banner off screen. */
    public void destroy() {
        main.removeCallbacksAndMessages(null);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
