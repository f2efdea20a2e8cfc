/*
 * Untitled forced-update dialog built on the refusal dialog's layout, so callers find the same
 * button ids.
 */
package com.android.splus.sdk.apiinterface.privacyagreement;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.ceyy210608.link_sdk_library.R;

/**
 * 强制更新弹窗: it shares the refusal dialog's layout and ids. The layout is set here, since callers
 * look views up before show(); only the buttons close it.
 */
public class Update_app_Dialog extends Dialog {

    public Update_app_Dialog(Activity activity) {
        super(activity);
        // As in the other dialogs, requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy_refuse);
        setCancelable(false);
    }
}
