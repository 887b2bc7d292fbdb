/*
 * Stand-in for the TGSDK host's banner sizes (an ad service's, not rebuilt).
 */
package com.ixderia.sgsdk.tgsdklib.ad;

public enum TGBannerType {
    TGBannerNormal, TGBannerLarge, TGBannerMediumRectangle
}
