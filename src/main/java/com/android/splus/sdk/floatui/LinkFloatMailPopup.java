/*
 * Binds an email address to the account by means of a verification code. Send-code asks
 * LinkTpHttpModel to mail a code to the address typed in account_et. On success the button is
 * disabled and a Handler runnable counts down from 60 in one-second steps, writing "Ns" into
 * code_tx, then re-enables the button. Confirm checks the address and code and calls bind_email.
 * On success it stops the countdown and closes the popup. Back returns to the mail-band screen
 * when is_change_binging is "1", otherwise to the main screen.
 */
package com.android.splus.sdk.floatui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.splus.sdk.apiinterface.tp_account.LinkTpHttpCallBack;
import com.android.splus.sdk.apiinterface.tp_account.LinkTpHttpModel;
import com.android.splus.sdk.apiinterface.tp_account.LinkUserDataModel;
import com.ceyy210608.bridging_sdk_library.R;

import org.json.JSONObject;

public class LinkFloatMailPopup extends BasePopup<LinkFloatMailPopup> {
    private static final String TAG = "LinkFloatMainPopup";
    private Context mContext;
    private String account;
    private EditText account_et, pw_et;
    private Button backBtn;
    private View back_click, code_click, ok_click;
    private LinearLayout account_lin, pw_lin;
    private View account_tag, pw_tag;
    private TextView code_tx;
    /**
     * Seconds left in the resend countdown. runnable decrements it and resets it to 60 when it
     * reaches zero, and a successful bind also resets it.
     */
    int count = 60;

    public static LinkFloatMailPopup create(Context context) {
        return new LinkFloatMailPopup(context);
    }

    protected LinkFloatMailPopup(Context context) {
        mContext = context;
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.link_float_mail, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(false)
                .setBackgroundDimEnable(true)
                .setDimValue(0.1f);
    }

    @Override
    protected void initViews(View view, LinkFloatMailPopup thisPopup) {
        backBtn = findViewById(R.id.link_float_btn_cancel);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pending ticks are removed before closing so the runnable does not keep posting
                // to a popup that is gone.
                handler.removeCallbacks(runnable);
                LinkFloatModel.getInstance().closePopup();
            }
        });
        back_click = findViewById(R.id.link_float_btn_back_lin);
        back_click.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handler.removeCallbacks(runnable);
                dismiss();
                // The flag is "1" only when this popup was opened from the mail-band screen
                // through its change button, so back returns there.
                if (LinkUserDataModel.getInstance().is_change_binging.equals("1")) {
                    LinkFloatModel.getInstance().show_mailband();
                } else {
                    LinkFloatModel.getInstance().show_main();
                }
            }
        });
        code_tx = findViewById(R.id.link_floatmail_tx_code);
        code_click = findViewById(R.id.link_floatmail_send_code);
        code_click.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The address field is passed as phone_id; send_code only checks that it is
                // non-empty before sending.
                send_code(account_et.getText().toString());
            }
        });
        ok_click = findViewById(R.id.link_floatmail_ok);
        ok_click.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                band_mail();
            }
        });

        account_lin = findViewById(R.id.link_floatmail_mail_lin);
        pw_lin = findViewById(R.id.link_floatmail_code_lin);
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

    private void send_code(String phone_id) {
        if (TextUtils.isEmpty(phone_id)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tp_toast_tip1), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        //获取验证码
        LinkTpHttpModel.getInstance().send_code(mContext, phone_id, "3", new LinkTpHttpCallBack() {
            @Override
            public void successCallBack(String responseCode, JSONObject res) {
                Log.d(TAG, "发送验证码成功----" + res);
                try {
                    res.optJSONObject("data");
                    // Disables resend, removes any pending tick so that two countdowns never run
                    // at once, then schedules the first tick. The label first shows "59s" one
                    // second after the code is sent.
                    code_click.setEnabled(false);
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 1000);
                } catch (Exception e) {

                }
            }

            @Override
            public void faileCallBack(String responseCode, String msg) {
                Log.d(TAG, "发送验证码失败----" + msg);
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the popup, normally the UI thread.
     */
    Handler handler = new Handler();
    /**
     * Each run is one countdown tick. It decrements count, updates the label and reposts itself
     * after 1000 ms until count hits 0. Starting from 60, that is 60 ticks: 59s, 58s, down to 1s,
     * and then 0 restores the button.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            count--;
            upBtnTime(count);
            //如果count为0，停止倒计时
            if(count==0){
                // Resets count here, so the next successful send starts again from 60.
                count = 60;
                handler.removeCallbacks(runnable);
            }else{//如果count不为0,1秒后再调用run()
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Validates in order and stops at the first failure: empty address (tip1), empty code (tip2),
     * address rejected by LinkUserDataModel.isEmail (tip15). Then the address and code are sent to
     * bind_email.
     */
    private void band_mail() {
        if (TextUtils.isEmpty(account_et.getText().toString())) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tp_toast_tip1), Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        if (TextUtils.isEmpty(pw_et.getText().toString())) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tp_toast_tip2), Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        if (!LinkUserDataModel.getInstance().isEmail(account_et.getText().toString())) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tp_toast_tip15), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        LinkTpHttpModel.getInstance().bind_email(mContext, account_et.getText().toString(),
                pw_et.getText().toString(), "3", new LinkTpHttpCallBack() {
                    @Override
                    public void successCallBack(String responseCode, JSONObject res) {
                        Log.d(TAG, "绑定邮箱成功----" + res);
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.tp_toast_tip7), Toast.LENGTH_SHORT).show();
                        // Resets and stops the countdown before closing, so a later popup does not
                        // start counting mid-way.
                        count = 60;
                        handler.removeCallbacks(runnable);
                        LinkFloatModel.getInstance().closePopup();
                    }

                    @Override
                    public void faileCallBack(String responseCode, String msg) {
                        Log.d(TAG, "绑定邮箱失败----" + msg);
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Updates the countdown label. At 0 the send button is re-enabled and the label goes back to
     * the tip3 text; otherwise it shows the seconds, for example 42 becomes "42s".
     */
    private void upBtnTime(final int mCount) {
        if (mCount == 0) {
            code_click.setEnabled(true);
            // The text changes are posted through the view so that they run on its UI thread. In
            // the zero case, any tick still pending is also removed.
            code_click.post(new Runnable() {
                @Override
                public void run() {
                    handler.removeCallbacks(runnable);
                    String s = mContext.getResources().getString(R.string.tp_phonelogin_tip3);
                    code_tx.setText(s);
                }
            });

        } else {
            code_click.post(new Runnable() {
                @Override
                public void run() {
                    String s = mCount + "s";
                    code_tx.setText(s);
                }
            });
        }
    }

    /**
     * Builds the same rounded background as the other float popups: one colour for both fill and 5
     * px stroke, with a 5 px corner radius.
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
