/*
 * Callback interface called with a status string and a nickname.
 */
package com.android.splus.sdk.apiinterface;

public interface CheckBandAccuntCallBack {
	public void isHaveBand(String str,String nick_name);
}
