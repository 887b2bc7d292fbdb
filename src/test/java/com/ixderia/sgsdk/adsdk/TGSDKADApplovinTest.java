/*
 * Drives the AppLovin adapter as the TGSDK host would: Host builds the TGSDKAD from parameters and
 * ad flows, initialises the factory and adapter, wires the Game as every listener, and preloads or
 * shows by type. Each test steps the main looper and the adapter's refresh looper, then compares
 * the recorded callbacks. The tests cover rewarded, video and interstitial shows, per-show reward
 * placements, banner refresh and the parameter check.
 */
package com.ixderia.sgsdk.adsdk;

import static com.ixderia.sgsdk.adsdk.Game.config;
import static com.ixderia.sgsdk.adsdk.Game.idle;
import static com.ixderia.sgsdk.tgsdklib.ad.TGAdType.TGAdType3rdAward;
import static com.ixderia.sgsdk.tgsdklib.ad.TGAdType.TGAdType3rdBanner;
import static com.ixderia.sgsdk.tgsdklib.ad.TGAdType.TGAdType3rdCP;
import static com.ixderia.sgsdk.tgsdklib.ad.TGAdType.TGAdType3rdVideo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import com.ixderia.sgsdk.tgsdklib.ad.TGAdType;
import com.ixderia.sgsdk.tgsdklib.ad.TGSDKAD;
import com.ixderia.sgsdk.tgsdklib.ad.TGSDKADConfig;
import com.ixderia.sgsdk.tgsdklib.ad.TGSDKADFlow;
import com.ixderia.sgsdk.tgsdklib.database.TGDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TGSDKADApplovinTest {
    private final Game game = new Game();

    /** The TGSDK host's part: as the Facebook test's, with ad flows, and it counts each ad shown. */
    private class Host {
        final TGSDKADApplovinVersion adapter = new TGSDKADApplovin();
        final TGSDKAD sdkad;

        Host(TGSDKADFlow flows, Map<String, String> params) {
            sdkad = new TGSDKAD(params, flows);
            TGSDKADSDKFactory.init(game.activity, sdkad);
            adapter.init(sdkad);
            adapter.setADListener(game);
            adapter.setRewardVideoADListener(game);
            adapter.setADMonitorListener(game);
            adapter.setBannerADListener(game);
        }

        void preload(TGAdType type) {
            adapter.preload(game.activity, sdkad, config(type), game);
        }

        void show(TGAdType type) {
            TGSDKADConfig config = config(type);
            // Readiness is checked before show, since show uses up the loaded ad; either a flow
            // placement or the default zone counts as ready.
            boolean ready = adapter.checkPrice(config) != null || adapter.couldShow(config);
            adapter.show(game.activity, sdkad, config);
            if (ready) {
                // Only a show that had an ad counts toward the stored show total, which the flow
                // test reads to pick a placement.
                TGDatabaseHelper.getInstance().addShowADTimes();
            }
        }
    }

    @Test
    public void preloadsAndShowsEachTypeWithItsCallbacks() {
        Host host = new Host(new TGSDKADFlow(), Map.of("ApplovinSDKKey", "key",
                "ApplovinRewardZoneID", "000000000000000a", "ApplovinVideoZoneID", "000000000000000b",
                "ApplovinInterstitialZoneID", "000000000000000c"));
        host.preload(TGAdType3rdAward);
        host.preload(TGAdType3rdVideo);
        host.preload(TGAdType3rdCP);
        // Runs the loads queued on the main looper; the rewarded ad and the video both report as
        // videoLoaded.
        idle(0);
        assertEquals("videoLoaded applovin, videoLoaded applovin, cpLoaded applovin", game.take());

        host.show(TGAdType3rdAward);
        // Fifteen seconds lets the rewarded ad play to its end before the tap closes it, after
        // which it reloads.
        idle(15);
        game.tapAd();
        idle(0);
        assertEquals("show applovin, complete applovin, awardSuccess applovin, award true applovin, close applovin, "
                + "videoLoaded applovin", game.take());
        // the zone already paid its reward
        host.show(TGAdType3rdAward);
        idle(15);
        game.tapAd();
        // No idle follows this tap, so the reload's videoLoaded lands in the next take, ahead of
        // the video's show.
        assertEquals("show applovin, complete applovin, awardFailed applovin userOverQuota, award false applovin, "
                + "close applovin", game.take());

        host.show(TGAdType3rdVideo);
        idle(0);
        game.tapAd();
        idle(0);
        // skipped before the end: closed, not complete
        assertEquals("videoLoaded applovin, show applovin, close applovin, videoLoaded applovin", game.take());

        host.show(TGAdType3rdCP);
        idle(15);
        game.tapAd();
        idle(0);
        assertEquals("show applovin, complete applovin, close applovin, cpLoaded applovin", game.take());
    }

    @Test
    public void rewardFollowsTheFlowOfTheShowCountThenTheDefault() {
        // The stored show total persists across tests, so the flow is sized from it: shown + 2
        // placements, each index written as a 16-digit hex string.
        int shown = TGDatabaseHelper.getInstance().getShowADTimes();
        TGSDKADFlow flows = new TGSDKADFlow();
        List<TGSDKADFlow.AdFlow> list = new ArrayList<>();
        // For shown = 3, this adds indices 0 to 4, and the placement expected to be ready is
        // "0000000000000003".
        for (int i = 0; i <= shown + 1; i++) {
            list.add(new TGSDKADFlow.AdFlow(TGAdType3rdAward, String.format("%016x", i)));
        }
        flows.adflow.put("applovin", list);
        Host host = new Host(flows, Map.of("ApplovinSDKKey", "key", "ApplovinRewardZoneID", "00000000000000ff"));
        host.preload(TGAdType3rdAward);
        idle(0);
        assertEquals(String.format("%016x", shown), host.adapter.checkPrice(config(TGAdType3rdAward)).placement);

        host.show(TGAdType3rdAward);
        // After one show, no flow placement is ready, yet couldShow stays true through the default
        // reward zone.
        assertNull(host.adapter.checkPrice(config(TGAdType3rdAward)));
        assertTrue(host.adapter.couldShow(config(TGAdType3rdAward)));
    }

    @Test
    public void bannerTimesOutRefreshesEveryIntervalAndCloses() {
        Host host = new Host(new TGSDKADFlow(), Map.of("ApplovinSDKKey", "key", "ApplovinInterstitialZoneID", "000000000000000c"));
        host.preload(TGAdType3rdBanner);
        host.show(TGAdType3rdBanner);
        View banner = game.onTop();
        // Banner refresh runs on the adapter's own handler looper, which is stepped separately
        // from the main one.
        Looper refresh = ((TGSDKADApplovin) host.adapter).mHandler.getLooper();
        idle(refresh, 5);
        idle(0);
        // With the refresh looper run 5 s ahead of the main looper, the load times out first; the
        // main idle then delivers the late bannerLoaded.
        assertEquals("bannerFailed main applovin Time out, bannerLoaded main applovin", game.take());
        // An interstitial shown and closed over the banner keeps its refresh going.
        host.preload(TGAdType3rdCP);
        idle(0);
        host.show(TGAdType3rdCP);
        idle(0);
        game.tapAd();
        idle(0);
        assertEquals("cpLoaded applovin, show applovin, close applovin, cpLoaded applovin", game.take());

        // Twenty-nine seconds after the load, nothing has refreshed; the thirtieth second triggers
        // a new load, which reports after 5 more seconds on the refresh looper.
        idle(refresh, 29);
        idle(0);
        assertEquals("", game.take());
        idle(refresh, 1);
        idle(0);
        idle(refresh, 5);
        assertEquals("bannerLoaded main applovin", game.take());

        host.show(TGAdType3rdBanner);
        host.adapter.closeBanner();
        // A second banner show while one is up fails as not ready; closing detaches the banner
        // view and reports bannerClose.
        assertEquals("showFailed  applovin not ready, bannerClose main applovin", game.take());
        assertNull(banner.getParent());
    }

    @Test
    public void checksNeedSdkKeyAndDeclaredActivity() {
        Host host = new Host(new TGSDKADFlow(), Map.of("ApplovinSDKKey", "key"));
        // The SDK key alone isn't enough: the interstitial activity must also be declared.
        assertFalse(host.adapter.checkParams(host.sdkad));
        game.declare("com.applovin.adview.AppLovinInterstitialActivity");
        assertTrue(host.adapter.checkParams(host.sdkad));
        // The activity stays declared here, so this false comes from the missing SDK key.
        host = new Host(new TGSDKADFlow(), Map.of());
        assertFalse(host.adapter.checkParams(host.sdkad));
    }
}
