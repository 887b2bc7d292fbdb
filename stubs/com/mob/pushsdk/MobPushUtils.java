/* Stand-in for MobTech push's intent helper (not served). */
package com.mob.pushsdk;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

public class MobPushUtils {
    /** The push data that a notification's launch intent carries (its extras) as JSON, or null. */
    public static String parseMainPluginPushIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            for (String key : extras.keySet()) {
                json.put(key, JSONObject.wrap(extras.get(key)));
            }
        } catch (Exception e) {
            return null;
        }
        return json.toString();
    }
}
