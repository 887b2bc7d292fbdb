/*
 * Stand-in for the TGSDK host's monitor of load failures and rewards (an ad service's, not rebuilt).
 */
package com.ixderia.sgsdk.tgsdklib.ad;

public interface ITGADMonitorListener {
    void onADFetchFailed(String name, String error);

    void onADAward(boolean award, String name);
}
