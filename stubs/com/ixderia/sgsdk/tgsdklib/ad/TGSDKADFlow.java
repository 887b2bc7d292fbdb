/*
 * Stand-in for the TGSDK host's ad flows (an ad service's, not rebuilt): per network name, the ad
 * type and placement to take at each show count.
 */
package com.ixderia.sgsdk.tgsdklib.ad;

import java.util.HashMap;
import java.util.List;

public class TGSDKADFlow {
    public final HashMap<String, List<AdFlow>> adflow = new HashMap<>();

    public static class AdFlow {
        public final TGAdType type;
        public final String placement;

        public AdFlow(TGAdType type, String placement) {
            this.type = type;
            this.placement = placement;
        }
    }
}
