// Stand-in for the ironSource ad SDK: custom parameters for rewarded videos (only kept here).
package com.ironsource.adapters.supersonicads;

import java.util.Map;

public class SupersonicConfig {
    private static final SupersonicConfig config = new SupersonicConfig();
    Map<String, String> rewardedVideoCustomParams;

    public static SupersonicConfig getConfigObj() {
        return config;
    }

    public void setRewardedVideoCustomParams(Map<String, String> params) {
        rewardedVideoCustomParams = params;
    }
}
