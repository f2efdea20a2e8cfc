package com.android.splus.sdk.apiinterface.http;

/**
 * Reply of an OkHttp.post, delivered on the main thread.
 */
public interface OkCallback {
	/** The reply's body (may be null). */
	public void onResponse(String result);

	/** The transport error or the non-2xx status. */
	public void onFailure(String error);
}
