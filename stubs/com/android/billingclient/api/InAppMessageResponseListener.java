// Stand-in for Google Play Billing: the InAppMessageResponseListener callback.
package com.android.billingclient.api;

public interface InAppMessageResponseListener {
    void onInAppMessageResponse(InAppMessageResult result);
}
