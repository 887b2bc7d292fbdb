/*
 * Exercises the Kidoz adapters the way a mediation host would, through KidozHostExample. The host
 * sets the adapter's listeners, loads with server extras holding publisherID and securityToken,
 * then polls isAdReady and calls show. KidozInitManager is a singleton that also reads a static
 * activity. Many callbacks are posted to the main looper, so each test idles it before asserting
 * on the recorded events or logs.
 */
package org.syvirex.kidozAd;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class KidozAdaptersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The host appends a string for every listener call it receives, and each test asserts on that
     * sequence.
     */
    private final KidozHostExample host = new KidozHostExample();

    /**
     * A null argument leaves its key out of the map entirely, which is how the tests build extras
     * with a missing key.
     */
    private static Map<String, Object> extras(Object publisherID, Object securityToken) {
        Map<String, Object> m = new HashMap<>();
        if (publisherID != null) m.put("publisherID", publisherID);
        if (securityToken != null) m.put("securityToken", securityToken);
        return m;
    }

    /**
     * Runs all tasks queued on the main looper, which is where the adapters' callbacks and the
     * SDK's init results are delivered.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long logged(String msg) {
        return ShadowLog.getLogsForTag("KidozInitManager").stream().filter(l -> l.msg.equals(msg)).count();
    }

    @Test
    public void initManagerInitializesOnceWithFallbackActivityAndRetriesAfterAThrow() throws Exception {
        // The singleton is cleared through reflection so that initialization done by an earlier
        // test cannot hide what these calls do.
        Field instance = KidozInitManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        KidozInitManager.activity = activity;
        KidozInitManager manager = KidozInitManager.getInstance();
        // Three calls, one with an Integer ID, one with a String ID and one with no keys, are
        // expected to produce two initialize attempts and exactly one success, with no error
        // logged.
        manager.initSDK(activity.getApplicationContext(), extras(5, "tok"));
        manager.initSDK(activity.getApplicationContext(), extras("5", "tok"));
        manager.initSDK(activity.getApplicationContext(), extras(null, null));
        idle();
        assertEquals(2, logged("KidozSDK.initialize"));
        assertEquals(1, logged("SDK Init | Success(). "));
        assertEquals(0, logged("SDK Init | Error "));
    }

    @Test
    public void interstitialLoadsIsReadyShowsAndReportsShowAndClose() {
        KidozInterstitialAdapter ad = host.loadInterstitial(activity, extras("5", "tok"));
        idle();
        assertTrue(ad.isAdReady());
        ad.show(activity);
        idle();
        // The expected sequence is one load callback, followed by the impression listener's calls
        // for show and close.
        assertEquals(asList("b", "c", "e"), host.events);
    }

    @Test
    public void isAdReadyBeforeLoadIsFalseAndStartsALoad() {
        // A fresh adapter that never loaded reports not ready instead of failing.
        assertFalse(new KidozInterstitialAdapter().isAdReady());
        KidozInterstitialAdapter ad = host.loadInterstitial(activity, extras("5", "tok"));
        assertFalse(ad.isAdReady());
        idle();
        // Two load callbacks arrive: one from the load itself and one from the load that the early
        // isAdReady call started.
        assertEquals(asList("b", "b"), host.events);
    }

    @Test
    public void rewardedLoadsShowsAndRewardsInOrder() {
        KidozRewardVideoAdapter ad = host.loadRewarded(activity, extras("5", "tok"));
        idle();
        assertTrue(ad.isAdReady());
        ad.show(activity);
        idle();
        // The reward is reported before the close, after the impression listener's show calls.
        assertEquals(asList("b", "d", "a", "c", "onReward", "onRewardedVideoAdClosed"), host.events);
    }

    @Test
    public void withoutBothKeysAdaptersToastAndFailTheLoad() {
        host.loadInterstitial(activity, extras("5", null));
        assertEquals("Kidoz Interstitial sdkkey is empty", ShadowToast.getTextOfLatestToast());
        host.loadRewarded(activity, extras(null, "tok"));
        assertEquals("Kidoz Reward sdkkey is empty", ShadowToast.getTextOfLatestToast());
        idle();
        // Each missing-key load fails through the load listener after the looper runs, and the
        // toast shows at once.
        assertEquals(asList("a Kidoz sdkkey is empty.", "a Kidoz sdkkey is empty."), host.events);
    }
}
