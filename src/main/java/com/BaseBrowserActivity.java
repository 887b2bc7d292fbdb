package com;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentelio.miniworld.R;

/**
 * The WebView screen of the in-game browsers. It loads the page that the starting intent names in
 * its "url" extra and gives the page the bridge from newJsBridge() as the JavaScript object
 * JS_NAME.
 */
public class BaseBrowserActivity extends Activity {
    public static final String JS_NAME = "mnwjs";

    protected WebView webView;
    protected i jsBridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser);
        webView = findViewById(R.id.browser_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        jsBridge = newJsBridge();
        webView.addJavascriptInterface(jsBridge, JS_NAME);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    protected i newJsBridge() {
        return new i(this);
    }

    /** The close button. */
    public void stop(View view) {
        finish();
    }

    /** Runs js in the page, on the UI thread as WebView needs (bridge calls come on another). */
    public void callJsMethod(final String js) {
        runOnUiThread(() -> webView.evaluateJavascript(js, null));
    }
}
