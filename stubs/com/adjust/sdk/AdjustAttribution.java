// Stand-in for the Adjust SDK's AdjustAttribution: the attribution's adid.
package com.adjust.sdk;

public class AdjustAttribution {
    public String adid;

    @Override
    public String toString() {
        return "AdjustAttribution{adid=" + adid + "}";
    }
}
