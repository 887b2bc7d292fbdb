package org.syvirex.a;

/**
 * Hears how a share ended: the channel it was made from and whether it succeeded.
 */
public interface j {
    void onShareResult(String channel, boolean isSuccess);
}
