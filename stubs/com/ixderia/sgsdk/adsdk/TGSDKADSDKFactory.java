/*
 * Stand-in for the TGSDK host's adapter loader (an ad service's, not rebuilt): the checks adapters
 * make before the host takes them, against the host's parameters and the app's manifest.
 */
package com.ixderia.sgsdk.adsdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ixderia.sgsdk.tgsdklib.TGSDKUtil;
import com.ixderia.sgsdk.tgsdklib.ad.TGSDKAD;

public class TGSDKADSDKFactory {
    private static Context sContext;
    private static TGSDKAD sSdkad;

    /** Takes the app and the host's ad manager the checks read. */
    public static void init(Context context, TGSDKAD sdkad) {
        sContext = context.getApplicationContext();
        sSdkad = sdkad;
    }

    /** Whether the host's parameters give network name a value for key. */
    public static boolean checkADSDKParams(String name, String key) {
        if (sSdkad != null && !TextUtils.isEmpty(sSdkad.getFromSGPROMO(key))) {
            return true;
        }
        TGSDKUtil.warning(name + " requires the parameter " + key);
        return false;
    }

    /** Whether the app's manifest declares the activity network name shows its ads in. */
    public static boolean checkADSDKActivity(String name, String activityClassName) {
        if (sContext != null) {
            try {
                sContext.getPackageManager().getActivityInfo(new ComponentName(sContext, activityClassName), 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not declared
            }
        }
        TGSDKUtil.warning(name + " requires " + activityClassName + " in AndroidManifest.xml");
        return false;
    }
}
