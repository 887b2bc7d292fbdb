/*
 * Stand-in for the TGSDK host's config of one ad scene (an ad service's, not rebuilt).
 */
package com.ixderia.sgsdk.tgsdklib.ad;

public class TGSDKADConfig {
    public TGAdType type;
    public String scene;
    /** Seconds between banner refreshes. */
    public int bannerInterval;
    public TGBannerType bannerType;
}
