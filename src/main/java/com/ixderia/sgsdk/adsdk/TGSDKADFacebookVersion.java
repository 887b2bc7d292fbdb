package com.ixderia.sgsdk.adsdk;

import com.ixderia.sgsdk.tgsdklib.ad.ITGADSDK;

/**
 * The base the Facebook adapter extends: the TGSDK host's adapter type.
 */
public abstract class TGSDKADFacebookVersion implements ITGADSDK {
}
