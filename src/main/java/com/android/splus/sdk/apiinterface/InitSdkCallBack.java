/*
 * Callback through which the game receives the init result model.
 */
package com.android.splus.sdk.apiinterface;

/**
 * Init result; success and failure alike, told apart by the model's is_success ("1" or "").
 */
public interface InitSdkCallBack {
	public void initSdkSuccess(InitSDKModel initSDKModel);
}
