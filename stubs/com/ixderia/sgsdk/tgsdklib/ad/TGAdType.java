/*
 * Stand-in for the TGSDK host's ad types (an ad service's, not rebuilt): rewarded, video,
 * interstitial (CP), pop-up and banner.
 */
package com.ixderia.sgsdk.tgsdklib.ad;

public enum TGAdType {
    TGAdType3rdAward, TGAdType3rdVideo, TGAdType3rdCP, TGAdType3rdPop, TGAdType3rdBanner
}
