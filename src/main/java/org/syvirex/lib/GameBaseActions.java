/*
 * Three shared string constants, each shaped like an intent action name.
 */
package org.syvirex.lib;

public interface GameBaseActions {

    String AR_CAMERA = "com.zentelio.miniworld.AR_CAMERA";

    String BROWSER_ACTIVITY = "com.zentelio.miniworld.BROWSER_ACTIVITY";

    String QRCODE_SCANNER = "com.zentelio.miniworld.QRCODE_SCANNER";

}
