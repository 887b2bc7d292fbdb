/*
 * Stand-in for the TGSDK host's listener of banners (an ad service's, not rebuilt); each call names
 * the scene and the network.
 */
package com.ixderia.sgsdk.tgsdklib.ad;

public interface ITGBannerADListener {
    void onBannerLoaded(String scene, String name);

    void onBannerFailed(String scene, String name, String error);

    void onBannerClick(String scene, String name);

    void onBannerClose(String scene, String name);
}
