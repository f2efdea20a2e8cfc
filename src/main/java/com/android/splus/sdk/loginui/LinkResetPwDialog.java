/*
 * Runs the first step of a password reset. It shows a dialog that cannot be cancelled, where the
 * user enters an account, requests a verification code and then submits that code for checking.
 * show inflates the layout, builds and shows the AlertDialog, and then creatUI binds views and
 * listeners. creatUI therefore needs mLayout to be set first. A successful send disables the code
 * button and starts a one-second countdown, driven by handler and runnable, that relabels it
 * through upBtnTime. A successful check stores the returned vtoken, closes this dialog and opens
 * LinkResetPwSureDialog with the account, while back reopens LinkAccountLoginDialog.
 */
package com.android.splus.sdk.loginui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.android.splus.sdk.apiinterface.tp_account.LinkTpHttpCallBack;
import com.android.splus.sdk.apiinterface.tp_account.LinkTpHttpModel;
import com.android.splus.sdk.apiinterface.tp_account.LinkUserDataModel;
import com.ceyy210608.bridging_sdk_library.R;

import org.json.JSONObject;

public class LinkResetPwDialog {
    private Context mContext;
    private AlertDialog mAlertDialog;
    private AlertDialog.Builder mBuilder;
    private static final String TAG = "LinkResetPwDialog";
    private CommonCallBack mCommonCallBack;
    private View mLayout;

    /**
     * One shared instance holds every field below, so each show overwrites the previous context,
     * layout, views and dialog.
     */
    private static LinkResetPwDialog mLinkResetPwDialog = null;
    private Button help_click;
    private Button back_click;
    private LinearLayout account_lin;
    private LinearLayout code_lin;
    private View account_tag;
    private View code_tag;
    private EditText account_et;
    private EditText code_et;
    private TextView code_tx;
    private View code_click;
    private View next_click;

    /**
     * Lazily creates the shared instance, checking null again inside the class lock so that
     * concurrent first calls build only one object.
     */
    public static LinkResetPwDialog getInstance()
    {
        if (mLinkResetPwDialog == null)
        {
            synchronized (LinkResetPwDialog.class)
            {
                if (mLinkResetPwDialog == null)
                {
                    mLinkResetPwDialog = new LinkResetPwDialog();
                }
            }
        }
        return mLinkResetPwDialog;
    }

    /**
     * Each call inflates a fresh layout and creates a new AlertDialog. Field values therefore
     * start empty, and the stored context is reused later for toasts and for the dialogs that
     * follow.
     */
    public void show(Context context, CommonCallBack commonCallBack)
    {
        this.mCommonCallBack = commonCallBack;
        this.mContext = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayout = inflater.inflate(R.layout.link_reset_pw_dialog, null, false);

        mBuilder = new AlertDialog.Builder(context);
        mBuilder.setView(mLayout);
        mAlertDialog  = mBuilder.create();
        // The window attributes below are adjusted after show, on the window of the dialog just
        // created.
        mAlertDialog.show();

        //处理UI
        creatUI();

        // Only logs the screen size, and any failure here is ignored and does not stop setup.
        try {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int screen_w = displayMetrics.widthPixels;
            int screen_h = displayMetrics.heightPixels;
            Log.d(TAG,"screen_w："+screen_w+"  screen_h:"+screen_h);
        }catch (Exception e){}

        WindowManager.LayoutParams params = mAlertDialog.getWindow().getAttributes();
        // A very small dim amount leaves the screen behind almost undimmed.
        mAlertDialog.getWindow().setDimAmount(0.01f);//设置仿重载，使外部界面变灰
        params.alpha = 0.97f;
        mAlertDialog.getWindow().setAttributes(params);
        // The back key and outside taps cannot close the dialog, so only the buttons wired in
        // creatUI leave it.
        mAlertDialog.setCancelable(false);//禁用后退键
        mAlertDialog.setCanceledOnTouchOutside(false);//点击外部不隐藏
    }

    /**
     * Opens the login dialog with an empty account and a no-op callback, without closing this
     * dialog or stopping the countdown.
     */
    private void back(){
        LinkAccountLoginDialog.getInstance().show(mContext, "", new CommonCallBack() {
            @Override
            public void callback(String code, String msg) {

            }
        });
    }

