// Stand-in for the ironSource ad SDK: where a shown ad came from and what it earned.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
    public String getAuctionId() {
        return "";
    }

    public String getAdUnit() {
        return "rewarded_video";
    }

    public String getAdNetwork() {
        return "stand-in";
    }

    public String getInstanceName() {
        return "Default";
    }

    public String getInstanceId() {
        return "0";
    }

    public String getCountry() {
        return "US";
    }

    /**
     * Every getter returns a fixed value in this stub, such as zero revenue for each ad.
     */
    public Double getRevenue() {
        return 0.0;
    }

    public String getPrecision() {
        return "";
    }

    public String getAb() {
        return "A";
    }

    public String getSegmentName() {
        return "";
    }

    public String getEncryptedCPM() {
        return "";
    }

    @Override
    public String toString() {
        return "AdInfo{" + getAdUnit() + ", " + getAdNetwork() + "}";
    }
}
