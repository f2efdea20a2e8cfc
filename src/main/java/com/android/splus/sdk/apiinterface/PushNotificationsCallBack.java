/*
 * Callback that hands the game a received push message as JSON.
 */
package com.android.splus.sdk.apiinterface;

/**
 * Push payload as a JSON string {title, body, pext}.
 */
public interface PushNotificationsCallBack {
	public void pushData(String json);
}
