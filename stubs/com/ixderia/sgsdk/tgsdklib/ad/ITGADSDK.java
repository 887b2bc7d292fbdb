/*
 * Stand-in for the TGSDK host's ad network adapter type (not served): what the host calls on each
 * adapter it loads.
 */
package com.ixderia.sgsdk.tgsdklib.ad;

import android.app.Activity;
import android.content.Intent;

public interface ITGADSDK {
    void init(TGSDKAD sdkad);

    boolean checkParams(TGSDKAD sdkad);

    boolean checkADSDK(TGSDKAD sdkad);

    String name();

    String platformId();

    void preload(Activity activity, TGSDKAD sdkad, TGSDKADConfig adConfig, ITGPreloadListener listener);

    void reloadAd(Activity activity, TGSDKAD sdkad);

    TGSDKADFlow.AdFlow checkPrice(TGSDKADConfig adConfig);

    boolean couldShow(TGSDKADConfig adConfig);

    void setADListener(ITGADListener listener);

    void setRewardVideoADListener(ITGRewardVideoADListener listener);

    void setADMonitorListener(ITGADMonitorListener listener);

    void show(Activity activity, TGSDKAD sdkad, TGSDKADConfig adconfig);

    void back(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void cleanCache();

    void setBannerADListener(ITGBannerADListener listener);

    void closeBanner();
}
