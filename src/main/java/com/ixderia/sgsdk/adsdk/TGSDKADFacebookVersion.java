/*
 * Declares, as abstract methods with no fields, the operations a Facebook adapter subclass must
 * supply: setup and parameter checks, preload, reload and show, price and readiness checks for a
 * config, three listener setters plus a banner one, cache clearing, banner closing, and one method
 * for each Activity lifecycle callback. Its methods have the same signatures as those of the
 * AppLovin adapter type, but neither class extends the other, so Java treats them as unrelated
 * types and one cannot be passed where the other is expected.
 */
package com.ixderia.sgsdk.adsdk;

import android.app.Activity;
import android.content.Intent;

import com.ixderia.sgsdk.tgsdklib.ad.ITGADListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGADMonitorListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGBannerADListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGPreloadListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGRewardVideoADListener;
import com.ixderia.sgsdk.tgsdklib.ad.TGSDKAD;
import com.ixderia.sgsdk.tgsdklib.ad.TGSDKADConfig;
import com.ixderia.sgsdk.tgsdklib.ad.TGSDKADFlow;

/**
 * The adapter type through which the TGSDK host drives the Facebook adapter.
 */
public abstract class TGSDKADFacebookVersion {
    public abstract void init(TGSDKAD sdkad);

    public abstract boolean checkParams(TGSDKAD sdkad);

    public abstract boolean checkADSDK(TGSDKAD sdkad);

    public abstract String name();

    public abstract String platformId();

    /**
     * The listener arrives with each preload call instead of through a setter.
     */
    public abstract void preload(Activity activity, TGSDKAD sdkad, TGSDKADConfig adConfig, ITGPreloadListener listener);

    public abstract void reloadAd(Activity activity, TGSDKAD sdkad);

    public abstract TGSDKADFlow.AdFlow checkPrice(TGSDKADConfig adConfig);

    public abstract boolean couldShow(TGSDKADConfig adConfig);

    public abstract void setADListener(ITGADListener listener);

    public abstract void setRewardVideoADListener(ITGRewardVideoADListener listener);

    public abstract void setADMonitorListener(ITGADMonitorListener listener);

    public abstract void show(Activity activity, TGSDKAD sdkad, TGSDKADConfig adconfig);

    public abstract void back(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    public abstract void cleanCache();

    public abstract void setBannerADListener(ITGBannerADListener listener);

    public abstract void closeBanner();
}
