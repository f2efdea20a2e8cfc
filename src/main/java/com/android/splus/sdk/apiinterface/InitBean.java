/*
 * Reads the game's identity from config properties and sends the SDK's activation request.
 * inflactBean builds a bean and keeps it in the static initBean. initSplus posts device facts from
 * UserDataModel and logs each step with StartLogModel. On a good reply it stores a few fields in
 * UserDataModel, then chains the privacy check and the start-up announcement. InitBeanSuccess gets
 * (false, null) for a network, parse or code failure, and gets (true, data) only after those steps
 * have called back.
 */
package com.android.splus.sdk.apiinterface;

import android.app.Activity;

import com.android.splus.sdk.apiinterface.http.OkCallback;
import com.android.splus.sdk.apiinterface.http.OkHttp;

import java.util.HashMap;
import java.util.Properties;

import org.json.JSONObject;

/**
 * The game's identity from linkconfig.xml and the SDK's init request (activation).
 */
public class InitBean {
	private static final String TAG = "InitBean";

	/** The bean of the running game, set by inflactBean. */
	public static InitBean initBean;

	private String gameid = "";
	private String usesdk = "";
	private String appKey = "";

	public interface InitBeanSuccess {
		void initBeaned(boolean isSuccess, JSONObject data);
	}

	/** game_id, partner and the optional app_key of linkconfig.xml. */
	public static InitBean inflactBean(Activity activity, Properties properties) {
		InitBean bean = new InitBean();
		// Missing keys give "" and values are trimmed, so a game_id of " 123 " is stored as "123".
		bean.gameid = properties.getProperty("game_id", "").trim();
		bean.usesdk = properties.getProperty("partner", "").trim();
		bean.appKey = properties.getProperty("app_key", "").trim();
		initBean = bean;
		return bean;
	}

	public String getGameid() {
		return gameid;
	}

	public String getUsesdk() {
		return usesdk;
	}

	public String getAppKey() {
		return appKey;
	}

	/**
	 * Posts the init request. A reply with code 1 keeps what the SDK reads later (customer service
	 * URL, announcement_show, device_account_exists) and hands its data on; anything else hands on
	 * (false, null).
	 */
	public void initSplus(final Activity activity, final InitBeanSuccess initBeanSuccess) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("session_id", UserDataModel.getInstance().start_up_session_id);
		params.put("oaid", UserDataModel.getInstance().oaid);
		params.put("model_name", UserDataModel.getInstance().model_name);
		params.put("device_name", UserDataModel.getInstance().device_name);
		params.put("system_version", UserDataModel.getInstance().system_version);
		params.put("brand", UserDataModel.getInstance().brand);
		// sign is computed over the six fields already in the map, so it goes in last.
		params.put("sign", UserDataModel.getMD5Sing1(params));
		StartLogModel.getInstance().start_up2080("2080", "SDK初始化请求", "开始");
		OkHttp.post(APIConstants.ACTIVE_URL, params, new OkCallback() {
			@Override
			public void onResponse(String result) {
				SDKLog.d(TAG, "init reply: " + result);
				JSONObject data = null;
				try {
					JSONObject root = new JSONObject(result);
					// A code other than 1, a missing data object, or JSON that cannot be parsed
					// all leave data null and end in the failure branch.
					if (root.optInt("code") == 1) {
						data = root.optJSONObject("data");
					}
				} catch (Exception e) {
					SDKLog.d(TAG, "init reply parse error: " + e);
				}
				if (data == null) {
					StartLogModel.getInstance().start_up2080("2080", "SDK初始化请求", "失败：" + result);
					initBeanSuccess.initBeaned(false, null);
					return;
				}
				// optString gives "" for a missing key, so these fields are never null; a reply
				// with no announcement_show skips the announcement.
				UserDataModel.getInstance().customer_service_url = data.optString("customer_service_url");
				UserDataModel.getInstance().announcement_show = data.optString("announcement_show");
				UserDataModel.getInstance().is_device_account_exists = data.optString("device_account_exists");
				StartLogModel.getInstance().start_up2080("2080", "SDK初始化请求", "成功");
				// A final copy so the nested callbacks can hand the same reply on.
				final JSONObject reply = data;
				// The privacy consent comes first, then the start-up announcement (announcement_show
				// "1" or "3"); init goes on once they have called back (or are not needed).
				CommonModel.getInstance().is_need_show_privacy(activity, reply, new CommonCallBack() {
					@Override
					public void callback(String code, String msg) {
						String show = UserDataModel.getInstance().announcement_show;
						// Only "1" and "3" show the announcement; its callback arguments are
						// ignored, and init goes on with the same reply either way.
						if (show.equals("1") || show.equals("3")) {
							CommonModel.getInstance().showAncWay(activity, "1", new CommonCallBack() {
								@Override
								public void callback(String type, String data) {
									initBeanSuccess.initBeaned(true, reply);
								}
							});
						} else {
							initBeanSuccess.initBeaned(true, reply);
						}
					}
				});
			}

			@Override
			public void onFailure(String error) {
				SDKLog.d(TAG, "init request error: " + error);
				StartLogModel.getInstance().start_up2080("2080", "SDK初始化请求", "失败：" + error);
				initBeanSuccess.initBeaned(false, null);
			}
		});
	}
}
