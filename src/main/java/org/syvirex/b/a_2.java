package org.syvirex.b;

/**
 * Hears how an ad shown for a screen ended: 1 played through, 0 not.
 */
public interface a_2 {
    void PlayAdCallback(int result);
}
