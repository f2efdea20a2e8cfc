/*
 * Shows a full-screen login chooser dialog that cannot be cancelled, kept as one shared instance,
 * and routes each option tap. show inflates the layout on the UI thread, replacing any chooser
 * already open, and creatUI wires the buttons. Three options pass a code and a tag to the callback
 * held by LinkUserDataModel. Two close the chooser and open the account or phone dialog, and one
 * asks LinkTpHttpModel for a fast login before opening the fast-login dialog. mAlertDialog is
 * shared state: the show_* methods dismiss it and set it to null, and the fast-login reply checks
 * it so late replies are dropped.
 */
package com.android.splus.sdk.loginui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.android.splus.sdk.apiinterface.CommonCallBack;
import com.android.splus.sdk.apiinterface.CommonModel;
import com.android.splus.sdk.apiinterface.tp_account.LinkTpHttpCallBack;
import com.android.splus.sdk.apiinterface.tp_account.LinkTpHttpModel;
import com.android.splus.sdk.apiinterface.tp_account.LinkUserDataModel;
import com.ceyy210608.bridging_sdk_library.R;

import org.json.JSONObject;

public class LinkMainLoginDialog {
    private static final String TAG = "LinkMainLoginDialog";
    private static LinkMainLoginDialog mLinkLoginDialog;
    private AlertDialog.Builder mBuilder;
    private AlertDialog mAlertDialog;
    private CommonCallBack mCommonCallBack;
    private Context mContext;
    private View mLayout;

    private View fb_click;
    private View gg_click;
    private View hw_click;
    private View pw_click;
    private View phone_click;
    private Button help_click;
    private View fast_click;
    private View hw_margin;

    /**
     * Returns the one shared dialog, creating it lazily under a class lock so that two threads
     * calling at once still get the same object.
     */
    public static LinkMainLoginDialog getInstance() {
        if (mLinkLoginDialog == null) {
            synchronized (LinkMainLoginDialog.class) {
                if (mLinkLoginDialog == null) {
                    mLinkLoginDialog = new LinkMainLoginDialog();
                }
            }
        }
        return mLinkLoginDialog;
    }

    /**
     * ctx must be an Activity because of the cast below, and it is kept in mContext for later taps
     * and HTTP replies.
     */
    public void show(Context ctx) {
        mContext = ctx;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //防止登录图标重复弹出
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                    mAlertDialog = null;
                }
                // The layout is inflated again on each show, so creatUI below binds listeners to
                // the fresh views rather than to those of an earlier dialog.
                LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                mLayout = inflater.inflate(R.layout.link_main_login_dialog, null, false);
                mBuilder = new AlertDialog.Builder(ctx);
                mBuilder.setView(mLayout);
                mAlertDialog = mBuilder.create();
                // Window attributes and size are set after this first show and then applied with a
                // second show at the end.
                mAlertDialog.show();
                creatUI();
                WindowManager.LayoutParams params = mAlertDialog.getWindow().getAttributes();  //获取dialog布局参数
                mAlertDialog.getWindow().setDimAmount(0.01f);// 背景几乎不变暗
                params.alpha = 0.97f;
                mAlertDialog.getWindow().setAttributes(params);
                // With both flags off, the back key and outside touches do not close the chooser,
                // so it closes only when an option is taken or hide is called.
                mAlertDialog.setCancelable(false);
                mAlertDialog.setCanceledOnTouchOutside(false);
                mAlertDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
                DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;
                // The window is made 20 px wider and 100 px taller than the display, so on a
                // 1080x1920 screen it asks for 1100x2020.
                mAlertDialog.getWindow().setLayout(width + 20, height + 100);

