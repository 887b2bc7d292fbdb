package org.syvirex.minibrowser;

import android.content.Intent;

import org.syvirex.lib.AppPlayService;

/**
 * The mini browser's share object. Share results go on to the page as shareCallback(channel, ok);
 * activity results that reach the browser go on to the service's share. Both hold with or without
 * the Lua bridge (activation).
 */
public class b implements f_2, org.syvirex.minishare.f_2 {
    private final BrowserActivity activity;

    public b(BrowserActivity activity, boolean activation) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppPlayService.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onShareResult(String channel, boolean isSuccess) {
        activity.r.j("shareCallback(\"" + channel + "\"," + isSuccess + ")");
    }
}
