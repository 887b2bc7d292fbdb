/*
 * Services the banner timers that show and FacebookBannerListener queue on it, running on the
 * looper that preload starts for banners.
 */
package com.ixderia.sgsdk.adsdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixderia.sgsdk.tgsdklib.TGSDK;
import com.ixderia.sgsdk.tgsdklib.TGSDKUtil;

// Message 0 refreshes the banner periodically, message 1 reports a load timeout.
class RefreshHandler extends Handler {
    final TGSDKADFacebook facebook;

    RefreshHandler(TGSDKADFacebook facebook, Looper looper) {
        super(looper);
        this.facebook = facebook;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            TGSDKUtil.warning("Facebook   handleMessage: Refresh");
            if (facebook.mAdView != null) {
                // loadAd is posted to the UI thread because this handler runs on its own looper
                // thread.
                TGSDK.getInstance().runAtUIThread(new Runnable() {
                    @Override
                    public void run() {
                        facebook.mAdView.loadAd();
                    }
                });

                // The next refresh is queued only while a banner view exists, so a null mAdView
                // ends the refresh chain here.
                facebook.mHandler.sendEmptyMessageDelayed(0, facebook.bannerInterval * 1000);
            }
        }

        if (msg.what == 1) {
            if (facebook.bannerADListener != null) {
                facebook.bannerADListener.onBannerFailed(facebook.bannerScene, facebook.name(), "Time out");
            }
        }
    }
}
