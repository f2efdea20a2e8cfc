/*
 * Holds a shared helper that closes every login dialog at once and opens the customer-service view
 * through PayManager.
 */
package com.android.splus.sdk.loginui;

import android.app.Activity;
import android.content.Context;

import com.android.splus.sdk.apiinterface.PayManager;

public class LinkLoginDialogModel {
    private static final String TAG = "LinkLoginDialogModel";
    private static LinkLoginDialogModel mLinkLoginDialogModel;
    public Activity mActivity;
    public LinkMainLoginDialog mLinkMainLoginDialog;

    public static LinkLoginDialogModel getInstance(){
        if(mLinkLoginDialogModel==null){
            synchronized (LinkLoginDialogModel.class){
                if(mLinkLoginDialogModel==null){
                    mLinkLoginDialogModel = new LinkLoginDialogModel();
                }
            }
        }
        return mLinkLoginDialogModel;
    }


    /**
     * Calls hide() on six dialog singletons in turn; getInstance() creates any that doesn't exist
     * yet.
     */
    public void close_dialog() {
        LinkMainLoginDialog.getInstance().hide();
        LinkAccountLoginDialog.getInstance().hide();
        LinkPhoneLoginDialog.getInstance().hide();
        LinkRegisterAccountDialog.getInstance().hide();
        LinkResetPwDialog.getInstance().hide();
        LinkResetPwSureDialog.getInstance().hide();
    }

    /**
     * The cast throws ClassCastException unless mContext is an Activity. The request passes "1"
     * and PayManager's stored callback.
     */
    public void showAlihelp(Context mContext) {
        Activity activity = (Activity)mContext;
        PayManager.getInstance().show_customerServiceOrFAQ_toAihelp("1", PayManager.getInstance().mAihelpCallBack);
    }

}
