package h.a.a;

import android.app.Activity;

/**
 * This channel's ad SDK factory.
 */
public class e_2 extends h_2 {
    public e_2(Activity activity) {
        super(activity);
    }
}
