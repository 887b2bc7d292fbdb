/*
 * Stand-in for the TradPlus mediation SDK's adapter show listener (an ad service, not served): the
 * host hands one to a network adapter for each placement it shows.
 */
package com.tradplus.ads.base.adapter;

import com.tradplus.ads.base.common.TPError;

public interface TPShowAdapterListener {
    void onAdVideoStart();

    void onAdVideoClicked();

    void onAdVideoError(TPError error);

    void onReward();

    void onAdVideoEnd();
}
