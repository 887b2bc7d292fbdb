/*
 * Hosts a web page whose JavaScript bridge lets page script save an image from a URL into external
 * storage, read the network type, check and show an ad, and start a share. Results go back to the
 * page as JavaScript text passed to callJsMethod. A connectivity receiver is registered in
 * onCreate and unregistered in onDestroy, and it reports changes through onNetworkCallback.
 * Starting a share stores a handler in iMiniShare, and onActivityResult passes later activity
 * results to that handler.
 */
package org.syvirex.lib;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.BaseBrowserActivity;
import com.i;
import com.zentelio.miniworld.MiniWorldActivity;

import org.syvirex.a.c;
import org.syvirex.a.d;
import org.syvirex.a.j;
import org.syvirex.a.l;
import org.syvirex.b.a_2;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

public class BrowserActivity extends BaseBrowserActivity implements j, a_2, NetworkChangedReceiver.WebViewCallback {

    private static final String TAG = "BrowserActivity";

    private NetworkChangedReceiver networkChangedReceiver;

    c iMiniShare;

    public void stop(View view) {
        // REORDER_TO_FRONT brings an existing MiniWorldActivity forward instead of stacking a new
        // one, and finish() then removes this screen.
        Intent intent = new Intent(this, MiniWorldActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        networkChangedReceiver = new NetworkChangedReceiver().setWebViewCallback(this);
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // Any registration failure is swallowed, so the page still opens, just without
        // network-change callbacks. The matching catch in onDestroy covers unregistering a
        // receiver that never registered.
        try {
            registerReceiver(networkChangedReceiver, filter);
        } catch (Throwable e) {}
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(networkChangedReceiver);
        } catch (Throwable e) {}
    }

    protected i newJsBridge() {
        return new i(this) {
            @Override
            protected void startOnlineShare(String title, String content, String jumpurl, String pic, String extras) {
                // parseInt throws if the "apiid" metadata is missing or not numeric, and nothing
                // here catches it.
                int iApiId = Integer.parseInt(AppPlayMetaData.GetMetaData(BrowserActivity.this,"apiid"));
                // A later share replaces the stored handler, so only the newest one receives
                // activity results.
                iMiniShare = new l(BrowserActivity.this, BrowserActivity.this).a(new d(BrowserActivity.this, iApiId)).a(title, content, jumpurl, pic, extras);
            }

            @Override
            @JavascriptInterface
            public String getNetworkType(@Deprecated final String extra) {
                return NetworkChangedReceiver.webViewGetNetworkState(BrowserActivity.this);
            }

            @Override
            @JavascriptInterface
            public boolean downloadBitmap(String paramStr) {
                try {
                    JSONObject params = new JSONObject(paramStr);
                    String url = params.optString("url", "");
                    // An empty or rejected url skips all file work and falls through to false.
                    if (!TextUtils.isEmpty(url) && isDownloadUrlValid(url)) {
                        String filename = d.c(url);
                        if (TextUtils.isEmpty(filename)) {
                            filename = "miniwebdownload.png";
                        }
                        Log.d(TAG, "downloadBitmap(): filename = " + filename);
                        String targetPath = params.optString("targetPath", "");
                        if (TextUtils.isEmpty(targetPath)) {
                            // The default starts with a slash, so the joined path holds a double
                            // slash, for example root + "//DCIM/miniwebdownload.png". File and
                            // canonical-path handling collapse it.
                            targetPath = "/DCIM/" + filename;
                        }
                        Log.d(TAG, "downloadBitmap(): targetPath = " + targetPath);
                        String targetFilePath = Environment.getExternalStorageDirectory() + "/" + targetPath;
                        // Rejects targetPath values that climb out of storage. For example, "../x"
                        // resolves to a path above the root and makes the call return false.
                        if (!isInsideDirectory(Environment.getExternalStorageDirectory(), new File(targetFilePath))) {
                            return false;
                        }
                        final File targetFile = d.a(url, targetFilePath);
                        // Success means a file exists at the end, not just that the call returned.
                        if (null != targetFile && targetFile.exists()) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                    // JSON errors and IOException from the canonical-path check both become false.
                    return false;
                }
                return false;
            }

            @Override
            @JavascriptInterface
            public boolean advertisementCanShow(@Deprecated final String extra) {
                Log.i(TAG, "advertisementCanShow");
                return CommonNatives.GetServerCanshowAD(20);
            }

            @Override
            @JavascriptInterface
            public boolean showAdvertisement(final String extra) {
                // Returns true only when the request result equals 1.
                return 1 == GameBaseActivity.sBaseActivity.ReqSdkAdBrower(20, BrowserActivity.this);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (iMiniShare != null) {
            iMiniShare.a(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNetworkCallback(String networkType) {
        Log.d(TAG, "onNetworkCallback(): networkType = " +networkType);
        // Wraps networkType in double quotes inside the call, so a value of wifi gives
        // mnw.networkTypeChange("wifi").
        callJsMethod("mnw.networkTypeChange(\"" + networkType + "\")");
    }

    @Override
    public void onShareResult(String channel, boolean isSuccess) {
        Log.d(TAG, "onShareResult(): successful = " +isSuccess);
        // The channel is quoted and the boolean is appended bare, for example
        // shareCallback("x",true).
        callJsMethod( "shareCallback(\"" + channel + "\"," + isSuccess + ")");
    }

    @Override
    public void PlayAdCallback(int result){
        Log.i(TAG, "PlayAdCallback()");
        callJsMethod("mnw.playAdCallback(" + result + ")");
    }

    private static boolean isInsideDirectory(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The trailing separator keeps a sibling such as /sdcard2/a from matching base /sdcard. It
        // also means the base directory itself does not count as inside.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.startsWith(prefix);
    }
}
