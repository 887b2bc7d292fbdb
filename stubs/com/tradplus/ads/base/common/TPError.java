/* Stand-in for the TradPlus mediation SDK's ad error (an ad service, not served): nothing here reads it. */
package com.tradplus.ads.base.common;

public class TPError {
    public TPError(String error) {
    }

    /** The network's own message. */
    public void setErrorMessage(String errorMessage) {
    }
}
