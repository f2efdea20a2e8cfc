// Stand-in for the ironSource ad SDK: a rewarded video placement and its reward.
package com.ironsource.mediationsdk.model;

public class Placement {
    private final String placementName;

    public Placement(String placementName) {
        this.placementName = placementName;
    }

    public String getPlacementName() {
        return placementName;
    }

    /**
     * Fixed values; ironSource returns the placement's configured id and reward.
     */
    public int getPlacementId() {
        return 0;
    }

    public String getRewardName() {
        return "Virtual Item";
    }

    public int getRewardAmount() {
        return 10;
    }

    @Override
    public String toString() {
        return placementName + ": " + getRewardAmount() + " " + getRewardName();
    }
}
