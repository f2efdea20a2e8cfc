/*
 * Builds the floating ball's main account menu as a full-width popup that shows the current
 * account id and sends each menu row to its next screen through the LinkFloatModel singleton. The
 * mail, bind-account and change rows first call get_user_info, and they open their screen only
 * when the success callback's requestMark equals "1". A failed request shows the server message
 * and opens nothing. The phone and switch rows open their screens directly. Most follow-up screens
 * close this menu through LinkFloatModel's delayed dismissal, while the phone screen opens on top
 * of it.
 */
package com.android.splus.sdk.floatui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.splus.sdk.apiinterface.CommonModel;
import com.android.splus.sdk.apiinterface.UserDataModel;
import com.android.splus.sdk.apiinterface.tp_account.LinkTpHttpCallBack;
import com.android.splus.sdk.apiinterface.tp_account.LinkTpHttpModel;
import com.android.splus.sdk.apiinterface.tp_account.LinkUserDataModel;
import com.android.splus.sdk.loginui.LinkLoginDialogModel;
import com.ceyy210608.bridging_sdk_library.R;

import org.json.JSONObject;

public class LinkFloatMainPopup extends BasePopup<LinkFloatMainPopup> {
    private static final String TAG = "LinkFloatMainPopup";
    /**
     * Kept for the click callbacks, which pass it to the help dialog, the HTTP requests and the
     * message display.
     */
    private Context mContext;
    private Button backBtn;
    private TextView account_tx;
    private View service_click;
    private View mail_click;
    private View bandacc_click;
    private View phone_click;
    private View switchacc_click;
    private View change_click;

    /**
     * LinkFloatModel.show_main builds the menu with create(activity).apply() and then anchors it
     * at the bottom of the activity's decor view.
     */
    public static LinkFloatMainPopup create(Context context){
        return new LinkFloatMainPopup(context);
    }
    protected LinkFloatMainPopup(Context context) {
        mContext=context;
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        // The content fills the width and wraps its height, and the dimmed background uses a dim
        // value of 0.1.
        setContentView(R.layout.link_float_mainaccount,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(false).setBackgroundDimEnable(true).setDimValue(0.1f);
    }

    @Override
    protected void initViews(View view, LinkFloatMainPopup mainPopup) {
        backBtn=(Button)findViewById(R.id.link_float_btn_cancel);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back dismisses only this popup, unlike the service row, which closes every float
                // popup.
                dismiss();
            }
        });
        account_tx=(TextView)findViewById(R.id.link_floatmain_tx_acc);
        // tp_id is read once, when the views are built, so a later change does not update a menu
        // that is already open.
        String account = UserDataModel.getInstance().tp_id;
        account_tx.setText(account);
        service_click=findViewById(R.id.link_floatmain_service_lin);
        service_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the help screen, then closes every popup tracked by LinkFloatModel, this
                // menu included.
                LinkLoginDialogModel.getInstance().showAlihelp(mContext);

                LinkFloatModel.getInstance().closePopup();
            }
        });
        mail_click=findViewById(R.id.link_floatmain_mail_lin);
        mail_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice of screen waits for get_user_info, and a success callback with any
                // requestMark other than "1" does nothing.
                LinkTpHttpModel.getInstance().get_user_info(mContext, new LinkTpHttpCallBack() {
                    @Override
                    public void successCallBack(String requestMark, JSONObject obj) {
                        if(requestMark.equals("1")){
                            //具体是 邮箱界面 修改邮箱界面
                            if(LinkUserDataModel.getInstance().binding_email.equals("1")){
                                show_mailband();//修改邮箱
                            }else{
                                LinkUserDataModel.getInstance().is_change_binging = "0";
                                show_mail();//绑定邮箱
                            }
                        }
                    }

                    @Override
                    public void faileCallBack(String requestMark, String msg) {
                        // On failure only the message is shown, and the menu stays open.
                        CommonModel.getInstance().showMsg(mContext,msg);
                    }
                });
            }
        });
        bandacc_click=findViewById(R.id.link_floatmain_bandacc_lin);
        bandacc_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same get_user_info gate as the mail row; show_band also dismisses this
                // menu after a short delay.
                LinkTpHttpModel.getInstance().get_user_info(mContext, new LinkTpHttpCallBack() {
                    @Override
                    public void successCallBack(String requestMark, JSONObject obj) {
                        if(requestMark.equals("1")){
                            LinkFloatModel.getInstance().show_band();
                        }
                    }

                    @Override
                    public void faileCallBack(String requestMark, String msg) {
                        CommonModel.getInstance().showMsg(mContext,msg);
                    }
                });
            }
        });
        phone_click=findViewById(R.id.link_floatmain_phone_lin);
        phone_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No request is made first, and show_phone opens the phone screen over this menu
                // without dismissing it.
                show_phone();
            }
        });
        switchacc_click=findViewById(R.id.link_floatmain_switchacc_lin);
        switchacc_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch screen opens immediately, without a user-info request, and its show
                // method then dismisses this menu.
                LinkFloatModel.getInstance().show_switch();
            }
        });
        change_click=findViewById(R.id.link_floatmain_change_lin);
        change_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same get_user_info gate; show_change opens the change screen and
                // dismisses this menu.
                LinkTpHttpModel.getInstance().get_user_info(mContext, new LinkTpHttpCallBack() {
                    @Override
                    public void successCallBack(String requestMark, JSONObject obj) {
                        if(requestMark.equals("1")){
                            LinkFloatModel.getInstance().show_change();
                        }
                    }

                    @Override
                    public void faileCallBack(String requestMark, String msg) {
                        CommonModel.getInstance().showMsg(mContext,msg);
                    }
                });
            }
        });
    }

    /**
     * These wrappers delegate to the LinkFloatModel singleton, which holds the popup references
     * that closePopup uses later.
     */
    private void show_mail(){

        LinkFloatModel.getInstance().show_mail();
    }

    private void show_mailband(){

        LinkFloatModel.getInstance().show_mailband();
    }

    private void show_phone(){

        LinkFloatModel.getInstance().show_phone();
    }
}
