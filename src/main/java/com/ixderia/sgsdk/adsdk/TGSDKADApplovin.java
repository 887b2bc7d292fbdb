/*
 * Connects the AppLovin SDK to the TGSDK ad-network interface for rewarded, video, interstitial
 * (CP and pop) and banner ads. preload must run first: it creates the SDK once, builds the
 * AppLovin objects for the requested ad type and starts their loads. couldShow and checkPrice use
 * the loaded-ad fields and readiness checks to decide what show can render, and show clears those
 * fields after rendering. AppLovin callbacks pass events on to the listener, reward, monitor,
 * preload and banner listeners, each skipped when null. Banners run a background Handler that
 * refreshes the view every bannerInterval seconds and reports a five-second load timeout.
 */
package com.ixderia.sgsdk.adsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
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
import com.ixderia.sgsdk.tgsdklib.database.TGDatabaseHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This instance is the click, display, load, reward and playback listener for rewarded ads. The
 * interstitial and video dialogs use separate anonymous load and display listeners, so each loaded
 * ad lands in its own field. They still use this instance for clicks and playback.
 */
public class TGSDKADApplovin extends TGSDKADApplovinVersion implements AppLovinAdClickListener, AppLovinAdDisplayListener, AppLovinAdLoadListener
			, AppLovinAdRewardListener, AppLovinAdVideoPlaybackListener {

	/**
	 * Receives show, click, complete and close events for every full-screen type; while null,
	 * events are only logged.
	 */
	ITGADListener listener = null;
	/**
	 * Only a non-null argument to preload replaces this, so a later preload with null keeps the
	 * earlier listener.
	 */
	ITGPreloadListener preloadListener = null;
	private ITGRewardVideoADListener rewardAdListener = null;
	ITGADMonitorListener monitorListener = null;
	AppLovinSdk sdk;
	AppLovinInterstitialAdDialog ad = null;
	AppLovinInterstitialAdDialog videoAd = null;
	private AppLovinIncentivizedInterstitial rewardAd;
	/**
	 * Set when the interstitial zone finishes loading and cleared by show after rendering;
	 * couldShow treats non-null as ready.
	 */
	AppLovinAd appLovinAd;
	/**
	 * Video counterpart of appLovinAd, set by videoAdLoadListener and cleared by show.
	 */
	AppLovinAd appLovinVideoAd;
	/**
	 * Maps a flow placement to its incentivized ad. preload creates the map once, with at most one
	 * entry, for the flow at the show count current at that moment.
	 */
	private HashMap<String,AppLovinIncentivizedInterstitial> ads = null;
	/**
	 * Flow list for this network name, indexed by the database show count; read only when the SDK
	 * is first created.
	 */
	private List<TGSDKADFlow.AdFlow> flows;
	String interstitialZoneID;
	String bannerScene = null;

	/**
	 * Stores the loaded interstitial so show can render that exact ad, then reports it as a CP
	 * load.
	 */
	AppLovinAdLoadListener adLoadListener = new AppLovinAdLoadListener() {
		@Override
		public void adReceived(AppLovinAd loadedAd) {
			appLovinAd = loadedAd;
			TGSDKUtil.debug("Applovin interstitial adReceived: " + String.valueOf(loadedAd.getAdIdNumber()));
			if (preloadListener != null){
				preloadListener.onCPADLoaded(name());
			}
		}

		@Override
		public void failedToReceiveAd(int errorCode) {
			String error = "Applovin interstitial failedToReceiveAd : " + String.valueOf(errorCode);
			TGSDKUtil.debug(error);
			if (monitorListener != null){
				monitorListener.onADFetchFailed(name(), error);
			}
		}
	};

	AppLovinAdLoadListener videoAdLoadListener = new AppLovinAdLoadListener() {
		@Override
		public void adReceived(AppLovinAd loadedAd) {
			appLovinVideoAd = loadedAd;
			TGSDKUtil.debug("Applovin video adReceived: " + String.valueOf(loadedAd.getAdIdNumber()));
			if (preloadListener != null){
				preloadListener.onVideoADLoaded(name());
			}
		}

		@Override
		public void failedToReceiveAd(int errorCode) {
			String error = "Applovin video failedToReceiveAd : " + String.valueOf(errorCode);
			TGSDKUtil.debug(error);
			if (monitorListener != null){
				monitorListener.onADFetchFailed(name(), error);
			}
		}
	};

	AppLovinAdDisplayListener adDisplayListener = new AppLovinAdDisplayListener() {
		@Override
		public void adDisplayed(AppLovinAd shownAd) {
			TGSDKUtil.debug("Applovin interstitial onShowSuccess");
			if (listener != null){
				listener.onShowSuccess(name());
			}
		}

		@Override
		public void adHidden(AppLovinAd hiddenAd) {
			// recreate the interstitial dialog and load the next ad
			if (ad != null && sdk != null && !TextUtils.isEmpty(interstitialZoneID) && activity != null) {
				ad = AppLovinInterstitialAd.create(sdk, activity);
				ad.setAdClickListener(TGSDKADApplovin.this);
				ad.setAdDisplayListener(adDisplayListener);
				ad.setAdVideoPlaybackListener(TGSDKADApplovin.this);
				sdk.getAdService().loadNextAdForZoneId(interstitialZoneID, adLoadListener);
			}
			TGSDKUtil.debug("Applovin interstitial onADClose");
			if (listener != null){
				listener.onADClose(name());
			}
		}
	};

	AppLovinAdDisplayListener videoAdDisplayListener = new AppLovinAdDisplayListener() {
		@Override
		public void adDisplayed(AppLovinAd shownAd) {
			TGSDKUtil.debug("Applovin video onShowSuccess");
			if (listener != null){
				listener.onShowSuccess(name());
			}
		}

		@Override
		public void adHidden(AppLovinAd hiddenAd) {
			// recreate the video dialog and load the next ad
			if (videoAd != null && sdk != null && !TextUtils.isEmpty(videoZoneID) && activity != null) {
				videoAd = AppLovinInterstitialAd.create(sdk, activity);
				videoAd.setAdClickListener(TGSDKADApplovin.this);
				videoAd.setAdDisplayListener(videoAdDisplayListener);
				videoAd.setAdVideoPlaybackListener(TGSDKADApplovin.this);
				sdk.getAdService().loadNextAdForZoneId(videoZoneID, videoAdLoadListener);
			}
			TGSDKUtil.debug("Applovin video onADClose");
			if (listener != null){
				// Completion was reported by videoPlaybackEnded if the video played through.
				listener.onADClose(name());
			}
		}
	};

	@Override
	public void userRewardVerified(AppLovinAd appLovinAd, Map map) {
		TGSDKUtil.debug("applovin onADAwardSuccess : applovin");
		if (rewardAdListener != null){
			rewardAdListener.onADAwardSuccess(name());
		}
		if (monitorListener != null){
			monitorListener.onADAward(true, name());
		}
	}

	@Override
	public void userOverQuota(AppLovinAd appLovinAd, Map map) {
		TGSDKUtil.debug("applovin onADAwardFailed : userOverQuota");
		if (rewardAdListener != null){
			rewardAdListener.onADAwardFailed(name(), "userOverQuota");
		}
		if (monitorListener != null){
			monitorListener.onADAward(false, name());
		}
	}

	@Override
	public void userRewardRejected(AppLovinAd appLovinAd, Map map) {
		TGSDKUtil.debug("applovin onADAwardFailed : userReqardRejected");
		if (rewardAdListener != null){
			rewardAdListener.onADAwardFailed(name(), "userRewardRejected");
		}
		if (monitorListener != null){
			monitorListener.onADAward(false, name());
		}
	}

	@Override
	public void validationRequestFailed(AppLovinAd appLovinAd, int errorCode) {
		TGSDKUtil.debug("applovin onADAwardFailed : validationRequestFailed");
		if (rewardAdListener != null){
			rewardAdListener.onADAwardFailed(name(), "validationRequestFailed : " + String.valueOf(errorCode));
		}
		if (monitorListener != null){
			monitorListener.onADAward(false, name());
		}
	}

	@Override
	public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
		TGSDKUtil.debug("applovin onADAwardFailed : userDeclinedToViewAd");
		if (rewardAdListener != null){
			rewardAdListener.onADAwardFailed(name(), "userDeclinedToViewAd");
		}
		if (monitorListener != null){
			monitorListener.onADAward(false, name());
		}
	}

	@Override
	public void adClicked(AppLovinAd appLovinAd) {
		TGSDKUtil.debug("applovin onADClick");
		if (listener != null){
			listener.onADClick(name());
		}
	}

	@Override
	public void videoPlaybackBegan(AppLovinAd appLovinAd) {
		TGSDKUtil.debug("applovin videoPlaybackBegan");
	}

	@Override
	public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {
		// Reports completion whatever percentViewed or fullyWatched say, so a partly watched video
		// also counts as complete.
		TGSDKUtil.debug("applovin onADComplete");
		if (listener != null){
			listener.onADComplete(name());
		}
	}


	@Override
    public void init(TGSDKAD tgSDKAD) {

    }

	@Override
	public boolean checkParams(TGSDKAD tgSDKAD) {
		// Valid only when the SDK key parameter is present and the AppLovin interstitial activity
		// is declared.
		return TGSDKADSDKFactory.checkADSDKParams(name(), "ApplovinSDKKey")
                && checkADSDK(tgSDKAD);
	}

	@Override
	public boolean checkADSDK(TGSDKAD tgSDKAD) {
		return TGSDKADSDKFactory.checkADSDKActivity(name(), "com.applovin.adview.AppLovinInterstitialActivity");
	}

	@Override
	public String name() {
		return "applovin";
	}

	@Override
	public String platformId() {
		return "6";
	}


	/**
	 * Set by both preload and show; dialogs, the banner view and banner attachment are built
	 * against whichever activity was set last.
	 */
	Activity activity;
	private String bannerZoneID = "";
	@Override
	public void preload(Activity activity, TGSDKAD tgSDKAD, TGSDKADConfig config, ITGPreloadListener preloadListener) {
		if (preloadListener != null)
			this.preloadListener = preloadListener;
		this.activity = activity;

		String rewardZoneID = tgSDKAD.getFromSGPROMO("ApplovinRewardZoneID");
		interstitialZoneID = tgSDKAD.getFromSGPROMO("ApplovinInterstitialZoneID");
		bannerZoneID = tgSDKAD.getFromSGPROMO("ApplovinBannerZoneID");
		videoZoneID = tgSDKAD.getFromSGPROMO("ApplovinVideoZoneID");
        if (sdk == null) {

			String gdpr = TGSDK.getUserGDPRConsentStatus();
			// Consent is only set for a non-empty status: "YES" in any case gives true, any other
			// value such as "no" gives false.
			if (!TextUtils.isEmpty(gdpr)) {
				AppLovinPrivacySettings.setHasUserConsent("yes".equalsIgnoreCase(gdpr), activity);
			}
			String ageRestricted = TGSDK.getIsAgeRestrictedUser();
			// Only ever sets the age restriction to true; a later "no" does not clear it.
			if (!TextUtils.isEmpty(ageRestricted) && "yes".equalsIgnoreCase(ageRestricted)){
				AppLovinPrivacySettings.setIsAgeRestrictedUser(true, activity);
			}

            String sdkKey = tgSDKAD.getFromSGPROMO("ApplovinSDKKey");
            AppLovinSdkSettings appLovinSdkSettings = new AppLovinSdkSettings();
            appLovinSdkSettings.setVerboseLogging(TGSDK.getInstance().debugEnv);
            sdk = AppLovinSdk.getInstance(sdkKey, appLovinSdkSettings, activity);
            sdk.initialize(sdkKey, appLovinSdkSettings, activity);
            if (tgSDKAD.adflow != null && tgSDKAD.adflow.adflow != null && tgSDKAD.adflow.adflow.containsKey(name())) {
                flows = tgSDKAD.adflow.adflow.get(name());
            }
        }
		switch (config.type) {
			case TGAdType3rdAward:
				// The show count picks the flow. With 3 flows and adTime 2, flows.get(2) is
				// preloaded. With 2 flows and adTime 2, nothing is preloaded and show falls back
				// to the default zone.
				int adTime = TGDatabaseHelper.getInstance().getShowADTimes();
				if (flows != null && flows.size() > 0){
					// Because the map is created only once, later preloads at a higher show count
					// add no placements.
					if (ads == null){
						ads = new HashMap<String, AppLovinIncentivizedInterstitial>(1);
						if (flows.size() > adTime){
							TGSDKADFlow.AdFlow flow = flows.get(adTime);
							if (flow != null && ads.get(flow.placement) == null){
								AppLovinIncentivizedInterstitial flowAd = AppLovinIncentivizedInterstitial.create(flow.placement, sdk);
								flowAd.preload(this);
								ads.put(flow.placement, flowAd);
							}
						}
					}

				}
				// The default rewarded zone is created once; reloadAd and adHidden preload it
				// again after use.
				if (rewardAd == null) {
					rewardAd = AppLovinIncentivizedInterstitial.create(rewardZoneID, sdk);
					rewardAd.preload(this);
				}
				break;
			case TGAdType3rdVideo:
				// Requires a non-empty video zone ID; without one, couldShow stays false for
				// video.
				if (videoAd == null && !TextUtils.isEmpty(videoZoneID)) {
					videoAd = AppLovinInterstitialAd.create(sdk, activity);
					videoAd.setAdClickListener(this);
					videoAd.setAdDisplayListener(videoAdDisplayListener);
					videoAd.setAdVideoPlaybackListener(this);

					sdk.getAdService().loadNextAdForZoneId(videoZoneID, videoAdLoadListener);
				}

				break;
			case TGAdType3rdCP:
			case TGAdType3rdPop:
				if (ad == null && !TextUtils.isEmpty(interstitialZoneID)) {
					ad = AppLovinInterstitialAd.create(sdk, activity);
					ad.setAdClickListener(this);
					ad.setAdDisplayListener(adDisplayListener);
					ad.setAdVideoPlaybackListener(this);
					sdk.getAdService().loadNextAdForZoneId(interstitialZoneID, adLoadListener);
				}
				break;
			case TGAdType3rdBanner:

				// The handler lives on its own thread. Message 0 refreshes the banner while a view
				// exists; message 1 is the load timeout that loadAndSetBanner posts.
				if (mHandler == null){
					HandlerThread thread = new HandlerThread("applovinRefresh");
					thread.start();
					mHandler = new Handler(thread.getLooper()){
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							if (msg.what == 0){
								TGSDKUtil.warning("Applovin   handleMessage: Refresh");
								if (adView != null){
									// The view is loaded on the UI thread because handleMessage
									// runs on the background looper.
									TGSDK.getInstance().runAtUIThread(new Runnable() {
										@Override
										public void run() {
											loadAndSetBanner();
										}
									});

                                    // Re-posts itself, so with bannerInterval 30 a refresh runs
                                    // every 30000 ms until adView is null or closeBanner clears
                                    // the queue.
                                    mHandler.sendEmptyMessageDelayed(0, bannerInterval * 1000);
								}
							}
							if (msg.what == 1){
								if (bannerADListener != null){
									bannerADListener.onBannerFailed(bannerScene, name(), "Time out");
								}
							}
						}
					};
				}

				break;
			default:
				TGSDKUtil.warning("applovin unknow ad type");
				break;
		}
        
    }

	@Override
	public void reloadAd(Activity activity, TGSDKAD tgSDKAD) {
		// Only rewarded ads that are not ready are preloaded again. Dialogs that exist always
		// request a new ad, and a result replaces the stored one when it arrives.
		if (rewardAd != null && !rewardAd.isAdReadyToDisplay()) {
			rewardAd.preload(this);
		}
		if (ads != null && ads.size() > 0){
			for (AppLovinIncentivizedInterstitial interstitial : ads.values()){
				if (interstitial != null && !interstitial.isAdReadyToDisplay()){
					interstitial.preload(this);
				}
			}
		}
		if (ad != null && sdk != null && !TextUtils.isEmpty(interstitialZoneID)) {
			sdk.getAdService().loadNextAdForZoneId(interstitialZoneID, adLoadListener);
		}

		if (videoAd != null && sdk != null && !TextUtils.isEmpty(videoZoneID)) {
			sdk.getAdService().loadNextAdForZoneId(videoZoneID, videoAdLoadListener);
		}
	}

	/**
	 * Fires for rewarded loads, both default and flow. Each load is reported once.
	 */
	@Override
	public void adReceived(AppLovinAd appLovinAd) {
		// The ad is not stored here; rewarded readiness comes from isAdReadyToDisplay instead.
		TGSDKUtil.debug("applovin onVideoADLoaded: " + String.valueOf(appLovinAd.getAdIdNumber()));
		if (preloadListener != null) {
			preloadListener.onVideoADLoaded(name());
		}
	}

	@Override
	public void failedToReceiveAd(int errorCode) {
		TGSDKUtil.debug("applovin failedToReceiveAd : " + String.valueOf(errorCode));
		if (monitorListener != null){
			monitorListener.onADFetchFailed(name(), "applovin failedToReceiveAd : " + String.valueOf(errorCode));
		}
	}

	@Override
	public void adHidden(AppLovinAd appLovinAd) {
		// After a rewarded ad closes, every rewarded ad that is no longer ready is preloaded again
		// before the close is reported.
		if (rewardAd != null && !rewardAd.isAdReadyToDisplay()) {
			rewardAd.preload(this);
		}

		if (ads != null && ads.size() > 0){
			for (AppLovinIncentivizedInterstitial interstitial : ads.values()){
				if (interstitial != null && !interstitial.isAdReadyToDisplay()){
					interstitial.preload(this);
				}
			}
		}

		TGSDKUtil.debug("applovin onADClose");
		if (listener != null) {
			listener.onADClose(name());
		}

	}

	@Override
	public TGSDKADFlow.AdFlow checkPrice(TGSDKADConfig config) {
		// Returns the flow for the current show count only if its type matches the requested type
		// and its placement ad is ready. For example, adTime 1 with an award flow whose ad is
		// ready returns that flow; any other case returns null, and show falls back to the default
		// zone.
		int adTime = TGDatabaseHelper.getInstance().getShowADTimes();
		if (flows != null && flows.size() > adTime) {
			if (ads != null && ads.size() > 0) {
				TGSDKADFlow.AdFlow flow = flows.get(adTime);
				if (flow != null && flow.type == config.type) {
					AppLovinIncentivizedInterstitial interstitial = ads.get(flow.placement);
					if (interstitial != null && interstitial.isAdReadyToDisplay()) {
						return flow;
					}
				}
			}
		}
		return null;
	}

	@Override
	public boolean couldShow(TGSDKADConfig config) {
		boolean could = true;
		switch (config.type) {
			case TGAdType3rdAward:
				if (rewardAd == null || !rewardAd.isAdReadyToDisplay()) {
					could = false;
				}
				break;
			case TGAdType3rdVideo:
				if (videoAd == null || appLovinVideoAd == null) {
					could = false;
				}
				break;
			case TGAdType3rdCP:
			case TGAdType3rdPop:
				if (ad == null || appLovinAd == null) {
					could = false;
				}
				break;
			case TGAdType3rdBanner:
				if (sdk == null || adView != null) {
					could = false;
				}
				break;
			default:
				TGSDKUtil.warning(name() + " not support [" + config.scene + "] AD type");
				could = false;
				break;
		}
		return could;
	}

	@Override
	public void setADListener(ITGADListener listener) {
		this.listener = listener;
	}

	@Override
	public void setRewardVideoADListener(ITGRewardVideoADListener listener){
    	this.rewardAdListener = listener;
	}

	@Override
	public void setADMonitorListener(ITGADMonitorListener monitorListener) {
		this.monitorListener = monitorListener;
	}

	TGSDKAD tgSDKAD;
	@Override
	public void show(Activity activity, TGSDKAD tgSDKAD, TGSDKADConfig config) {

		if (config.type == TGAdType.TGAdType3rdBanner){
			// Set before loading so every banner callback can name its scene.
			bannerScene = config.scene;
		}
		this.activity = activity;
		// Kept for loadAndSetBanner, which needs it to attach the view and runs again on each
		// refresh.
		this.tgSDKAD = tgSDKAD;
		switch (config.type) {
			case TGAdType3rdAward:
				// A ready flow placement takes priority over the default rewarded zone.
				TGSDKADFlow.AdFlow flow = checkPrice(config);
				if (flow != null){
					ads.get(flow.placement).show(activity, this, this
							, this, this);

				}else if (couldShow(config)) {
					rewardAd.show(activity, this, this
							, this, this);
				}else {
					if (listener != null){
						listener.onShowFailed(name(), "applovin not ready");
					}
				}
				break;
			case TGAdType3rdVideo:
				if (couldShow(config)) {
					videoAd.showAndRender(appLovinVideoAd);
					// Cleared so each loaded ad renders once; couldShow stays false until the next
					// adReceived.
					appLovinVideoAd = null;
				}else {
					if (listener != null){
						listener.onShowFailed(name(), "applovin not ready");
					}
				}
				break;
			case TGAdType3rdCP:
			case TGAdType3rdPop:
				if (couldShow(config)) {
					this.activity = activity;
					ad.showAndRender(appLovinAd);
					appLovinAd = null;
				}else {
					if (listener != null){
						listener.onShowFailed(name(), "applovin not ready");
					}
				}

				break;
			case TGAdType3rdBanner:
				if (couldShow(config)) {
					// Stored before the first load because the banner load callback uses it to
					// schedule refreshes.
					bannerInterval = config.bannerInterval;
					loadAndSetBanner();

				}else {
					if (listener != null){
						listener.onShowFailed("", "applovin not ready");
					}
				}

				break;
			default:
				break;
		}
	}

	/**
	 * Created lazily by the banner branch of preload; while it is null, banners get no timeout and
	 * no refresh.
	 */
	Handler mHandler;
	/**
	 * Refresh period in seconds; multiplied by 1000 when scheduling.
	 */
	int bannerInterval;

	/**
	 * Used for the first banner and for every refresh. It posts the timeout, then on the UI thread
	 * builds the view once, attaches it and requests the next ad.
	 */
	final void loadAndSetBanner(){
		// Both fields come from show; the refresh handler can call this too, so the check covers
		// either path.
		if (tgSDKAD == null || activity == null){
			if (bannerADListener != null){
				bannerADListener.onBannerFailed(bannerScene, name(), "activity or tgsdkad is null");
			}
			return;
		}
		if (sdk == null){
			if (bannerADListener != null){
				bannerADListener.onBannerFailed(bannerScene, name(), "AppLovinSdk is null");
			}
		}else {
			if (mHandler != null){
				// If neither load callback removes this within 5000 ms, the handler reports "Time
				// out" to the banner listener.
				mHandler.sendEmptyMessageDelayed(1, 5000);
			}
			TGSDK.getInstance().runAtUIThread(new Runnable() {
				@Override
				public void run() {
					try {
						if (adView == null){
							adView = new AppLovinAdView(sdk, AppLovinAdSize.BANNER, activity);
							adView.setAdLoadListener(new AppLovinAdLoadListener() {
								@Override
								public void adReceived(AppLovinAd appLovinAd) {
									TGSDKUtil.debug("Applovin Banner adReceived");
									if (bannerADListener != null){
										bannerADListener.onBannerLoaded(bannerScene, name());
									}
									if (mHandler != null){
										mHandler.removeMessages(1);
										// Schedules a refresh only when none is pending, so
										// repeated loads do not start parallel refresh loops.
										if (!mHandler.hasMessages(0)){
											mHandler.sendEmptyMessageDelayed(0, bannerInterval * 1000);
										}

									}
								}

								@Override
								public void failedToReceiveAd(int errorCode) {
									String error = "Applovin Banner failedToReceiveAd : " + String.valueOf(errorCode);
									TGSDKUtil.warning(error);
									if (bannerADListener != null){
										bannerADListener.onBannerFailed(bannerScene, name(), error);
									}
									if (mHandler != null){
										// A failure clears the timeout but schedules nothing; a
										// refresh loop that is already running goes on from the
										// handler.
										mHandler.removeMessages(1);
									}
								}
							});
							adView.setAdClickListener(new AppLovinAdClickListener() {
								@Override
								public void adClicked(AppLovinAd appLovinAd) {
									TGSDKUtil.debug("Applovin Banner  adClicked: ");
									if (bannerADListener != null){
										bannerADListener.onBannerClick(bannerScene, name());
									}
								}
							});
							adView.setAdDisplayListener(new AppLovinAdDisplayListener() {
								@Override
								public void adDisplayed(AppLovinAd appLovinAd) {
									TGSDKUtil.debug("Applovin Banner adDisplayed: ");
								}

								@Override
								public void adHidden(AppLovinAd appLovinAd) {
									TGSDKUtil.debug("Applovin Banner adHidden: ");
								}
							});
							// Attached only when the view is first built; refreshes reuse the same
							// view.
							tgSDKAD.setBannerView(TGSDKADApplovin.this.activity, adView, bannerScene);
						}
						adView.loadNextAd();
					}catch (Exception e){
						if (bannerADListener != null){
							bannerADListener.onBannerFailed(bannerScene, name(), e.getLocalizedMessage());
						}
					}
				}
			});
		}
	}

	@Override
	public void back(Activity activity) {

	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {

	}

	@Override
	public void adDisplayed(AppLovinAd appLovinAd) {
		TGSDKUtil.debug("applovin onShowSuccess");
		if (listener != null) {
			listener.onShowSuccess(name());
		}
	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void onResume(Activity activity) {

	}

	@Override
	public void onDestroy(Activity activity) {

	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

	}

	@Override
	public void cleanCache() {
		TGSDKUtil.debug(name() + " not support cleanCache");
	}


	AppLovinAdView adView;
	/**
	 * Banner events go to this listener instead of the general listener.
	 */
	@Override
	public void setBannerADListener(ITGBannerADListener listener) {
		bannerADListener = listener;
	}

	ITGBannerADListener bannerADListener;

	@Override
	public void closeBanner() {
		TGSDK.getInstance().runAtUIThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (adView != null){
						adView.destroy();
						adView = null;
					}

				}catch (Exception e){
					e.printStackTrace();
				}finally {
					if (bannerADListener != null){
						bannerADListener.onBannerClose(bannerScene, name());
					}
					if (mHandler != null){
						mHandler.removeCallbacksAndMessages(null);
					}

				}
			}
		});

	}

	/**
	 * Read in preload and used by the video dialog, its load listener and reloadAd.
	 */
	String videoZoneID;
}
