package com.zentelio.miniworld.channel;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;
import org.syvirex.lib.AppPlayNatives;

/**
 * Hands a push payload (the extras of the intent that opened the app) on to the game.
 */
public class PayloadDelegate {
    private static final String TAG = "PayloadDelegate";

    public void payload(Activity activity, Bundle bundle) {
        // A launch without extras carries no payload.
        if (bundle == null) {
            return;
        }
        JSONObject payload = new JSONObject();
        try {
            for (String key : bundle.keySet()) {
                payload.put(key, JSONObject.wrap(bundle.get(key)));
            }
        } catch (JSONException e) {
            Log.w(TAG, "payload: " + e);
            return;
        }
        AppPlayNatives.nativeOnPushPayload(payload.toString());
    }
}
