/*
 * Shows a phone-number login dialog held as a single shared instance. show() inflates the layout
 * into a new AlertDialog that cannot be cancelled, and creatUI() then binds its views and click
 * handlers. Sending a code goes through LinkTpHttpModel.send_code; on success it starts a
 * countdown, driven by handler and runnable, that relabels the send control once per second.
 * Logging in sends phone and code through phone_login and passes the parsed user data to
 * LinkUserDataModel's callback. The fast-login and account buttons close this dialog and open
 * another one, and close() clears mAlertDialog so that late network replies can tell the dialog is
 * gone.
 */
package com.android.splus.sdk.loginui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.splus.sdk.apiinterface.CommonCallBack;
import com.android.splus.sdk.apiinterface.SDKLog;
import com.android.splus.sdk.apiinterface.UserDataModel;
import com.android.splus.sdk.apiinterface.privacyagreement.TermsActivity;
import com.android.splus.sdk.apiinterface.tp_account.LinkTpHttpCallBack;
import com.android.splus.sdk.apiinterface.tp_account.LinkTpHttpModel;
import com.android.splus.sdk.apiinterface.tp_account.LinkUserDataModel;
import com.ceyy210608.bridging_sdk_library.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class LinkPhoneLoginDialog {
    private static final String TAG = "LinkPhoneLoginDialog";
    /**
     * The one shared instance; each show() overwrites its view, dialog, context and callback
     * fields, so only the most recently shown dialog is wired to them.
     */
    private static LinkPhoneLoginDialog mLinkPhoneLoginDialog;
    private View mLayout;
    private AlertDialog mAlertDialog;
    private AlertDialog.Builder mBuilder;
    private CommonCallBack mCommonCallBack;
    private Context mContext;
    private EditText phone_et;
    private LinearLayout phone_lin;
    private LinearLayout code_lin;
    private View phone_tag;
    private View code_tag;
    private EditText code_et;
    private TextView privacy_tv;
    private Button help_click;
    private View code_click;
    private TextView code_tx;
    private Button login_click;
    private Button fastlogin_click;
    private Button fb_click;
    private Button gg_click;
    private Button account_click;

    /**
     * Creates the instance lazily, testing for null again inside the class lock so a thread that
     * waited on the lock reuses the instance the first thread built.
     */
    public static LinkPhoneLoginDialog getInstance() {
        if (mLinkPhoneLoginDialog == null) {
            synchronized (LinkPhoneLoginDialog.class) {
                if (mLinkPhoneLoginDialog == null) {
                    mLinkPhoneLoginDialog = new LinkPhoneLoginDialog();
                }
            }
        }
        return mLinkPhoneLoginDialog;
    }


    /**
     * Every call inflates a fresh layout and builds a new AlertDialog. creatUI() must run after
     * mLayout is assigned, because it finds every view inside that layout.
     */
    public void show(Context context, CommonCallBack mCommonCallBack) {
        this.mCommonCallBack = mCommonCallBack;
        mContext = context;
        LayoutInflater inflate = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayout = inflate.inflate(R.layout.link_phone_login_dialog, null, false);

        mBuilder = new AlertDialog.Builder(mContext);
        mBuilder.setView(mLayout);
        mAlertDialog = mBuilder.create();
        mAlertDialog.show();
        creatUI();

        // The screen size is only logged, and any exception is swallowed so that logging cannot
        // stop the dialog from being set up.
        try {
            int screen_w = context.getResources().getDisplayMetrics().widthPixels;
            int screen_h = context.getResources().getDisplayMetrics().heightPixels;
            Log.d(TAG, "screen_w：" + screen_w + "  screen_h:" + screen_h);
        } catch (Exception e) {

        }
        WindowManager.LayoutParams lp = mAlertDialog.getWindow().getAttributes();
        mAlertDialog.getWindow().setDimAmount(0.01f);//去除半透明灰色
        // An alpha just below 1 leaves the whole dialog window slightly see-through.
        lp.alpha = 0.97f;
        mAlertDialog.getWindow().setAttributes(lp);

        // Neither the back key nor a touch outside dismisses the dialog, so it closes only through
        // close() or hide().
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Dismisses the dialog if one exists; unlike close(), it leaves mAlertDialog set and does not
     * reset the countdown.
     */
    public void hide() {
        if (mAlertDialog != null) {
            mAlertDialog.hide();
            mAlertDialog.dismiss();
        }
    }


    private void creatUI() {
        phone_lin = mLayout.findViewById(R.id.link_account_phone_lin);
        // Both input rows start in the unfocused color, and the focus listeners below swap the
        // background when focus moves.
        phone_lin.setBackground(lin_gd("#2f353b"));
        code_lin = mLayout.findViewById(R.id.link_account_code_lin);
        code_lin.setBackground(lin_gd("#2f353b"));

        privacy_tv = mLayout.findViewById(R.id.link_phonelogin_privacy_tips);
        // privacy() writes into privacy_tv, so the view must be looked up before this call.
        privacy();
        phone_tag = mLayout.findViewById(R.id.link_account_phone_et_tag);
        code_tag = mLayout.findViewById(R.id.link_account_code_et_tag);

        help_click = mLayout.findViewById(R.id.link_login_help);
        help_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkLoginDialogModel.getInstance().showAlihelp(mContext);
            }
        });

        login_click = mLayout.findViewById(R.id.link_accountlogin_login);
        login_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // phone_et and code_et are assigned further down in creatUI(), but that happens
                // before any click can be delivered, so they are set when this runs.
                _phoneLogin(phone_et.getText().toString(), code_et.getText().toString());
            }
        });
        fastlogin_click = mLayout.findViewById(R.id.link_accountlogin_fastlogin);
        fastlogin_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fastLogin();
            }
        });
        fb_click = mLayout.findViewById(R.id.link_accountlogin_fb);
        fb_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The social buttons report through LinkUserDataModel's callback, not this
                // dialog's, passing "3"/"fb" here and "2"/"gg" below. Nothing happens if that
                // callback is null, and this dialog stays open either way.
                if (LinkUserDataModel.getInstance().mCommonCallBack != null) {
                    LinkUserDataModel.getInstance().mCommonCallBack.callback("3", "fb");
                }
            }
        });
        gg_click = mLayout.findViewById(R.id.link_accountlogin_gg);
        gg_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LinkUserDataModel.getInstance().mCommonCallBack != null) {
                    LinkUserDataModel.getInstance().mCommonCallBack.callback("2", "gg");
                }
            }
        });
        account_click = mLayout.findViewById(R.id.link_accountlogin_acc);
        account_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_accLogin(mContext);
            }
        });
        code_tx = mLayout.findViewById(R.id.link_phonelogin_tx_code);

        // The clickable area is a plain View; its countdown text lives in the separate code_tx
        // view.
        code_click = mLayout.findViewById(R.id.link_phonelogin_send_code);
        code_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送验证码
                send_code(phone_et.getText().toString());
            }
        });

        phone_et = mLayout.findViewById(R.id.link_phone_et_account);
        code_et = mLayout.findViewById(R.id.link_phone_et_code);

        // On focus the row shows its tag view and switches background color; on blur it hides the
        // tag and restores the first color.
        phone_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d(TAG, "phone_et onFocusChange:" + hasFocus);
                if (hasFocus) {
                    phone_tag.setVisibility(View.VISIBLE);
                    phone_lin.setBackground(lin_gd("#545a5e"));
                } else {
                    phone_tag.setVisibility(View.INVISIBLE);
                    phone_lin.setBackground(lin_gd("#2f353b"));
                }
            }
        });

        code_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d(TAG, "phone_et onFocusChange:" + hasFocus);
                if (hasFocus) {
                    code_tag.setVisibility(View.VISIBLE);
                    code_lin.setBackground(lin_gd("#545a5e"));
                } else {
                    code_tag.setVisibility(View.INVISIBLE);
                    code_lin.setBackground(lin_gd("#2f353b"));

                }
            }
        });
    }


    /**
     * matches() requires the whole string to fit "[0-9]*", so "123" gives true and "12a" false.
     * Because the pattern allows zero digits, an empty string also gives true.
     */
    private boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * An empty phone shows a toast and sends no request. The number is not checked for format
     * here.
     */
    private void send_code(String phone) {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tp_toast_tip8),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        LinkTpHttpModel.getInstance().send_code(mContext, phone, "2",
                new LinkTpHttpCallBack() {
                    @Override
                    public void successCallBack(String code, JSONObject response) {
                        Log.d(TAG, "发送验证码成功----");
                        try {
                            JSONObject data = response.optJSONObject("data");
                            // After a successful send, the control is disabled until the countdown
                            // ends. Removing any pending tick first keeps a second success from
                            // running two countdowns at once, each taking a second off count. The
                            // first tick fires after 1000 ms.
                            code_click.setEnabled(false);
                            handler.removeCallbacks(runnable);
                            handler.postDelayed(runnable, 1000);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void faileCallBack(String code, String msg) {
                        Log.d(TAG, "发送验证码失败----" + msg);
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Validates in order, phone first and then code, so only the first missing field's toast is
     * shown and no request is sent.
     */
    private void _phoneLogin(String phone, String code) {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tp_toast_tip1), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tp_toast_tip2), Toast.LENGTH_SHORT).show();
            return;
        }
        LinkTpHttpModel.getInstance().phone_login(mContext, phone, code, "2",
                new LinkTpHttpCallBack() {
                    @Override
                    public void successCallBack(String code, JSONObject response) {
                        Log.d(TAG, "手机登录 successCallBack");
                        // A second tap's reply, or one after a switch to another dialog, finds this one closed.
                        if (mAlertDialog == null) return;
                        // getUserdata is given the response first; the callback then receives
                        // LinkUserDataModel's dataString with code "1". close() runs last, which
                        // makes a repeated reply stop at the null check above.
                        LinkUserDataModel.getInstance().getUserdata(mContext, response);
                        LinkUserDataModel.getInstance().mCommonCallBack.callback("1", LinkUserDataModel.getInstance().dataString);
                        close();
                    }

                    @Override
                    public void faileCallBack(String code, String msg) {
                        Log.d(TAG, "手机登录 faileCallBack:" + msg);
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Needs no input. On success it stores the user data and replaces this dialog with the
     * fast-login dialog. Like phone login, it ignores a reply that arrives after the dialog was
     * closed.
     */
    private void fastLogin() {
        LinkTpHttpModel.getInstance().fastLogin(mContext,
                new LinkTpHttpCallBack() {
                    @Override
                    public void successCallBack(String code, JSONObject response) {
                        Log.d(TAG, "快速登录成功");
                        if (mAlertDialog == null) return;
                        LinkUserDataModel.getInstance().getUserdata(mContext, response);
                        show_fastLogin(mContext);
                    }

                    @Override
                    public void faileCallBack(String code, String msg) {
                        Log.d(TAG, "快速登录失败:" + code);
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void show_accLogin(Context context) {
        // Closing first nulls mAlertDialog, so a login reply still in flight returns early instead
        // of acting on the dialog that was replaced.
        close();
        LinkAccountLoginDialog.getInstance().show(context,
                "",
                new CommonCallBack() {
                    @Override
                    public void callback(String code, String msg) {
                        Log.d(TAG, "LinkAccountLoginDialog code:" + code);
                    }
                });
    }

    private void show_fastLogin(Context context) {
        close();
        LinkFastLoginDialog.getInstance().show(context,
                new CommonCallBack() {
                    @Override
                    public void callback(String code, String msg) {
                        Log.d(TAG, "LinkFastLoginDialog msg:" + msg);
                    }
                });
    }

    /**
     * Order matters: the dialog is dismissed and its reference cleared, then count goes back to 60
     * and pending ticks are removed, so the next countdown starts from the full value.
     */
    private void close() {
        mAlertDialog.dismiss();
        mAlertDialog = null;
        count = 60;
        handler.removeCallbacks(runnable);
    }


    /**
     * Countdown state shared by send_code, runnable, upBtnTime and close(). Handler() binds to the
     * Looper of the thread that creates the instance, so every tick runs on that thread.
     */
    int count = 60;
    Handler handler = new Handler();
    /**
     * Each tick decrements first. For example, 60 becomes 59 and shows "59s", then the tick
     * reposts itself a second later. When 1 becomes 0, upBtnTime(0) restores the button, count
     * resets to 60 and nothing is reposted. That gives 60 ticks, about 60 seconds.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            count--;
            upBtnTime(count);
            if (count == 0) {
                count = 60;
                handler.removeCallbacks(runnable);//关闭倒计时
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Text changes are posted to code_click's message queue. For zero, the control is re-enabled
     * at once and the posted task removes the runnable again before restoring the resource label.
     */
    private void upBtnTime(final int mCount) {
        if (mCount == 0) {
            code_click.setEnabled(true);
            code_click.post(new Runnable() {
                @Override
                public void run() {
                    handler.removeCallbacks(runnable);//重新关闭倒计时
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
     * tp_phonelogin_tip7 and tp_phonelogin_tip8 must each occur inside tip6. indexOf finds only
     * the first occurrence and returns -1 when there is none, and setSpan rejects a negative
     * start. Each phrase gets a color span, a 14 dip size span (the true flag) and a click span
     * over the same range.
     */
    private void privacy() {
        Log.d(TAG, "---:" + mContext.getResources().getString(R.string.tp_phonelogin_tip6));
        String text_tag = mContext.getResources().getString(R.string.tp_phonelogin_tip6);
        final String serviceTip = mContext.getResources().getString(R.string.tp_phonelogin_tip7);
        final String privacyTip = mContext.getResources().getString(R.string.tp_phonelogin_tip8);

        int serviceStart = text_tag.indexOf(serviceTip);
        int privacyStart = text_tag.indexOf(privacyTip);
        SpannableString spannableString = new SpannableString(text_tag);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources()
                        .getColor(R.color.colorBlue)),
                serviceStart, serviceStart + serviceTip.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources()
                        .getColor(R.color.colorBlue)),
                privacyStart, privacyStart + privacyTip.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(14, true),
                serviceStart, serviceStart + serviceTip.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(14, true),
                privacyStart, privacyStart + privacyTip.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                show_privacy(mContext, "1");
                Log.d(TAG, "onClick1");
            }

            // Overriding updateDrawState with an empty body stops ClickableSpan from applying its
            // default underline and link color, so the ForegroundColorSpan color shows instead.
            @Override
            public void updateDrawState(TextPaint ds) {
            }
        }, serviceStart, serviceStart + serviceTip.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                show_privacy(mContext, "2");
                Log.d(TAG, "onClick2");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        }, privacyStart, privacyStart + privacyTip.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; the transparent
        // highlight hides the press highlight on the tapped phrase.
        privacy_tv.setHighlightColor(Color.TRANSPARENT);
        privacy_tv.setMovementMethod(LinkMovementMethod.getInstance());
        privacy_tv.setText(spannableString);
    }

    /*   打开条款页面
   * type 1 用户协议(url_service)  其他 隐私政策(url_privacy)
   * */
    private void show_privacy(Context context, String type) {
        // The flag and the chosen URL are handed to TermsActivity through UserDataModel fields
        // rather than Intent extras, so both must be set before startActivity.
        UserDataModel.getInstance().open_TermsActivity = true;
        if (type.equals("1")) {
            UserDataModel.getInstance().termsActivity_url = UserDataModel.getInstance().url_service;
        } else {
            UserDataModel.getInstance().termsActivity_url = UserDataModel.getInstance().url_privacy;
        }

        SDKLog.d(TAG, "隐私政策");
        context.startActivity(new Intent(context, TermsActivity.class));
    }


    /**
     * 纯色圆角背景，边框与填充同色
     */
    private GradientDrawable lin_gd(String color) {
        int strokeColor = Color.parseColor(color);

        int fillColor = Color.parseColor(color);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor);//填充颜色
        // Both the corner radius and the stroke width are given in raw pixels, not dp, so their
        // size on screen varies with display density.
        gd.setCornerRadius(5);//设置圆角
        gd.setStroke(5, strokeColor);//边框粗细
        return gd;
    }
}
