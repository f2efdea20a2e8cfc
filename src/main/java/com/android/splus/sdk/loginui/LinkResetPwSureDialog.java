/*
 * Runs the second step of a password reset. It takes a new password twice and sends a change
 * request with the account handed over by LinkResetPwDialog and the vtoken that dialog stored in
 * LinkUserDataModel. show records the account, builds and shows a dialog that cannot be cancelled,
 * and then creatUI wires the fields and buttons. On success it toasts, closes itself and opens
 * LinkAccountLoginDialog with the account filled in, while the previous button returns to a fresh
 * LinkResetPwDialog. A single shared instance holds all state, and mAlertDialog set to null marks
 * the dialog as closed.
 */
package com.android.splus.sdk.loginui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.splus.sdk.apiinterface.CommonCallBack;
import com.android.splus.sdk.apiinterface.tp_account.LinkTpHttpCallBack;
import com.android.splus.sdk.apiinterface.tp_account.LinkTpHttpModel;
import com.android.splus.sdk.apiinterface.tp_account.LinkUserDataModel;
import com.ceyy210608.bridging_sdk_library.R;

import org.json.JSONObject;

public class LinkResetPwSureDialog {
    private Context mContext;
    private AlertDialog mAlertDialog;
    private AlertDialog.Builder mBuilder;
    private static final String TAG = "LinkResetPwSureDialog";
    private CommonCallBack mCommonCallBack;
    private View mLayout;

    private static LinkResetPwSureDialog mLinkResetPwSureDialog = null;
    private Button help_click;
    private LinearLayout pw_lin;
    private LinearLayout pwsure_lin;
    private View pw_tag;
    private View pwsure_tag;
    private EditText pw_et;
    private EditText pwsure_et;
    /**
     * Starts empty and is replaced by each show. It is sent as the account in change_password and
     * passed to the login dialog afterwards.
     */
    private String mAccount = "";
    private View ok_click;
    private View previous_click;

    /**
     * Lazily creates the shared instance, checking null again inside the class lock so that
     * concurrent first calls build only one object.
     */
    public static LinkResetPwSureDialog getInstance()
    {
        if (mLinkResetPwSureDialog == null)
        {
            synchronized (LinkResetPwSureDialog.class)
            {
                if (mLinkResetPwSureDialog == null)
                {
                    mLinkResetPwSureDialog = new LinkResetPwSureDialog();
                }
            }
        }
        return mLinkResetPwSureDialog;
    }

    /**
     * Each call inflates a fresh layout, so both password fields start empty and any earlier
     * dialog reference is overwritten.
     */
    public void show(Context context, String account, CommonCallBack commonCallBack)
    {
        this.mCommonCallBack = commonCallBack;
        this.mAccount = account;
        this.mContext = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayout = inflater.inflate(R.layout.link_reset_pw_sure_dialog, null, false);

        mBuilder = new AlertDialog.Builder(context);
        mBuilder.setView(mLayout);
        mAlertDialog  = mBuilder.create();
        mAlertDialog.show();

        //处理UI
        creatUI();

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
        // Neither the back key nor an outside tap closes the dialog, so only the ok and previous
        // buttons leave it.
        mAlertDialog.setCancelable(false);//禁用后退键
        mAlertDialog.setCanceledOnTouchOutside(false);//点击外部不隐藏
    }

