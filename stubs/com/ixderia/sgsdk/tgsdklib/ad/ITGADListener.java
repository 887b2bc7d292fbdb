/*
 * Stand-in for the TGSDK host's listener of an ad's show (an ad service's, not rebuilt); each call
 * names the network.
 */
package com.ixderia.sgsdk.tgsdklib.ad;

public interface ITGADListener {
    void onShowSuccess(String name);

    void onShowFailed(String name, String error);

    void onADComplete(String name);

    void onADClick(String name);

    void onADClose(String name);
}
