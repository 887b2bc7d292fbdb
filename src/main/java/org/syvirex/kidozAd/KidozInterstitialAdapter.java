/*
 * Adapts a Kidoz interstitial to the framework base class a. loadCustomNetworkAd checks for the
 * publisher ID and security token and has KidozInitManager initialize the SDK. startLoad then
 * creates the KidozInterstitial and registers callbacks that forward load results and closing to
 * the framework listeners. show plays the ad and calls c() on the impression listener. isAdReady
 * asks the Kidoz object whether it is loaded and starts a new load when it is not.
 */
package org.syvirex.kidozAd;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.kidoz.sdk.api.KidozInterstitial;
import com.kidoz.sdk.api.ui_views.interstitial.BaseInterstitial;

import d.b.d.c.a.a;

import java.util.Map;

public class KidozInterstitialAdapter extends a {
	private static final String TAG="KidozInterstitialAdapter";

	KidozInterstitial mKidozInterstitial;
	String mPayload;
	String mUnitid;

	private void startLoad(Context ctx){
		// ctx must be an Activity, or this cast throws ClassCastException; each call replaces the
		// previous KidozInterstitial.
		mKidozInterstitial = new KidozInterstitial((Activity) ctx, KidozInterstitial.AD_TYPE.INTERSTITIAL);
		mKidozInterstitial.setOnInterstitialEventListener(new BaseInterstitial.IOnInterstitialEventListener() {
			@Override
			public void onReady() {
				// 	Downloaded the assets - the content and rewarded ad is ready to be shown.
				// 	下载内容 - 内容和奖励广告已经准备好展示。
				Log.d(TAG,"onReady ");
				// The listeners may be unset, so each callback checks for null before calling
				// them.
				if(mLoadListener != null) {
					mLoadListener.b();
				}
			}

			@Override
			public void onLoadFailed() {
				// 	The content and/or rewarded ad was not downloaded.
				// 	内容和/或奖励广告没有被下载 .
				Log.d(TAG,"onLoadFailed ");
				if(mLoadListener != null){
					mLoadListener.a("","Rewarded Failed to load");
				}
			}

			@Override
			public void onOpened() {
				// 	The content and/or rewarded ad is playing.
				// 	内容和/或奖励广告正在播放。
				// Kidoz reports no clicks; show() has already reported the ad as shown.
			}

			@Override
			public void onClosed() {
				// 	The content and/or rewarded ad is closed .
				// 	内容和/或奖励广告关闭。
				if(mImpressListener != null){
					mImpressListener.e();
				}
			}

			@Override
			public void onNoOffers() {

			}
		});
		mKidozInterstitial.loadAd();
	}
	@Override
	public void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
		Log.d(TAG,"loadCustomNetworkAd() ");
		// Both keys must be present. Only the publisher ID is kept here, as the placement ID; the
		// token is read inside KidozInitManager.
		if (serviceExtras.containsKey("publisherID") && serviceExtras.containsKey("securityToken")) {
			mUnitid =(String) serviceExtras.get("publisherID");

			if (serviceExtras.containsKey("payload")) {
				mPayload = serviceExtras.get("payload").toString();
			}


				// The application context goes to the manager, while startLoad below gets the
				// caller's original context for its Activity cast.
				KidozInitManager.getInstance().initSDK(context.getApplicationContext(),serviceExtras);

			startLoad(context);

		} else {
			// When either key is missing, a short toast is shown and the error goes to the load
			// listener, and no load is started.
			Toast.makeText(context, "Kidoz Interstitial sdkkey is empty", Toast.LENGTH_SHORT).show();
			if (mLoadListener != null) {
				mLoadListener.a("", "Kidoz sdkkey is empty.");
			}
		}
	}

	@Override
	public boolean setUserDataConsent(Context context, boolean canCollectPersonalInformation, boolean isEUTraffic) {
		// Consent values are not passed to Kidoz; false is returned for every input.
		return false;
	}

	@Override
	public String getNetworkName() {
		return KidozInitManager.getInstance().getNetworkName();
	}

	@Override
	public void show(Activity activity) {
		if (mKidozInterstitial != null){
			mKidozInterstitial.show();
		}
		if (mImpressListener !=null){
			// This runs whether or not an ad object exists.
			mImpressListener.c();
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
		if (mKidozInterstitial == null) {
			return false;
		}
		boolean isAdLoaded = mKidozInterstitial.isLoaded();
		// An ad that is not loaded triggers another loadAd, so polling isAdReady also retries
		// loading; it keeps returning false until a later poll finds the ad loaded.
		if (!isAdLoaded) {
			mKidozInterstitial.loadAd();
			return false;
		}
		Log.d(TAG, "isAdReady()1");

		return true;
	}

	@Override
	public String getNetworkSDKVersion() {
		return KidozInitManager.getInstance().getNetworkVersion();
	}

}
