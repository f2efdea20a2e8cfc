/*
 * Tracks the app update offered in the init reply, both during a session and across restarts.
 * perform_app_update_check stores the offer in the shared UserDataModel singleton, reports step
 * "1" through upDate_inApp, and shows either the forced dialog or the optional one. A click that
 * leads to the update goes through to_update, which saves have_reopen and the task id in SPUtil
 * before opening the browser. On a later launch init_application reads that flag and reports step
 * "3". onStart shows a forced dialog again while isUpdate is set and the mode is "2".
 */
package com.android.splus.sdk._linksdk;

import android.app.Activity;
import android.app.Application;

import com.android.splus.sdk.apiinterface.CommonCallBack;
import com.android.splus.sdk.apiinterface.CommonModel;
import com.android.splus.sdk.apiinterface.SDKLog;
import com.android.splus.sdk.apiinterface.UserDataModel;
import com.android.splus.sdk.apiinterface.privacyagreement.SPUtil;

import org.json.JSONObject;

/**
 * App-wide pieces the partners share: the app update check of the init reply, and the start-up
 * hooks around it.
 */
public class FunctionalModel {
    private static final String TAG = "FunctionalModel";
    private static FunctionalModel mFunctionalModel;

    /**
     * Creates the single instance lazily; the second null check inside the lock stops two threads
     * that both saw null from building two.
     */
    public static FunctionalModel getInstance() {
        if (mFunctionalModel == null) {
            synchronized (FunctionalModel.class) {
                if (mFunctionalModel == null) {
                    mFunctionalModel = new FunctionalModel();
                }
            }
        }
        return mFunctionalModel;
    }

    /** A start after the player went to update reports the reopen (log 3) once. */
    public void init_application(Application application) {
        // The flag is compared as a string, so a missing key, read as "", does nothing; to_update
        // stores it, and this method leaves it as it is.
        if ("1".equals(SPUtil.get(application, "have_reopen", ""))) {
            CommonModel.getInstance().upDate_inApp("3", (String) SPUtil.get(application, "update_task_id", ""),
                    "have_reopen", application);
        }
    }

    /** Takes the adid that Adjust's attribution stored. */
    public void getAdjustToken(Activity activity) {
        UserDataModel.getInstance().adid = UserDataModel.getAdid(activity);
        SDKLog.d(TAG, "adjust adid: " + UserDataModel.getInstance().adid);
    }

    /** A forced update that the player has not made shows again when the game comes back. */
    public void onStart(Activity activity) {
        // Both conditions are needed, because update_mode keeps its last value while isUpdate is
        // reset to false when a later check offers no update.
        if (UserDataModel.getInstance().isUpdate && "2".equals(UserDataModel.getInstance().update_mode)) {
            UserDataModel.getInstance().show_update_enforce(activity);
        }
    }

    /**
     * version_update_info {task_id, update_mode "1" optional / "2" forced, update_url, update_title,
     * update_content}. No update: calls back ("0", ..) at once. Optional: the dialog, then ("1", "1")
     * after update or ("1", "2") after later. Forced: the dialog, and ("2", ..) at once so init goes
     * on under it.
     */
    public void perform_app_update_check(final Activity activity, JSONObject version_update_info, final CommonCallBack callBack) {
        // A null info, or a missing, empty or unknown mode, falls into the no-update branch below;
        // for example update_mode "3" calls back ("0", "no update").
        String mode = version_update_info == null ? "" : version_update_info.optString("update_mode");
        UserDataModel model = UserDataModel.getInstance();
        if (!mode.equals("1") && !mode.equals("2")) {
            model.isUpdate = false;
            callBack.callback("0", "no update");
            return;
        }
        // The fields are written before either dialog opens, because to_update and onStart later
        // read task_id, update_url and update_mode from the same singleton.
        model.isUpdate = true;
        model.update_mode = mode;
        model.task_id = version_update_info.optString("task_id");
        model.update_url = version_update_info.optString("update_url");
        model.update_title = version_update_info.optString("update_title");
        model.update_content = version_update_info.optString("update_content");
        // Step "1" is sent as soon as an offer is taken here, "2" when the player goes to update,
        // and "3" on the start after that.
        CommonModel.getInstance().upDate_inApp("1", model.task_id, "", activity);
        if (mode.equals("2")) {
            model.setOnItemClickListener(new UserDataModel.OnItemClickListener() {
                @Override
                public void onItemClick(String back) {
                    to_update(activity);
                }
            });
            model.show_update_enforce(activity);
            // The callback fires right away rather than from a click, so init does not wait on the
            // forced dialog; the dialog's click only opens the update page.
            callBack.callback("2", "forced update");
        } else {
            model.setOnItem_Noenforce_Listener(new UserDataModel.OnItem_Noenforce_Listener() {
                @Override
                public void onItemClick(String back) {
                    // back "1" means update; any other value is passed on as it is, so "2" (later)
                    // reaches the caller as ("1", "2").
                    if (back.equals("1")) {
                        to_update(activity);
                    }
                    callBack.callback("1", back);
                }
            });
            model.show_update_no_enforce(activity);
        }
    }

    /** Opens the update page; the next start reports the reopen. */
    private void to_update(Activity activity) {
        // The flag and task id are saved before the browser opens, because the player may leave
        // the app and the next start needs them to report the reopen.
        SPUtil.put(activity, "have_reopen", "1");
        SPUtil.put(activity, "update_task_id", UserDataModel.getInstance().task_id);
        CommonModel.getInstance().upDate_inApp("2", UserDataModel.getInstance().task_id, "", activity);
        CommonModel.getInstance().to_sys_browser(activity, UserDataModel.getInstance().update_url);
    }
}
