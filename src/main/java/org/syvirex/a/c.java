package org.syvirex.a;

import android.app.Activity;
import android.content.Intent;

/**
 * A started share. Its activity result ends it and goes to the callback once.
 */
public class c {
    private final int requestCode;
    private final String channel;
    private j callback;

    public c(int requestCode, String channel, j callback) {
        this.requestCode = requestCode;
        this.channel = channel;
        this.callback = callback;
    }

    public void a(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || callback == null) {
            return;
        }
        j ended = callback;
        callback = null;
        ended.onShareResult(channel, resultCode == Activity.RESULT_OK);
    }
}
