/*
 * Consent screen with two links to the policy pages and agree and refuse buttons. Agreeing writes
 * two keys to the settings store, finishes, and then answers the callback. Refusing and the back
 * key share one path that asks for confirmation before quitting. UserDataModel's
 * gdpr_commonCallBack must be set before this activity starts, since both outcomes call it.
 */
package com.android.splus.sdk.apiinterface.privacyagreement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.splus.sdk.apiinterface.SDKLog;
import com.android.splus.sdk.apiinterface.UserDataModel;
import com.ceyy210608.link_sdk_library.R;

/**
 * 隐私协议授权: accepting stores the agreed version for CommonModel.is_need_show_privacy and answers
 * gdpr_commonCallBack with "1"; refusing, or back, goes through Privacy_refuse_Dialog.
 */
public class LinkGDPRActivity extends Activity {
    private static final String TAG = "LinkGDPRActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_gdpr);
        // Each URL is captured here. A null one reaches TermsActivity as a missing extra, which
        // then loads termsActivity_url.
        link(R.id.gdpr_privacy, UserDataModel.getInstance().url_privacy);
        link(R.id.gdpr_service, UserDataModel.getInstance().url_service);
        findViewById(R.id.btn_gdpr_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SPUtil stores the version by its runtime type, so readers must pass a default of
                // that same type.
                SPUtil.put(LinkGDPRActivity.this, "showPrivacy_code", UserDataModel.getInstance()._verson_code);
                SPUtil.put(LinkGDPRActivity.this, "have_agree", "1");
                // The activity is finished before the callback fires.
                finish();
                UserDataModel.getInstance().gdpr_commonCallBack.callback("1", "");
            }
        });
        findViewById(R.id.btn_gdpr_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void link(int id, final String url) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LinkGDPRActivity.this, TermsActivity.class).putExtra("url_str", url));
            }
        });
    }

    @Override
    public void onBackPressed() {
        final Privacy_refuse_Dialog dialog = new Privacy_refuse_Dialog(this);
        dialog.findViewById(R.id.btn_close_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDKLog.d(TAG, "refused");
                UserDataModel.getInstance().gdpr_commonCallBack.callback("0", "refuse");
                dialog.dismiss();
                // finishAffinity also closes the activities below this one in the task that share
                // its affinity.
                finishAffinity();
            }
        });
        dialog.show();
    }
}
