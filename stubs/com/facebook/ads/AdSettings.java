/*
 * Stand-in for Facebook Audience Network's settings (an ad service, not rebuilt): a(hashedId) adds
 * a test device, a() clears them.
 */
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
    private static final Set<String> testDevices = new HashSet<>();

    public static synchronized void a(String hashedId) {
        testDevices.add(hashedId);
    }

    public static synchronized void a() {
        testDevices.clear();
    }
}
