/*
 * Game-screen handler for this channel. On creation it starts the advertising ID lookup. It then
 * either shows a privacy consent dialog or, if consent was stored earlier in the activity's
 * preferences, submits it to MobSDK again. After that it requests the push registration ID and
 * sets the notification icon. Push intents are handled through the AbsSplashActivity creation
 * overload and through new intents, and each path passes the extras to PayloadDelegate. SDK setup,
 * login binding and result routing work as in AppPlayLifecycle, including the static Facebook
 * wrapper shared across instances.
 */
package com.zentelio.miniworld.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.zentelio.miniworld.AbsSplashActivity;
import com.zentelio.miniworld.R;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushUtils;

import java.util.regex.Pattern;

import org.syvirex.lib.AppPlayBaseActivity;
import org.syvirex.platformsdk.FaceBookSDK;
import org.syvirex.platformsdk.GoogleSDK;
import org.syvirex.platformsdk.TPSDK;

public class ObbPlayLifecycle implements AppPlayBaseActivityLifecycle {
    private static final String TAG = "DevelopingPlayLifecycle";
    /**
     * Preference key marking that consent was given. It is written only as true, and only by a
     * successful agree click.
     */
    private static final String SHOW_PRIVACY_KEY = "SHOW_PRIVACY_KEY";
    private static FaceBookSDK mFaceBookSDK;

    /**
     * 弹出隐私协议提示信息
     */
    private void alertPrivacy(@NonNull final Activity activity, SharedPreferences preferences) {
        // Not cancelable, so back presses and outside taps do not close it. Only agree with the
        // box ticked, or exit, dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setView(R.layout.obb_dialog_privacy);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 透明背景
        dialog.show();
        // Views are looked up after show() because the dialog inflates its layout only when it is
        // shown.
        TextView desTextView = dialog.findViewById(R.id.tv_privacy);
        final Pattern privacyPattern = Pattern.compile(activity.getString(R.string.privacy));
        final String scheme = "https://";
        Linkify.addLinks(desTextView, privacyPattern, scheme);// 加入到超文本中
        AppPlayBaseActivity.FirebaseAnalyticsEvent("gp_privc_popup_show", null);
        View btnAgree = dialog.findViewById(R.id.btn_agree);
        CheckBox cbAgree = dialog.findViewById(R.id.cb_agree);
        btnAgree.setOnClickListener(view -> {
            // Leaves the dialog open and shows a hint until the box is ticked.
            if (!cbAgree.isChecked()) {
                Toast.makeText(activity, R.string.please_read, Toast.LENGTH_LONG).show();
                return;
            }
            dialog.dismiss();
            // The flag is stored before consent is submitted, so the next creation skips the
            // dialog and resubmits consent directly. apply() writes to disk in the background.
            preferences.edit().putBoolean(SHOW_PRIVACY_KEY, true).apply();
            ObbAppLifecycle.submitPrivacyGrantResult(true);
            AppPlayBaseActivity.FirebaseAnalyticsEvent("gp_privc_popup_success", null);

        });
        View btnExit = dialog.findViewById(R.id.btn_exit);
        // Exit stores nothing, so the dialog appears again the next time this activity is created.
        btnExit.setOnClickListener(view -> {
            dialog.dismiss();
            activity.finish();
        });
    }


    /**
     * Logs the parsed push data and passes the intent extras to PayloadDelegate. A null intent is
     * ignored, but the extras themselves may be null.
     */
    private void dealPushResponse(Activity activity, Intent intent) {
        Log.d(TAG, "dealPushResponse() called with: intent = [" + intent + "]");
        if (intent != null) {
            Log.d(TAG, "parseMainPluginPushIntent:" + MobPushUtils.parseMainPluginPushIntent(intent));
            intent.getAction();
            new PayloadDelegate().payload(activity, intent.getExtras());
        }
    }

