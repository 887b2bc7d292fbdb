/*
 * Drives the Facebook adapter through a small host that builds the TGSDKAD from parameters with an
 * empty flow, initialises the factory and adapter, and wires the Game as every listener. The tests
 * cover reward payout only on a finished play and load errors for a wrong rewarded id. They also
 * cover the interstitial's need for its own id, banner refresh and its stop on error, and the
 * parameter check.
 */
package com.ixderia.sgsdk.adsdk;

import static com.ixderia.sgsdk.adsdk.Game.config;
import static com.ixderia.sgsdk.adsdk.Game.idle;
import static com.ixderia.sgsdk.tgsdklib.ad.TGAdType.TGAdType3rdAward;
import static com.ixderia.sgsdk.tgsdklib.ad.TGAdType.TGAdType3rdBanner;
import static com.ixderia.sgsdk.tgsdklib.ad.TGAdType.TGAdType3rdVideo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import com.ixderia.sgsdk.tgsdklib.ad.TGAdType;
import com.ixderia.sgsdk.tgsdklib.ad.TGSDKAD;
import com.ixderia.sgsdk.tgsdklib.ad.TGSDKADFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TGSDKADFacebookTest {
    /**
     * The callback line that every failed show records in these tests.
     */
    private static final String FAILED = "showFailed facebook Facebook AD show return false";
    private final Game game = new Game();

    /** The TGSDK host's part: it hands the adapter its parameters and the game's listeners, preloads, shows. */
    private class Host {
        final TGSDKADFacebookVersion adapter = new TGSDKADFacebook();
        final TGSDKAD sdkad;

        Host(Map<String, String> params) {
            sdkad = new TGSDKAD(params, new TGSDKADFlow());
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
            adapter.show(game.activity, sdkad, config(type));
        }

        Looper refresh() {
            // The adapter's handler looper, where banner refresh and load timeouts run.
            return ((TGSDKADFacebook) adapter).mHandler.getLooper();
        }
    }

    @Test
    public void rewardedPaysOnlyWhenCompletedAndLoadErrorsReachMonitor() {
        Host host = new Host(Map.of("FacebookPlacementId", "123_456"));
        host.preload(TGAdType3rdAward);
        idle(0);
        assertEquals("videoLoaded facebook", game.take());
        assertTrue(host.adapter.couldShow(config(TGAdType3rdAward)));

        host.show(TGAdType3rdAward);
        idle(15);
        // At 15 s the rewarded play has finished, so complete and award true come before any tap.
        assertEquals("show facebook, complete facebook, award true facebook", game.take());
        game.tapAd();
        idle(0);
        // The tap closes the ad; awardSuccess is reported only at close, followed by a reload.
        assertEquals("awardSuccess facebook, close facebook, videoLoaded facebook", game.take());

        host.show(TGAdType3rdAward);
        idle(14);
        // Closed at 14 s, one second short of the end: no complete is reported, and the award
        // fails.
        game.tapAd();
        idle(0);
        assertEquals("show facebook, awardFailed facebook Facebook Reward AD could not completed, "
                + "award false facebook, close facebook, videoLoaded facebook", game.take());

        // A rewarded placement id of its own replaces the default; an unknown id fails the fetch,
        // so the show fails too.
        host = new Host(Map.of("FacebookPlacementId", "123_456", "FacebookRewardedPlacementId", "777"));
        host.preload(TGAdType3rdAward);
        idle(0);
        host.show(TGAdType3rdAward);
        assertEquals("fetchFailed facebook Facebook onError: 777, 1002 - Unknown placement id 777, " + FAILED,
                game.take());
    }

    @Test
    public void interstitialCompletesClosesAndFetchesAgainButNeedsItsId() {
        Host host = new Host(Map.of("FacebookPlacementId", "123_456", "FacebookInterstitialPlacementId", "123_789"));
        host.preload(TGAdType3rdVideo);
        idle(0);
        host.show(TGAdType3rdVideo);
        idle(0);
        game.tapAd();
        idle(0);
        assertEquals("videoLoaded facebook, show facebook, complete facebook, close facebook, videoLoaded facebook",
                game.take());

        // Without an interstitial id, the video type can't load, and its show fails.
        host = new Host(Map.of("FacebookPlacementId", "123_456"));
        host.preload(TGAdType3rdVideo);
        idle(0);
        host.show(TGAdType3rdVideo);
        assertEquals(FAILED, game.take());
    }

    @Test
    public void bannerShowsRefreshesEveryIntervalAndCloses() {
        Host host = new Host(Map.of("FacebookPlacementId", "123_456"));
        host.preload(TGAdType3rdBanner);
        host.show(TGAdType3rdBanner);
        View banner = game.onTop();
        idle(0);
        idle(host.refresh(), 29);
        idle(0);
        // After 29 s on the refresh looper, only the first load has been reported; the refresh
        // comes at the 30th second.
        assertEquals("bannerLoaded main facebook", game.take());
        idle(host.refresh(), 1);
        idle(0);
        assertEquals("bannerLoaded main facebook", game.take());

        host.show(TGAdType3rdBanner);
        host.adapter.closeBanner();
        // A second show while the banner is up fails; closeBanner removes its view, but couldShow
        // stays true.
        assertEquals(FAILED + ", bannerClose main facebook", game.take());
        assertNull(banner.getParent());
        assertTrue(host.adapter.couldShow(config(TGAdType3rdBanner)));
    }

    @Test
    public void bannerErrorStopsRefreshAndLoadTimesOut() {
        Host host = new Host(Map.of("FacebookPlacementId", "123_456", "FacebookBannerPlacementId", "bad"));
        host.preload(TGAdType3rdBanner);
        host.show(TGAdType3rdBanner);
        idle(0);
        idle(host.refresh(), 60);
        idle(0);
        // A bad banner id fails once, and 60 s later no refresh has retried it.
        assertEquals("bannerFailed main facebook Unknown placement id bad", game.take());

        host = new Host(Map.of("FacebookPlacementId", "123_456"));
        host.preload(TGAdType3rdBanner);
        host.show(TGAdType3rdBanner);
        // With only the refresh looper advanced, the pending load reports Time out after 5 s.
        idle(host.refresh(), 5);
        assertEquals("bannerFailed main facebook Time out", game.take());
    }

    @Test
    public void checksNeedPlacementIdAndDeclaredActivity() {
        Host host = new Host(Map.of("FacebookPlacementId", "123_456"));
        // The placement id alone isn't enough until the ad activity is declared.
        assertFalse(host.adapter.checkParams(host.sdkad));
        game.declare("com.facebook.ads.AudienceNetworkActivity");
        assertTrue(host.adapter.checkParams(host.sdkad));
        // The declaration persists in this game's package manager, so this false comes from the
        // missing placement id.
        host = new Host(Map.of());
        assertFalse(host.adapter.checkParams(host.sdkad));
    }
}
