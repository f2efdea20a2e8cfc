/*
 * Single callback the game gets when the player has logged out.
 */
package com.android.splus.sdk.apiinterface;

public interface LogoutCallBack {
	public void logoutCallBack();
}
