package com;

import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;
import org.syvirex.lib.NetworkChangedReceiver;

/**
 * The JavaScript bridge of a browser screen: the page's entry points. The base answers as a screen
 * that offers no download, ad or share; a screen that does overrides them.
 */
public class i {
    protected final BaseBrowserActivity activity;

    public i(BaseBrowserActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public String getNetworkType(String extra) {
        return NetworkChangedReceiver.webViewGetNetworkState(activity);
    }

    @JavascriptInterface
    public boolean downloadBitmap(String paramStr) {
        return false;
    }

    @JavascriptInterface
    public boolean advertisementCanShow(String extra) {
        return false;
    }

    @JavascriptInterface
    public boolean showAdvertisement(String extra) {
        return false;
    }

    /** paramStr: {"title", "content", "jumpurl", "pic", "extras"}. */
    @JavascriptInterface
    public void onlineShare(String paramStr) {
        try {
            JSONObject p = new JSONObject(paramStr);
            startOnlineShare(p.optString("title"), p.optString("content"), p.optString("jumpurl"),
                    p.optString("pic"), p.optString("extras"));
        } catch (JSONException e) {
            Log.w("i", "onlineShare(): bad params " + paramStr);
        }
    }

    protected void startOnlineShare(String title, String content, String jumpurl, String pic, String extras) {
    }

    /** Runs js in the page. */
    public void j(String js) {
        activity.callJsMethod(js);
    }

    /** Only http and https URLs are downloaded. */
    public boolean isDownloadUrlValid(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
