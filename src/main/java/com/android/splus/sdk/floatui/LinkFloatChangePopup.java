/*
 * Verifies the user with a sent code before the password-change step, in a dimmed full-width
 * popup. initViews sets is_band to "0" when an email or mobile is already bound, or to "1" when
 * neither is bound and the user must type an address. Send-code clicks call send_code and start a
 * 60-second countdown on the send button, driven by a Handler runnable and the shared count field.
 * Confirm clicks call check_code, which either checks the code directly or first binds the typed
 * email and then runs check. A successful check stores vtoken and change_pw_account in
 * LinkUserDataModel, stops the countdown, dismisses this popup and opens the change-confirm popup
 * through LinkFloatModel.
 */
package com.android.splus.sdk.floatui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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

public class LinkFloatChangePopup extends BasePopup<LinkFloatChangePopup> {
    private static final String TAG = "LinkFloatChangePopup";
    private Button backBtn;
    private Context mContext;
    private View back_click;
    private View code_click;
    private View ok_click;
    private TextView code_tx;
    private LinearLayout account_lin;
    private LinearLayout pw_lin;
    private View account_tag;
    private View pw_tag;
    private EditText account_et;
    private EditText pw_et;

    /**
     * Set only in initViews, and read by check_code to choose between a direct code check and
     * binding the email first.
     */
    private String is_band = "0";//0 验证码页面   1绑定页面

    public static LinkFloatChangePopup create(Context context) {
        return new LinkFloatChangePopup(context);
    }

    protected LinkFloatChangePopup(Context context) {
        this.mContext = context;
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.link_float_change, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(false).setBackgroundDimEnable(true).setDimValue(0.1f);//设置弹窗内背景点击不消失
    }

