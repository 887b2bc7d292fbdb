package com.zentelio.miniworld;

/**
 * The launcher and the last splash: the next screen is MiniWorldActivity.
 */
public class SplashActivity extends AbsSplashActivity {
    @Override
    protected Class getStartedActivityClass() {
        return null;
    }
}
