/*
 * Stand-in for the TGSDK host's listener of preloads (an ad service's, not rebuilt): a video or
 * rewarded ad, or an interstitial (CP) ad, is loaded.
 */
package com.ixderia.sgsdk.tgsdklib.ad;

public interface ITGPreloadListener {
    void onVideoADLoaded(String name);

    void onCPADLoaded(String name);
}
