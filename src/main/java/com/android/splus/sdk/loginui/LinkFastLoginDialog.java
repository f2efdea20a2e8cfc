/*
 * Shows the account and password held by LinkUserDataModel after a fast login and runs a
 * six-second countdown on the confirm button. show() re-shows a held dialog; otherwise it inflates
 * and builds a new one, and creatUI() binds the views and starts the countdown. Either button
 * sends code "1" with the shared data string through LinkUserDataModel's callback, cancels the
 * countdown, resets count and drops the dialog, so the next show() builds a new one.
 */
package com.android.splus.sdk.loginui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.splus.sdk.apiinterface.CommonCallBack;
import com.android.splus.sdk.apiinterface.tp_account.LinkUserDataModel;
import com.ceyy210608.bridging_sdk_library.R;

public class LinkFastLoginDialog {

    private static final String TAG = "LinkFastLoginDialog";
    private static LinkFastLoginDialog mLinkFastLoginDialog;
    private AlertDialog.Builder mBuilder;
    private AlertDialog mAlertDialog;
    private Context mContext;
    private View mLayout;
    private CommonCallBack mCommonCallBack;
    private Button sure_click;
    private Button close_click;
    private TextView account_tv;
    private TextView password_tv;

    public static LinkFastLoginDialog getInstance() {
        if (mLinkFastLoginDialog == null) {
            synchronized (LinkFastLoginDialog.class) {
                if (mLinkFastLoginDialog == null) {
                    mLinkFastLoginDialog = new LinkFastLoginDialog();
                }
            }
        }
        return mLinkFastLoginDialog;
    }

    /**
     * The else branch re-shows the existing dialog without restarting the countdown; only a newly
     * built dialog runs creatUI().
     */
    public void show(Context mContext, CommonCallBack mCommonCallBack) {
        this.mCommonCallBack = mCommonCallBack;
        this.mContext = mContext;
        if (mAlertDialog == null) {
            Log.d(TAG, "mAlertDialog null");
            mLayout = ((LayoutInflater)
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.link_fast_login_dialog, null, false);
            mBuilder = new AlertDialog.Builder(mContext);
            mBuilder.setView(mLayout);
            mAlertDialog = mBuilder.create();
            mAlertDialog.show();
            creatUI();
            int screen_h;
            int screen_w;
            try {
                screen_w = mContext.getResources().getDisplayMetrics().widthPixels;
                screen_h = mContext.getResources().getDisplayMetrics().heightPixels;
                Log.d(TAG,"screen_w："+screen_w+"  screen_h:"+screen_h);
            } catch (Exception e) {
            }
            WindowManager.LayoutParams lp = mAlertDialog.getWindow().getAttributes();
            mAlertDialog.getWindow().setDimAmount(0.01f);
            lp.alpha = 0.97f;
            mAlertDialog.getWindow().setAttributes(lp);
            mAlertDialog.setCancelable(false);
            mAlertDialog.setCanceledOnTouchOutside(false);
        }else {
            Log.d(TAG, "mAlertDialog show");
            mAlertDialog.show();
        }
    }

    /**
     * The reference is kept, so a later show() takes the re-show branch instead of rebuilding.
     */
    public void hide() {
        if (mAlertDialog != null) {
            mAlertDialog.hide();
            mAlertDialog.dismiss();
        }
    }

    private void creatUI() {
        account_tv = mLayout.findViewById(R.id.fast_login_account);
        password_tv = mLayout.findViewById(R.id.fast_login_password);
        close_click = mLayout.findViewById(R.id.link_fast_close);
        close_click.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Log.d(TAG,"close_click");
                // Both buttons run the same sequence: report, cancel the pending tick, reset
                // count, drop the dialog.
                LinkUserDataModel.getInstance().mCommonCallBack.callback("1", LinkUserDataModel.getInstance().dataString);
                handler.removeCallbacks(runnable);
                // Resetting to 6 lets a rebuilt dialog count down from six again.
                count = 6;
                mAlertDialog.dismiss();
                mAlertDialog = null;
            }
        });
        sure_click = mLayout.findViewById(R.id.link_fast_sure);
        sure_click.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Log.d(TAG, "account: "+account_tv.getText());
                LinkUserDataModel.getInstance().mCommonCallBack.callback("1", LinkUserDataModel.getInstance().dataString);
                handler.removeCallbacks(runnable);
                count = 6;
                mAlertDialog.dismiss();
                mAlertDialog = null;
            }
        });
        account_tv.setText(LinkUserDataModel.getInstance().account);
        password_tv.setText(LinkUserDataModel.getInstance().password);
        // The first tick fires one second after the views are bound.
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Seconds left, shared by the runnable and both button handlers.
     */
    int count = 6;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this instance, so
     * every tick runs on that thread.
     */
    Handler handler = new Handler();
    // Counts down once per second and updates the confirm button text
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Decrements before updating, so 6 becomes 5 after one second and the label reads
            // "(5s)". The sixth tick reaches 0, calls upBtnTime(0) and stops rescheduling.
            count--;
            upBtnTime(count);
            if(count == 0){
                handler.removeCallbacks(runnable);
            }else {
                handler.postDelayed(this, 1000);
            }
        }
    };


    /**
     * At zero the button turns orange, becomes enabled and loses its seconds suffix. Otherwise the
     * label gains the remaining seconds, for example "(3s)" when count is 3. The text changes are
     * posted to the button's message queue.
     */
    private void upBtnTime(int count) {
        if(count == 0){
            sure_click.setBackground(btn_gd());
            sure_click.setEnabled(true);
            sure_click.post(new Runnable() {
                @Override
                public void run() {
                    sure_click.setText("好的");
                }
            });
        }else {
            sure_click.post(new Runnable() {
                @Override
                public void run() {
                    String btn_txt = "好的"+"("+count+"s)";
                    sure_click.setText(btn_txt);
                }
            });
        }
    }

    private void show_mainLogin(Context context) {
        mAlertDialog.dismiss();
        mAlertDialog = null;
        LinkMainLoginDialog.getInstance().show(context);
    }

    /**
     * Uses one fixed orange for both fill and stroke, with the same 5 px corner radius and border
     * width as the other dialogs.
     */
    private GradientDrawable btn_gd() {
        int color_stroke = Color.parseColor("#F28107");
        int color_fill = Color.parseColor("#F28107");
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color_fill);
        gd.setCornerRadius(5);
        gd.setStroke(5, color_stroke);
        return gd;
    }
}
