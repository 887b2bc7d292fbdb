package org.syvirex.minibrowser;

import android.content.Intent;

/**
 * The mini browser's share object: the browser's activity results go to it.
 */
public interface f_2 {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
