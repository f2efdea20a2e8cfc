/*
 * Debug logging that prints only while the global isDebug flag is true.
 */
package com.android.splus.sdk.apiinterface;

import android.util.Log;

public class SDKLog {
	public static boolean isDebug = true;

	public static void d(String tag, String msg) {
		if (isDebug) {
			// A null message prints as the text "null".
			Log.d(tag, String.valueOf(msg));
		}
	}
}
