/*
 * A second preferences file holding login values, every one stored as a string.
 */
package com.android.splus.sdk.apiinterface.privacyagreement;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login store (auto-login token, login type and time, device id), apart from SPUtil's so it
 * can be cleared on logout.
 */
public class SPLoginUtil {
	public static final String FILE_NAME = "link_sdk_login";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static void put(Context context, String key, Object value) {
		// String.valueOf means a null value is saved as the text "null".
		sp(context).edit().putString(key, String.valueOf(value)).apply();
	}

	public static Object get(Context context, String key, Object defaultValue) {
		// The default is cast to String, so a non-String default throws ClassCastException.
		return sp(context).getString(key, (String) defaultValue);
	}

	public static void clear(Context context) {
		// Clears only this file; SPUtil's settings stay.
		sp(context).edit().clear().apply();
	}
}