    /**
     * Dismisses the dialog but keeps mAlertDialog set, so the success callback's null check still
     * treats it as open.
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
     * blends into the fill.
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
        help_click = mLayout.findViewById(R.id.link_resetpwsure_help);
        help_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinkLoginDialogModel.getInstance().showAlihelp(mContext);
            }
        });

        pw_lin = mLayout.findViewById(R.id.link_resetpwsure_pw_lin);
        pw_lin.setBackground(lin_gd("#2f353b"));

        pwsure_lin = mLayout.findViewById(R.id.link_resetpwsure_pwsure_lin);
        pwsure_lin.setBackground(lin_gd("#2f353b"));

        pw_tag = mLayout.findViewById(R.id.link_resetpwsure_pw_et_tag);
        pwsure_tag = mLayout.findViewById(R.id.link_resetpwsure_pwsure_et_tag);
        pw_et = mLayout.findViewById(R.id.link_resetpwsure_et_pw);
        pwsure_et = mLayout.findViewById(R.id.link_resetpwsure_et_pwsure);

        // On focus the row's marker becomes visible and its background switches to the focused
        // shade, and on blur both revert.
        pw_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d(TAG,"account_et onFocusChange:"+hasFocus);
                if (hasFocus){
                    pw_tag.setVisibility(View.VISIBLE);
                    pw_lin.setBackground(lin_gd("#545a5e"));
                }else {
                    pw_tag.setVisibility(View.INVISIBLE);
                    pw_lin.setBackground(lin_gd("#2f353b"));
                }
            }
        });
        pwsure_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d(TAG,"account_et onFocusChange:"+hasFocus);
                if (hasFocus){
                    pwsure_tag.setVisibility(View.VISIBLE);
                    pwsure_lin.setBackground(lin_gd("#545a5e"));
                }else {
                    pwsure_tag.setVisibility(View.INVISIBLE);
                    pwsure_lin.setBackground(lin_gd("#2f353b"));
                }
            }
        });

        ok_click = mLayout.findViewById(R.id.link_resetpwsure_ok);
        ok_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG,"ok_click");
                changepassword();
            }
        });

        previous_click = mLayout.findViewById(R.id.link_resetpwsure_previous);
        previous_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//返回上一级
                show_reset(mContext);
            }
        });
    }


    //请求修改密码
    private void changepassword(){
        // Checks run in order: empty password, empty confirmation, then mismatch. Each shows its
        // own toast and returns without a request.
        if(TextUtils.isEmpty(pw_et.getText().toString())){
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tp_toast_tip3), Toast.LENGTH_SHORT).show();
            return;
        }

        if(TextUtils.isEmpty(pwsure_et.getText().toString())){
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tp_toast_tip4), Toast.LENGTH_SHORT).show();
            return;
        }

        // The comparison is exact, with no trimming and case-sensitive. For example "abc" against
        // "abd" or "abc " shows the mismatch toast and sends nothing.
        if (!pw_et.getText().toString().equals(pwsure_et.getText().toString())){
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tp_toast_tip5), Toast.LENGTH_SHORT).show();
            return;
        }
        // The confirmation text is sent, and the check above makes it equal to the first field.
        // The vtoken is read at call time from the shared user model.
        LinkTpHttpModel.getInstance().change_password(mContext, mAccount, pwsure_et.getText().toString(), LinkUserDataModel.getInstance().vtoken, "5", new LinkTpHttpCallBack() {
            @Override
            public void successCallBack(String code, JSONObject response) {
                Log.d(TAG,"修改密码成功----"+response);
                // The success toast appears before the closed check, so it shows even when the
                // dialog is already gone.
                Toast.makeText(mContext, mContext.getResources().getString(R.string.tp_toast_tip6), Toast.LENGTH_SHORT).show();
                // A second tap's reply, or one after previous, finds this dialog closed.
                if (mAlertDialog == null) return;
                mAlertDialog.dismiss();
                // Setting the field to null marks the dialog closed, so later replies stop at the
                // check above.
                mAlertDialog = null;
                // The login dialog opens with the reset account already filled in.
                LinkAccountLoginDialog.getInstance().show(mContext, mAccount, new CommonCallBack() {
                    @Override
                    public void callback(String code, String msg) {

                    }
                });
            }

            @Override
            public void faileCallBack(String code, String msg) {
                Log.d(TAG,"修改密码失败----"+msg);
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Dismisses without a null check, so it relies on the dialog being open. Its one caller is the
     * previous button of the shown dialog.
     */
    private void show_reset(Context context){
        mAlertDialog.dismiss();
        mAlertDialog = null;
        // LinkResetPwDialog.show inflates a new layout, so the user re-enters the account and code
        // there.
        LinkResetPwDialog.getInstance().show(context, new CommonCallBack() {
            @Override
            public void callback(String code, String msg) {
                Log.d(TAG,"LinkResetPwDialog code:"+code);
            }
        });
    }
}
