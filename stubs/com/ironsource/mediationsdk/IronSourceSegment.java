// Stand-in for the ironSource ad SDK: the user segment sent with ad requests (only kept here).
package com.ironsource.mediationsdk;

public class IronSourceSegment {
    String segmentName;

    public void setSegmentName(String segmentName) {
        this.segmentName = segmentName;
    }

    /**
     * This and the setters below drop their values; only the segment name is kept.
     */
    public void setAge(int age) {
    }

    public void setGender(String gender) {
    }

    public void setIsPaying(boolean isPaying) {
    }

    public void setIAPTotal(double total) {
    }

    public void setUserCreationDate(long creationDate) {
    }
}
