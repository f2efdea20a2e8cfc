// Stand-in for the Adjust SDK's OnEventTrackingSucceededListener listener.
package com.adjust.sdk;

public interface OnEventTrackingSucceededListener {
    void onFinishedEventTrackingSucceeded(AdjustEventSuccess result);
}
