package org.syvirex.minibrowser;

import android.os.Bundle;

import com.i;

/**
 * The mini browser's WebView screen, on the in-game browser's. r is the page's bridge, whose j runs
 * page JavaScript; s is the share object that b() makes when the screen is created.
 */
public abstract class BaseBrowserActivity extends com.BaseBrowserActivity {
    protected f_2 s;
    protected i r;

    protected abstract f_2 b();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        r = jsBridge;
        s = b();
    }

    /** Whether the channel of apiId runs the page without the game's Lua bridge: none here does. */
    public static boolean c(int apiId) {
        return false;
    }
}
