/*
 * Stand-in for the TradPlus mediation SDK's adapter load listener (an ad service, not served): the
 * host hands one to a network adapter for each placement it loads.
 */
package com.tradplus.ads.base.adapter;

public interface TPLoadAdapterListener {
    /** The ad has loaded; ad is the loaded ad object, or null when the network keeps it. */
    void loadAdapterLoaded(Object ad);
}
