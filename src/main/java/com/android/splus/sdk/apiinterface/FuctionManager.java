/*
 * Holds six feature flags and a share flag for the channel in a lazily created singleton; setValue
 * replaces the whole array in the order of its arguments.
 */
package com.android.splus.sdk.apiinterface;

/**
 * Per-channel feature flags, set by ClassConstants in the order given.
 */
public class FuctionManager {
	private static FuctionManager mFuctionManager;

	/**
	 * Six slots, all false until setValue runs.
	 */
	private boolean[] values = new boolean[6];
	private boolean shareSdk = false;

	public static FuctionManager getFuctionManager() {
		if (mFuctionManager == null) {
			mFuctionManager = new FuctionManager();
		}
		return mFuctionManager;
	}

	public void setValue(boolean v1, boolean v2, boolean v3, boolean v4, boolean v5, boolean v6) {
		values = new boolean[] { v1, v2, v3, v4, v5, v6 };
	}

	public void setShareSdk(boolean shareSdk) {
		this.shareSdk = shareSdk;
	}
}
