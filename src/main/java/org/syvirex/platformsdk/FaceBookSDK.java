/*
 * Wraps the login manager in a fixed order: Init builds the callback, and DoLogin starts login
 * from the activity. The activity must then pass its results to OnActivityResult, which hands them
 * with the callback to the manager.
 */
package org.syvirex.platformsdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.login.LoginManager;

import org.syvirex.lib.AppPlayNatives;

/**
 * Facebook login for account binding. The login result goes on to the engine: 0 signed in,
 * 1 cancelled, 2 failed.
 */
public class FaceBookSDK {
    private static final String TAG = "FaceBookSDK";

    private final Activity mActivity;
    /**
     * Null before Init and after unInit; while it is null, activity results are dropped.
     */
    private LoginManager.Callback mCallback;

    public FaceBookSDK(Activity activity) {
        mActivity = activity;
    }

    public void Init() {
        mCallback = new LoginManager.Callback() {
            @Override
            public void onSuccess(String userId, String token) {
                AppPlayNatives.nativeOnFaceBookLogin(0, userId, token);
            }

            @Override
            public void onCancel() {
                // Cancel and error pass empty strings for the user id and token; only code 0
                // carries them.
                AppPlayNatives.nativeOnFaceBookLogin(1, "", "");
            }

            @Override
            public void onError(String message) {
                // The error text is only logged; the engine gets just code 2.
                Log.w(TAG, "login failed: " + message);
                AppPlayNatives.nativeOnFaceBookLogin(2, "", "");
            }
        };
    }

    public void DoLogin() {
        LoginManager.getInstance().logIn(mActivity);
    }

    public void unInit() {
        mCallback = null;
    }

    public void OnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCallback != null) {
            LoginManager.getInstance().onActivityResult(requestCode, resultCode, data, mCallback);
        }
    }
}
