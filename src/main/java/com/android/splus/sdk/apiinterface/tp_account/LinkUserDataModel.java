/*
 * Singleton shared by the account screens, holding plain public fields that they read and write
 * directly. Login and user-info replies are unpacked here with optString, keeping earlier values
 * where a key is missing. It also supplies the generated guest password and the email and password
 * format checks.
 */
package com.android.splus.sdk.apiinterface.tp_account;

import android.content.Context;
import android.widget.Toast;

import com.android.splus.sdk.apiinterface.CommonCallBack;

import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * The account login screens' state: the last login reply, the account, its bindings.
 */
public class LinkUserDataModel {
	private static LinkUserDataModel mLinkUserDataModel;

	public static LinkUserDataModel getInstance() {
		if (mLinkUserDataModel == null) {
			synchronized (LinkUserDataModel.class) {
				if (mLinkUserDataModel == null) {
					mLinkUserDataModel = new LinkUserDataModel();
				}
			}
		}
		return mLinkUserDataModel;
	}

	public CommonCallBack mCommonCallBack;
	public String dataString = "";
	public String account = "";
	public String password = "";
	public String email = "";
	public String mobile = "";
	public String vtoken = "";
	public String change_pw_account = "";
	public String have_change = "";
	public String binding_email = "";
	public String binding_mobile = "";
	public String binding_gg = "";
	public String binding_fb = "";
	public String binding_hw = "";
	public String is_change_binging = "";
	public String show_floating_icon = "";
	public boolean float_showed = false;

	public void setCallback(CommonCallBack callBack) {
		this.mCommonCallBack = callBack;
	}

	/**
	 * The guest password: the one kept from the last guest login, or a new one of 8 letters and
	 * digits, kept for the next time.
	 */
	public String getAccountPw() {
		// Any non-empty password, typed or generated, is returned as is.
		if (password != null && password.length() > 0) {
			return password;
		}
		// 32 characters: the letters without l and o, and the digits 2 to 9.
		String chars = "abcdefghijkmnpqrstuvwxyz23456789";
		StringBuilder sb = new StringBuilder();
		Random random = new Random();
		for (int i = 0; i < 8; i++) {
			sb.append(chars.charAt(random.nextInt(chars.length())));
		}
		// Held in this field; nothing in this class saves it to storage.
		password = sb.toString();
		return password;
	}

	public void toast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** Keeps a login reply {code, data}: the whole reply for the login, the account from data. */
	public void getUserdata(Context context, JSONObject root) {
		// The whole reply is kept as text, not just its data object.
		dataString = root.toString();
		JSONObject data = root.optJSONObject("data");
		if (data != null) {
			// The fallback keeps the previous account when data lacks the key.
			account = data.optString("account", account);
			fill_bindings(data);
		}
	}

	/** Keeps the account's details and bindings from a user-info reply {code, data}. */
	public void get_user_info(Context context, JSONObject root) {
		JSONObject data = root.optJSONObject("data");
		if (data == null) {
			return;
		}
		account = data.optString("account", account);
		// No fallback here: a missing email or mobile becomes "", replacing the old value.
		email = data.optString("email");
		mobile = data.optString("mobile");
		fill_bindings(data);
	}

	private void fill_bindings(JSONObject data) {
		// Binding flags absent from the reply keep their earlier values.
		binding_email = data.optString("binding_email", binding_email);
		binding_mobile = data.optString("binding_mobile", binding_mobile);
		binding_gg = data.optString("binding_gg", binding_gg);
		binding_fb = data.optString("binding_fb", binding_fb);
		binding_hw = data.optString("binding_hw", binding_hw);
	}

	public boolean isEmail(String str) {
		return str != null && Pattern.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$", str.trim());
	}

	/** 6 to 20 letters or digits. */
	public boolean check_pw_correct(String pw) {
		// Not trimmed: "abc123" passes, while "abc12" and "abc 123" fail.
		return pw != null && Pattern.matches("^[A-Za-z0-9]{6,20}$", pw);
	}
}
