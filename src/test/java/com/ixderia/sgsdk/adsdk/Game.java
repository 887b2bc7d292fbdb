package com.ixderia.sgsdk.adsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;

import com.ixderia.sgsdk.tgsdklib.ad.ITGADListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGADMonitorListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGBannerADListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGPreloadListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGRewardVideoADListener;
import com.ixderia.sgsdk.tgsdklib.ad.TGAdType;
import com.ixderia.sgsdk.tgsdklib.ad.TGBannerType;
import com.ixderia.sgsdk.tgsdklib.ad.TGSDKADConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The game's side: its listeners, which record each call as "call arg ...", its ads and its player. */
class Game implements ITGADListener, ITGRewardVideoADListener, ITGADMonitorListener, ITGPreloadListener, ITGBannerADListener {
    private final List<String> events = new ArrayList<>();

    private synchronized void add(String... call) {
        events.add(String.join(" ", call));
    }

    /** The calls so far, cleared. */
    synchronized List<String> take() {
        List<String> taken = new ArrayList<>(events);
        events.clear();
        return taken;
    }

    /** The game's ad scene "main" of type; banners refresh every 30 s. */
    static TGSDKADConfig config(TGAdType type) {
        TGSDKADConfig config = new TGSDKADConfig();
        config.type = type;
        config.scene = "main";
        config.bannerInterval = 30;
        config.bannerType = TGBannerType.TGBannerNormal;
        return config;
    }

    static Map<String, String> params(String... keyValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    /** The player taps the ad on top of activity's screen. */
    static void tapAd(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).performClick();
    }

    /** The game app's manifest declares the activity className. */
    static void declare(Activity activity, String className) {
        ActivityInfo info = new ActivityInfo();
        info.name = className;
        info.packageName = activity.getPackageName();
        shadowOf(activity.getPackageManager()).addOrUpdateActivity(info);
    }

    public void onShowSuccess(String name) { add("show", name); }
    public void onShowFailed(String name, String error) { add("showFailed", name, error); }
    public void onADComplete(String name) { add("complete", name); }
    public void onADClick(String name) { add("click", name); }
    public void onADClose(String name) { add("close", name); }
    public void onADAwardSuccess(String name) { add("awardSuccess", name); }
    public void onADAwardFailed(String name, String error) { add("awardFailed", name, error); }
    public void onADFetchFailed(String name, String error) { add("fetchFailed", name, error); }
    public void onADAward(boolean award, String name) { add("award", "" + award, name); }
    public void onVideoADLoaded(String name) { add("videoLoaded", name); }
    public void onCPADLoaded(String name) { add("cpLoaded", name); }
    public void onBannerLoaded(String scene, String name) { add("bannerLoaded", scene, name); }
    public void onBannerFailed(String scene, String name, String error) { add("bannerFailed", scene, name, error); }
    public void onBannerClick(String scene, String name) { add("bannerClick", scene, name); }
    public void onBannerClose(String scene, String name) { add("bannerClose", scene, name); }
}
