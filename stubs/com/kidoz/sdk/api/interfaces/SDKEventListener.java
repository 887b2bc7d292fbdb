/* Stand-in for the Kidoz SDK's init listener (an ad service, not served). */
package com.kidoz.sdk.api.interfaces;

public interface SDKEventListener {
    void onInitSuccess();

    void onInitError(String message);
}
