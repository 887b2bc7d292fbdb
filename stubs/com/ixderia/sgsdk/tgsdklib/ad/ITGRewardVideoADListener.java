/*
 * Stand-in for the TGSDK host's listener of a rewarded ad's reward (an ad service's, not rebuilt).
 */
package com.ixderia.sgsdk.tgsdklib.ad;

public interface ITGRewardVideoADListener {
    void onADAwardSuccess(String name);

    void onADAwardFailed(String name, String error);
}
