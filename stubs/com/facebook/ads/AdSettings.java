/*
 * Stand-in for Facebook Audience Network's settings (an ad service, not rebuilt): a(hashedId) adds
 * a test device, a() clears them; nothing here reads them, so both do nothing.
 */
package com.facebook.ads;

public class AdSettings {
    public static void a(String hashedId) {
    }

    public static void a() {
    }
}
