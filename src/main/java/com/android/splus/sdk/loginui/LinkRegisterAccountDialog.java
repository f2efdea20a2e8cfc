/*
 * Shows a modal email registration dialog: the user enters an address, requests a verification
 * code, sets a password and submits. show() inflates the layout, builds and shows an AlertDialog,
 * then creatUI() looks up every view and attaches its listeners. send_code and registAccount check
 * input locally first, then call LinkTpHttpModel and react through LinkTpHttpCallBack. A
 * successful code request starts a 60-second countdown that handler and runnable drive and
 * upBtnTime draws on the send button. The one shared instance keeps its fields between openings,
 * so _agree, count and the dialog reference carry over from one show() to the next.
 */
package com.android.splus.sdk.loginui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.splus.sdk.apiinterface.CommonCallBack;
import com.android.splus.sdk.apiinterface.CommonModel;
import com.android.splus.sdk.apiinterface.SDKLog;
import com.android.splus.sdk.apiinterface.UserDataModel;
import com.android.splus.sdk.apiinterface.privacyagreement.TermsActivity;
import com.android.splus.sdk.apiinterface.tp_account.LinkTpHttpCallBack;
import com.android.splus.sdk.apiinterface.tp_account.LinkTpHttpModel;
import com.android.splus.sdk.apiinterface.tp_account.LinkUserDataModel;
import com.ceyy210608.bridging_sdk_library.R;

import org.json.JSONObject;

/**
 * Lazily created singleton. Every field belongs to that single instance, so opening the dialog
 * again reuses the state left by the previous opening.
 */
public class LinkRegisterAccountDialog {
    private static final String TAG = "LinkRegisterAccountDialog";

    private static LinkRegisterAccountDialog mLinkRegisterAccountDialog;

    /**
     * The null check is repeated inside the lock so that two threads that both pass the outer
     * check still create only one instance.
     */
    public static LinkRegisterAccountDialog getInstance() {
        if (mLinkRegisterAccountDialog == null) {
            synchronized (LinkRegisterAccountDialog.class) {
                if (mLinkRegisterAccountDialog == null) {
                    mLinkRegisterAccountDialog = new LinkRegisterAccountDialog();
                }
            }
        }
        return mLinkRegisterAccountDialog;
    }

    /**
     * mLayout and mAlertDialog are replaced on each show(). mAlertDialog is set to null after a
     * successful registration or a switch to another login dialog, so anything that uses it
     * afterwards must check for null first.
     */
    private View mLayout;
    private AlertDialog.Builder mBuilder;
    private AlertDialog mAlertDialog;
    private Context mContext;
    /**
     * Stored by show(), but a successful registration reports through LinkUserDataModel's callback
     * rather than through this field.
     */
    private CommonCallBack mCommonCallBack;

    private View account_tag;
    private View pw_tag;
    private View code_tag;
    private EditText account_et;
    private EditText pw_et;
    private EditText code_et;
    private Button visible_click;
    /**
     * True means the password is shown as plain text. creatUI() always sets it back to false, so
     * the password starts masked on every opening.
     */
    private boolean visible = true;
    private Button help_click;

    private View code_click;
    private TextView code_tx;

    private View register_click;
    private TextView privacy_tv;

    private Button agree_click;
    /**
     * registAccount refuses to submit while this is false. Because the instance is shared, a
     * choice made in one opening is still in effect, and shown by the checkbox image, in the next.
     */
    private boolean _agree = true;

    private View account_click;
    private Button fb_login_btn;
    private Button gg_login_btn;
    private Button hw_login_btn;


    private LinearLayout account_lin;
    private LinearLayout pw_lin;
    private LinearLayout code_lin;

    /**
     * Seconds left before another code can be requested. runnable lowers it, and it goes back to
     * 60 when the countdown reaches zero or registration succeeds.
     */
    int count = 60;

