/*
 * Sends one start-up step to the log server as a form POST. Every public method funnels into
 * start_up. It gathers the session id from UserDataModel, the step, explain and result texts and a
 * client time, adds a sign field from UserDataModel.getMD5Sing1, and posts to base_log_url plus
 * "/logs/startUp". UserDataModel must already hold the session id and the log URL when a step is
 * sent.
 */
package com.android.splus.sdk.apiinterface;

import com.android.splus.sdk.apiinterface.http.OkCallback;
import com.android.splus.sdk.apiinterface.http.OkHttp;

import java.util.HashMap;

/**
 * Start-up funnel log points (2000 adid, 2010 application, 2020/2021 splash, 2080 init, 2090
 * login, 2100 after login), sent to the log server under the start-up session id.
 */
public class StartLogModel {
	private static final String TAG = "StartLogModel";
	private static StartLogModel mStartLogModel;

	public static StartLogModel getInstance() {
		if (mStartLogModel == null) {
			synchronized (StartLogModel.class) {
				if (mStartLogModel == null) {
					mStartLogModel = new StartLogModel();
				}
			}
		}
		return mStartLogModel;
	}

	/**
	 * The seven start_up20xx methods are identical: the number in the name is never sent, only the
	 * step argument is.
	 */
	public void start_up2000(String step, String explain, String result) {
		start_up(step, explain, result);
	}

	public void start_up2010(String step, String explain, String result) {
		start_up(step, explain, result);
	}

	public void start_up2020(String step, String explain, String result) {
		start_up(step, explain, result);
	}

	public void start_up2021(String step, String explain, String result) {
		start_up(step, explain, result);
	}

	public void start_up2080(String step, String explain, String result) {
		start_up(step, explain, result);
	}

	public void start_up2090(String step, String explain, String result) {
		start_up(step, explain, result);
	}

	public void start_up2100(String step, String explain, String result) {
		start_up(step, explain, result);
	}

	private void start_up(final String step, String explain, String result) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("session_id", UserDataModel.getInstance().start_up_session_id);
		map.put("step", step);
		map.put("explain", explain);
		map.put("result", result);
		map.put("client_time", Phoneuitl.getCurrencyTime());
		// The sign is computed from the five fields already in the map, so a field added after
		// this line would not be part of it.
		map.put("sign", UserDataModel.getMD5Sing1(map));
		// The reply or failure is only logged, on the main thread; nothing is retried or reported
		// to the caller.
		OkHttp.post(UserDataModel.getInstance().base_log_url + "/logs/startUp", map, new OkCallback() {
			@Override
			public void onResponse(String response) {
				SDKLog.d(TAG, "start_up " + step + " response: " + response);
			}

			@Override
			public void onFailure(String error) {
				SDKLog.d(TAG, "start_up " + step + " error: " + error);
			}
		});
	}
}
