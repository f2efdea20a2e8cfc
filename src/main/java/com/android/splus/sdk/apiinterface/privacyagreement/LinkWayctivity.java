/*
 * A single two-button screen, reused for three prompts chosen by rec_show when the screen is
 * created. Its buttons finish the activity and report through a callback on UserDataModel: wayBack
 * for the payment choice and the tip, and logout_user_callback after the deletion request returns.
 * All texts and callbacks must be in UserDataModel before the activity starts.
 */
package com.android.splus.sdk.apiinterface.privacyagreement;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.splus.sdk.apiinterface.CommonCallBack;
import com.android.splus.sdk.apiinterface.CommonModel;
import com.android.splus.sdk.apiinterface.UserDataModel;
import com.ceyy210608.link_sdk_library.R;

/**
 * By UserDataModel.rec_show: "0" the choice of payment way, answered through wayBack ("1" is
 * Google Play); "1" the tip rec_tips; "3" the account deletion with the logout_* texts, which
 * goes through CommonModel.logout_account and answers logout_user_callback.
 */
public class LinkWayctivity extends Activity {

    private TextView title, content;
    private Button first, second;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_way);
        title = (TextView) findViewById(R.id.way_title);
        content = (TextView) findViewById(R.id.way_content);
        first = (Button) findViewById(R.id.way_btn_first);
        second = (Button) findViewById(R.id.way_btn_second);
        final UserDataModel data = UserDataModel.getInstance();
        // Any value other than "3" or "1", including "0", shows the payment choice.
        if (data.rec_show.equals("3")) {
            title.setText(data.logout_title);
            // Shown as three lines: the content, the mark and the cooldown time.
            content.setText(data.logout_content + "\n" + data.logout_content_mark + "\n" + data.logout_cooldown_time);
            first.setText(R.string.logout_confirm);
            first.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishes only once logout_account answers, then passes its code and message
                    // on unchanged.
                    CommonModel.getInstance().logout_account(LinkWayctivity.this, data.logout_type, new CommonCallBack() {
                        @Override
                        public void callback(String code, String msg) {
                            finish();
                            data.logout_user_callback.callback(code, msg);
                        }
                    });
                }
            });
            second.setText(R.string.logout_cancel);
            // Cancel finishes without answering either callback, and the back key does the same.
            second.setOnClickListener(close("", ""));
        } else if (data.rec_show.equals("1")) {
            title.setText(data.rec_tips);
            content.setVisibility(View.GONE);
            first.setText(R.string.way_ok);
            // The tip's single button reports pay_type "3".
            first.setOnClickListener(close("pay_type", "3"));
            second.setVisibility(View.GONE);
        } else {
            title.setText(R.string.way_title);
            content.setVisibility(View.GONE);
            first.setText(R.string.way_google);
            // The choice reports "1" for the first button and "2" for the second.
            first.setOnClickListener(close("pay_type", "1"));
            second.setText(R.string.way_other);
            second.setOnClickListener(close("pay_type", "2"));
        }
    }

    /**
     * Finishes and, unless key is "", answers wayBack with (key, pay_type).
     */
    private View.OnClickListener close(final String key, final String pay_type) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish comes first, so the callback runs while this screen is already closing.
                finish();
                if (key.length() > 0) {
                    UserDataModel.getInstance().wayBack.callback(key, pay_type);
                }
            }
        };
    }
}
