/*
 * Application handler for this channel. In every process it starts MobSDK, then makes the same
 * FacebookSdk and k calls as the default handler. It registers a MobPush receiver only in the main
 * process, found by comparing the current process name with the package name. The receiver only
 * logs each push event. submitPrivacyGrantResult is static so the game-screen handler can forward
 * the user's consent to MobSDK without holding an instance.
 */
package com.zentelio.miniworld.channel;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;
import com.twitter.sdk.android.core.k;

import java.util.List;

import org.syvirex.lib.AppPlayApplication;

public class ObbAppLifecycle implements ApplicationLifecycle {
    private static final String TAG = "DevelopingAppLifecycle";

    /**
     * 获取当前进程名
     */
    private String getProcessName(Context context) {
        // Finds this process by pid in the running-process list. It returns null when the system
        // gives no list, when no entry has this pid, or when the matching entry has no name.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
        if (processInfoList == null) return null;

        for (ActivityManager.RunningAppProcessInfo processInfo: processInfoList) {
            if (processInfo.pid == android.os.Process.myPid()) {
                if (processInfo.processName != null) return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * 提交隐私授权结果
     */
    static void submitPrivacyGrantResult(boolean granted){
        Log.d(TAG, "submitPrivacyGrantResult() called with: granted = [" + granted + "]");
        // Asynchronous. The outcome arrives later in one of the callbacks, which only log it, so
        // the caller gets no success or failure signal.
        MobSDK.submitPolicyGrantResult(granted, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {
                Log.d(TAG, "隐私协议授权结果提交：成功");

            }

            @Override
            public void onFailure(Throwable throwable) {
                Log.d(TAG, "隐私协议授权结果提交：失败");

            }
        });

    }

    @Override
    public void onCreate(AppPlayApplication application) {
        Log.d(TAG, "onCreate() called with: application = [" + application + "]");
        // Runs in every process. Consent is submitted by the game screen once the user agrees.
        MobSDK.init(application);
        // Same two calls, in the same order, as DefaultAppLifecycle, made after MobSDK.init.
        FacebookSdk.G(application.getApplicationContext());
        k.j(application);
        // onCreate runs in every process of the app. The name check below limits the receiver to
        // the main process, whose name equals the package name; a process named with a ":suffix"
        // after the package does not match.
        String processName = getProcessName(application);
        Log.d(TAG, "onCreate: processName = " + processName);
        // equals is called on the package name, so a null process name does not throw. A null name
        // simply skips registration.
        if (application.getPackageName().equals(processName)) {
            Log.d(TAG, "onCreate:  addPushReceiver");
            MobPush.addPushReceiver(new MobPushReceiver() {
                @Override
                public void onAliasCallback(Context context, String s, int i, int i1) {
                    Log.d(TAG, "onAliasCallback() called with: context = [" + context + "], s = [" + s + "], i = [" + i + "], i1 = [" + i1 + "]");
                }

                @Override
                public void onCustomMessageReceive(Context context,
                        MobPushCustomMessage mobPushCustomMessage) {
                    Log.d(TAG, "onCustomMessageReceive() called with: context = [" + context + "], mobPushCustomMessage = [" + mobPushCustomMessage + "]");
                }

                @Override
                public void onNotifyMessageOpenedReceive(Context context,
                        MobPushNotifyMessage mobPushNotifyMessage) {
                    Log.d(TAG, "onNotifyMessageOpenedReceive() called with: context = [" + context + "], mobPushNotifyMessage = [" + mobPushNotifyMessage + "]");
                }

                @Override
                public void onNotifyMessageReceive(Context context,
                        MobPushNotifyMessage mobPushNotifyMessage) {
                    Log.d(TAG, "onNotifyMessageReceive() called with: context = [" + context + "], mobPushNotifyMessage = [" + mobPushNotifyMessage + "]");
                    mobPushNotifyMessage.getMobNotifyId();
                }

                @Override
                public void onTagsCallback(Context context, String[] strings, int i, int i1) {
                    Log.d(TAG, "onTagsCallback() called with: context = [" + context + "], strings = [" + strings + "], i = [" + i + "], i1 = [" + i1 + "]");
                }
            });
        }

    }
}
