/*
 * Stand-in for Facebook Audience Network's load error (an ad service, not rebuilt): a() is the code,
 * b() the message. Placement ids here take the network's form "<app id>_<placement number>".
 */
package com.facebook.ads;

import android.text.TextUtils;

public class AdError {
    private final int code;
    private final String message;

    AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }

    /** The error loading placementId gives, or null when it loads. */
    static AdError forPlacement(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return new AdError(1001, "No placement id");
        }
        if (!placementId.matches("\\d+_\\d+")) {
            return new AdError(1002, "Unknown placement id " + placementId);
        }
        return null;
    }
}
