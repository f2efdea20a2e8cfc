/*
 * Phone-binding popup: the user types a phone number, requests a verification code, then submits
 * the number and the code to bind_phone. A successful code request disables the send button and
 * starts a 60-second countdown. A Handler re-posts one Runnable each second, and that Runnable
 * shares the count field with the rest of the class. Every exit path removes the Runnable first. A
 * successful binding closes all float popups through LinkFloatModel, while back closes only this
 * one. The two input rows swap background colour and marker visibility as focus moves.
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
import com.ceyy210608.bridging_sdk_library.R;

import org.json.JSONObject;

public class LinkFloatPhonePopup extends BasePopup<LinkFloatPhonePopup> {
    private static final String TAG = "LinkFloatPhonePopup";
    private Context mContext;
    private Button backBtn;
    private EditText account_et;
    private EditText pw_et;
    private View account_tag;
    private View pw_tag;
    private LinearLayout account_lin;
    private LinearLayout pw_lin;
    private View back_click;
    private View code_click;
    private View ok_click;
    private TextView code_tx;

    /**
     * Seconds left on the countdown; decremented by runnable, and set back to 60 when a countdown
     * ends or binding succeeds.
     */
    int count = 60;//计时时长
    /**
     * Handler() binds to the looper of the thread that builds the popup; LinkFloatModel.show_phone
     * builds it inside runOnUiThread, so the ticks run on the main thread.
     */
    Handler handler = new Handler();

    public static LinkFloatPhonePopup create(Context context){
        return new LinkFloatPhonePopup(context);
    }
    protected LinkFloatPhonePopup(Context context) {
        mContext=context;
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.link_float_phone,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(false).setBackgroundDimEnable(true).setDimValue(0.1f);
    }

    @Override
    protected void initViews(View view, LinkFloatPhonePopup popup) {
        backBtn=(Button)findViewById(R.id.link_float_btn_cancel);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown is stopped before all popups close, so no tick runs against a
                // closed popup.
                handler.removeCallbacks(runnable);
                LinkFloatModel.getInstance().closePopup();
            }
        });

        back_click = findViewById(R.id.link_float_btn_back_lin);
        back_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(runnable);
                // Closes only this popup; the menu is still underneath because show_phone never
                // dismisses it.
                dismiss();
            }
        });

        code_tx=(TextView)findViewById(R.id.link_floatmail_tx_code);

        code_click = findViewById(R.id.link_floatmail_send_code);
        code_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG,"code_click----");
                // The text of account_et is sent as the phone number.
                send_code(account_et.getText().toString());
            }
        });

        ok_click = findViewById(R.id.link_floatmail_ok);
        ok_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                band_phone();
            }
        });


        // Both rows start in the unselected colour and change only when focus changes.
        account_lin=(LinearLayout)findViewById(R.id.link_floatmail_mail_lin);
        account_lin.setBackground(lin_gd("#2f353b"));//未选中
        pw_lin=(LinearLayout)findViewById(R.id.link_floatmail_code_lin);
        pw_lin.setBackground(lin_gd("#2f353b"));

        account_tag = findViewById(R.id.link_floatmail_mail_et_tag);
        pw_tag=findViewById( R.id.link_floatmail_code_et_tag);
        account_et=(EditText) findViewById(R.id.link_floatmail_et_mail);
        pw_et=(EditText) findViewById(R.id.link_floatmail_et_code);

        // Gaining focus shows the marker and the lighter background; losing it sets the marker
        // INVISIBLE, which keeps its layout space, and restores the darker colour.
        account_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d(TAG,"account_et onFocusChange:"+hasFocus);
                if(hasFocus){
                    account_tag.setVisibility(View.VISIBLE);
                    account_lin.setBackground(lin_gd("#545a5e"));//选中
                }else{
                    account_tag.setVisibility(View.INVISIBLE);
                    account_lin.setBackground(lin_gd("#2f353b"));//未选中
                }
            }
        });
        pw_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d(TAG,"account_et onFocusChange:"+hasFocus);
                if(hasFocus){
                    pw_tag.setVisibility(View.VISIBLE);
                    pw_lin.setBackground(lin_gd("#545a5e"));//选中
                }else{
                    pw_tag.setVisibility(View.INVISIBLE);
                    pw_lin.setBackground(lin_gd("#2f353b"));//未选中
                }
            }
        });


    }

    private void send_code(String phone){
        // An empty number stops here with tp_toast_tip1, before any request is made.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(mContext,mContext.getResources().getString(R.string.tp_toast_tip1),Toast.LENGTH_SHORT).show();
            return;
        }

        LinkTpHttpModel.getInstance().send_code(mContext, phone, "3", new LinkTpHttpCallBack() {
            @Override
            public void successCallBack(String requestMark, JSONObject obj) {
                Log.d(TAG,"发送验证码成功----"+obj);
                try {
                    JSONObject data = obj.optJSONObject("data");
                    // The button stays disabled until upBtnTime receives 0 at the end of the
                    // countdown.
                    code_click.setEnabled(false);
                    // Removing any pending tick first keeps a single chain running; count is not
                    // reset here, so a restart continues from its current value.
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 1000);//60s倒计时
                }catch (Exception e){

                }
            }

            @Override
            public void faileCallBack(String requestMark, String msg) {
                Log.d(TAG,"发送验证码失败----"+msg);
                Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void band_phone(){
        // Both fields must be non-empty: tp_toast_tip1 is shown for a missing number and
        // tp_toast_tip2 for a missing code.
        if (TextUtils.isEmpty(account_et.getText().toString())) {
            Toast.makeText(mContext,mContext.getResources().getString(R.string.tp_toast_tip1),Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(pw_et.getText().toString())) {
            Toast.makeText(mContext,mContext.getResources().getString(R.string.tp_toast_tip2),Toast.LENGTH_SHORT).show();
            return;
        }

        LinkTpHttpModel.getInstance().bind_phone(mContext, account_et.getText().toString(),
                pw_et.getText().toString(),"3", new LinkTpHttpCallBack() {
                    @Override
                    public void successCallBack(String requestMark, JSONObject obj) {
                        Log.d(TAG,"绑定手机成功----"+obj);
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.tp_toast_tip7),Toast.LENGTH_SHORT).show();
                        // The counter is reset and the ticks are stopped before every popup is
                        // closed.
                        count = 60;
                        handler.removeCallbacks(runnable);
                        LinkFloatModel.getInstance().closePopup();
                    }

                    @Override
                    public void faileCallBack(String requestMark, String msg) {
                        Log.d(TAG,"绑定手机失败----"+msg);
                        Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Each tick decrements count and reposts itself after 1 s. Trace: at 1 s count goes from 60 to
     * 59 and the button shows "59s". At 60 s count reaches 0, upBtnTime(0) re-enables the button,
     * count returns to 60, and no further tick is posted.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            count--;
            upBtnTime(count);
            if(count == 0){
                count = 60;
                handler.removeCallbacks(runnable);
            }else{
                handler.postDelayed(this, 1000);//60s倒计时
            }
        }
    };

    /**
     * Enabling the button happens directly, while the text changes are posted to code_click and
     * run on that view's thread.
     */
    private void upBtnTime(final int mCount){
        if(mCount==0){
            code_click.setEnabled(true);
            code_click.post(new Runnable() {
                @Override
                public void run() {
                    handler.removeCallbacks(runnable);
                    // Restores the button label "发送" once the countdown has finished.
                    code_tx.setText("发送");
                }
            });
        }else{
            code_click.post(new Runnable() {
                @Override
                public void run() {
                    String text = String.valueOf(mCount)+"s";
                    code_tx.setText(text);
                }
            });

        }
    }

    /**
     * Returns a new rounded rectangle for each call, with a 5 px corner radius. It is filled and
     * stroked 5 px in the same colour, so the stroke does not show as a separate border.
     */
    private GradientDrawable lin_gd(String color){
        int cornerRadius = 5; // 圆角大小
        int strokeColor = Color.parseColor(color); // 线条颜色
        int fillColor = Color.parseColor(color); // 矩形内部填充颜色
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(fillColor);// 设置矩形的填充色
        gradientDrawable.setCornerRadius(cornerRadius);// 矩形的四个角弧度
        gradientDrawable.setStroke(5, strokeColor); // size 线条的粗细 color 线条的颜色

        return gradientDrawable;
    }
}
