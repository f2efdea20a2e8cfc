/*
 * Shows a full-width dimmed popup with one row each for linking a fb, gg or hw account to the
 * current user. initViews wires the close and back controls to the LinkFloatModel singleton, and
 * each row click reads that row's binding flag from the LinkUserDataModel singleton. The click
 * then hands a result code to its mCommonCallBack, one code when the flag is "1" and another
 * otherwise, so the popup itself starts no request on these clicks. The same flags pick each row's
 * label once, when the views are built, and the hw row is hidden unless CommonModel reports
 * is_hw().
 */
package com.android.splus.sdk.floatui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.splus.sdk.apiinterface.CommonModel;
import com.android.splus.sdk.apiinterface.tp_account.LinkTpHttpCallBack;
import com.android.splus.sdk.apiinterface.tp_account.LinkTpHttpModel;
import com.android.splus.sdk.apiinterface.tp_account.LinkUserDataModel;
import com.ceyy210608.bridging_sdk_library.R;

import org.json.JSONObject;

public class LinkFloatBandPopup extends BasePopup<LinkFloatBandPopup> {
    private static final String TAG = "LinkFloatBandPopup";
    private Button backBtn;
    private Context mContext;
    private View back_click;
    private View fb_click;
    private View gg_click;
    private View hw_click;
    private TextView fb_text;
    private TextView gg_text;
    private TextView hw_text;

    public static LinkFloatBandPopup create(Context context) {
        return new LinkFloatBandPopup(context);
    }

    protected LinkFloatBandPopup(Context context) {
        this.mContext = context;
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.link_float_band, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(false).setBackgroundDimEnable(true).setDimValue(0.1f);//设置弹窗内背景点击不消失
    }

    @Override
    protected void initViews(View v, LinkFloatBandPopup popup) {
        //关闭弹窗
        backBtn = (Button) findViewById(R.id.link_float_btn_cancel);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through LinkFloatModel rather than this popup's own dismiss, unlike
                // the back control below.
                LinkFloatModel.getInstance().closePopup();
            }
        });
        //回到主界面
        back_click = findViewById(R.id.link_float_btn_back_lin);
        back_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup dismisses itself first, and only then asks the model to show the main
                // float screen, so the two popups do not overlap.
                dismiss();
                LinkFloatModel.getInstance().show_main();
            }
        });
        fb_click = findViewById(R.id.fb_login_click);
        fb_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is the receiver of equals, so binding_fb must be non-null by the time
                // the row is tapped; "1" counts as bound, the same test that picks the label
                // below.
                if (LinkUserDataModel.getInstance().binding_fb.equals("1")) {
                    LinkUserDataModel.getInstance().mCommonCallBack.callback("7", "");
                    return;
                }
                LinkUserDataModel.getInstance().mCommonCallBack.callback("5", "fb");
            }
        });
        gg_click = findViewById(R.id.gg_login_click);
        gg_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LinkUserDataModel.getInstance().binding_gg.equals("1")) {
                    LinkUserDataModel.getInstance().mCommonCallBack.callback("6", "");
                    return;
                }
                LinkUserDataModel.getInstance().mCommonCallBack.callback("4", "gg");

            }
        });
        hw_click = findViewById(R.id.hw_login_click);
        hw_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LinkUserDataModel.getInstance().binding_hw.equals("1")) {
                    LinkUserDataModel.getInstance().mCommonCallBack.callback("13", "");
                    return;
                }
                // Unlike the fb and gg rows, the unbound hw case passes an empty string as the
                // second callback argument.
                LinkUserDataModel.getInstance().mCommonCallBack.callback("12", "");
            }
        });
        fb_text = (TextView) findViewById(R.id.fb_login);
        gg_text = (TextView) findViewById(R.id.gg_login);
        hw_text = (TextView) findViewById(R.id.hw_login);
        // Both the label and the clickable row are hidden, so no hw entry is left visible or
        // tappable when is_hw() is false.
        if (!CommonModel.getInstance().is_hw()) {
            hw_text.setVisibility(View.GONE);
            hw_click.setVisibility(View.GONE);
        }
        // Labels are chosen once here from the flags at build time; a flag that changes while the
        // popup is open does not update the text.
        if (LinkUserDataModel.getInstance().binding_gg.equals("1")) {
            gg_text.setText(R.string.fl_main_tip12);
        } else {
            gg_text.setText(R.string.fl_main_tip14);
        }
        if (LinkUserDataModel.getInstance().binding_fb.equals("1")) {
            fb_text.setText(R.string.fl_main_tip11);
        } else {
            fb_text.setText(R.string.fl_main_tip13);
        }
        if (LinkUserDataModel.getInstance().binding_hw.equals("1")) {
            hw_text.setText(R.string.fl_main_tip15);
        } else {
            hw_text.setText(R.string.fl_main_tip16);
        }
    }

    /**
     * 检测当前账号绑定状况
     *
     * @param type 1 google 3 fb
     */
    private void check_bind(final String type) {
        // The check_bind request reports back through LinkTpHttpCallBack. On success it forwards
        // the same codes as the gg and fb row taps ("4" for type "1", "5" for type "3"), and any
        // other type does nothing. On failure it shows the server's errorMsg as a toast.
        LinkTpHttpModel.getInstance().check_bind(mContext, type, new LinkTpHttpCallBack() {
            @Override
            public void successCallBack(String result, JSONObject dataObject) {
                Log.d(TAG, "check_bind 成功---type:" + type + "   dataObject:" + dataObject);
                if (type.equals("1")) {
                    LinkUserDataModel.getInstance().mCommonCallBack.callback("4", "gg");
                } else if (type.equals("3")) {
                    LinkUserDataModel.getInstance().mCommonCallBack.callback("5", "fb");
                }
            }

            @Override
            public void faileCallBack(String result, String errorMsg) {
                Log.d(TAG, "check_bind失败-type:" + type + "   errorMsg:" + errorMsg);
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
