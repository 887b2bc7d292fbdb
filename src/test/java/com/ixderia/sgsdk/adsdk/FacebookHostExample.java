package com.ixderia.sgsdk.adsdk;

import android.app.Activity;

import com.ixderia.sgsdk.tgsdklib.ad.TGSDKAD;
import com.ixderia.sgsdk.tgsdklib.ad.TGSDKADConfig;
import com.ixderia.sgsdk.tgsdklib.ad.TGSDKADFlow;

import java.util.Map;

/**
 * The TGSDK host's part for the Facebook adapter: it hands the loader its parameters, checks the
 * adapter, gives it the game's listeners, then preloads and shows the game's ad scenes in activity.
 */
class FacebookHostExample {
    final TGSDKADFacebookVersion adapter = new TGSDKADFacebook();
    final Activity activity;
    final TGSDKAD sdkad;

    FacebookHostExample(Activity activity, Map<String, String> params, Game game) {
        this.activity = activity;
        sdkad = new TGSDKAD(params, new TGSDKADFlow());
        TGSDKADSDKFactory.init(activity, sdkad);
        adapter.init(sdkad);
        adapter.setADListener(game);
        adapter.setRewardVideoADListener(game);
        adapter.setADMonitorListener(game);
        adapter.setBannerADListener(game);
    }

    /** Whether the host may take the adapter. */
    boolean usable() {
        return adapter.checkParams(sdkad);
    }

    void preload(TGSDKADConfig config, Game game) {
        adapter.preload(activity, sdkad, config, game);
    }

    void show(TGSDKADConfig config) {
        adapter.show(activity, sdkad, config);
    }
}
