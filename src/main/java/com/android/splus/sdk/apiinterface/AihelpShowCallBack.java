/*
 * Callback interface reporting an integer read count and a language string.
 */
package com.android.splus.sdk.apiinterface;

public interface AihelpShowCallBack {
	public void callback(int readCount,String specified_language);
}
