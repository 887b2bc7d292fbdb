/*
 * Stand-in for the TGSDK host's database (an ad service's, not rebuilt): counts the ads shown.
 */
package com.ixderia.sgsdk.tgsdklib.database;

public class TGDatabaseHelper {
    private static final TGDatabaseHelper INSTANCE = new TGDatabaseHelper();
    private int showADTimes;

    public static TGDatabaseHelper getInstance() {
        return INSTANCE;
    }

    /** How many ads have been shown. */
    public synchronized int getShowADTimes() {
        return showADTimes;
    }

    /** Counts one more ad shown. */
    public synchronized void addShowADTimes() {
        showADTimes++;
    }
}
