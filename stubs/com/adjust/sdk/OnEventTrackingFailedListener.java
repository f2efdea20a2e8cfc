// Stand-in for the Adjust SDK's OnEventTrackingFailedListener listener.
package com.adjust.sdk;

public interface OnEventTrackingFailedListener {
    void onFinishedEventTrackingFailed(AdjustEventFailure result);
}
