/*
 * Resolves host names through the MSDKDnsResolver singleton and hands the result to native code.
 * GetIps runs the lookup on a new thread. WGGetHostByName reduces the resolver's answer to at most
 * one address. InitHttpDns initializes the resolver with the stored context.
 */
package org.syvirex.lib;

import android.content.Context;
import android.util.Log;

import com.tencent.msdk.dns.MSDKDnsResolver;

import java.util.Random;
import java.util.Vector;

public class AppPlayDns {
	public Context 		mContext;
	public AppPlayDns(Context context) {
		this.mContext = context;
	}
	// dns
	public static Vector<String> WGGetHostByName(String szHost)
	{

		String sIps = MSDKDnsResolver.getInstance().getAddrByName(szHost);
		Log.d("appplay.lib", "Dns sIps is2222222: " + sIps);
		Vector<String> vector = new Vector<String>();
		if(sIps != null){
		 	// With "a;b", nextInt(2) picks index 0 or 1; a null answer leaves the vector empty.
		 	if(sIps.contains(";")){
		 		// several addresses: pick one at random
		 		String[] split = sIps.split(";");
		 		int i = new Random().nextInt(split.length);
		 		Log.d("appplay.lib", "Dns " + i + ", " + split[i]);
		 		vector.add(split[i]);
			}else
				vector.add(sIps);
		}


		return vector;

	}
	public void GetIps(final String domain){
		Log.d("appplay.lib", "Dns GetIps:" + domain);
		// Each call starts a new thread, which keeps its own addresses.
		new Thread(new Runnable() {

				String sDoMain = domain;
				String sIps = null;
			@Override
			public void run() {
				Log.d("appplay.lib", "Dns Thread");
				if(sDoMain != null) {
					Vector<String> vector = WGGetHostByName(sDoMain);
					if(vector != null) {
						// Strips the brackets from Vector.toString, so one address becomes the
						// bare address and an empty vector becomes an empty string.
						sIps = vector.toString().replace("[","").replace("]","");
						Log.d("appplay.lib", "Dns sIps is111111111: " + sIps);
					}
				}
				Log.d("appplay.lib", "Dns sIps sDoMain: " + sDoMain + "  sIps: " + sIps);
				AppPlayNatives.nativeGetIps(sDoMain, sIps);

			}
		}).start();
	}
	public void InitHttpDns(){
		MSDKDnsResolver.getInstance().init(mContext);
	}

}
