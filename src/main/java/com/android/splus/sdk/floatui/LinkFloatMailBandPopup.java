/*
 * Shows the email currently bound to the account in masked form and offers to change the binding.
 * Confirming sets LinkUserDataModel.is_change_binging to "1" and opens the mail-binding popup,
 * whose back button reads that flag to return here. Cancel closes the popup, and back returns to
 * the main float screen.
 */
package com.android.splus.sdk.floatui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.splus.sdk.apiinterface.tp_account.LinkUserDataModel;
import com.ceyy210608.bridging_sdk_library.R;

public class LinkFloatMailBandPopup extends BasePopup<LinkFloatMailBandPopup> {
    private static final String TAG = "LinkFloatMailBandPopup";
    private Context mContext;
    private String account;
    private EditText account_et, pw_et;
    private Button backBtn;
    private View back_click, ok_click;
    private LinearLayout account_lin, pw_lin;
    private View account_tag, pw_tag;
    private TextView mail_tx;


    public static LinkFloatMailBandPopup create(Context context) {
        return new LinkFloatMailBandPopup(context);
    }


    protected LinkFloatMailBandPopup(Context context) {
        mContext = context;
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.link_float_mailband, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(false)
                .setBackgroundDimEnable(true)
                .setDimValue(0.1f);
    }

    @Override
    protected void initViews(View view, LinkFloatMailBandPopup thisPopup) {
        backBtn = findViewById(R.id.link_float_btn_cancel);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LinkFloatModel.getInstance().closePopup();
            }
        });
        back_click = findViewById(R.id.link_float_btn_back_lin);
        back_click.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                LinkFloatModel.getInstance().show_main();
            }
        });
        mail_tx = findViewById(R.id.link_floatmail_tv2);
        String mail = LinkUserDataModel.getInstance().email;
        String s = mail.replaceAll("(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)", "$1****$3$4");
        mail_tx.setText(s);
        ok_click = findViewById(R.id.link_floatmail_ok);
        ok_click.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                unband();
            }
        });


    }

    /**
     * Sets the flag before opening the mail popup so that its back button returns to this screen
     * and not to the main one.
     */
    private void unband() {
        dismiss();
        LinkUserDataModel.getInstance().is_change_binging = "1";
        LinkFloatModel.getInstance().show_mail();
    }
}
