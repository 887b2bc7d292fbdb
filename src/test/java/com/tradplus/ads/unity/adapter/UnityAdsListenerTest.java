/*
 * Checks how UnityAdsListener passes Unity Ads callbacks through the router returned by
 * UnityInterstitialCallbackRouter.getInstance() to host listeners kept per placement id. Two
 * UnityHostExample hosts register different placements, and each test checks which host's event
 * list gets which calls. Each test uses its own placement ids, so entries that another test leaves
 * in the router do not match.
 */
package com.tradplus.ads.unity.adapter;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.ads.UnityAds.FinishState;
import com.unity3d.ads.UnityAds.UnityAdsError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityAdsListenerTest {
    /**
     * JUnit builds a fresh test instance for each test, so both event lists start empty.
     */
    private final UnityHostExample own = new UnityHostExample();
    private final UnityHostExample other = new UnityHostExample();

    @Test
    public void startAndClickReachOnlyTheOwnPlacement() {
        UnityAdsListener listener = own.register("start1", false);
        other.register("start2", false);
        listener.onUnityAdsStart("start1");
        listener.onUnityAdsClick("start1");
        // These two calls name another placement, and no host records them: start and click act
        // only on the listener's own placement.
        listener.onUnityAdsStart("start2");
        listener.onUnityAdsClick("start2");
        assertEquals(asList("onAdVideoStart", "onAdVideoClicked"), own.events);
        assertEquals(emptyList(), other.events);
    }

    @Test
    public void readyPostsLoadedToTheUiThreadForAnyRegisteredZone() {
        UnityAdsListener listener = own.register("ready1", false);
        other.register("ready2", false);
        // A ready event is matched by the reported zone, so ready2 reaches other even though own's
        // listener receives it; ready3 has no registration and yields nothing.
        listener.onUnityAdsReady("ready2");
        listener.onUnityAdsReady("ready3");
        // Delivery is posted to the main looper, so nothing is recorded until the looper is idled.
        assertEquals(emptyList(), other.events);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("loadAdapterLoaded"), other.events);
        assertEquals(emptyList(), own.events);
    }

    @Test
    public void finishRewardsCompletedRewardedReportsErrorOfOthersAndAlwaysEnds() {
        UnityAdsListener rewarded = own.register("fin1", true);
        // On a rewarded placement, COMPLETED gives onReward then onAdVideoEnd, while ERROR gives
        // onAdVideoEnd alone.
        rewarded.onUnityAdsFinish("fin1", FinishState.COMPLETED);
        rewarded.onUnityAdsFinish("fin1", FinishState.ERROR);
        // the registered listener's flag decides, not the calling one's
        new UnityAdsListener("fin1").onUnityAdsFinish("fin1", FinishState.COMPLETED);
        // fin2 is not registered yet, so no reward follows, but the end still reaches own through
        // the listener's placement fin1.
        rewarded.onUnityAdsFinish("fin2", FinishState.COMPLETED);
        assertEquals(asList("onReward", "onAdVideoEnd", "onAdVideoEnd", "onReward", "onAdVideoEnd"), own.events);

        UnityAdsListener plain = other.register("fin2", false);
        // On a non-rewarded placement, ERROR gives onAdVideoError then onAdVideoEnd, and COMPLETED
        // gives only onAdVideoEnd.
        plain.onUnityAdsFinish("fin2", FinishState.ERROR);
        plain.onUnityAdsFinish("fin2", FinishState.COMPLETED);
        assertEquals(asList("onAdVideoError", "onAdVideoEnd", "onAdVideoEnd"), other.events);
    }

    @Test
    public void sdkErrorReachesTheOwnPlacement() {
        UnityAdsListener listener = own.register("err1", false);
        other.register("err2", false);
        // The SDK error names no placement, so it goes to the listener's own placement only.
        listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "no fill");
        assertEquals(asList("onAdVideoError"), own.events);
        assertEquals(emptyList(), other.events);
    }
}
