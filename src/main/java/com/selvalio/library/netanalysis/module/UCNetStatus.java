/*
 * Sorts a NetworkInfo into one of six states with a single static method, checking in order:
 * absent or unconnected, then Wi-Fi, then any non-mobile type, then the mobile subtype. The enum
 * holds no state, so the result depends only on the NetworkInfo passed in.
 */
package com.selvalio.library.netanalysis.module;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The state of the device's network: not reachable, Wi-Fi, a mobile generation, or unknown.
 */
public enum UCNetStatus {
    NET_STATUS_NOT_REACHABLE,
    NET_STATUS_WIFI,
    NET_STATUS_2G,
    NET_STATUS_3G,
    NET_STATUS_4G,
    NET_STATUS_UNKNOWN;

    /**
     * A missing or unconnected network is not reachable; a mobile network is told by its subtype.
     */
    public static UCNetStatus parseStatusByNetworkInfo(NetworkInfo info) {
        // The null test comes first, so a missing NetworkInfo never reaches the getType calls
        // below.
        if (info == null || !info.isConnected()) {
            return NET_STATUS_NOT_REACHABLE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NET_STATUS_WIFI;
        }
        // Any other connected type, such as Ethernet or Bluetooth, is reported as unknown and not
        // as mobile.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NET_STATUS_UNKNOWN;
        }
        // For example, a connected mobile network with subtype LTE returns NET_STATUS_4G, and one
        // with HSPAP returns NET_STATUS_3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NET_STATUS_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return NET_STATUS_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NET_STATUS_4G;
            // Subtypes not listed here, including any newer than LTE, fall back to unknown.
            default:
                return NET_STATUS_UNKNOWN;
        }
    }
}