    /**
     * Same flow as in AppPlayLifecycle. If an ID is read, it is stored with the "04" prefix. The
     * ready flag is set even if the lookup failed or its ID is null.
     */
    protected void genDeviceUniqueID(Activity activity) {
        new Thread(() -> {
            String gaid = null;
            AdvertisingIdClient.Info adInfo = null;
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
            } catch (Exception e) {
                Log.i("appplay.lib", "getAdvertisingIdInfo catch!");
                e.printStackTrace();
            }
            try {
                if (adInfo != null) {
                    gaid = adInfo.getId();
                }
                Log.i("appplay.lib",
                        "gaid:" + gaid + ", isLAT:" + (adInfo != null && adInfo.isLimitAdTrackingEnabled()));
                if (gaid != null) {
                    AppPlayBaseActivity.msUniqueDeviceID = "04" + gaid;
                }
                AppPlayBaseActivity.SignmsUniqueDeviceID = true;
            } catch (Exception e) {
                Log.i("DevelopingPlayLifecycle", "genDeviceUniqueID catch!");
            }

        }).start();
    }

    @Override
    public void initSdk(@NonNull Activity activity) {
        // Replaces the process-wide platform SDK that other code reads through
        // TPSDK.sThePlatformSDK.
        TPSDK.sThePlatformSDK = new GoogleSDK(activity);
        if (TPSDK.sThePlatformSDK != null) {
            TPSDK.sThePlatformSDK.Init();
        } else {
            Log.d(TAG, "new GoogleSDK fail");
        }
        mFaceBookSDK = new FaceBookSDK(activity);
        if (mFaceBookSDK != null) {
            Log.d(TAG, "FaceBookSDK init start");
            mFaceBookSDK.Init();
        }
    }

    @Override
    public void sdkAccountBinding(@NonNull Activity activity, int accountType) {
        // Login is posted to the UI thread, so callers on other threads can use this method.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mFaceBookSDK != null) {
                    Log.d(TAG, "FaceBookSDK DoLogin start");
                    mFaceBookSDK.DoLogin();
                }
            }
        });
    }


    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        genDeviceUniqueID(activity);
        // getPreferences is scoped to this activity's class, so a flag stored here is not visible
        // to other activities.
        SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
        boolean agreed = preferences.getBoolean(SHOW_PRIVACY_KEY, false);
        // The dialog is shown but not awaited; consent is submitted once given. The push calls below
        // run whether or not consent has been given.
        if (!agreed) {
            alertPrivacy(activity, preferences);
        } else {
            ObbAppLifecycle.submitPrivacyGrantResult(true);
        }
        // The callback only logs the registration ID.
        MobPush.getRegistrationId(registrationId -> Log.d(TAG,
                "onCallback() called with: RegistrationId = [" + registrationId + "]"));

        MobPush.setNotifyIcon(R.mipmap.ic_launcher);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (mFaceBookSDK != null) {
            mFaceBookSDK.unInit();
        }
    }


    /**
     * An overload, not an override. It is chosen only when the caller's static types are
     * ObbPlayLifecycle and AbsSplashActivity; calls through the interface always reach the
     * Activity version. It reads the intent that launched the activity.
     */
    public void onActivityCreated(@NonNull AbsSplashActivity activity,
            @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onActivityCreated() called with: activity = [" + activity + "], savedInstanceState = [" + savedInstanceState + "]");
        dealPushResponse(activity, activity.getIntent());
    }

    @Override
    public void onActivityNewIntent(@NonNull Activity activity, Intent intent) {
        Log.d(TAG, "onActivityNewIntent() called with: activity = [" + activity + "], intent = [" + intent + "]");
        // setIntent runs first, so getIntent then returns the new intent, not the one that started
        // the activity, and later reads see it too.
        activity.setIntent(intent);
        dealPushResponse(activity, activity.getIntent());
    }

    @Override
    public void onActivityResult(@NonNull Activity activity, int requestCode, int resultCode,
            Intent data) {
        Log.d(TAG, "FaceBook onActivityResult1");
        // Same routing as AppPlayLifecycle: Facebook receives only results the Google wrapper
        // exists for and reports as unhandled.
        if (TPSDK.sThePlatformSDK != null) {
            if (!TPSDK.sThePlatformSDK.HandleActivityResult(requestCode, resultCode, data)) {
                mFaceBookSDK.OnActivityResult(requestCode, resultCode, data);
                Log.d(TAG, "FaceBook onActivityResult2");
            } else {
                Log.d(TAG, "onActivityResult handled by IABUtil.");
            }
        }
    }

}
