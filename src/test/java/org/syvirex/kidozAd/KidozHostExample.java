package org.syvirex.kidozAd;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Host-side example: what the mediation SDK (and the app, which hands the init manager its Activity)
 * does with a Kidoz custom adapter: it sets its listeners and asks it to load with the network's
 * server extras; then it polls isAdReady and calls show. These listeners write each call to events.
 */
public class KidozHostExample implements d.b.c.b.e, d.b.d.c.a.b, d.b.e.c.a.b {
    public final List<String> events = new ArrayList<>();

    public KidozInterstitialAdapter loadInterstitial(Activity activity, Map<String, Object> serviceExtras) {
        KidozInitManager.activity = activity;
        KidozInterstitialAdapter adapter = new KidozInterstitialAdapter();
        adapter.mLoadListener = this;
        adapter.mImpressListener = this;
        adapter.loadCustomNetworkAd(activity, serviceExtras, new HashMap<>());
        return adapter;
    }

    public KidozRewardVideoAdapter loadRewarded(Activity activity, Map<String, Object> serviceExtras) {
        KidozInitManager.activity = activity;
        KidozRewardVideoAdapter adapter = new KidozRewardVideoAdapter();
        adapter.mLoadListener = this;
        adapter.mImpressionListener = this;
        adapter.loadCustomNetworkAd(activity, serviceExtras, new HashMap<>());
        return adapter;
    }

    @Override public void b() { events.add("b"); }
    @Override public void a(String code, String message) { events.add("a " + message); }
    @Override public void c() { events.add("c"); }
    @Override public void e() { events.add("e"); }
    @Override public void a() { events.add("a"); }
    @Override public void d() { events.add("d"); }
    @Override public void onRewardedVideoAdClosed() { events.add("onRewardedVideoAdClosed"); }
    @Override public void onReward() { events.add("onReward"); }
}
