/*
 * Resolves domain names through the MSDK HTTP DNS resolver and passes each result to native code.
 * InitHttpDns must run on the lazily created singleton before GetIps, or GetIps only logs and
 * returns. GetIps splits a semicolon-separated list and hands each domain to a.c for parseDomain,
 * which resolves it with WGGetHostByName and reports the domain and its address string to
 * AppPlayNatives.onGetIps.
 */
package org.syvirex.lib.utils;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.msdk.dns.MSDKDnsResolver;

import j.a.b.b;
import j.a.b.p.a;

import java.util.Random;
import java.util.Vector;

import org.syvirex.lib.AppPlayNatives;

public class AppPlayDns {
	
	/**
	 * Volatile, so a true value set by InitHttpDns is visible to GetIps callers on other threads.
	 */
	private volatile boolean isInit;
	private final static String TAG = "AppPlayDns";
	private Vector<String> vector = null;
	
	private volatile static AppPlayDns mInstance = null;
	
	private AppPlayDns() {}

	public static AppPlayDns getInstance() {
		// Double-checked locking; the volatile mInstance keeps other threads from seeing a
		// half-built instance.
		if (mInstance == null) {
			synchronized (AppPlayDns.class) {
				if (mInstance == null) {
					mInstance = new AppPlayDns();
				}
			}
		}

		return mInstance;
	}

	private void parseDomain(String domain) {
		if (TextUtils.isEmpty(domain))
			return;
		String ips = null;
		Log.d("appplay.lib", "Dns Thread");
		if (domain != null) {
			vector = WGGetHostByName(domain);
			if (vector != null) {
				// WGGetHostByName always returns a vector holding at most one entry, so "[x]"
				// becomes "x", and an unresolved domain reports "" rather than null.
				ips = vector.toString().replace("[", "").replace("]","");
				Log.d("appplay.lib", "Dns sIps is111111111: " + ips);
			}
		}
		
		Log.d("appplay.lib", "Dns sIps sDoMain: "+domain+"  sIps: "+ips);
		AppPlayNatives.onGetIps(domain,ips);
	}

	public void InitHttpDns() {
        MSDKDnsResolver.getInstance().init(b.e());
        isInit = true;
	}

	// When several addresses are resolved, one of them is picked at random.
	public static Vector<String> WGGetHostByName(String domain) {
		String sIps = MSDKDnsResolver.getInstance().getAddrByName(domain);
		Log.d("appplay.lib", "Dns sIps is2222222: "+sIps);
		Vector<String> vTmp = new Vector<String>();
		if (sIps != null) {
			if (sIps.contains(";")) {
				String[] ipsArr = sIps.split(";");
				// For "a;b;c" the array length is 3, so the index is 0, 1 or 2.
				int index = new Random().nextInt(ipsArr.length);
				Log.d("appplay.lib", "Dns "+index+", "+ipsArr[index]);
                vTmp.add(ipsArr[index]);
			} else {
                vTmp.add(sIps);
			}
		}

		return vTmp;
	}

	public void GetIps(final String sUrlDomain) {
		if (!isInit) {
			Log.d(TAG, "Dns GetIps not init");
			return;
		}
		Log.d(TAG, "Dns GetIps:" + sUrlDomain);
		// Empty entries such as the middle of "x;;y" reach parseDomain, which skips them.
		String[] asUrlDoMain = sUrlDomain.split(";");

		for ( final String sDoMain : asUrlDoMain ) {
			
			a.c(() -> {
				parseDomain(sDoMain);
			});
		}
	}
}
