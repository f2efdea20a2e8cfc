/*
 * Implements the second step of a password change in the floating menu: the user enters the new
 * password twice and submits it. Once both fields are filled and match, the value of pw_et goes to
 * LinkTpHttpModel.change_password together with the account and vtoken already held in
 * LinkUserDataModel. On success the float is closed, the session is logged out to auto-login,
 * have_change is set to "1" and the account login dialog opens. Cancel closes the popup, and back
 * returns to the previous change screen through LinkFloatModel.
 */
package com.android.splus.sdk.floatui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.splus.sdk.apiinterface.CommonCallBack;
import com.android.splus.sdk.apiinterface.CommonModel;
import com.android.splus.sdk.apiinterface.tp_account.LinkTpHttpCallBack;
import com.android.splus.sdk.apiinterface.tp_account.LinkTpHttpModel;
import com.android.splus.sdk.apiinterface.tp_account.LinkUserDataModel;
import com.android.splus.sdk.loginui.LinkAccountLoginDialog;
import com.ceyy210608.bridging_sdk_library.R;

import org.json.JSONObject;

public class LinkFloatChangeSurePopup extends BasePopup<LinkFloatChangeSurePopup> {
    private static final String TAG = "LinkFloatChangePopup";
    private Context mContext;
    private String mAccount = "";
    private EditText account_et, pw_et;
    private Button backBtn;
    private View back_click, ok_click;
    private LinearLayout account_lin, pw_lin;
    private View account_tag, pw_tag;

    protected LinkFloatChangeSurePopup(Context context) {
        mContext = context;
        setContext(context);
    }

    public static LinkFloatChangeSurePopup create(Context context) {
        return new LinkFloatChangeSurePopup(context);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.link_float_changesure, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the popup are not given focus or dismissal, and the window behind is
        // dimmed lightly (0.1).
        setFocusAndOutsideEnable(false)
                .setBackgroundDimEnable(true)
                .setDimValue(0.1f);
    }

    @Override
    protected void initViews(View view, LinkFloatChangeSurePopup popup) {
        backBtn = findViewById(R.id.link_float_btn_cancel);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel goes through LinkFloatModel.closePopup() instead of dismiss(), so the
                // float model closes its current popup itself.
                LinkFloatModel.getInstance().closePopup();
            }
        });
        back_click = findViewById(R.id.link_float_btn_back_lin);
        back_click.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses this popup before asking LinkFloatModel to show the change screen, so
                // both are never shown at once.
                dismiss();
                LinkFloatModel.getInstance().show_change();
            }
        });
        ok_click = findViewById(R.id.link_floatmail_ok);
        ok_click.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changepassword();
            }
        });
        account_lin = findViewById(R.id.link_floatmail_mail_lin);
        pw_lin = findViewById(R.id.link_floatmail_code_lin);
        // Both input rows start in the unfocused colour; the focus listeners below switch each row
        // between the two colours.
        account_lin.setBackground(lin_gd("#2f353b"));
        pw_lin.setBackground(lin_gd("#2f353b"));
        account_tag = findViewById(R.id.link_floatmail_mail_et_tag);
        pw_tag = findViewById(R.id.link_floatmail_code_et_tag);
        account_et = findViewById(R.id.link_floatmail_et_mail);
        pw_et = findViewById(R.id.link_floatmail_et_code);
        account_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean queryFocus) {
                Log.d(TAG, "account_et onFocusChange:" + queryFocus);
                // On focus the row's tag marker appears and the row lightens to #545a5e; on blur
                // the tag is hidden and the row returns to #2f353b.
                if (queryFocus) {
                    account_tag.setVisibility(View.VISIBLE);
                    account_lin.setBackground(lin_gd("#545a5e"));
                } else {
                    account_tag.setVisibility(View.INVISIBLE);
                    account_lin.setBackground(lin_gd("#2f353b"));
                }
            }
        });

        pw_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean queryFocus) {
                Log.d(TAG, "account_et onFocusChange:" + queryFocus);
                if (queryFocus) {
                    pw_tag.setVisibility(View.VISIBLE);
                    pw_lin.setBackground(lin_gd("#545a5e"));
                } else {
                    pw_tag.setVisibility(View.INVISIBLE);
                    pw_lin.setBackground(lin_gd("#2f353b"));
                }
            }
        });

    }

    /**
     * Checks the form in order and stops at the first failure with a toast: first field empty
     * (tip3), second field empty (tip4), fields differ (tip5). Only a form that passes all three
     * checks reaches the network call.
     */
    private void changepassword() {
        if (TextUtils.isEmpty(account_et.getText().toString())) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tp_toast_tip3), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (TextUtils.isEmpty(pw_et.getText().toString())) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tp_toast_tip4), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // String.equals compares character by character, so case and spaces count: "abc" and "abc
        // " are rejected.
        if (!account_et.getText().toString().equals(pw_et.getText().toString())) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tp_toast_tip5), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        Log.d(TAG, "change_pw_account----" + LinkUserDataModel.getInstance().change_pw_account);
        // The account comes from LinkUserDataModel.change_pw_account and not from this form, and
        // the token is LinkUserDataModel.vtoken. Both must already be set by the earlier step,
        // because this popup never writes them.
        LinkTpHttpModel.getInstance().change_password(mContext, LinkUserDataModel.getInstance().change_pw_account,
                pw_et.getText().toString(),
                LinkUserDataModel.getInstance().vtoken, "5", new LinkTpHttpCallBack() {
                    @Override
                    public void successCallBack(String responseCode, JSONObject res) {
                        Log.d(TAG, "修改密码成功----" + res);
                        Toast.makeText(mContext,
                                        mContext.getResources().getString(R.string.tp_toast_tip6),
                                        Toast.LENGTH_SHORT)
                                .show();
                        // Order on success: close the popup, close the float and log out to
                        // auto-login, set have_change to "1", then open the login dialog with an
                        // empty account and a callback that does nothing.
                        LinkFloatModel.getInstance().closePopup();
                        clear_account();
                        LinkUserDataModel.getInstance().have_change = "1";
                        LinkAccountLoginDialog.getInstance().show(mContext,
                                "", new CommonCallBack() {
                                    @Override
                                    public void callback(String state, String message) {

                                    }
                                });
                    }

                    @Override
                    public void faileCallBack(String responseCode, String msg) {
                        Log.d(TAG, "修改密码失败----" + msg);
                        // The server's failure message is shown as it is, and the popup stays open
                        // so the user can retry.
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Tears down the logged-in state after a password change: the floating view is closed first,
     * then CommonModel logs the account out to auto-login.
     */
    private void clear_account() {
        LinkFloatModel.getInstance().close_float(mContext);
        CommonModel.getInstance().logout_account_to_autoLogin(mContext);
    }

    /**
     * Builds a rounded row background whose fill and stroke use the same parsed colour, so the 5
     * px stroke blends into the fill. Color.parseColor throws IllegalArgumentException on a
     * malformed string such as "2f353b" without the '#'.
     */
    private GradientDrawable lin_gd(String color_str) {
        int strokeColor = Color.parseColor(color_str);
        int fillColor = Color.parseColor(color_str);

        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(fillColor);
        gd.setCornerRadius(5);
        gd.setStroke(5, strokeColor);
        return gd;
    }
}
