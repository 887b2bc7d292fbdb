package com.ixderia.sgsdk.adsdk;

import android.app.Activity;

import com.ixderia.sgsdk.tgsdklib.ad.TGSDKAD;
import com.ixderia.sgsdk.tgsdklib.ad.TGSDKADConfig;
import com.ixderia.sgsdk.tgsdklib.ad.TGSDKADFlow;
import com.ixderia.sgsdk.tgsdklib.database.TGDatabaseHelper;

import java.util.Map;

/**
 * The TGSDK host's part for the AppLovin adapter: it hands the loader its parameters and ad flows,
 * checks the adapter, gives it the game's listeners, then preloads and shows the game's ad scenes in
 * activity, counting each ad shown.
 */
class ApplovinHostExample {
    final TGSDKADApplovinVersion adapter = new TGSDKADApplovin();
    final Activity activity;
    final TGSDKAD sdkad;

    ApplovinHostExample(Activity activity, Map<String, String> params, TGSDKADFlow flows, Game game) {
        this.activity = activity;
        sdkad = new TGSDKAD(params, flows);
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
        boolean ready = adapter.checkPrice(config) != null || adapter.couldShow(config);
        adapter.show(activity, sdkad, config);
        if (ready) {
            TGDatabaseHelper.getInstance().addShowADTimes();
        }
    }
}