    /**
     * Dismisses the dialog but keeps mAlertDialog set and leaves the countdown running. The null
     * checks in the response callbacks therefore do not see it as closed, unlike after close.
     */
    public void hide()
    {
        if (mAlertDialog != null) {
            mAlertDialog.hide();
            mAlertDialog.dismiss();
        }
    }



    /**
     * Builds a rounded rectangle whose fill and 5-pixel stroke share one colour, so the border
     * blends into the fill. Color.parseColor throws IllegalArgumentException on a string it cannot
     * parse.
     */
    private GradientDrawable lin_gd(String color){
        int fill_color = Color.parseColor(color);//内部填充颜色
        int border_color = Color.parseColor(color);//边框颜色
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(fill_color);
        gd.setCornerRadius(5);
        gd.setStroke(5, border_color);// 设置边框
        return gd;
    }

    private void creatUI(){

        help_click = mLayout.findViewById(R.id.link_resetpw_help);
        help_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinkLoginDialogModel.getInstance().showAlihelp(mContext);
            }
        });

        back_click = mLayout.findViewById(R.id.link_resetpw_back);
        back_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // close runs first so the countdown is cancelled and the dialog reference cleared
                // before the login dialog appears.
                LinkResetPwDialog.this.close();
                LinkAccountLoginDialog.getInstance().show(mContext,"",new CommonCallBack() {
                    @Override
                    public void callback(String code, String message) {

                    }
                });
            }
        });

        account_lin = mLayout.findViewById(R.id.link_resetpw_acc_lin);
        // Both input rows start with the unfocused background, which the focus listeners below
        // swap.
        account_lin.setBackground(lin_gd("#2f353b"));

        code_lin = mLayout.findViewById(R.id.link_resetpw_code_lin);
        code_lin.setBackground(lin_gd("#2f353b"));

        account_tag = mLayout.findViewById(R.id.link_resetpw_acc_et_tag);
        code_tag = mLayout.findViewById(R.id.link_resetpw_code_et_tag);
        account_et = mLayout.findViewById(R.id.link_resetpw_et_account);
        code_et = mLayout.findViewById(R.id.link_resetpw_et_pw);

        // On focus the row's marker view becomes visible and its background switches to the
        // focused shade. On blur both revert, and INVISIBLE keeps the marker's space in the
        // layout.
        account_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d(TAG,"account_et onFocusChange:"+hasFocus);
                if (hasFocus){
                    account_tag.setVisibility(View.VISIBLE);
                    account_lin.setBackground(lin_gd("#545a5e"));
                }else {
                    account_tag.setVisibility(View.INVISIBLE);
                    account_lin.setBackground(lin_gd("#2f353b"));
                }
            }
        });
        code_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d(TAG,"account_et onFocusChange:"+hasFocus);
                if (hasFocus){
                    code_tag.setVisibility(View.VISIBLE);
                    code_lin.setBackground(lin_gd("#545a5e"));
                }else {
                    code_tag.setVisibility(View.INVISIBLE);
                    code_lin.setBackground(lin_gd("#2f353b"));
                }
            }
        });

        code_tx = mLayout.findViewById(R.id.link_resetpw_tx_code);

        code_click = mLayout.findViewById(R.id.link_resetpw_send_code);
        code_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//发送验证码
                Log.d(TAG,"code_click----");
                // The account is read at tap time, and send_code rejects it when empty.
                send_code(account_et.getText().toString());
            }
        });

        next_click = mLayout.findViewById(R.id.link_resetpw_next);
        next_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are validated inside check_code before any request is made.
                check_code(mContext);
            }
        });
    }

    //请求发送验证码
    private void send_code(String mAccount){
        // An empty account only shows a toast and sends nothing.
        if(TextUtils.isEmpty(mAccount)){
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tp_toast_tip1), Toast.LENGTH_SHORT).show();
            return;
        }
        LinkTpHttpModel.getInstance().send_code(mContext,mAccount,"5", new LinkTpHttpCallBack() {
            @Override
            public void successCallBack(String code, JSONObject response) {
                Log.d(TAG,"发送验证码成功----"+response);
                try {
                    JSONObject jsonObject = response.optJSONObject("data");
                    // Disabling the button blocks repeat requests until upBtnTime re-enables it at
                    // zero.
                    code_click.setEnabled(false);
                    // Removing any pending tick before posting keeps a second success from running
                    // two countdowns at once, which would make count fall two per second.
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 1000); // 每隔1s执行
                }catch (Exception e){}
            }

            @Override
            public void faileCallBack(String code, String msg) {
                Log.d(TAG,"发送验证码失败----"+msg);
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Seconds left on the countdown, shared by runnable and close, which both reset it to 60.
     */
    int count = 60;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this instance, so
     * ticks run on that thread.
     */
    Handler handler = new Handler();
    /**
     * Each tick decrements count and then relabels the button. Starting from 60, the first tick
     * one second after posting shows "59s". The 60th tick reaches 0, restores the prompt, resets
     * count to 60 and does not repost.
     */
    Runnable runnable = new Runnable(){
        @Override
        public void run() {
            --count;
            upBtnTime(count);
            if(count == 0){
                count = 60;
                handler.removeCallbacks(runnable);
            }else{
                handler.postDelayed(this, 1000); // 每隔1s执行
            }

        }
    };
    /**
     * At 0 the button regains its prompt text and is enabled. Otherwise the label
     * shows the remaining seconds, e.g. "42s". Text updates are posted through code_click's
     * message queue.
     */
    private void upBtnTime(final int mCount){
        if (mCount == 0) {//重置计时器
            // Enabling happens at once, while the text change is queued through the view.
            code_click.setEnabled(true);
            code_click.post(new Runnable() {
                @Override
                public void run() {
                    // Clears any tick still pending so the countdown cannot resume after being
                    // reset.
                    handler.removeCallbacks(runnable);
                    String str = mContext.getResources().getString(R.string.tp_phonelogin_tip3);
                    code_tx.setText(str);
                }
            });


        } else {
            code_click.post(new Runnable() {
                @Override
                public void run() {
                    String str = mCount + "s";
                    code_tx.setText(str);
                }
            });

        }
    }


    //请求校验验证码
    private void check_code(Context context){
        // Checks run in order, account and then code, and each failure shows its own toast and
        // returns without a request.
        if(TextUtils.isEmpty(account_et.getText().toString())){
            Toast.makeText(context, mContext.getResources().getString(R.string.tp_toast_tip1), Toast.LENGTH_SHORT).show();
            return;
        }

        if(TextUtils.isEmpty(code_et.getText().toString())){
            Toast.makeText(context, mContext.getResources().getString(R.string.tp_toast_tip2), Toast.LENGTH_SHORT).show();
            return;
        }
        // Account and code are read at tap time, so the account sent matches the one passed on to
        // the next dialog.
        LinkTpHttpModel.getInstance().check_code(context,account_et.getText().toString(),"5", code_et.getText().toString(), new LinkTpHttpCallBack() {
            @Override
            public void successCallBack(String code, JSONObject response) {
                Log.d(TAG,"校验验证码成功----");
                // A second tap's reply, or one after back, finds this dialog closed.
                if (mAlertDialog == null) return;
                try {
                    // When the response has no data object, the exception that follows is
                    // swallowed by the catch and the dialog stays open.
                    JSONObject jsonObject = response.optJSONObject("data");
                    // The vtoken is stored on the shared user model, where LinkResetPwSureDialog
                    // reads it for its change_password request.
                    LinkUserDataModel.getInstance().vtoken = jsonObject.optString("vtoken");
                    // Closing first also stops the countdown. account_et still holds its text
                    // after dismiss, so the next line can read it.
                    LinkResetPwDialog.this.close();
                    LinkResetPwSureDialog.getInstance().show(context, LinkResetPwDialog.this.account_et.getText().toString(), new CommonCallBack() {
                        @Override
                        public void callback(String code, String msg) {
                            Log.d(TAG,"LinkResetPwSureDialog code:"+code);
                        }
                    });
                }catch (Exception e){}
            }

            @Override
            public void faileCallBack(String code, String msg) {
                Log.d(TAG,"校验验证码失败----"+msg);
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Acts only while a dialog is open. It resets count to 60 and cancels the pending tick so the
     * next show starts a fresh countdown, and the null reference marks this dialog as closed for
     * late callbacks.
     */
    public void close(){
        if (mAlertDialog != null){
            mAlertDialog.dismiss();
            mAlertDialog = null;
            count = 60;
            handler.removeCallbacks(runnable);
        }
    }
}
