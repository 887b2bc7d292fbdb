/*
 * Stand-in for the TGSDK host's ad manager (an ad service's, not rebuilt): holds the networks'
 * parameters (SGPROMO) and ad flows the host got from its config, and puts banners on screen.
 */
package com.ixderia.sgsdk.tgsdklib.ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

public class TGSDKAD {
    public TGSDKADFlow adflow;
    private final Map<String, String> sgpromo;

    public TGSDKAD(Map<String, String> sgpromo, TGSDKADFlow adflow) {
        this.sgpromo = sgpromo;
        this.adflow = adflow;
    }

    /** The configured value of key, or null. */
    public String getFromSGPROMO(String key) {
        return sgpromo.get(key);
    }

    /** Shows a network's banner view at the bottom of activity. */
    public void setBannerView(Activity activity, View view, String scene) {
        activity.addContentView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
}
