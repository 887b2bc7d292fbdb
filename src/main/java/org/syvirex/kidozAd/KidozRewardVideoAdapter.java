/*
 * Adapts a Kidoz rewarded video to the framework base class a. loadCustomNetworkAd checks for the
 * publisher ID and security token and initializes the SDK through KidozInitManager. startLoad then
 * creates a REWARDED_VIDEO KidozInterstitial with two listeners. The general listener forwards
 * load results to mLoadListener and opening and closing to mImpressionListener, and the rewarded
 * listener forwards reward start and reward receipt. show only plays the ad, and isAdReady reloads
 * an ad that is not yet loaded.
 */
package org.syvirex.kidozAd;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.kidoz.sdk.api.KidozInterstitial;
import com.kidoz.sdk.api.ui_views.interstitial.BaseInterstitial;

import d.b.e.c.a.a;

import java.util.Map;

public class KidozRewardVideoAdapter extends a {
	private static final String TAG="KidozRewardVideoAdapter";
	private KidozInterstitial mKidozRewarded;
	String mPayload;
	String mUnitid;


	private void startLoad(Context ctx){
		Log.d(TAG, "startLoad() ");
		// ctx must be an Activity, or this cast throws ClassCastException; each call replaces the
		// previous rewarded object.
		mKidozRewarded = new KidozInterstitial((Activity) ctx, KidozInterstitial.AD_TYPE.REWARDED_VIDEO);
		mKidozRewarded.setOnInterstitialEventListener(new BaseInterstitial.IOnInterstitialEventListener() {
			@Override
			public void onReady() {
				// 	Downloaded the assets - the content and rewarded ad is ready to be shown.
				// 	下载内容 - 内容和奖励广告已经准备好展示。
				Log.d(TAG," onReady ");
				if(mLoadListener != null) {
					mLoadListener.b();
				}
			}

			@Override
			public void onLoadFailed() {
				// 	The content and/or rewarded ad was not downloaded.
				// 	内容和/或奖励广告没有被下载 .
				Log.d(TAG," onLoadFailed ");
				if(mLoadListener != null){
					mLoadListener.a("","Rewarded Failed to load");
				}
			}

			@Override
			public void onOpened() {
				// 	The content and/or rewarded ad is playing.
				// 	内容和/或奖励广告正在播放。
				if(mImpressionListener != null){
					mImpressionListener.d();
				}
			}

			@Override
			public void onClosed() {
				// 	The content and/or rewarded ad is closed .
				// 	内容和/或奖励广告关闭。
				if(mImpressionListener != null){
					mImpressionListener.onRewardedVideoAdClosed();
				}
			}

			@Override
			public void onNoOffers() {

			}
		});
		// A second listener is needed because reward start and reward receipt come through the
		// rewarded-event interface, not the general event listener.
		mKidozRewarded.setOnInterstitialRewardedEventListener(new BaseInterstitial.IOnInterstitialRewardedEventListener() {
			@Override
			public void onRewardedStarted() {
				// 	The content and/or rewarded ad is playing.
				// 	内容和/或奖励广告正在播放。
				if(mImpressionListener != null){
					mImpressionListener.a();
				}
			}

			@Override
			public void onRewardReceived() {
				// On a reward, c() is called before onReward, each behind its own null check.
				if(mImpressionListener != null){
					mImpressionListener.c();
				}
				if(mImpressionListener != null){
					mImpressionListener.onReward();
				}
			}
		});
		// Both listeners are attached before loadAd, so the outcome of this load reaches them.
		mKidozRewarded.loadAd();

	}



	@Override
	public String getNetworkName() {
		return KidozInitManager.getInstance().getNetworkName();
	}

	@Override
	public void show(Activity activity) {
		// Unlike the interstitial adapter, show reports nothing itself; impression events arrive
		// only through the callbacks set in startLoad.
		if (mKidozRewarded != null){
			mKidozRewarded.show();
		}
	}

	@Override
	public String getNetworkPlacementId() {
		return mUnitid;
	}

	@Override
	public void destory() {

	}


	@Override
	public boolean isAdReady() {
		Log.d(TAG, "isAdReady()");
		if (mKidozRewarded == null) {
			return false;
		}
		boolean isAdLoaded = mKidozRewarded.isLoaded();

		// A load that has not finished starts another loadAd, and the result stays false until a
		// later call finds the ad loaded.
		if (!isAdLoaded ) {
			mKidozRewarded.loadAd();
			return false;
		}
		Log.d(TAG, "isAdReady()1");
		return true;
	}

	@Override
	public void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
		Log.d(TAG, "loadCustomNetworkAd() ");
		// Both keys are required; when either is missing, a toast is shown and the load listener
		// gets an error instead of a load starting.
		if (serviceExtras.containsKey("publisherID") && serviceExtras.containsKey("securityToken")) {
			mUnitid =(String) serviceExtras.get("publisherID");

			// The SDK is initialized before startLoad, so the manager's setup runs before the
			// rewarded object is created.
			KidozInitManager.getInstance().initSDK(context.getApplicationContext(),serviceExtras);

			if (serviceExtras.containsKey("payload")) {
				mPayload = serviceExtras.get("payload").toString();
			}


			startLoad(context);
		} else {
			Toast.makeText(context, "Kidoz Reward sdkkey is empty", Toast.LENGTH_SHORT).show();
			if (mLoadListener != null) {
				mLoadListener.a("", "Kidoz sdkkey is empty.");
			}
		}
	}

	@Override
	public String getNetworkSDKVersion() {
		return KidozInitManager.getInstance().getNetworkVersion();
	}

	@Override
	public boolean setUserDataConsent(Context context, boolean canCollectPersonalInformation, boolean isEUTraffic) {
		// Consent values are not passed to Kidoz; false is returned for every input.
		return false;
	}
}
