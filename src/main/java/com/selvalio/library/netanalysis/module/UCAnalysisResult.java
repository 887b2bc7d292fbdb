/*
 * Wraps a list of IpReport entries under the JSON key "IpReports" so Gson can map a whole analysis
 * result, and prints itself as that JSON.
 */
package com.selvalio.library.netanalysis.module;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UCAnalysisResult {
    @SerializedName("IpReports")
    private List<IpReport> ipReports;

    public List<IpReport> getIpReports() {
        return ipReports;
    }

    public void setIpReports(List<IpReport> ipReports) {
        this.ipReports = ipReports;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
