/*
 * Pairs a platform NetworkInfo with a UCNetStatus derived from it, plus a signal strength that is
 * set separately. The constructor and setSysNetInfo both recompute the status, so it follows
 * whichever NetworkInfo is stored.
 */
package com.selvalio.library.netanalysis.module;

import android.net.NetworkInfo;

import com.google.gson.JsonObject;

public class UCNetworkInfo {
    private NetworkInfo sysNetInfo;
    private UCNetStatus netStatus;
    private int signalStrength;//信号强度

    public UCNetworkInfo(NetworkInfo info) {
        super();
        sysNetInfo = info;
        netStatus=UCNetStatus.parseStatusByNetworkInfo(info);
    }

    public UCNetStatus getNetStatus() {
        return netStatus;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public NetworkInfo getSysNetInfo() {
        return sysNetInfo;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public void setSysNetInfo(NetworkInfo sysNetInfo) {
        this.sysNetInfo = sysNetInfo;
        netStatus=UCNetStatus.parseStatusByNetworkInfo(sysNetInfo);
    }

    @Override
    public String toString() {
        // JSON is built by hand with only the status name and the signal strength, so the
        // NetworkInfo object itself is left out.
        JsonObject js = new JsonObject();
        js.addProperty("netStatus", netStatus.name());
        js.addProperty("signalStrength", signalStrength);
        return js.toString();
    }
}