    @Override
    protected void initViews(View v, LinkFloatChangePopup popup) {
        //关闭弹窗
        backBtn = (Button) findViewById(R.id.link_float_btn_cancel);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown runnable reposts itself every second, so it is removed before
                // closing; otherwise it would keep updating this popup's views.
                handler.removeCallbacks(runnable);
                LinkFloatModel.getInstance().closePopup();
            }
        });
        //回到主界面
        back_click = findViewById(R.id.link_float_btn_back_lin);
        back_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(runnable);
                dismiss();
                LinkFloatModel.getInstance().show_main();
            }
        });
        code_tx = (TextView) findViewById(R.id.link_floatmail_tx_code);
        code_click = findViewById(R.id.link_floatmail_send_code);
        code_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When an email is bound the field shows a masked copy, so the real address is
                // taken from the model instead of from the field.
                if (LinkUserDataModel.getInstance().binding_email.equals("1")) {
                    send_code(LinkUserDataModel.getInstance().email);
                } else {
                    send_code(account_et.getText().toString());
                }
            }
        });
        ok_click = findViewById(R.id.link_floatmail_ok);
        ok_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG,"ok_click----");
                // Same reasoning as the send button: a bound email must be checked using the
                // unmasked address held by the model.
                if (LinkUserDataModel.getInstance().binding_email.equals("1")) {
                    check_code(mContext, LinkUserDataModel.getInstance().email);
                } else {
                    check_code(mContext, account_et.getText().toString());
                }
            }
        });
        account_lin = (LinearLayout) findViewById(R.id.link_floatmail_mail_lin);
        // Both input rows start with the darker unfocused color; the focus listeners below switch
        // to the lighter color while a field has focus.
        account_lin.setBackground(lin_gd("#2f353b"));
        pw_lin = (LinearLayout) findViewById(R.id.link_floatmail_code_lin);
        pw_lin.setBackground(lin_gd("#2f353b"));
        account_tag = findViewById(R.id.link_floatmail_mail_et_tag);
        pw_tag = findViewById(R.id.link_floatmail_code_et_tag);
        //账号输入框
        account_et = (EditText) findViewById(R.id.link_floatmail_et_mail);
        pw_et = (EditText) findViewById(R.id.link_floatmail_et_code);
        account_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d(TAG, "account_et onFocusChange:" + hasFocus);
                if (hasFocus) {
                    account_tag.setVisibility(View.VISIBLE);
                    account_lin.setBackground(lin_gd("#545a5e"));
                } else {
                    account_tag.setVisibility(View.INVISIBLE);
                    account_lin.setBackground(lin_gd("#2f353b"));
                }
            }
        });
        Log.d(TAG, "account :" + LinkUserDataModel.getInstance().account);
        pw_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d(TAG, "account_et onFocusChange:" + hasFocus);
                if (hasFocus) {
                    pw_tag.setVisibility(View.VISIBLE);
                    pw_lin.setBackground(lin_gd("#545a5e"));
                } else {
                    pw_tag.setVisibility(View.INVISIBLE);
                    pw_lin.setBackground(lin_gd("#2f353b"));
                }
            }
        });
        if (LinkUserDataModel.getInstance().binding_email.equals("1")) {
            is_band = "0";
            //用 **** 隐藏邮箱用户名的中间部分
            String email = LinkUserDataModel.getInstance().email;
            String pattern = "(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)";
            String maskedEmail = email.replaceAll(pattern, "$1****$3$4");
            account_et.setText(maskedEmail);
            // Making the field non-focusable keeps the masked text from being edited, and the send
            // and confirm clicks never read it in this mode.
            account_et.setFocusable(false);
        } else if (LinkUserDataModel.getInstance().binding_mobile.equals("1")) {
            //已绑定手机号
            is_band = "0";
            // The mobile number is shown unmasked and the field stays editable; in this case send
            // and confirm both use whatever the field holds.
            account_et.setText(LinkUserDataModel.getInstance().mobile);
        } else {
            // With nothing bound, the typed address is bound via bind_email when the user
            // confirms, before any code check.
            is_band = "1";
        }
    }

    private void send_code(String account) {
        // An empty account shows tip1 and sends no request, so the countdown never starts.
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tp_toast_tip1), Toast.LENGTH_SHORT).show();
            return;
        }
        LinkTpHttpModel.getInstance().send_code(mContext, account, "5", new LinkTpHttpCallBack() {
            @Override
            public void successCallBack(String result, JSONObject jsonObject) {
                Log.d(TAG, "发送验证码成功----" + jsonObject);

                try {
                    JSONObject jsonData = jsonObject.optJSONObject("data");
                    // The button is disabled and any pending tick is removed before posting a new
                    // one, so repeated sends never run two runnables that would each decrement
                    // count every second.
                    code_click.setEnabled(false);
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 1000);
                } catch (Exception e) {
                    //数据解析出错
                }
            }

            @Override
            public void faileCallBack(String result, String errorMsg) {
                Log.d(TAG, "发送验证码失败----" + errorMsg);
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void check_code(final Context context,String account) {
        // Validation reads the fields, not the account argument; when an email is bound the field
        // holds the masked address, so it is never empty here.
        if (TextUtils.isEmpty(account_et.getText().toString())) {
            Toast.makeText(context, context.getResources().getString(R.string.tp_toast_tip1), Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(pw_et.getText().toString())) {
            Toast.makeText(context, context.getResources().getString(R.string.tp_toast_tip2), Toast.LENGTH_SHORT).show();
            return;
        }
        if (is_band.equals("0")) {
            LinkTpHttpModel.getInstance().check_code(context,account, "5", pw_et.getText().toString(), new LinkTpHttpCallBack() {
                @Override
                public void successCallBack(String result, JSONObject jsonObject) {
                    Log.d(TAG, "校验验证码成功----" + jsonObject);
                    try {
                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        //获取验证码标识
                        LinkUserDataModel.getInstance().vtoken = jsonData.optString("vtoken");
                        // The counter is reset and the pending tick removed before leaving, so the
                        // runnable cannot touch the dismissed popup's views.
                        count = 60;
                        handler.removeCallbacks(runnable);
                        if (LinkUserDataModel.getInstance().binding_email.equals("1")) {
                            // Stores the unmasked email, not the masked field text, as the account
                            // for the password-change step.
                            LinkUserDataModel.getInstance().change_pw_account = LinkUserDataModel.getInstance().email;
                        } else {
                            LinkUserDataModel.getInstance().change_pw_account = account_et.getText().toString();
                        }
                        dismiss();
                        LinkFloatModel.getInstance().show_changesure();
                    } catch (Exception e) {
                        //数据解析出错
                    }
                }

                @Override
                public void faileCallBack(String result, String errorMsg) {
                    Log.d(TAG, "校验验证码失败----" + errorMsg);
                    Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            //先绑定邮箱
            LinkTpHttpModel.getInstance().bind_email(mContext, account_et.getText().toString(), pw_et.getText().toString(), "5", new LinkTpHttpCallBack() {
                @Override
                public void successCallBack(String result, JSONObject jsonObject) {
                    Log.d(TAG, "绑定邮箱成功----" + jsonObject);
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.tp_toast_tip7), Toast.LENGTH_SHORT).show();
                    count = 60;
                    handler.removeCallbacks(runnable);
                    // After binding succeeds, the same field values are checked right away, so one
                    // confirm both binds the email and verifies its code.
                    check(context,account_et.getText().toString(),pw_et.getText().toString());
                }

                @Override
                public void faileCallBack(String result, String errorMsg) {
                    Log.d(TAG, "绑定邮箱失败----" + errorMsg);
                    Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 绑定邮箱后校验验证码
     */
    private void check(final Context context, final String account, final String password) {
        // The code comes straight from pw_et, which is the same value that bind_email just used.
        LinkTpHttpModel.getInstance().check_code(context,account, "5", pw_et.getText().toString(), new LinkTpHttpCallBack() {
            @Override
            public void successCallBack(String result, JSONObject jsonObject) {
                Log.d(TAG, "校验验证码成功----" + jsonObject);
                try {
                    JSONObject jsonData = jsonObject.optJSONObject("data");
                    //获取验证码标识
                    LinkUserDataModel.getInstance().vtoken = jsonData.optString("vtoken");
                    count = 60;
                    handler.removeCallbacks(runnable);
                    // This path only runs for an account that was unbound, so the field holds the
                    // plain typed address, with no masking.
                    LinkUserDataModel.getInstance().change_pw_account = account_et.getText().toString();
                    dismiss();
                    LinkFloatModel.getInstance().show_changesure();
                } catch (Exception e) {
                    //数据解析出错
                }
            }

            @Override
            public void faileCallBack(String result, String errorMsg) {
                Log.d(TAG, "校验验证码失败----" + errorMsg);
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shared by the runnable and the success handlers, which reset it to 60 so that the next send
     * starts a full countdown.
     */
    int count = 60;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the popup.
     */
    Handler handler = new Handler();
    /**
     * Each tick decrements count and redraws the label. Starting from 60, the first tick one
     * second after a send shows "59s", and the sixtieth tick reaches 0. At that point the label
     * switches back, count returns to 60 and the runnable stops reposting.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            count--;
            upBtnTime(count);
            if (count == 0) {
                count = 60;
                handler.removeCallbacks(runnable);
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 更新发送验证码按钮的倒计时
     */
    private void upBtnTime(final int count) {
        // The parameter shadows the field.
        if (count == 0) {
            // At zero the send button becomes clickable again, and its label returns to the
            // tp_phonelogin_tip3 text.
            code_click.setEnabled(true);
            // Text changes are posted through the view's queue, so they run on the UI thread that
            // owns code_tx.
            code_click.post(new Runnable() {
                @Override
                public void run() {
                    handler.removeCallbacks(runnable);
                    String countNum = mContext.getResources().getString(R.string.tp_phonelogin_tip3);
                    code_tx.setText(countNum);
                }
            });
        } else {
            code_click.post(new Runnable() {
                @Override
                public void run() {
                    // With count 59 the label reads "59s".
                    String countNum = count + "s";
                    code_tx.setText(countNum);
                }
            });
        }
    }

    /**
     * The fill and the 5-pixel stroke share one color, so the result is a solid rounded rectangle
     * with no visible border.
     */
    private GradientDrawable lin_gd(String color) {
        int strokeColor = Color.parseColor(color);
        int fillColor = Color.parseColor(color);
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(fillColor);
        gd.setCornerRadius(5);
        gd.setStroke(5, strokeColor);
        return gd;
    }

}
