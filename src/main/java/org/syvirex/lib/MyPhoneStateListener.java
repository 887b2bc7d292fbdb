/*
 * Listens for signal strength changes and turns each one into a level passed to a
 * PhoneStateCallback: 3 for strong, 2 for middling, 1 for weak or unknown. init must run before
 * register, because register and the signal handler use the TelephonyManager, context and callback
 * that init stores. register subscribes to signal strength updates and unRegister clears them. On
 * fast networks the level comes from a dBm value read by reflection; on any other network it is
 * always 1.
 */
package org.syvirex.lib;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MyPhoneStateListener extends PhoneStateListener {
    private Context context;
    private TelephonyManager tm;
    private PhoneStateCallback callback;

    /**
     * Classifies the current network type: EVDO, the HSPA family, UMTS, eHRPD and LTE count as
     * fast. 1xRTT, CDMA, EDGE, GPRS, iDEN, unknown and any type not listed count as slow, as does
     * a missing TelephonyManager.
     */
    private boolean isFastMobileNetwork(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return false;
        }
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
            // Unknown
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                return false;
        }
    }

    public void init(Context context, PhoneStateCallback callback) {
        this.context = context;
        this.callback = callback;
        tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        int gsmSignal = 0;
        // A null signal reports the lowest level and returns before the network check.
        if(signalStrength == null){
            Log.d("GameBaseActivity","GetNetworkSignal: signal为空");
            callback.onGetMobileInfoResult(1);
            return;
        }
        String tag = "4G网络";
        if(isFastMobileNetwork(context)){
            try {
                // getDbm 通过反射调用
                Method method = signalStrength.getClass().getMethod("getDbm");
                gsmSignal = (int) method.invoke(signalStrength);
                // Bands: -90 to 0 dBm gives 3, below -90 down to -100 gives 2, and anything else,
                // including positive values or values below -100, gives 1; for example -95 dBm
                // gives 2.
                if (gsmSignal >= -90 && gsmSignal <= 0) {
                    Log.d("GameBaseActivity", "GetNetworkSignal: fast大于-90=" + gsmSignal);
                    callback.onGetMobileInfoResult(3);
                } else if (gsmSignal < -90 && gsmSignal >= -100) {
                    Log.d("GameBaseActivity", "GetNetworkSignal: fast小于-90=" + gsmSignal);
                    callback.onGetMobileInfoResult(2);
                } else {
                    Log.d("GameBaseActivity", "GetNetworkSignal: fast其他=" + gsmSignal);
                    callback.onGetMobileInfoResult(1);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                callback.onGetMobileInfoResult(1);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                callback.onGetMobileInfoResult(1);
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                callback.onGetMobileInfoResult(1);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onGetMobileInfoResult(1);
            }
        }else{
            tag = "3G网络";
            // On slow networks the GSM strength is read only for the log; the reported level is
            // fixed at 1.
            gsmSignal = signalStrength.getGsmSignalStrength();
            callback.onGetMobileInfoResult(1);
            Log.d("GameBaseActivity", "GetNetworkSignal: slow1=" + gsmSignal);
        }
        Log.d("GameBaseActivity", "GetNetworkSignal 当前为"+tag+"，信号强度="+gsmSignal);
    }


    public void register() {
        // Without a TelephonyManager there is nothing to listen to, so the weakest level is
        // reported at once.
        if(tm == null){
            callback.onGetMobileInfoResult(1);
            return;
        }
        tm.listen(this, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    public void unRegister() {
       if(tm != null){
           // LISTEN_NONE stops all updates to this listener.
           tm.listen(this, PhoneStateListener.LISTEN_NONE);
       }
    }
}
