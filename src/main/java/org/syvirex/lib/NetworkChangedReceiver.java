/*
 * A broadcast receiver that turns each connectivity change into a network-type string and passes
 * it to the callback set through setWebViewCallback. The same lookup is public so the state can
 * also be read directly. Broadcasts that arrive before a callback is set are ignored.
 */
package org.syvirex.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Hears connectivity changes and hands the new network type to the browser page's callback.
 */
public class NetworkChangedReceiver extends BroadcastReceiver {

    public interface WebViewCallback {
        void onNetworkCallback(String networkType);
    }

    private WebViewCallback webViewCallback;

    /**
     * Returns this so registration can chain after setting the callback; a later call replaces the
     * earlier callback.
     */
    public NetworkChangedReceiver setWebViewCallback(WebViewCallback callback) {
        webViewCallback = callback;
        return this;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (webViewCallback != null) {
            webViewCallback.onNetworkCallback(webViewGetNetworkState(context));
        }
    }

    /** The network type as the page reads it: "wifi", "mobile", "other", "none". */
    public static String webViewGetNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            // Any type other than wifi or mobile, such as ethernet, maps to "other".
            default:
                return "other";
        }
    }
}
