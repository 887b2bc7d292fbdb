package org.syvirex.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the game screen. sBaseActivity is the running game activity, for the screens and
 * helpers that act on it.
 */
public class GameBaseActivity extends Activity {
    public static GameBaseActivity sBaseActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sBaseActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sBaseActivity == this) {
            sBaseActivity = null;
        }
    }
}
