/*
 * Generic callback taking a code and a data string; GooglePlayCore always passes two empty
 * strings.
 */
package com.android.splus.sdk.apiinterface;

public interface CommonCallBack {
	public void callback(String code,String data);
}
