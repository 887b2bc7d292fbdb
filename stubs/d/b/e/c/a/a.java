/*
 * Stand-in for the TopOn mediation SDK's custom rewarded-video adapter base (d.b.e.c.a.a, not
 * served). The host sets the listeners, calls loadCustomNetworkAd, polls isAdReady and calls show.
 */
package d.b.e.c.a;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public abstract class a {
    public d.b.c.b.e mLoadListener;
    public b mImpressionListener;

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras);

    public abstract boolean setUserDataConsent(Context context, boolean canCollectPersonalInformation, boolean isEUTraffic);

    public abstract String getNetworkName();

    public abstract void show(Activity activity);

    public abstract String getNetworkPlacementId();

    public abstract void destory();

    public abstract boolean isAdReady();

    public abstract String getNetworkSDKVersion();
}
