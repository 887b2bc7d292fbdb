/*
 * Checks the JSON that IpReport, UCAnalysisResult and UCNetworkInfo print from toString. It covers
 * the serialized key names, unset numbers printed as zero, an empty result printed as "{}", and a
 * network status taken from an Android NetworkInfo.
 */
package com.selvalio.library.netanalysis.module;

import static org.junit.Assert.assertEquals;

import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetAnalysisJsonTest {
    @Test
    public void reportsPrintJsonWithSerializedKeys() {
        IpReport report = new IpReport();
        report.setIp("127.0.0.1");
        report.setAverageDelay(12);
        report.setNetStatus(UCNetStatus.NET_STATUS_WIFI);
        // PackageLossRate is never set but still appears as 0, so unset numeric fields are
        // printed; the key order here is the order toString must produce.
        String json = "{\"IP\":\"127.0.0.1\",\"AverageDelay\":12,\"PackageLossRate\":0,\"NetStatus\":\"NET_STATUS_WIFI\"}";
        assertEquals(json, report.toString());
        UCAnalysisResult result = new UCAnalysisResult();
        assertEquals("{}", result.toString());
        result.setIpReports(List.of(report));
        assertEquals("{\"IpReports\":[" + json + "]}", result.toString());

        // With no system NetworkInfo, the status reads as not reachable and the signal strength as
        // 0.
        UCNetworkInfo info = new UCNetworkInfo(null);
        assertEquals("{\"netStatus\":\"NET_STATUS_NOT_REACHABLE\",\"signalStrength\":0}", info.toString());
        // A connected mobile network of LTE subtype must map to NET_STATUS_4G in the assertion
        // below.
        info.setSysNetInfo(ShadowNetworkInfo.newInstance(DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, true));
        info.setSignalStrength(-85);
        assertEquals("{\"netStatus\":\"NET_STATUS_4G\",\"signalStrength\":-85}", info.toString());
    }
}