                mAlertDialog.show();
            }
        });
    }

    /**
     * Closes the current dialog but leaves mAlertDialog set, so a later fast-login reply still
     * passes the null check and proceeds.
     */
    public void hide() {
        if (null != mAlertDialog) {
            mAlertDialog.hide();
            mAlertDialog.dismiss();
        }
    }


    /**
     * Must run after mLayout is inflated. Each listener is attached once for each show call.
     */
    private void creatUI() {
        fb_click = mLayout.findViewById(R.id.fb_login_click);
        fb_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "fb_click");
                // If no callback is registered the tap is only logged. The code string "3" and tag
                // "fb" are passed through unchanged.
                if (null != LinkUserDataModel.getInstance().mCommonCallBack)
                    LinkUserDataModel.getInstance().mCommonCallBack.callback("3", "fb");
            }
        });
        gg_click = mLayout.findViewById(R.id.gg_login_click);
        gg_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "gg_click");
                if (null != LinkUserDataModel.getInstance().mCommonCallBack)
                    LinkUserDataModel.getInstance().mCommonCallBack.callback("2", "gg");
            }
        });
        hw_click = mLayout.findViewById(R.id.hw_login_click);
        hw_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "hw_click");
                if (null != LinkUserDataModel.getInstance().mCommonCallBack)
                    LinkUserDataModel.getInstance().mCommonCallBack.callback("11", "hw");
            }
        });
        hw_margin = mLayout.findViewById(R.id.hw_login_margin);
        //未启用hw时隐藏hw登录入口
        if(!CommonModel.getInstance().is_hw())
        {
            hw_click.setVisibility(View.GONE);
            hw_margin.setVisibility(View.GONE);
        }

        pw_click = mLayout.findViewById(R.id.pw_login_click);
        pw_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "pw_click");
                show_accountLogin(mContext);
            }
        });
        phone_click = mLayout.findViewById(R.id.phone_login_click);
        phone_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "phone_click");
                show_phoneLogin(mContext);
            }
        });
        fast_click = mLayout.findViewById(R.id.fast_login_click);
        fast_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The HTTP reply arrives later, after the tap returns, so the chooser may have
                // been closed or replaced by then.
                LinkTpHttpModel.getInstance().fastLogin(mContext, new LinkTpHttpCallBack() {
                    @Override
                    public void successCallBack(String code, JSONObject data) {
                        Log.d(TAG, "快速登录成功");
                        // A second tap's reply, or one after another login option was taken,
                        // finds this dialog closed.
                        if (null == mAlertDialog) return;
                        // User data from the reply is stored before the fast-login dialog opens,
                        // so that dialog can read it.
                        LinkUserDataModel.getInstance().getUserdata(mContext, data);
                        show_fastLogin(mContext);
                    }

                    @Override
                    public void faileCallBack(String code, String msg) {
                        Log.d(TAG, "快速登录失败:" + code);
                        // On failure the chooser stays open, so the user can try another option.
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

                    }
                });
            }
        });
        help_click = mLayout.findViewById(R.id.link_login_help);
        help_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LinkLoginDialogModel.getInstance().showAlihelp(mContext);
            }
        });
    }

    /**
     * The chooser is dismissed and its field set to null first, so later fast-login replies see
     * null and return early. Whatever message the fast-login dialog returns is forwarded with code
     * "1".
     */
    private void show_fastLogin(Context ctx) {
        mAlertDialog.dismiss();
        mAlertDialog = null;
        LinkFastLoginDialog.getInstance().show(ctx, new CommonCallBack() {
            @Override
            public void callback(String code, String msg) {
                Log.d(TAG, "LinkFastLoginDialog msg:" + msg);
                LinkUserDataModel.getInstance().mCommonCallBack.callback("1", msg);
            }
        });
    }

    /**
     * Opens the account dialog with an empty string as its second argument. The callback given
     * here only logs the code.
     */
    private void show_accountLogin(Context ctx) {
        mAlertDialog.dismiss();
        mAlertDialog = null;
        LinkAccountLoginDialog.getInstance().show(ctx, "", new CommonCallBack() {
            @Override
            public void callback(String code, String msg) {
                Log.d(TAG, "LinkAccountLoginDialog code:" + code);
            }
        });
    }

    /**
     * Like show_accountLogin, this closes the chooser first, and the callback given to the phone
     * dialog only logs the code.
     */
    private void show_phoneLogin(Context ctx) {
        mAlertDialog.dismiss();
        mAlertDialog = null;
        LinkPhoneLoginDialog.getInstance().show(ctx, new CommonCallBack() {
            @Override
            public void callback(String code, String msg) {
                Log.d(TAG, "LinkFastLoginDialog code:" + code);
            }
        });
    }
}
