package org.syvirex.lib;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast factory used across the app; the caller shows the toast.
 */
public final class ToastCompat {
    private ToastCompat() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
