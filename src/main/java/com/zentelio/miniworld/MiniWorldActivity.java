package com.zentelio.miniworld;

import android.os.Bundle;

import org.syvirex.lib.AppPlayBaseActivity;

/**
 * The game activity. It registers with the MiniWorld singleton while it lives.
 */
public class MiniWorldActivity extends AppPlayBaseActivity {
    /** Set when the last splash screen is destroyed, cleared when a splash resumes. */
    public static boolean SPLASH_IS_DESTROY = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MiniWorld.getInstance().Initialized(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MiniWorld.getInstance().onDestory(this);
    }
}
