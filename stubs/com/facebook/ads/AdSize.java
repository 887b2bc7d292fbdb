/*
 * Stand-in for Facebook Audience Network's banner sizes (an ad service, not rebuilt): c a 50 dp
 * banner, d a 90 dp banner, e_3 a 250 dp rectangle.
 */
package com.facebook.ads;

public class AdSize {
    public static final AdSize c = new AdSize(50);
    public static final AdSize d = new AdSize(90);
    public static final AdSize e_3 = new AdSize(250);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
