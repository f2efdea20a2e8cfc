/*
 * Builds a full-width popup from a layout that offers ways to switch account, and wires each
 * button to an action on shared singletons. Cancel and back hand control to LinkFloatModel, which
 * either closes the popup or brings back its main menu. The account entry opens
 * LinkAccountLoginDialog and then closes the float UI. The fb, gg and hw entries each pass a fixed
 * code to the callback stored on LinkUserDataModel.
 */
package com.android.splus.sdk.floatui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.splus.sdk.apiinterface.CommonCallBack;
import com.android.splus.sdk.apiinterface.CommonModel;
import com.android.splus.sdk.apiinterface.tp_account.LinkUserDataModel;
import com.android.splus.sdk.loginui.LinkAccountLoginDialog;
import com.ceyy210608.bridging_sdk_library.R;

public class LinkFloatSwitchPopup extends BasePopup<LinkFloatSwitchPopup> {
    private static final String TAG = "LinkFloatSwitchPopup";
    private Button backBtn;
    private View back_click;
    private View acc_click;
    private View fb_click;
    /**
     * Kept for the click handlers; the account handler casts it to Activity, so it must be an
     * Activity or that tap throws ClassCastException.
     */
    private Context mContext;
    private View gg_click;
    private View hw_click;
    private View hw_margin;

    /**
     * The constructor is protected, so outside callers obtain instances through this factory.
     */
    public static LinkFloatSwitchPopup create(Context context) {
        return new LinkFloatSwitchPopup(context);
    }

    protected LinkFloatSwitchPopup(Context context) {
        mContext = context;
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        // Width fills the parent while height wraps the content.
        setContentView(R.layout.link_float_switch, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.1f);
    }

    @Override
    protected void initViews(View v, final LinkFloatSwitchPopup link_float_popup) {
        backBtn = (Button) findViewById(R.id.link_float_btn_cancel);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Closing goes through LinkFloatModel rather than this instance's dismiss(), so
                // the model handles the shutdown of its popup.
                LinkFloatModel.getInstance().closePopup();

            }
        });

        back_click = findViewById(R.id.link_float_btn_back_lin);
        back_click.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This popup is dismissed first, and only then is the main menu shown again.
                dismiss();
                LinkFloatModel.getInstance().show_main();
            }
        });

        acc_click = findViewById(R.id.pw_login_click);
        acc_click.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The empty callback means this popup ignores the dialog's result.
                LinkAccountLoginDialog.getInstance().show(mContext, "", new CommonCallBack() {
                    @Override
                    public void callback(String code, String session) {
                    }
                });
                LinkFloatModel.getInstance().closePopup();
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LinkFloatModel.getInstance().close_float(mContext);
                    }
                });

            }
        });
        fb_click = findViewById(R.id.fb_login_click);
        fb_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends code "3" with an empty session; mCommonCallBack must already be set, or
                // this tap throws NullPointerException.
                LinkUserDataModel.getInstance().mCommonCallBack.callback("3","");
            }
        });
        gg_click = findViewById(R.id.gg_login_click);
        gg_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same route as the fb entry, with code "2".
                LinkUserDataModel.getInstance().mCommonCallBack.callback("2","");
            }
        });
        hw_click = findViewById(R.id.hw_login_click);
        hw_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same route, with code "11".
                LinkUserDataModel.getInstance().mCommonCallBack.callback("11","");
            }
        });
        hw_margin = findViewById(R.id.hw_margin);

        // The hw entry and its spacer are hidden together, and is_hw is checked only once, when
        // the views are built.
        if (!CommonModel.getInstance().is_hw()){
            hw_click.setVisibility(View.GONE);
            hw_margin.setVisibility(View.GONE);
        }

    }

}
