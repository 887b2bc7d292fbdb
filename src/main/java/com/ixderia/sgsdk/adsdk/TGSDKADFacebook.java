/*
 * Adapts the Facebook ads SDK to TGSDK's ad interface for rewarded video, interstitial and banner
 * ads. preload reads placement ids from the SGPROMO settings and starts loading, couldShow and
 * checkPrice decide whether an ad is ready, and show displays it or reports onShowFailed. The
 * three callback classes and RefreshHandler keep a reference back here and share its
 * package-private fields, such as the listeners, couldReward, mAdView, bannerScene and mHandler.
 * Closing a rewarded or interstitial ad fetches a new one, while a banner reloads on a handler
 * timer until closeBanner.
 */
package com.ixderia.sgsdk.adsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.ixderia.sgsdk.tgsdklib.TGSDK;
import com.ixderia.sgsdk.tgsdklib.TGSDKUtil;
import com.ixderia.sgsdk.tgsdklib.ad.ITGADListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGADMonitorListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGBannerADListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGPreloadListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGRewardVideoADListener;
import com.ixderia.sgsdk.tgsdklib.ad.TGAdType;
import com.ixderia.sgsdk.tgsdklib.ad.TGSDKAD;
import com.ixderia.sgsdk.tgsdklib.ad.TGSDKADConfig;
import com.ixderia.sgsdk.tgsdklib.ad.TGSDKADFlow;

import java.util.HashMap;
import java.util.List;

public class TGSDKADFacebook extends TGSDKADFacebookVersion {

    /**
     * Flows for this network, taken once from sdkad.adflow under the key returned by name();
     * checkPrice scans them in list order.
     */
    private List<TGSDKADFlow.AdFlow> flows;

    /**
     * Every new InterstitialAd, RewardedVideoAd and AdView is built on this activity; the first
     * preload sets it and each show replaces it.
     */
    Activity activity = null;

    /**
     * The ad, preload, reward and monitor listeners are package-private so the callback classes
     * can read them, and their setters ignore null, so once set they can be replaced but not
     * cleared.
     */
    ITGADListener listener = null;
    private InterstitialAd interstitialAd;
    private RewardedVideoAd rewardedVideoAd;

    /**
     * Placement ids are re-read on every preload, and an empty id makes the matching fetch method
     * do nothing.
     */
    private String interstitialPlacementId;
    private String rewardedPlacementId;
    private String bannerPlacementId;
    private String scene;


    ITGPreloadListener preloadListener = null;
    ITGRewardVideoADListener rewardAdListener = null;
    ITGADMonitorListener monitorListener = null;
    /**
     * Non-null while a banner is shown; couldShow refuses a new banner until closeBanner destroys
     * and nulls it.
     */
    AdView mAdView;
    /**
     * Reset to false at the start of each show and set true by the rewarded completion callback;
     * the close callback reads it to report award success or failure.
     */
    boolean couldReward = false;

    /**
     * Maps a flow placement to its ad; checkPrice and show look ads up by flow.placement, and a
     * null or empty map makes checkPrice return null.
     */
    private HashMap<String, Ad> ads = null;

    /**
     * Makes the setup of flows, activity and ad settings in preload run only on the first call.
     */
    private boolean hasInited = false;

    /**
     * A missing RecyclerView class yields false plus a warning instead of an exception.
     */
    private boolean checkRecyclerview() {
        ClassLoader classLoader = getClass().getClassLoader();
        boolean check = true;
        try {
            classLoader.loadClass("android.support.v7.widget.RecyclerView");
        } catch (ClassNotFoundException e) {
            check = false;
            TGSDKUtil.warning("Facebook require com.android.support:recyclerview-v7:25.3.1 to run");
        }
        return check;
    }

    /**
     * The else-if skips the SDK check once the FacebookPlacementId parameter check fails, so
     * either failure gives false.
     */
    public boolean checkParams(TGSDKAD sdkad) {
        boolean check = true;
        if (!TGSDKADSDKFactory.checkADSDKParams(name(), "FacebookPlacementId")) {
            check = false;
        } else if (!checkADSDK(sdkad)) {
            check = false;
        }
        return check;
    }

