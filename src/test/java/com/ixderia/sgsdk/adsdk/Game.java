/*
 * A test double of the game for the ad adapter tests: it owns a real started activity and
 * implements every listener the adapters report to. It records each callback as one string, which
 * tests read and clear with take(). Static helpers build the ad config and advance looper clocks;
 * instance helpers find and tap the top view or declare an activity in the manifest.
 */
package com.ixderia.sgsdk.adsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ixderia.sgsdk.tgsdklib.ad.ITGADListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGADMonitorListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGBannerADListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGPreloadListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGRewardVideoADListener;
import com.ixderia.sgsdk.tgsdklib.ad.TGAdType;
import com.ixderia.sgsdk.tgsdklib.ad.TGBannerType;
import com.ixderia.sgsdk.tgsdklib.ad.TGSDKADConfig;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The game: its screen, ads, player and listeners, which record each call as "call arg ...". */
class Game implements ITGADListener, ITGRewardVideoADListener, ITGADMonitorListener, ITGPreloadListener, ITGBannerADListener {
    /**
     * Built through the full create, start and resume sequence, so adapters can add views to its
     * content.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    /**
     * Synchronized with take(), because adapters can report from a refresh handler's thread while
     * the test thread reads.
     */
    private synchronized void add(String... call) {
        events.add(String.join(" ", call));
    }

    /** The calls so far, joined by ", ", cleared. */
    synchronized String take() {
        // For example, recording "show applovin" then "close applovin" gives "show applovin, close
        // applovin"; if nothing was recorded, the result is "".
        String taken = String.join(", ", events);
        events.clear();
        return taken;
    }

    /** The game's ad scene "main" of type; banners refresh every 30 s. */
    static TGSDKADConfig config(TGAdType type) {
        TGSDKADConfig config = new TGSDKADConfig();
        config.type = type;
        config.scene = "main";
        // Seconds between banner refreshes, which the tests check by idling 29 seconds and then 1
        // more.
        config.bannerInterval = 30;
        config.bannerType = TGBannerType.TGBannerNormal;
        return config;
    }

    /** The view on top of the screen. */
    View onTop() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The last child of the content frame is drawn above the rest, so this is the latest view
        // an ad added.
        return content.getChildAt(content.getChildCount() - 1);
    }

    /** The player taps the ad on top of the screen. */
    void tapAd() {
        onTop().performClick();
    }

    /** The game (or looper's thread) runs on for seconds. */
    static void idle(int seconds) {
        idle(Looper.getMainLooper(), seconds);
    }

    static void idle(Looper looper, int seconds) {
        // Advances only that looper's clock and runs the tasks that fall due, so the main looper
        // and a handler's looper are stepped separately; 0 runs just what is already due.
        shadowOf(looper).idleFor(Duration.ofSeconds(seconds));
    }

    /** The game app's manifest declares the activity className. */
    void declare(String className) {
        ActivityInfo info = new ActivityInfo();
        info.name = className;
        info.packageName = activity.getPackageName();
        // Registers the activity with the shadow package manager so a lookup of it in the app's
        // package succeeds.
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
    /**
     * The boolean is recorded as text, for example "award true applovin".
     */
    public void onADAward(boolean award, String name) { add("award", "" + award, name); }
    public void onVideoADLoaded(String name) { add("videoLoaded", name); }
    public void onCPADLoaded(String name) { add("cpLoaded", name); }
    public void onBannerLoaded(String scene, String name) { add("bannerLoaded", scene, name); }
    public void onBannerFailed(String scene, String name, String error) { add("bannerFailed", scene, name, error); }
    public void onBannerClick(String scene, String name) { add("bannerClick", scene, name); }
    public void onBannerClose(String scene, String name) { add("bannerClose", scene, name); }
}
