package h.a.a;

import android.app.Activity;

import com.ixderia.sgsdk.tgsdklib.TGSDK;

import org.syvirex.b.a_2;

/**
 * The default channel's ad SDK factory.
 */
public class h_2 implements j {
    protected final Activity activity;

    public h_2(Activity activity) {
        this.activity = activity;
    }

    /** The ad SDK's scene is the ad type; the ad ends as 1 when played through, else 0. */
    @Override
    public int a(int adType, a_2 callback) {
        return TGSDK.getInstance().showAd(activity, String.valueOf(adType),
                (scene, completed) -> callback.PlayAdCallback(completed ? 1 : 0)) ? 1 : 0;
    }
}
