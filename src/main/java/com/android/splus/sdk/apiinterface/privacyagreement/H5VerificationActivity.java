/*
 * Loads its URL from the settings store instead of an intent extra; closing works as in
 * TermsActivity.
 */
package com.android.splus.sdk.apiinterface.privacyagreement;

/**
 * 越南渠道信息验证: the verify page stored as verify_url from the init reply.
 */
public class H5VerificationActivity extends TermsActivity {

    @Override
    protected String getUrl() {
        return (String) SPUtil.get(this, "verify_url", "");
    }
}
