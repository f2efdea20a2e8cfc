package com.android.splus.sdk.apiinterface;

/**
 * The logged-in user as the server's login reply gave it.
 */
public interface UserAccount {
	public String getOauth_code();

	public String getG_sign();
}
