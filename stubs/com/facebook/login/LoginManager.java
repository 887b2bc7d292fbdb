/*
 * Stand-in for Facebook Login (a sign-in service, not rebuilt). logIn opens the sign-in screen
 * for a result; onActivityResult reads that result: RESULT_OK with an access token is a sign-in,
 * RESULT_CANCELED a cancel, anything else an error.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final String EXTRA_TOKEN = "access_token";
    public static final String EXTRA_USER_ID = "user_id";
    public static final int REQUEST_CODE = 64206;

    private static final LoginManager INSTANCE = new LoginManager();

    public interface Callback {
        void onSuccess(String userId, String token);

        void onCancel();

        void onError(String message);
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logIn(Activity activity) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
    }

    /** Returns false when the result is not a sign-in's. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data, Callback callback) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
        if (resultCode == Activity.RESULT_OK && token != null) {
            callback.onSuccess(data.getStringExtra(EXTRA_USER_ID), token);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else {
            callback.onError("sign-in failed, result " + resultCode);
        }
        return true;
    }
}
