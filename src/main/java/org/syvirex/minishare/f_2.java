package org.syvirex.minishare;

/**
 * Hears how a share ended: the platform it went to and whether it succeeded.
 */
public interface f_2 {
    void onShareResult(String channel, boolean isSuccess);
}
