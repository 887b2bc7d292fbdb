package org.syvirex.ARCamera.util;

import android.content.Context;

public class Utils {
    /**
     * Looks a resource up by name in the app's own package; 0 when there is none.
     */
    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
