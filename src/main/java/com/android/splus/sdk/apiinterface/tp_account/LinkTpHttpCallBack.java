/*
 * Callback pair for an account-server request: success with the code and the reply, or failure
 * with the code and a message.
 */
package com.android.splus.sdk.apiinterface.tp_account;

import org.json.JSONObject;

/**
 * Reply of an account-server call: success with the whole reply, or the numeric code and msg.
 */
public interface LinkTpHttpCallBack {
	public void successCallBack(String code, JSONObject json);

	public void faileCallBack(String code, String msg);
}
