/*
 * Asks for one of two runtime permissions on the game's behalf and answers a CommonCallBack once
 * per request. request_for_access either answers at once, or parks the code, permission and
 * callback in the pending fields and starts the system prompt. The hosting activity must forward
 * its onRequestPermissionsResult and onResume calls here. The first of them to see a matching
 * result calls finish, which clears the pending state, so a later arrival finds nothing pending
 * and returns.
 */
package com.android.splus.sdk.apiinterface;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions asked for by the game (request_for_access). The callback gets ("1", permission)
 * when the permission is held or granted, ("0", permission) when refused, ("0", msg) for an
 * unknown request code. Each step is logged through CommonModel.permissions_log.
 */
public class RequestAccessModel {
	private static final String TAG = "RequestAccessModel";
	private static RequestAccessModel mRequestAccessModel;

	/**
	 * Only one request is tracked at a time; -1 and null mean none is waiting.
	 */
	private int pendingCode = -1;
	private String pendingPermission;
	private CommonCallBack pendingCallBack;

	public static RequestAccessModel getInstance() {
		if (mRequestAccessModel == null) {
			synchronized (RequestAccessModel.class) {
				if (mRequestAccessModel == null) {
					mRequestAccessModel = new RequestAccessModel();
				}
			}
		}
		return mRequestAccessModel;
	}

	/** 101 phone state, 102 notifications (PayManager's request codes). */
	private String permissionFor(int code) {
		// Any other code maps to null, which request_for_access answers with "0" without asking
		// the system.
		if (code == 101) {
			return Manifest.permission.READ_PHONE_STATE;
		}
		if (code == 102) {
			return Manifest.permission.POST_NOTIFICATIONS;
		}
		return null;
	}

	private boolean granted(Activity activity, String permission) {
		// Below Android 13 notifications need no runtime grant, so they count as held.
		if (Manifest.permission.POST_NOTIFICATIONS.equals(permission) && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
			return true;
		}
		return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
	}

	public void request_for_access(Activity activity, int code, CommonCallBack callBack) {
		String permission = permissionFor(code);
		SDKLog.d(TAG, "request_for_access code:" + code + " permission:" + permission);
		if (permission == null) {
			callBack.callback("0", "unknown request code " + code);
			return;
		}
		// Already held: logged as "1" and answered at once, with no system dialog and no pending
		// state.
		if (granted(activity, permission)) {
			CommonModel.getInstance().permissions_log(activity, String.valueOf(code), "1");
			callBack.callback("1", permission);
			return;
		}
		// Stored before requestPermissions so that the result, or a grant seen in onResume, can be
		// matched to this callback.
		pendingCode = code;
		pendingPermission = permission;
		pendingCallBack = callBack;
		CommonModel.getInstance().permissions_log(activity, String.valueOf(code), "asked");
		ActivityCompat.requestPermissions(activity, new String[] { permission }, code);
	}

	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode != pendingCode || pendingCallBack == null) {
			return;
		}
		// An empty result array, as when the prompt is interrupted, counts as refused.
		boolean ok = grantResults != null && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED;
		finish(activity, ok);
	}

	/** A permission granted meanwhile in the system settings ends the waiting request. */
	public void onResume(Activity activity) {
		if (pendingCallBack != null && granted(activity, pendingPermission)) {
			finish(activity, true);
		}
	}

	private void finish(Activity activity, boolean ok) {
		// Copies and then clears the pending fields before answering, so a callback that starts a
		// new request does not have it wiped afterwards.
		CommonCallBack callBack = pendingCallBack;
		String permission = pendingPermission;
		int code = pendingCode;
		pendingCallBack = null;
		pendingPermission = null;
		pendingCode = -1;
		CommonModel.getInstance().permissions_log(activity, String.valueOf(code), ok ? "1" : "0");
		callBack.callback(ok ? "1" : "0", permission);
	}
}
