/*
 * Callback interface receiving a result code and a map of string pairs.
 */
package com.android.splus.sdk.apiinterface;

import java.util.HashMap;

public interface AihelpCallBack {
	public void callBack(String callBackCode,HashMap<String, String> hashMap);
}
