/*
 * Callback interface receiving a code string and a data string.
 */
package com.android.splus.sdk.apiinterface;

public interface CheckPayCallBack {
	public void callBack(String code,String data);
}