    @Override
    public void init(TGSDKAD sdkad) {

    }

    /**
     * The RecyclerView probe runs only after the AudienceNetworkActivity check passes.
     */
    public boolean checkADSDK(TGSDKAD sdkad) {
        boolean check = true;
        if (!TGSDKADSDKFactory.checkADSDKActivity(name(), "com.facebook.ads.AudienceNetworkActivity")) {
            check = false;
        } else if (!checkRecyclerview()) {
            check = false;
        }
        return check;
    }

    public String name() {
        return "facebook";
    }

    public String platformId() {
        return "15";
    }

    /**
     * Each call builds a new InterstitialAd with the shared listener and starts loading it. With
     * an empty id nothing changes and the previous instance stays. It runs on preload, on
     * dismissal and from reloadAd.
     */
    final void fetchInterstitialAD() {
        if (!TextUtils.isEmpty(interstitialPlacementId)) {
            interstitialAd = new InterstitialAd(activity, interstitialPlacementId);
            interstitialAd.setAdListener(interstitialAdListener);
            interstitialAd.loadAd();
        }
    }

    /**
     * Same rule as fetchInterstitialAD: a new instance each call, and the old one is kept when the id
     * is empty.
     */
    final void fetchRewardAD() {
        if (!TextUtils.isEmpty(rewardedPlacementId)) {
            rewardedVideoAd = new RewardedVideoAd(activity, rewardedPlacementId);
            rewardedVideoAd.setAdListener(rewardedVideoAdListener);
            rewardedVideoAd.loadAd();
        }
    }

    /**
     * Must run before show for each ad type, since it sets the placement ids, starts the first
     * fetch and, for banners, creates the handler that show and the banner listener rely on.
     */
    public void preload(Activity activity, TGSDKAD sdkad, TGSDKADConfig adConfig, ITGPreloadListener listener) {
        if (listener != null) {
            preloadListener = listener;
        }
        if (!this.hasInited) {
            this.hasInited = true;
            if (flows == null) {
                if (sdkad.adflow != null && sdkad.adflow.adflow != null && sdkad.adflow.adflow.containsKey(name())) {
                    flows = sdkad.adflow.adflow.get(name());
                }
            }
            this.activity = activity;
            // In the debug environment the SGPROMO hashed id, or the literal fallback when it is
            // null or empty, goes to AdSettings.a; otherwise the no-argument AdSettings.a() is
            // called.
            if (TGSDK.getInstance().debugEnv) {
                String hashedId = sdkad.getFromSGPROMO("FacebookHashedId");
                if (hashedId == null || hashedId.length() == 0) {
                    hashedId = "HASHED_ID";
                }
                AdSettings.a(hashedId);
            } else {
                AdSettings.a();
            }
        }
        String placementId = sdkad.getFromSGPROMO("FacebookPlacementId");
        String tmpBannerId = sdkad.getFromSGPROMO("FacebookBannerPlacementId");
        // The banner id falls back to the generic id: with FacebookBannerPlacementId empty and
        // FacebookPlacementId "X", bannerPlacementId becomes "X".
        bannerPlacementId = !TextUtils.isEmpty(tmpBannerId) ? tmpBannerId : placementId;
        switch (adConfig.type) {
            case TGAdType3rdAward:
                // Rewarded video also falls back to the generic id, but interstitials do not, so
                // without FacebookInterstitialPlacementId no interstitial is fetched.
                rewardedPlacementId = sdkad.getFromSGPROMO("FacebookRewardedPlacementId");
                if (TextUtils.isEmpty(rewardedPlacementId)) {
                    rewardedPlacementId = placementId;
                }
                fetchRewardAD();
                break;
            case TGAdType3rdVideo:
                interstitialPlacementId = sdkad.getFromSGPROMO("FacebookInterstitialPlacementId");
                if (!TextUtils.isEmpty(interstitialPlacementId)) {
                    fetchInterstitialAD();
                }

                break;
            case TGAdType3rdBanner:
                // One HandlerThread is started per adapter and then reused; without a banner
                // preload mHandler stays null, and banners get neither the load timeout nor
                // periodic refresh.
                if (mHandler == null) {
                    HandlerThread mHandlerThread = new HandlerThread("facebookRefresh");
                    mHandlerThread.start();
                    mHandler = new RefreshHandler(this, mHandlerThread.getLooper());
                }
                break;
            default:
                break;
        }

    }

