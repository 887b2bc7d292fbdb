/*
 * Declares a static volatile field that can hold one instance of this class, plus an empty nested
 * class.
 */
package com.selvalio.library.netanalysis;

class UCSharedPreferenceHolder {

    /**
     * Being volatile, a write to this field is seen by other threads' later reads.
     */
    private static volatile UCSharedPreferenceHolder instance = null;

    static class USharedPreferences {
    }
}
