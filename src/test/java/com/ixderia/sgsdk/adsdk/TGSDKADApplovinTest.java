package com.ixderia.sgsdk.adsdk;

import static com.ixderia.sgsdk.adsdk.Game.config;
import static com.ixderia.sgsdk.adsdk.Game.params;
import static com.ixderia.sgsdk.adsdk.Game.tapAd;
import static com.ixderia.sgsdk.tgsdklib.ad.TGAdType.TGAdType3rdAward;
import static com.ixderia.sgsdk.tgsdklib.ad.TGAdType.TGAdType3rdBanner;
import static com.ixderia.sgsdk.tgsdklib.ad.TGAdType.TGAdType3rdCP;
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

import com.applovin.adview.AppLovinAdView;
import com.ixderia.sgsdk.tgsdklib.ad.TGSDKADFlow;
import com.ixderia.sgsdk.tgsdklib.database.TGDatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TGSDKADApplovinTest {
    private final Game game = new Game();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ApplovinHostExample host(TGSDKADFlow flows, String... params) {
        return new ApplovinHostExample(activity, params(params), flows, game);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void preloadsAndShowsEachTypeWithItsCallbacks() {
        ApplovinHostExample host = host(new TGSDKADFlow(), "ApplovinSDKKey", "key", "ApplovinRewardZoneID",
                "000000000000000a", "ApplovinVideoZoneID", "000000000000000b", "ApplovinInterstitialZoneID", "000000000000000c");
        host.preload(config(TGAdType3rdAward), game);
        host.preload(config(TGAdType3rdVideo), game);
        host.preload(config(TGAdType3rdCP), game);
        idle(0);
        assertEquals(List.of("videoLoaded applovin", "cpLoaded applovin"), game.take());

        host.show(config(TGAdType3rdAward));
        idle(15);
        tapAd(activity);
        idle(0);
        assertEquals(List.of("show applovin", "complete applovin", "awardSuccess applovin", "award true applovin",
                "close applovin"), game.take());
        assertTrue(host.adapter.couldShow(config(TGAdType3rdAward)));

        host.show(config(TGAdType3rdVideo));
        idle(0);
        tapAd(activity);
        idle(0);
        assertEquals(List.of("show applovin", "complete applovin", "close applovin", "videoLoaded applovin"), game.take());

        host.show(config(TGAdType3rdCP));
        idle(15);
        tapAd(activity);
        idle(0);
        assertEquals(List.of("show applovin", "complete applovin", "close applovin", "cpLoaded applovin"), game.take());
    }

    @Test
    public void rewardFollowsTheFlowForTheShowCountThenTheDefaultAd() {
        int shown = TGDatabaseHelper.getInstance().getShowADTimes();
        TGSDKADFlow flows = new TGSDKADFlow();
        List<TGSDKADFlow.AdFlow> list = new ArrayList<>();
        for (int i = 0; i <= shown + 1; i++) {
            list.add(new TGSDKADFlow.AdFlow(TGAdType3rdAward, String.format("%016x", i)));
        }
        flows.adflow.put("applovin", list);
        ApplovinHostExample host = host(flows, "ApplovinSDKKey", "key", "ApplovinRewardZoneID", "00000000000000ff");
        host.preload(config(TGAdType3rdAward), game);
        idle(0);
        assertEquals(String.format("%016x", shown), host.adapter.checkPrice(config(TGAdType3rdAward)).placement);

        host.show(config(TGAdType3rdAward));
        assertNull(host.adapter.checkPrice(config(TGAdType3rdAward)));
        assertTrue(host.adapter.couldShow(config(TGAdType3rdAward)));
        host.show(config(TGAdType3rdAward));
        assertFalse(host.adapter.couldShow(config(TGAdType3rdAward)));
    }

    @Test
    public void rewardFailuresReachRewardAndMonitorListeners() {
        TGSDKADApplovin network = (TGSDKADApplovin) host(new TGSDKADFlow()).adapter;
        network.userOverQuota(null, null);
        network.userRewardRejected(null, null);
        network.validationRequestFailed(null, -500);
        network.userDeclinedToViewAd(null);
        assertEquals(List.of("awardFailed applovin userOverQuota", "award false applovin",
                "awardFailed applovin userRewardRejected", "award false applovin",
                "awardFailed applovin validationRequestFailed : -500", "award false applovin",
                "awardFailed applovin userDeclinedToViewAd", "award false applovin"), game.take());
    }

    @Test
    public void bannerTimesOutRefreshesEveryIntervalAndCloses() {
        ApplovinHostExample host = host(new TGSDKADFlow(), "ApplovinSDKKey", "key");
        host.preload(config(TGAdType3rdBanner), game);
        host.show(config(TGAdType3rdBanner));
        ViewGroup content = activity.findViewById(android.R.id.content);
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertTrue(banner instanceof AppLovinAdView);
        ShadowLooper refresh = shadowOf(((TGSDKADApplovin) host.adapter).mHandler.getLooper());
        refresh.idleFor(Duration.ofSeconds(5));
        idle(0);
        assertEquals(List.of("bannerFailed main applovin Time out", "bannerLoaded main applovin"), game.take());

        refresh.idleFor(Duration.ofSeconds(29));
        idle(0);
        assertEquals(List.of(), game.take());
        refresh.idleFor(Duration.ofSeconds(1));
        idle(0);
        refresh.idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("bannerLoaded main applovin"), game.take());

        host.show(config(TGAdType3rdBanner));
        host.adapter.closeBanner();
        assertEquals(List.of("showFailed  applovin not ready", "bannerClose main applovin"), game.take());
        assertNull(banner.getParent());
    }

    @Test
    public void checksNeedSdkKeyAndDeclaredActivity() {
        ApplovinHostExample host = host(new TGSDKADFlow(), "ApplovinSDKKey", "key");
        assertFalse(host.usable());
        Game.declare(activity, "com.applovin.adview.AppLovinInterstitialActivity");
        assertTrue(host.usable());
        assertFalse(host(new TGSDKADFlow()).usable());
    }
}
