/*
 * Posts form-encoded requests through one shared client and reports each outcome to an OkCallback
 * on the main thread. Every path of post, a bad URL included, ends in deliver, which posts exactly
 * one onResponse or onFailure.
 */
package com.android.splus.sdk.apiinterface.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form-encoded POSTs, run off the main thread; the callback runs on the main thread.
 */
public class OkHttp {
	/**
	 * Shared by all posts: 5 s to connect, and 10 s each to read and to write.
	 */
	public static final OkHttpClient client = new OkHttpClient.Builder()
			.connectTimeout(5, TimeUnit.SECONDS)
			.readTimeout(10, TimeUnit.SECONDS)
			.writeTimeout(10, TimeUnit.SECONDS)
			.build();

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** One field per entry, the value as String.valueOf; null values are left out. */
	public static void post(String url, HashMap<String, Object> params, final OkCallback cb) {
		FormBody.Builder body = new FormBody.Builder();
		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				// Null keys and values are dropped, so such a field is left out rather than sent
				// as "null".
				if (entry.getKey() != null && entry.getValue() != null) {
					body.add(entry.getKey(), String.valueOf(entry.getValue()));
				}
			}
		}
		final Request request;
		try {
			// OkHttp rejects a malformed or non-http URL with IllegalArgumentException, which is
			// turned into an onFailure here.
			request = new Request.Builder().url(url).post(body.build()).build();
		} catch (IllegalArgumentException e) {
			deliver(cb, null, "bad url: " + url);
			return;
		}
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				deliver(cb, null, String.valueOf(e));
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					if (response.isSuccessful()) {
						// The body is read on the background thread before posting. A non-2xx
						// status such as 500 becomes the failure "HTTP 500".
						deliver(cb, response.body() == null ? null : response.body().string(), null);
					} else {
						deliver(cb, null, "HTTP " + response.code());
					}
				} catch (IOException e) {
					deliver(cb, null, String.valueOf(e));
				} finally {
					response.close();
				}
			}
		});
	}

	private static void deliver(final OkCallback cb, final String result, final String error) {
		if (cb == null) {
			return;
		}
		// Posted even when already on the main thread, so the callback never runs inside post
		// itself.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (error == null) {
					cb.onResponse(result);
				} else {
					cb.onFailure(error);
				}
			}
		});
	}
}
