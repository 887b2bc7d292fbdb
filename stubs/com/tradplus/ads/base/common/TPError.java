/* Stand-in for the TradPlus mediation SDK's ad error (an ad service, not served). */
package com.tradplus.ads.base.common;

public class TPError {
    private final String error;
    private String errorMessage;

    public TPError(String error) {
        this.error = error;
    }

    /** The network's own message. */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
