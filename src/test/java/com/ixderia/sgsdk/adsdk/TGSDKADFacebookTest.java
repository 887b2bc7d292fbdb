package com.ixderia.sgsdk.adsdk;

import static com.ixderia.sgsdk.adsdk.Game.config;
import static com.ixderia.sgsdk.adsdk.Game.params;
import static com.ixderia.sgsdk.adsdk.Game.tapAd;
import static com.ixderia.sgsdk.tgsdklib.ad.TGAdType.TGAdType3rdAward;
import static com.ixderia.sgsdk.tgsdklib.ad.TGAdType.TGAdType3rdBanner;
import static com.ixderia.sgsdk.tgsdklib.ad.TGAdType.TGAdType3rdVideo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TGSDKADFacebookTest {
    private static final String FAILED = "showFailed facebook Facebook AD show return false";
    private final Game game = new Game();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private FacebookHostExample host(String... params) {
        return new FacebookHostExample(activity, params(params), game);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static ShadowLooper refresh(FacebookHostExample host) {
        return shadowOf(((TGSDKADFacebook) host.adapter).mHandler.getLooper());
    }

    private View lastOnScreen() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void rewardedLoadsShowsAndPaysOnCloseAfterCompletion() {
        FacebookHostExample host = host("FacebookPlacementId", "123_456");
        host.preload(config(TGAdType3rdAward), game);
        idle(0);
        assertEquals(List.of("videoLoaded facebook"), game.take());
        assertTrue(host.adapter.couldShow(config(TGAdType3rdAward)));

        host.show(config(TGAdType3rdAward));
        idle(15);
        assertEquals(List.of("show facebook", "complete facebook", "award true facebook"), game.take());
        tapAd(activity);
        idle(0);
        assertEquals(List.of("awardSuccess facebook", "award true facebook", "close facebook", "videoLoaded facebook"),
                game.take());
    }

    @Test
    public void loadErrorsReachMonitorAndRewardedClosedEarlyPaysNothing() {
        FacebookHostExample host = host("FacebookPlacementId", "123_456", "FacebookRewardedPlacementId", "777");
        host.preload(config(TGAdType3rdAward), game);
        idle(0);
        host.show(config(TGAdType3rdAward));
        assertEquals(List.of("fetchFailed facebook Facebook onError: 777, 1002 - Unknown placement id 777", FAILED),
                game.take());

        host = host("FacebookPlacementId", "123_456");
        host.preload(config(TGAdType3rdAward), game);
        idle(0);
        host.show(config(TGAdType3rdAward));
        idle(14);
        tapAd(activity);
        assertEquals(List.of("videoLoaded facebook", "show facebook",
                "awardFailed facebook Facebook Reward AD could not completed", "award false facebook", "close facebook"),
                game.take());
    }

    @Test
    public void interstitialDismissCompletesClosesAndFetchesAgainButNeedsItsOwnId() {
        FacebookHostExample host = host("FacebookPlacementId", "123_456", "FacebookInterstitialPlacementId", "123_789");
        host.preload(config(TGAdType3rdVideo), game);
        idle(0);
        host.show(config(TGAdType3rdVideo));
        idle(0);
        tapAd(activity);
        idle(0);
        assertEquals(List.of("videoLoaded facebook", "show facebook", "show facebook", "complete facebook",
                "close facebook", "videoLoaded facebook"), game.take());

        host = host("FacebookPlacementId", "123_456");
        host.preload(config(TGAdType3rdVideo), game);
        idle(0);
        host.show(config(TGAdType3rdVideo));
        assertEquals(List.of(FAILED), game.take());
    }

    @Test
    public void bannerShowsRefreshesEveryIntervalAndCloses() {
        FacebookHostExample host = host("FacebookPlacementId", "123_456");
        host.preload(config(TGAdType3rdBanner), game);
        host.show(config(TGAdType3rdBanner));
        AdView banner = (AdView) lastOnScreen();
        assertEquals("123_456", banner.getPlacementId());
        idle(0);
        refresh(host).idleFor(Duration.ofSeconds(29));
        idle(0);
        assertEquals(List.of("bannerLoaded main facebook"), game.take());
        refresh(host).idleFor(Duration.ofSeconds(1));
        idle(0);
        assertEquals(List.of("bannerLoaded main facebook"), game.take());

        host.show(config(TGAdType3rdBanner));
        host.adapter.closeBanner();
        assertEquals(List.of(FAILED, "bannerClose main facebook"), game.take());
        assertNull(banner.getParent());
        refresh(host).idleFor(Duration.ofSeconds(60));
        idle(0);
        assertEquals(List.of(), game.take());
        assertTrue(host.adapter.couldShow(config(TGAdType3rdBanner)));
    }

    @Test
    public void bannerErrorStopsRefreshAndLoadTimesOut() {
        FacebookHostExample host = host("FacebookPlacementId", "123_456", "FacebookBannerPlacementId", "bad");
        host.preload(config(TGAdType3rdBanner), game);
        host.show(config(TGAdType3rdBanner));
        idle(0);
        refresh(host).idleFor(Duration.ofSeconds(60));
        idle(0);
        assertEquals(List.of("bannerFailed main facebook Unknown placement id bad"), game.take());

        host = host("FacebookPlacementId", "123_456");
        host.preload(config(TGAdType3rdBanner), game);
        host.show(config(TGAdType3rdBanner));
        refresh(host).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("bannerFailed main facebook Time out"), game.take());
    }

    @Test
    public void checksNeedPlacementIdAndDeclaredActivity() {
        FacebookHostExample host = host("FacebookPlacementId", "123_456");
        assertFalse(host.usable());
        Game.declare(activity, "com.facebook.ads.AudienceNetworkActivity");
        assertTrue(host.usable());
        assertFalse(host().usable());
    }
}
