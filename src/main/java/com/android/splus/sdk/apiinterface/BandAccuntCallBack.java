/*
 * Callback interface invoked with a nickname and a sign type after binding.
 */
package com.android.splus.sdk.apiinterface;

public interface BandAccuntCallBack {
	public void bandSuccess(String nick_name,String signType);
}
