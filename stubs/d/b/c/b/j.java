/*
 * Stand-in for the TopOn mediation SDK's network init base (d.b.c.b.j, not served): the host that
 * loads custom network adapters. A network's init manager extends it.
 */
package d.b.c.b;

import android.content.Context;

import java.util.Map;

public abstract class j {
    /** Initializes the network with the extras the host's server config holds for it. */
    public abstract void initSDK(Context context, Map<String, Object> serviceExtras);

    public abstract String getNetworkName();

    public abstract String getNetworkVersion();
}
