package org.syvirex.platformsdk;

import android.content.Intent;

/**
 * Base of the third-party platform SDK wrappers. sThePlatformSDK is the one the game screen set up;
 * activity results go to it first.
 */
public class TPSDK {
    public static TPSDK sThePlatformSDK;

    public void Init() {
    }

    /** True when the result was this SDK's own and is handled. */
    public boolean HandleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
