/*
 * Static helpers that read device, locale and app facts for requests and logs. A lookup that can
 * throw returns a fallback ("" or null) instead, so callers get a value without a try. not_empty
 * is the shared blank check.
 */
package com.android.splus.sdk.apiinterface;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Device and app facts sent with requests and logs.
 */
public class Phoneuitl {

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getVersionCode(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// Returned as text, so 42 becomes "42"; "" if the package cannot be read.
			return String.valueOf(info.versionCode);
		} catch (Exception e) {
			return "";
		}
	}

	/** The SIM's country, else the network's, else the locale's, upper case. */
	public static String getCountryZipCode(Context context) {
		String code = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			code = tm.getSimCountryIso();
			// A blank SIM country falls back to the network's; any exception, such as a missing
			// telephony service, leaves the locale as the last resort.
			if (!not_empty(code)) {
				code = tm.getNetworkCountryIso();
			}
		} catch (Exception e) {
		}
		if (!not_empty(code)) {
			code = Locale.getDefault().getCountry();
		}
		// For example "us" becomes "US"; Locale.ROOT keeps the case change independent of the
		// device language.
		return code == null ? "" : code.toUpperCase(Locale.ROOT);
	}

	public static String getModelName() {
		return Build.MODEL;
	}

	public static String getDeviceName() {
		return Build.DEVICE;
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getBrand() {
		return Build.BRAND;
	}

	public static int getSysApi() {
		return Build.VERSION.SDK_INT;
	}

	/** Language and country, e.g. "en_US". */
	public static String getLan_locale() {
		Locale locale = Locale.getDefault();
		// Either part may be empty, for example "en_" when the locale has no country.
		return locale.getLanguage() + "_" + locale.getCountry();
	}

	public static String getTimeZone_id() {
		return TimeZone.getDefault().getID();
	}

	/** The device's current time, "yyyy-MM-dd HH:mm:ss". */
	public static String getCurrencyTime() {
		// Formatted in the device's time zone; Locale.US keeps the digits Western whatever the
		// device language.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	public static String get_androidID(Context context) {
		try {
			String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	/** An id built from the build's fields, the same on every start of the same device. */
	public static String getUniquePsuedoDeviceID() {
		// Each length is taken mod 10 to give one digit, so the string is "35" plus six digits.
		// Together with the fingerprint's hash it forms the UUID, so two devices of the same build
		// get the same id.
		String devIDShort = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
				+ Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10
				+ Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
		return new UUID(devIDShort.hashCode(), Build.FINGERPRINT.hashCode()).toString();
	}

	/** The Wi-Fi network's name, or null when not on Wi-Fi. */
	public static String getWifiName(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// Mobile data or no network returns null before the Wi-Fi service is touched.
			if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) {
				return null;
			}
			WifiInfo wifi = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
			// The name is returned as the platform gives it, without change.
			return wifi == null ? null : wifi.getSSID();
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean not_empty(String str) {
		// Whitespace-only counts as empty, so " " gives false.
		return str != null && str.trim().length() > 0;
	}
}
