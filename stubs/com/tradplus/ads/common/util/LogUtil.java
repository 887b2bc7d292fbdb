/* Stand-in for the TradPlus mediation SDK's log helper (an ad service, not served). */
package com.tradplus.ads.common.util;

import android.util.Log;

public class LogUtil {
    public static void ownShow(String message) {
        Log.i("TradPlus", message);
    }
}
