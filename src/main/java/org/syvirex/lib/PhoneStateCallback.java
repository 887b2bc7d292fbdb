/*
 * Receives the signal level, 1, 2 or 3, that MyPhoneStateListener computes.
 */
package org.syvirex.lib;

public interface PhoneStateCallback {
    void onGetMobileInfoResult(int result);
}
