package org.syvirex.lib;

import android.app.Activity;
import android.os.Bundle;

import com.zentelio.miniworld.channel.ChannelManager;

import org.syvirex.b.a_2;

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

    /** Shows an ad of adType for the browser activity, an a_2 that hears how it ended; 1 when it starts. */
    public int ReqSdkAdBrower(int adType, Activity activity) {
        return ChannelManager.getInstance().factory.createAdSDKFactory(activity).a(adType, (a_2) activity);
    }
}