    /**
     * new Handler() binds to the looper of the thread that first calls getInstance(), so runnable
     * runs on that thread.
     */
    Handler handler = new Handler();
    /**
     * Countdown for the send-code button. count is decremented before it is shown, so the first
     * tick, 1s after a successful send, shows "59s". At 0 it resets count to 60 and stops without
     * reposting itself, and upBtnTime(0) restores the label and re-enables the button.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // 倒计时
            count--;
            upBtnTime(count);
            if (count == 0) {
                count = 60;
                handler.removeCallbacks(runnable);
                return;
            }

            handler.postDelayed(this, 1000);
        }
    };


    /**
     * Each call inflates a new layout and builds a new dialog, replacing the references kept from
     * any earlier call.
     */
    public void show(Context context,CommonCallBack callBack) {
        this.mCommonCallBack =callBack;
        mContext = context;
        mLayout = ((LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.link_register_account_dialog, null, false);
        mBuilder = new AlertDialog.Builder(mContext);
        mBuilder.setView(mLayout);
        mAlertDialog = mBuilder.create();
        mAlertDialog.show();
        // Runs after inflation because every lookup in creatUI() searches mLayout.
        creatUI();

        try{
            // The screen size is only logged; the dialog's size does not depend on it.
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            int screen_w = dm.widthPixels;
            int screen_h = dm.heightPixels;
            Log.d(TAG, "screen_w：" + screen_w + "  screen_h:" + screen_h);
        } catch (Exception e) {}


        // A dim amount of 0.01 leaves the screen behind almost undimmed, and an alpha of 0.97
        // makes the dialog window slightly see-through.
        WindowManager.LayoutParams lp = mAlertDialog.getWindow().getAttributes();
        mAlertDialog.getWindow().setDimAmount(0.01f);
        lp.alpha = 0.97f;
        mAlertDialog.getWindow().setAttributes(lp);

        // Neither an outside tap nor cancel can close the dialog. It closes only through hide(), a
        // successful registration or a switch to another dialog.
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the search key stops it acting on the dialog. Back is not consumed,
                // but setCancelable(false) already keeps it from closing the dialog.
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
                return false;
            }
        });
    }

    private void back() {
        hide();
    }

    /**
     * Calls hide() and then dismiss(), but leaves mAlertDialog set, unlike the paths that switch
     * dialogs or finish registration.
     */
    public void hide() {
        if (mAlertDialog != null) {
            mAlertDialog.hide();
            mAlertDialog.dismiss();
        }
    }


    /**
     * Wiring order matters only at the end. The last three statements override the toggle's
     * default state so the password starts masked. Every input row rests on #2f353b and turns
     * #545a5e while its field has focus.
     */
    private void creatUI(){
        account_lin = (LinearLayout)mLayout.findViewById(R.id.link_registeraccount_acc_lin);
        account_lin.setBackground(lin_gd("#2f353b"));
        pw_lin = (LinearLayout)mLayout.findViewById(R.id.link_registeraccount_pw_lin);
        pw_lin.setBackground(lin_gd("#2f353b"));
        code_lin = (LinearLayout) mLayout.findViewById(R.id.link_registeraccount_code_lin);
        code_lin.setBackground(lin_gd("#2f353b"));


        help_click = (Button)mLayout.findViewById(R.id.link_registeraccount_help);
        help_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help dialog is opened on top; this dialog stays open.
                LinkLoginDialogModel.getInstance().showAlihelp(mContext);
            }
        });
        account_tag = mLayout.findViewById(R.id.link_registeraccount_ac_et_tag);
        pw_tag = mLayout.findViewById(R.id.link_registeraccount_pw_et_tag);
        code_tag = mLayout.findViewById(R.id.link_registeraccount_code_et_tag);
        account_et = (EditText)mLayout.findViewById(R.id.link_registeraccount_et_account);
        pw_et = (EditText)mLayout.findViewById(R.id.link_registeraccount_et_pw);
        code_et = (EditText)mLayout.findViewById(R.id.link_registeraccount_et_code);
        // While the field has focus, its marker view is shown and its row gets the lighter
        // background. Both are reset when focus leaves, and the other two fields behave the same
        // way.
        account_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d(TAG,"account_et onFocusChange:"+hasFocus);
                if(hasFocus){
                    account_tag.setVisibility(View.VISIBLE);
                    account_lin.setBackground(lin_gd("#545a5e"));
                }else{
                    account_tag.setVisibility(View.INVISIBLE);
                    account_lin.setBackground(lin_gd("#2f353b"));
                }

            }
        });
        pw_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d(TAG,"account_et onFocusChange:"+hasFocus);
                if(hasFocus){
                    pw_tag.setVisibility(View.VISIBLE);
                    pw_lin.setBackground(lin_gd("#545a5e"));
                }else{
                    pw_tag.setVisibility(View.INVISIBLE);
                    pw_lin.setBackground(lin_gd("#2f353b"));
                }

            }
        });
        code_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d(TAG,"account_et onFocusChange:"+hasFocus);
                if(hasFocus){
                    code_tag.setVisibility(View.VISIBLE);
                    code_lin.setBackground(lin_gd("#545a5e"));
                }else{
                    code_tag.setVisibility(View.INVISIBLE);
                    code_lin.setBackground(lin_gd("#2f353b"));
                }

            }
        });
        code_tx =(TextView)mLayout.findViewById(R.id.link_registeraccount_tx_code);
        code_click = mLayout.findViewById(R.id.link_registeraccount_send_code);
        code_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG,"code_click----");
                // Sends whatever text is in the account field at the moment of the tap; checking
                // it is left to send_code.
                send_code(account_et.getText().toString());
            }
        });
        visible_click = (Button) mLayout.findViewById(R.id.link_registeraccount_code_btn);
        visible_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG,"visible_click:"+visible);
                // PasswordTransformationMethod masks the characters, while
                // HideReturnsTransformationMethod shows them as plain text. The button image is
                // changed at the same time so it always matches the current mode.
                if(visible){
                    visible = false;
                    visible_click.setBackgroundResource(R.drawable.link_register_invisible);
                    pw_et.setTransformationMethod(new PasswordTransformationMethod());
                }else{
                    visible = true;
                    visible_click.setBackgroundResource(R.drawable.link_register_visible);
                    pw_et.setTransformationMethod(new HideReturnsTransformationMethod());
                }
            }
        });
        register_click = mLayout.findViewById(R.id.link_registeraccount_register_lin);
        register_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registAccount(account_et.getText().toString(),code_et.getText().toString(),pw_et.getText().toString());
            }
        });
        agree_click = (Button) mLayout.findViewById(R.id.link_registeraccount_agree_btn);
        // The first image comes from _agree, which may still hold a value from an earlier opening
        // rather than the default true.
        agree_click.setBackgroundResource(_agree ? R.drawable.link_register_checked : R.drawable.link_register_unchecked);
        agree_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_agree) {
                    _agree = false;
                    agree_click.setBackgroundResource(R.drawable.link_register_unchecked);
                } else {
                    _agree = true;
                    agree_click.setBackgroundResource(R.drawable.link_register_checked);
                }
            }
        });
        privacy_tv = (TextView) mLayout.findViewById(R.id.link_registeraccount_privacy_tips);
        privacy();

        account_click = mLayout.findViewById(R.id.link_registeraccount_account_lin);
        account_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_accountLogin(mContext);
            }
        });
        // Without is_hw() the link to the account and password login is removed from the layout
        // with GONE.
        if(!CommonModel.getInstance().is_hw()){
            account_click.setVisibility(View.GONE);
        }

        gg_login_btn = (Button) mLayout.findViewById(R.id.link_registeraccount_gg);
        gg_login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each sign-in button sends a fixed code and tag pair to LinkUserDataModel's
                // callback: "2"/"gg", "3"/"fb" and "11"/"hw". Nothing happens if that callback is
                // null, and this dialog stays open.
                if (LinkUserDataModel.getInstance().mCommonCallBack != null) {
                    LinkUserDataModel.getInstance().mCommonCallBack.callback("2", "gg");
                }
            }
        });
        fb_login_btn = (Button) mLayout.findViewById(R.id.link_registeraccount_fb);
        fb_login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LinkUserDataModel.getInstance().mCommonCallBack != null) {
                    LinkUserDataModel.getInstance().mCommonCallBack.callback("3", "fb");
                }
            }
        });
        hw_login_btn = (Button) mLayout.findViewById(R.id.link_registeraccount_hw);
        hw_login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LinkUserDataModel.getInstance().mCommonCallBack != null) {
                    LinkUserDataModel.getInstance().mCommonCallBack.callback("11", "hw");
                }
            }
        });
        if(!CommonModel.getInstance().is_hw()){
            hw_login_btn.setVisibility(View.GONE);
        }

        // This also resets any toggle made during an earlier opening, because visible would
        // otherwise keep its old value.
        visible = false;
        visible_click.setBackgroundResource(R.drawable.link_register_invisible);
        pw_et.setTransformationMethod(new PasswordTransformationMethod());
    }

    /*
     * 发送验证码
     */
    private void send_code(String account){
        // Blocks the request when the field is empty (tp_toast_tip1) or is not an email address
        // (tp_toast_tip15), showing that toast instead.
        if(TextUtils.isEmpty(account)){
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tp_toast_tip1),
                    Toast.LENGTH_SHORT).show();
            return;
        }else{
            if(!LinkUserDataModel.getInstance().isEmail(account)){
                Toast.makeText(mContext, mContext.getResources().getString(R.string.tp_toast_tip15),
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // "1" is passed through unchanged as the third argument of the request.
        LinkTpHttpModel.getInstance().send_code(mContext, account, "1", new LinkTpHttpCallBack() {
            @Override
            public void faileCallBack(String code, String msg) {
                Log.d(TAG,"发送验证码失败----"+msg);
                // The server's message is shown as it is, and the button stays enabled so the user
                // can try again.
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void successCallBack(String code, JSONObject response) {
                Log.d(TAG,"发送验证码成功----"+response);
                try{
                    response.optJSONObject("data");
                    // Stays disabled until upBtnTime(0). Old callbacks are removed before posting
                    // so that a second success cannot start a second chain. Two chains would lower
                    // count twice per second, for example 59 then 57.
                    code_click.setEnabled(false);
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable,1000);

                }catch (Exception e){
                }
            }
        });
    }

    /*
     * 注册账号
     */
    private void registAccount(String mAccount,String mCode,String mPW){
        // Checks run in this order: account, code, password, password rule, then agreement. The
        // first one that fails shows its toast and stops, so the user sees only one message at a
        // time and no request is sent.
        if(TextUtils.isEmpty(mAccount)){
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tp_toast_tip1),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if(TextUtils.isEmpty(mCode)){
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tp_toast_tip2),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if(TextUtils.isEmpty(mPW)){
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tp_toast_tip3),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // The password is read from pw_et again here; on a click this is the same text that was
        // passed in as mPW.
        if(!LinkUserDataModel.getInstance().check_pw_correct(pw_et.getText().toString())){
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tp_toast_tip9),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if(!_agree){
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tp_toast_tip10),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        LinkTpHttpModel.getInstance().register_email(mContext,mAccount, mCode,mPW, new LinkTpHttpCallBack() {
            @Override
            public void faileCallBack(String code, String msg) {
                Log.d(TAG,"注册账号失败----"+msg);
                // After a failure the code field is cleared, so a new code has to be entered, but
                // the countdown keeps running.
                code_et.setText("");
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void successCallBack(String code, JSONObject response) {
                Log.d(TAG,"注册账号成功----");
                // A reply that comes after a switch to another dialog finds this one closed.
                if (mAlertDialog == null) return;
                // getUserdata stores the reply in the shared model first, and the callback then
                // receives its dataString with code "1".
                LinkUserDataModel.getInstance().getUserdata(mContext,response);
                LinkUserDataModel.getInstance().mCommonCallBack.callback("1",LinkUserDataModel.getInstance().dataString);
                // Stops the countdown and resets it so the next opening starts a fresh 60 seconds.
                count =60;
                handler.removeCallbacks(runnable);
                mAlertDialog.dismiss();
                // Clearing the reference makes a later hide() do nothing and makes any late reply
                // return at the check above.
                mAlertDialog = null;
            }
        });
    }


    /**
     * The label changes are posted to code_click, so they run on the view's UI thread. At 0 the
     * button is enabled straight away and the tp_phonelogin_tip3 text comes back. Any other value
     * N shows "Ns", for example 59 shows "59s".
     */
    private void upBtnTime(final int btn_count) {

        if (btn_count == 0) {
            code_click.setEnabled(true);
            code_click
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            // Drops any pending tick so that nothing posts after the label has
                            // been restored.
                            handler.removeCallbacks(runnable);
                            String str = mContext
                                    .getResources()
                                    .getString(R.string.tp_phonelogin_tip3);
                            code_tx.setText(str);
                        }
                    });
        } else {

            code_click
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            String daoTime = btn_count
                                    + "s";
                            code_tx.setText(daoTime);
                        }
                    });
        }
    }


    private GradientDrawable lin_gd(String color_str) {
        // Stroke and fill use the same color, so the border cannot be told apart from the fill.
        int strokColor = Color.parseColor(color_str);// 边框颜色
        int fillColor = Color.parseColor(color_str);// 内部填充颜色

        GradientDrawable gd = new GradientDrawable();// 创建drawable
        gd.setColor(fillColor);
        // The corner radius and the stroke width are in raw pixels, not dp, so they look smaller
        // on denser screens.
        gd.setCornerRadius(5);
        gd.setStroke(5, strokColor);
        return gd;
    }

    /**
     * Finds the two link phrases inside the full tip text and styles each as blue, 14 dp and
     * tappable. Both phrases must appear in the tip; if one is missing, indexOf returns -1 and
     * setSpan gets a negative start.
     */
    private void privacy() {
        String privacy_tips = mContext.getResources().getString(R.string.tp_register_tip5);
        //隐私政策和服务协议文案;
        String privacy_tips_f = mContext.getResources().getString(R.string.tp_phonelogin_tip7);
        String privacy_tips_b = mContext.getResources().getString(R.string.tp_phonelogin_tip8);

        int start_f = privacy_tips.indexOf(privacy_tips_f);
        int start_b = privacy_tips.indexOf(privacy_tips_b);

        SpannableString str = new SpannableString(privacy_tips);
        str.setSpan(
                new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorBlue)),
                start_f, start_f + privacy_tips_f.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        str.setSpan(
                new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorBlue)),
                start_b, start_b + privacy_tips_b.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // The second argument true makes 14 a dp size, so the link text scales with screen
        // density.
        str.setSpan(new AbsoluteSizeSpan(14, true), start_f, start_f
                + privacy_tips_f.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        str.setSpan(new AbsoluteSizeSpan(14, true), start_b, start_b
                + privacy_tips_b.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // The empty updateDrawState replaces ClickableSpan's default underline and link color, so
        // the blue from the ForegroundColorSpan above is what is drawn.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.d(TAG, "onClick1");
                show_privacy(mContext, "1");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        };

        // Opens the second link with "2"; show_privacy treats any value other than "1" as the
        // privacy page.
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.d(TAG, "onClick2");
                show_privacy(mContext, "2");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        };

        str.setSpan(clickableSpan, start_f, start_f + privacy_tips_f.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        str.setSpan(clickableSpan2, start_b, start_b + privacy_tips_b.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // LinkMovementMethod is what sends taps to the ClickableSpans. The transparent highlight
        // stops the link area flashing when it is pressed.
        privacy_tv.setHighlightColor(Color.TRANSPARENT);
        privacy_tv.setMovementMethod(LinkMovementMethod.getInstance());
        privacy_tv.setText(str);
    }

    /**
     * 展开账号密码登入框
     */
    private void show_accountLogin(Context context) {
        // The dialog is closed and its reference cleared before the other dialog opens, so a
        // registration reply that arrives later returns early. The callback passed to the other
        // dialog only logs the result.
        mAlertDialog.dismiss();
        mAlertDialog = null;
        LinkAccountLoginDialog.getInstance().show(context, "", new CommonCallBack() {
            @Override
            public void callback(String code, String data) {
                Log.d(TAG, "LinkAccountLoginDialog code:" + code);
            }
        });
    }

    /**
     * 展开手机登入框
     */
    private void show_phoneLogin(Context context) {
        // Same handoff as show_accountLogin, but it opens the phone login dialog.
        mAlertDialog.dismiss();
        mAlertDialog = null;
        LinkPhoneLoginDialog.getInstance().show(context, new CommonCallBack() {
            @Override
            public void callback(String code, String data) {
                Log.d(TAG, "LinkFastLoginDialog code:" + code);
            }
        });
    }

    /**
     * 展开隐私/服务协议
     */
    private void show_privacy(Context context, String privacy) {
        // TermsActivity gets its settings from shared UserDataModel fields, so the flag and the
        // URL are set before the activity starts. "1" selects url_service and any other value
        // selects url_privacy.
        UserDataModel.getInstance().open_TermsActivity = true;
        if (privacy.equals("1")) {
            //服务协议
            UserDataModel.getInstance().termsActivity_url = UserDataModel.getInstance().url_service;
        } else {
            //隐私
            UserDataModel.getInstance().termsActivity_url = UserDataModel.getInstance().url_privacy;
        }
        SDKLog.d(TAG, "隐私政策");
        Intent intent = new Intent(context, TermsActivity.class);
        // The intent has no FLAG_ACTIVITY_NEW_TASK, so the context passed in has to be one that
        // can start activities without that flag, such as an Activity.
        context.startActivity(intent);
    }

}
