/*
 * Holds one probed IP address's measured results (address, average delay, packet loss rate and
 * network status) as a Gson-mapped bean whose getters and setters only read and write the fields,
 * and whose toString prints it as JSON.
 */
package com.selvalio.library.netanalysis.module;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class IpReport {
    /**
     * Gson reads and writes this field under the key "IP", not the Java field name; each annotated
     * field below works the same way.
     */
    @SerializedName("IP")
    private String ip;//探测的IP地址

    //平均延迟
    @SerializedName("AverageDelay")
    private int averageDelay;
    //丢包率
    @SerializedName("PackageLossRate")
    private int packageLossRate;
    @SerializedName("NetStatus")
    private UCNetStatus netStatus;

    public int getAverageDelay() {
        return averageDelay;
    }

    public String getIp() {
        return ip;
    }

    public UCNetStatus getNetStatus() {
        return netStatus;
    }

    public int getPackageLossRate() {
        return packageLossRate;
    }

    public void setAverageDelay(int averageDelay) {
        this.averageDelay = averageDelay;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setNetStatus(UCNetStatus netStatus) {
        this.netStatus = netStatus;
    }

    public void setPackageLossRate(int packageLossRate) {
        this.packageLossRate = packageLossRate;
    }

    @Override
    public String toString() {
        // A new Gson is built on each call, and with its default settings null fields are left out
        // of the JSON.
        return new Gson().toJson(this);
    }
}
