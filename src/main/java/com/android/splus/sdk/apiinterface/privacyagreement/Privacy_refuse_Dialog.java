/*
 * Untitled, non-cancelable confirmation dialog shown when the privacy terms are refused.
 */
package com.android.splus.sdk.apiinterface.privacyagreement;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.ceyy210608.link_sdk_library.R;

/**
 * 拒绝隐私协议弹窗: btn_enter_refuse goes back to the consent screen; the caller sets
 * btn_close_refuse (quit).
 */
public class Privacy_refuse_Dialog extends Dialog {

    public Privacy_refuse_Dialog(Activity activity) {
        super(activity);
        // Requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy_refuse);
        // Back is ignored, so only a button leaves the dialog.
        setCancelable(false);
        findViewById(R.id.btn_enter_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
