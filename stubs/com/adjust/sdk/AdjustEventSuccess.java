// Stand-in for the Adjust SDK's AdjustEventSuccess: the tracked event's token.
package com.adjust.sdk;

public class AdjustEventSuccess {
    public String eventToken;

    @Override
    public String toString() {
        return "AdjustEventSuccess{eventToken=" + eventToken + "}";
    }
}
