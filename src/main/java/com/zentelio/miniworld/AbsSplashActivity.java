/*
 * Base splash screen that shows a background image, waits a fixed delay, then opens the next
 * screen, passing on the data URI of the intent that launched it. Each lifecycle call is passed to
 * the splash lifecycle object from ChannelManager. With NormalSplashLifecycle, onActivityCreated
 * calls create(), which builds the UI and posts the hand-off message to a handler on the main
 * looper. Subclasses shape the chain by overriding getStartedActivityClass, getSplashScreenResId
 * and isChannelSplashScreen. A null next class marks the final splash, which opens
 * MiniWorldActivity and sets its SPLASH_IS_DESTROY flag when destroyed.
 */
package com.zentelio.miniworld;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zentelio.miniworld.channel.ChannelManager;

public abstract class AbsSplashActivity extends Activity {
    private static final String TAG = "AbsSplashActivity";

    /**
     * Delay in milliseconds used by postStartNextSplashScreenDelay when isChannelSplashScreen()
     * returns false.
     */
    private static final long MINIWORLD_SPLASH_TIME = 1000;

    /**
     * Delay used when isChannelSplashScreen() returns true, which keeps channel splashes up 500 ms
     * longer than the default one.
     */
    private static final long CHANNEL_SPLASH_TIME = 1500;

    /**
     * Only message code the handler acts on; for any other code the callback returns false and
     * leaves the message unhandled.
     */
    private static final int MSG_START_NEXT_SPLASH_SCREEN = 135235;

    /**
     * Bound to the main looper, so startNextSplashScreen always runs on the UI thread, where
     * startActivity and finish are called; onDestroy empties its queue.
     */
    private final Handler mHandler;

    /**
     * Keeps the next screen from starting twice, e.g. when both postStartNextSplashScreen and the
     * delayed message fire; once set, later messages return at once.
     */
    private volatile boolean mHasStartedNextSplash = false;

    public AbsSplashActivity() {
        mHandler = new Handler(Looper.getMainLooper(), message -> {
            if (message.what == MSG_START_NEXT_SPLASH_SCREEN) {
                startNextSplashScreen((Intent) message.obj);
                return true;
            }

            return false;
        });
    }

    /**
     * 显示隐私协议的logo
     * @return true:显示 false:不显示
     */
    public static boolean getPrivacyAgreementShow() {
        Log.d(TAG, "AndroidPrivacyShow isShow");
       // Always false here, so callers of this method never show the privacy agreement logo.
       return false;
    }

    /**
     * Empty and final, so a back press never closes a splash screen and subclasses cannot bring
     * that back.
     */
    @Override
    public final void onBackPressed() {
    }

    /**
     * Order matters: keep the screen on, inflate the layout, apply immersive flags to its decor
     * view, set the image, and only then schedule the hand-off with the launching intent so its
     * data can be forwarded.
     */
    protected void create() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.minisplash);
        fullscreen();
        setUI();
        postStartNextSplashScreenDelay(getIntent());
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true for KEYCODE_BACK consumes both the down and up events before they reach
        // any view; other keys are dispatched as usual.
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.dispatchKeyEvent(event);
    }

    protected void fullscreen() {
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
        // Sticky immersive mode needs API 19; on older versions the bars are only dimmed through
        // low-profile mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }

        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    /**
     * Next activity in the splash chain; returning null marks this as the last splash.
     */
    protected Class getStartedActivityClass() {
        return SplashActivity.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate(): this = " + this);

        super.onCreate(savedInstanceState);
        ChannelManager.getInstance().getSplashLifecycle().onActivityCreated(this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy(): ");
        super.onDestroy();
        // Drops the pending hand-off message so a destroyed splash never starts the next activity.
        mHandler.removeCallbacksAndMessages(null);

        if (getStartedActivityClass() == null) { // 第二个闪屏页
            MiniWorldActivity.SPLASH_IS_DESTROY = true;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ChannelManager.getInstance().getSplashLifecycle().onActivityNewIntent(this, intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cleared on every resume, so the flag stays true only after the last splash is destroyed
        // and not shown again.
        MiniWorldActivity.SPLASH_IS_DESTROY = false;
        ChannelManager.getInstance().getSplashLifecycle().onActivityResumed(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ChannelManager.getInstance().getSplashLifecycle().onActivityStopped(this);
    }

    /**
     * Sends the hand-off at once; the mHasStartedNextSplash guard then makes the delayed message a
     * no-op.
     */
    protected void postStartNextSplashScreen(Intent data) {
        Message msg = Message.obtain();
        msg.what = MSG_START_NEXT_SPLASH_SCREEN;
        msg.obj = data;
        mHandler.sendMessage(msg);
    }

    protected void postStartNextSplashScreenDelay(Intent data) {
        Log.d(TAG, "postStartNextSplashScreenDelay(): data = " + data);
        Message msg = Message.obtain();
        msg.what = MSG_START_NEXT_SPLASH_SCREEN;
        msg.obj = data;
        // E.g. a channel splash waits 1500 ms before moving on, the default splash 1000 ms.
        mHandler.sendMessageDelayed(msg, isChannelSplashScreen() ? CHANNEL_SPLASH_TIME : MINIWORLD_SPLASH_TIME);
    }

    protected void setUI() {
        View splashView = findViewById(R.id.minisplash_id);
        TextView viewTitle0 = findViewById(R.id.app_name0);
        TextView viewTitle1 = findViewById(R.id.app_name1);
        TextView viewTitle2 = findViewById(R.id.app_name2);
        // All three title texts are hidden whatever image is chosen.
        viewTitle0.setVisibility(View.INVISIBLE);
        viewTitle1.setVisibility(View.INVISIBLE);
        viewTitle2.setVisibility(View.INVISIBLE);

        int bkResId = getSplashScreenResId();
        // A resource id of 0 or less hides the splash view instead of setting a background.
        if (bkResId > 0) {
            splashView.setVisibility(View.VISIBLE);
            splashView.setBackgroundResource(bkResId);
        } else {
            splashView.setVisibility(View.INVISIBLE);
        }
    }

    protected int getSplashScreenResId() {
        return R.drawable.miniplay_splash;
    }

    protected boolean isChannelSplashScreen() {
        return false;
    }

    private void startNextSplashScreen(Intent data) {
        Log.d(TAG, "startNextSplashScreen(): mHasStartedNextSplash = " + mHasStartedNextSplash);
        if (mHasStartedNextSplash) {
            return;
        }
        mHasStartedNextSplash = true;

        Class clazz = getStartedActivityClass();
        Log.d(TAG, "startNextSplashScreen(): next = " + clazz);
        if (clazz == null) {
            // Last splash: the game activity is started without forwarding the incoming data.
            Intent intent = new Intent(this, MiniWorldActivity.class);
            startActivity(intent);
            // The fade must be set right after startActivity to apply to this switch.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();
            return;
        }

        Intent intent = new Intent(this, clazz);
        // Only the data URI is carried over; extras and flags of the incoming intent are not
        // copied.
        if (data != null) {
            intent.setData(data.getData());
        }

        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }
}
