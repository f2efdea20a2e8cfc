/*
 * Bare announcement dialog without a title bar; callers fill its views and attach every button
 * action themselves.
 */
package com.android.splus.sdk.apiinterface.privacyagreement;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.ceyy210608.link_sdk_library.R;

/**
 * 公告弹窗: its callers fill the texts and set the buttons. The layout is set here, since callers
 * look views up before show(); only the buttons close it.
 */
public class LinkAnc_Dialog extends Dialog {

    public LinkAnc_Dialog(Activity activity) {
        super(activity);
        // Has to come before setContentView, since a window feature cannot be requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_link_anc);
        setCancelable(false);
    }
}