    /**
     * Refetches both formats whatever was shown; each fetch is skipped while its placement id is
     * empty.
     */
    public void reloadAd(Activity activity, TGSDKAD sdkad) {
        fetchInterstitialAD();
        fetchRewardAD();
    }

    /**
     * Returns the first flow of the requested type whose placement maps to a rewarded or
     * interstitial ad, and only if that ad is loaded. A mapped ad that is not loaded ends the scan
     * with null rather than trying later flows. Flows with no mapped ad are skipped.
     */
    public TGSDKADFlow.AdFlow checkPrice(TGSDKADConfig adConfig) {
        if (flows != null && flows.size() > 0) {
            if (ads != null && ads.size() > 0) {
                for (TGSDKADFlow.AdFlow flow : flows) {
                    if (flow.type == adConfig.type) {
                        Ad ad = ads.get(flow.placement);
                        if (ad != null && ad instanceof RewardedVideoAd) {
                            if (((RewardedVideoAd) ad).isAdLoaded()) {
                                return flow;
                            }
                            return null;
                        } else if (ad != null && ad instanceof InterstitialAd) {
                            if (((InterstitialAd) ad).isAdLoaded()) {
                                return flow;
                            }
                            return null;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Rewarded and interstitial need a loaded instance, while a banner is allowed only when none
     * is on screen and a banner id exists; any other type logs a warning and gives false.
     */
    public boolean couldShow(TGSDKADConfig adConfig) {
        boolean did = false;
        switch (adConfig.type) {
            case TGAdType3rdAward:
                did = (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded());
                break;
            case TGAdType3rdVideo:
                did = (interstitialAd != null && interstitialAd.isAdLoaded());
                break;
            case TGAdType3rdBanner:
                if (mAdView == null && !TextUtils.isEmpty(bannerPlacementId)) {
                    did = true;
                }
                break;
            default:
                TGSDKUtil.warning(name() + " not support [" + adConfig.scene + "] AD type");
                break;

        }
        return did;
    }

    public void setADListener(ITGADListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void setRewardVideoADListener(ITGRewardVideoADListener listener) {
        if (listener != null) {
            rewardAdListener = listener;
        }
    }

    public void setADMonitorListener(ITGADMonitorListener listener) {
        if (listener != null) {
            monitorListener = listener;
        }
    }

    /**
     * Scene of the current banner, set by show and passed on by the banner listener,
     * RefreshHandler and closeBanner.
     */
    String bannerScene = null;

    public void show(Activity activity, TGSDKAD sdkad, TGSDKADConfig adconfig) {
        if (adconfig.type == TGAdType.TGAdType3rdBanner) {
            bannerScene = adconfig.scene;
        }
        this.activity = activity;
        couldReward = false;
        switch (adconfig.type) {
            case TGAdType3rdAward:
                TGSDKADFlow.AdFlow flow = null;
                try {
                    // A loaded ad from a matching flow takes priority; otherwise the instance from
                    // fetchRewardAD is shown if couldShow allows it.
                    flow = checkPrice(adconfig);
                    if (flow != null) {
                        Ad ad = ads.get(flow.placement);
                        if (ad instanceof RewardedVideoAd) {
                            boolean did = ((RewardedVideoAd) ad).show();
                            if (!did) {
                                if (listener != null) {
                                    listener.onShowFailed(name(), "Facebook AD show return false");
                                }
                            }

                        }
                    } else {
                        if (couldShow(adconfig)) {
                            boolean did = rewardedVideoAd.show();
                            if (!did) {
                                if (listener != null) {
                                    listener.onShowFailed(name(), "Facebook AD show return false");
                                }
                            }

                        } else {
                            if (listener != null) {
                                listener.onShowFailed(name(), "Facebook AD show return false");
                            }
                        }
                    }
                } catch (IllegalStateException ise) {
                    if (listener != null) {
                        listener.onShowFailed(name(), ise.getLocalizedMessage());
                    }

                }


                break;
            case TGAdType3rdVideo:
                try {
                    flow = checkPrice(adconfig);
                    if (flow != null) {
                        Ad ad = ads.get(flow.placement);
                        if (ad instanceof InterstitialAd) {
                            boolean did = ((InterstitialAd) ad).show();
                            if (!did) {
                                if (listener != null) {
                                    listener.onShowFailed(name(), "Facebook AD show return false");
                                }
                            }

                        }
                    } else {
                        // No flow matched, so the ad from fetchInterstitialAD is used.
                        if (couldShow(adconfig)) {
                            boolean did = interstitialAd.show();
                            if (!did) {
                                if (listener != null) {
                                    listener.onShowFailed(name(), "Facebook AD show return false");
                                }
                            }

                        } else {
                            if (listener != null) {
                                listener.onShowFailed(name(), "Facebook AD show return false");
                            }
                        }
                    }
                } catch (IllegalStateException ise) {
                    if (listener != null) {
                        listener.onShowFailed(name(), ise.getLocalizedMessage());
                    }

                }
                break;
            case TGAdType3rdBanner:
                if (couldShow(adconfig)) {
                    // bannerInterval is in seconds and the handlers multiply it by 1000, so 30
                    // means a refresh every 30000 ms.
                    bannerInterval = adconfig.bannerInterval;
                    switch (adconfig.bannerType) {
                        case TGBannerLarge:
                            mAdView = new AdView(activity, bannerPlacementId, AdSize.d);
                            break;
                        case TGBannerMediumRectangle:
                            mAdView = new AdView(activity, bannerPlacementId, AdSize.e_3);
                            break;
                        case TGBannerNormal:
                            mAdView = new AdView(activity, bannerPlacementId, AdSize.c);

                            break;
                        default:
                            break;
                    }

                    mAdView.setAdListener(bannerListener);
                    if (mHandler != null) {
                        // The 5000 ms timeout is queued before loadAd so the load callback can
                        // cancel it; if it fires, RefreshHandler reports "Time out" to the banner
                        // listener.
                        mHandler.sendEmptyMessageDelayed(1, 5000);
                    }
                    mAdView.loadAd();
                    // The view goes to sdkad with the activity and bannerScene for placement.
                    sdkad.setBannerView(activity,mAdView,bannerScene);
                } else {
                    if (listener != null) {
                        listener.onShowFailed(name(), "Facebook AD show return false");
                    }
                }
                break;
            default:
                break;
        }
    }

    public void back(Activity activity) {

    }


    public void onStart(Activity activity) {

    }

    public void onStop(Activity activity) {

    }

    public void onPause(Activity activity) {

    }


    public void onResume(Activity activity) {
    }


    public void onDestroy(Activity activity) {

    }


    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }


    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    public void cleanCache() {
        TGSDKUtil.debug(name() + " not support cleanCache");
    }


    /**
     * Each listener is created once per adapter and attached to every new ad object, so callbacks
     * always read this adapter's current fields.
     */
    private RewardedVideoAdListener rewardedVideoAdListener = new FacebookRewardedVideoListener(this);

    private InterstitialAdListener interstitialAdListener = new FacebookInterstitialListener(this);

    private AdListener bannerListener = new FacebookBannerListener(this);
    /**
     * Created only by a banner preload; FacebookBannerListener and RefreshHandler read it through
     * this field.
     */
    Handler mHandler;
    int bannerInterval;
    ITGBannerADListener bannerADListener;

    /**
     * Unlike the other setters this one accepts null, which turns off banner callbacks.
     */
    public void setBannerADListener(ITGBannerADListener listener) {
        bannerADListener = listener;
    }

    /**
     * Runs on the UI thread and nulls mAdView so couldShow accepts a new banner. The close
     * callback and the removal of all pending refresh and timeout messages sit in finally, so they
     * happen even when destroy throws.
     */
    public void closeBanner() {
        TGSDK.getInstance().runAtUIThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mAdView != null) {
                        mAdView.destroy();
                        mAdView = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (bannerADListener != null) {
                        bannerADListener.onBannerClose(bannerScene, name());
                    }
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                }
            }
        });

    }
}
