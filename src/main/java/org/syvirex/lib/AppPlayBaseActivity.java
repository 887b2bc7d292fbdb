package org.syvirex.lib;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zentelio.miniworld.channel.AppPlayBaseActivityLifecycle;
import com.zentelio.miniworld.channel.ChannelManager;

import org.syvirex.ARCamera.camera.CameraBackground;

/**
 * The game screen over the native engine. Every lifecycle callback goes on to the channel's play
 * lifecycle.
 */
public class AppPlayBaseActivity extends GameBaseActivity {
    public static AppPlayBaseActivity sTheActivity;
    /** The device id the channel read ("04" + advertising id), once SignmsUniqueDeviceID is set. */
    public static String msUniqueDeviceID = "";
    public static boolean SignmsUniqueDeviceID = false;
    private AppPlayGLView mGLView;
    private AppPlayRender2 mRender;
    private CameraBackground mCameraBackground;

    public static void FirebaseAnalyticsEvent(String name, Bundle params) {
        FirebaseAnalytics.getInstance(AppPlayApplication.getInstance()).logEvent(name, params);
    }

    private static AppPlayBaseActivityLifecycle lifecycle() {
        return ChannelManager.getInstance().getAppPlayLifecycle();
    }

    /** The engine asks to bind the player's account to a platform account. */
    public void sdkAccountBinding(int accountType) {
        lifecycle().sdkAccountBinding(this, accountType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sTheActivity = this;
        showGLView();
        lifecycle().onActivityCreated(this, savedInstanceState);
        lifecycle().initSdk(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        lifecycle().onActivityNewIntent(this, intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle().onActivityStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        lifecycle().onActivityRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGLView.onResume();
        lifecycle().onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mGLView.onPause();
        // The GL context is lost while paused: the first AR frame after resume restarts the camera.
        mRender.deinit();
        lifecycle().onActivityPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycle().onActivityStopped(this);
    }

    @Override
    protected void onDestroy() {
        lifecycle().onActivityDestroyed(this);
        super.onDestroy();
        if (sTheActivity == this) {
            sTheActivity = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        lifecycle().onActivityResult(this, requestCode, resultCode, data);
        AppPlayService.onActivityResult(requestCode, resultCode, data);
    }

    /** The game's GL view, drawn by AppPlayRender2 at the screen's size. */
    private void showGLView() {
        mGLView = new AppPlayGLView(this);
        mRender = new AppPlayRender2(this, mGLView);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mRender.SetSize(dm.widthPixels, dm.heightPixels);
        mGLView.setRenderer(mRender);
        setContentView(mGLView);
    }

    /**
     * The engine turns AR mode on or off: while on, the renderer draws the camera behind the game;
     * turning it off stops and releases the camera.
     */
    public void setInArMode(boolean flag) {
        if (flag && mCameraBackground == null) {
            mCameraBackground = new CameraBackground();
            mRender.setCamera(mCameraBackground);
        }
        mRender.setInArMode(flag);
        if (!flag) {
            mRender.deinit();
        }
    }
}
