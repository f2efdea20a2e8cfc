package com.android.splus.sdk.apiinterface;

public interface UnBandAccuntCallBack {
	public void unBandCallback(String code, String msg);
}
