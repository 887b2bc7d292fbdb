/*
 * Stand-in for the Tencent HTTPDNS resolver (not served): it resolves through this machine's own
 * resolver instead of an HTTPDNS server.
 */
package com.tencent.msdk.dns;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class MSDKDnsResolver {
    private static final MSDKDnsResolver INSTANCE = new MSDKDnsResolver();

    public static MSDKDnsResolver getInstance() {
        return INSTANCE;
    }

    /** The machine's resolver needs no set-up. */
    public void init(Context context) {
    }

    /** The addresses of domain joined with ";", or null when it does not resolve. */
    public String getAddrByName(String domain) {
        try {
            StringBuilder ips = new StringBuilder();
            for (InetAddress address : InetAddress.getAllByName(domain)) {
                ips.append(ips.length() > 0 ? ";" : "").append(address.getHostAddress());
            }
            return ips.toString();
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
