package org.syvirex.minishare;

import android.app.Activity;

/**
 * The default share module for the game activity; hasGamePad tells whether a game pad is in use.
 */
public class e_2 implements a {
    public e_2(Activity activity, int hasGamePad) {
    }
}
