/*
 * Untitled optional-update dialog that the back key cannot dismiss; callers supply its texts and
 * button actions.
 */
package com.android.splus.sdk.apiinterface.privacyagreement;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.ceyy210608.link_sdk_library.R;

/**
 * 非强制更新弹窗: its caller fills the texts and sets the buttons. The layout is set here, since callers
 * look views up before show(); only the buttons close it.
 */
public class UpdateInAPP_Dialog extends Dialog {

    public UpdateInAPP_Dialog(Activity activity) {
        super(activity);
        // Must come before setContentView, which fixes the window's features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update_inapp);
        setCancelable(false);
    }
}
