/*
 * Reads cut_url when the screen is created, so it must be set before this activity is started.
 */
package com.android.splus.sdk.apiinterface.privacyagreement;

import com.android.splus.sdk.apiinterface.UserDataModel;

/**
 * 第三方支付页面: the web payment at UserDataModel.cut_url.
 */
public class LinkCutActivity extends TermsActivity {

    @Override
    protected String getUrl() {
        return UserDataModel.getInstance().cut_url;
    }
}
