package h.a.a;

import android.app.Activity;

/**
 * The default channel's ad SDK factory.
 */
public class h_2 implements j {
    protected final Activity activity;

    public h_2(Activity activity) {
        this.activity = activity;
    }
}
