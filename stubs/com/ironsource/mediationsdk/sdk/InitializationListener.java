// Stand-in for the ironSource ad SDK: init completion callback.
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
