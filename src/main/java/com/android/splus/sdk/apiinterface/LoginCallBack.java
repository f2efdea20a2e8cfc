/*
 * Login result: the login data string on success, a code and message on failure.
 */
package com.android.splus.sdk.apiinterface;

public interface LoginCallBack {
	public void loginSuccess(String loginData);

	public void loginFaile(int code, String msg);
}
