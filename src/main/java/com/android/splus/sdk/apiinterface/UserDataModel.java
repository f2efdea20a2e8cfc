/*
 * Holds the SDK's process-wide state in one lazily created instance. Its public fields carry game,
 * channel, device, URL, order and update settings that other code writes and reads, and its
 * callbacks hand results back. Static helpers build the common request fields from that instance
 * and sign a parameter map with an MD5 digest over sorted key=value pairs. Instance methods launch
 * the privacy and verification activities on the UI thread and build announcement and update
 * dialogs, reporting the user's choice through the two click listeners. The listeners and the
 * update texts are read when a dialog is shown, so they need to be set before the matching show
 * call.
 */
package com.android.splus.sdk.apiinterface;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.splus.sdk.apiinterface.privacyagreement.H5VerificationActivity;
import com.android.splus.sdk.apiinterface.privacyagreement.LinkAnc_Dialog;
import com.android.splus.sdk.apiinterface.privacyagreement.LinkGDPRActivity;
import com.android.splus.sdk.apiinterface.privacyagreement.Privacy_refuse_Dialog;
import com.android.splus.sdk.apiinterface.privacyagreement.SPUtil;
import com.android.splus.sdk.apiinterface.privacyagreement.UpdateInAPP_Dialog;
import com.android.splus.sdk.apiinterface.privacyagreement.Update_app_Dialog;
import com.ceyy210608.link_sdk_library.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONObject;

public class UserDataModel {
    private static final String TAG = "UserDataModel";
    /**
     * Receives "2" when the forced update dialog's confirm button is tapped; it may stay null, in
     * which case the tap only dismisses the dialog.
     */
    private OnItemClickListener mListener;
    /**
     * Receives "1" for confirm and "2" for later from the optional update dialog.
     */
    private OnItem_Noenforce_Listener noe_Listener;
    /**
     * Each show method replaces these references with a new dialog, so a click handler dismisses
     * the dialog built by the latest call.
     */
    LinkAnc_Dialog linkAnc_dialog;
    Update_app_Dialog update_dialog;
    UpdateInAPP_Dialog update_noenforce_dialog;

    // 全局变量
    private static volatile UserDataModel mUserDataModel;

    // 获取单例
    public static UserDataModel getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from creating two instances.
        if (mUserDataModel == null) {
            synchronized (UserDataModel.class) {
                if (mUserDataModel == null) {
                    mUserDataModel = new UserDataModel();
                }
            }
        }
        return mUserDataModel;
    }

    //用户公共基本信息
    public UserAccount userAccount;
    /////渠道api通用基本字段///////////////////////////////////////
    public String check_order_oauth_code = "";
    public CommonCallBack ancBack;
    public CommonCallBack wayBack;
    public CommonCallBack gamesBack;
    public String bang_account_oauth_code;
    public String loginType;
    public String cate_id = "";
    public String game_id = "";
    public String package_id = "";
    public String channel_id = "";
    public String package_name = "";
    public String udid = "";
    public String adid = "";
    public String gps_adid = "";
    public String pust_token = "";
    public String base_url = "";
    public String base_data_url = "";
    public String base_log_url = "";
    public String base_ad_url = "";
    public String base_news_url = "";
    public String base_token_url = "";
    public String google_token = "";
    public String adjust_token = "";
    public String adjust_first_event_token = "";
    public String adjust_secret_id = "";
    public String country_code = "";
    public String adjust_secret_info1 = "";
    public String adjust_secret_info2 = "";
    public String adjust_secret_info3 = "";
    public String adjust_secret_info4 = "";
    public String splash_action = "";
    public String role_level = "";
    public String adjust_tracker = "";
    public String is_segment = "";
    public String is_sdk_appkey = "";
    public String order_id = "";
    public String game_order_id = "";
    public String product_id = "";
    public String show_payMsg_id = "";
    public String open_id = "";
    public String binding_gg = "";
    public String binding_fb = "";
    public String have_initSDK = "";
    public String tp_id = "";
    public Boolean isUpdate  = false;
    public String version_name = "";
    public String version_code = "";
    public String ayment_currency = "";
    public String ayment_currency_price = "";
    public String no_splash = "";
    public String not_splash = "";
    public String roleDataJsonString = "";
    public String order_json = "";
    public String is_test = "";
    public String _verson_code = "";
    public String _partner = "";
    public String order_tracking_code = "1003";
    public String task_id = "";
    public String update_mode="";
    public String update_url="";
    public String update_title="";
    public String update_content="";

    public String start_up_session_id = "";
    public String model_name = "";
    public String device_name = "";
    public String system_version = "";
    public String brand = "";
    public String oauth_code;
    public String termsActivity_url="";
    public String url_privacy="";
    public String url_service="";
    public String authorize_title="";
    public String authorize_content="";
    public String authorize_content2="";
    public String authorize_content3="";
    public String cut_url="";
    public String rec_show="";
    public String rec_tips="";
    public String hw_aaid="";
    public String hw_oaid="";
    public String hw_odid="";
    public String carrierId="";
    public String hw_currency="";
    public String rec_cut_type = "";
    public String goods_name = "";
    public String announcement_show = "";
    public String page_language = "";
    public String customer_service_url = "";
    public String survey_url = "";

    public String refreshToken = "";
    public String is_intercept = "";
    public String announcement_title = "";
    public String announcement_content = "";
    public String is_redirect = "";
    public String redirect_url = "";
    public String url_access_type = "";
    public String log_out_type = "";

    public String logout_title = "";
    public String logout_content_mark = "";
    public String logout_cooldown_time = "";
    public String logout_content = "";
    public String logout_type = "";
    //是否返回device_account_exists字段对象
    public String is_device_account_exists = "";
    public String oaid = "";
    //当前授权弹框是否展示
    public String is_display = "";
    //权限是否被强制授权
    public String forcibly_authorized = "";
    //Facebook返回邮箱
    public String fb_email = "";
    public String push_jsonStr = "";

    /////////////////////////////////////////////////////
    public CommonCallBack logout_user_callback;
    public PushNotificationsCallBack pushNotificationsCallBack;
    public HashMap<String, Object> roleDataParams;

    public RechargeBean sub_rechargeBean = null;

    public boolean send_push = false;
    public boolean initSuccess = false;

    public Application application = null;

    public boolean open_TermsActivity = false;


    public interface OnItemClickListener {
        public void onItemClick(String back);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnItem_Noenforce_Listener {
        public void onItemClick(String back);
    }

    public void setOnItem_Noenforce_Listener(OnItem_Noenforce_Listener noe_Listener) {
        this.noe_Listener = noe_Listener;
    }

    /**
     * Returns the value cached under the preference key adjust_adid, or "" when that value is
     * empty or reading it throws.
     */
    public static String getAdid(Activity activity) {
        String adj_adid = "";
        try {
            adj_adid = (String) SPUtil.get(activity, "adjust_adid", "");
            int adj_adid_len = adj_adid.length();
            if (adj_adid_len > 0) {
                if (adj_adid != null) {
                    return adj_adid;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds a string of pwd_len characters, each drawn at random from the 26 lowercase letters
     * and the digits 1 to 9, so '0' never appears. A length of zero or less returns "", and
     * pwd_len 4 may give, for example, "k3za".
     */
    public static String genRandomNum(int pwd_len) {
        //字符表共35个：26个字母+数字1-9
        final int maxNum = 35;
        int i; //生成的随机数
        int count = 0; //已生成的字符数
        char[] str = {
                'a', 'b', 'c', 'd', 'e', 'f', 'g',
                'h', 'i', 'j', 'k', 'l', 'm', 'n',
                'o', 'p', 'q', 'r', 's', 't',
                'u', 'v', 'w', 'x', 'y', 'z',
                '1', '2', '3', '4', '5', '6', '7', '8', '9'
        };
        StringBuilder pwd = new StringBuilder("");
        Random r = new Random();
        while (count < pwd_len) {
            //生成随机数，取绝对值，防止生成负数，

            i = Math.abs(r.nextInt(maxNum));  //生成的数最大为35-1
            if (i >= 0 && i < str.length) {
                pwd.append(str[i]);
                count++;
            }
        }
        return pwd.toString();
    }

    /**
     * Signs a request in steps. It first adds the base fields to the caller's map in place, and
     * these replace any caller values with the same keys. It then sorts the keys and joins each
     * with its value. For example, with a=1, b=null and c=3, and leaving out the base fields, the
     * joined string is "a=1|c=3|". A fixed suffix is appended, and the result goes to
     * MD5Util.getMd5toLowerCase.
     */
    public static String getMD5Sing1(Map<String, Object> map) {
        //将baseMap和applicationMap合成同一个map存储
        map.putAll(getBaseMap());

        List<Map.Entry<String, Object>> list = new ArrayList<Map.Entry<String, Object>>(map.entrySet());
        // String.compareTo orders keys by UTF-16 code units, so uppercase keys sort before
        // lowercase ones and "a_b" comes before "ab". The digest depends on this order, so
        // changing the comparator changes every signature.
        Collections.sort(list, new Comparator<Map.Entry<String, Object>>() {
            public int compare(Map.Entry<String, Object> o1, Map.Entry<String, Object> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        // The LinkedHashMap keeps the sorted order when its key set is read back below.
        Map<String, Object> streamMap = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> entry : list) {
            streamMap.put(entry.getKey(), entry.getValue());
        }
        Set<String> keySet = streamMap.keySet();
        String[] stringArray = new String[keySet.size()];
        stringArray = keySet.toArray(stringArray);
        StringBuilder valueStringBuilder = new StringBuilder();
        for (String aStringArray : stringArray) {
            // An entry with a null value is left out entirely, key included, while an empty string
            // value still yields "key=|".
            if (map.get(aStringArray) == null) {
                continue;
            }
            valueStringBuilder.append(aStringArray).append("=").append(map.get(aStringArray)).append("|");
        }

        String finalString = valueStringBuilder.toString() + "YOUR_SIGN_SECRET";
        //MD5加密值
        return MD5Util.getMd5toLowerCase(finalString);
    }


    /**
     * Builds a new map on each call from the singleton's current fields, so values changed after
     * init are picked up. os_id is always "1" and locale comes from Phoneuitl.getLan_locale().
     * Through getMD5Sing1, these entries override caller keys of the same name.
     */
    public static Map<String, String> getBaseMap() {
        Map<String, String> fieldParams = new HashMap<>();
        String cate_id = UserDataModel.getInstance().cate_id;
        String game_id = UserDataModel.getInstance().game_id;

        fieldParams.put("cate_id", cate_id);
        fieldParams.put("os_id", "1");
        fieldParams.put("game_id", game_id);
        fieldParams.put("package_id", UserDataModel.getInstance().package_id);
        fieldParams.put("channel_id", UserDataModel.getInstance().channel_id);
        fieldParams.put("country_code", UserDataModel.getInstance().country_code);
        fieldParams.put("udid", UserDataModel.getInstance().udid);
        fieldParams.put("adid", UserDataModel.getInstance().adid);
        fieldParams.put("locale", Phoneuitl.getLan_locale());
        fieldParams.put("version_name", UserDataModel.getInstance().version_name);
        fieldParams.put("version_code", UserDataModel.getInstance().version_code);
        fieldParams.put("gps_adid", UserDataModel.getInstance().gps_adid);
        return fieldParams;
    }

    /**
     * Returns the Android id followed by Phoneuitl's pseudo device id when either is longer than
     * one character. If both are at most one character, or any call throws, the result is "".
     */
    public static String getIMEIDeviceId(Context context) {

        String deviceId = "";
        try {
            String androidId = Phoneuitl.get_androidID(context);
            String sysUuid = Phoneuitl.getUniquePsuedoDeviceID();

            if (androidId.length() > 1 || sysUuid.length() > 1) {
                deviceId = androidId + sysUuid;
                return deviceId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return deviceId;
    }

    Privacy_refuse_Dialog r_dialog;


    public CommonCallBack gdpr_commonCallBack;

    /**
     * Writes the version code and callback to the shared instance before posting the activity
     * launch, so both are already set when the posted block starts LinkGDPRActivity.
     */
    public void showPrivacy(final Activity p_activity, String verson_code, CommonCallBack callBack) {
        getInstance()._verson_code = verson_code;
        getInstance().gdpr_commonCallBack = callBack;
        p_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Intent intent = new Intent(p_activity, LinkGDPRActivity.class);
                p_activity.startActivity(intent);
            }
        });


    }

    /**
     * Shows the announcement dialog, then sets its window to 95% of the display width; a 1080 px
     * wide display gives 1026 px.
     */
    public void show_anc(Activity activity) {
        linkAnc_dialog = new LinkAnc_Dialog(activity);
        linkAnc_dialog.show();
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();

        WindowManager.LayoutParams lp = linkAnc_dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.95); //宽度
        linkAnc_dialog.getWindow().setAttributes(lp);
    }

    /**
     * Forced update: the close button is hidden, so only the confirm button remains. Confirm
     * reports "2" to mListener when one is registered. Title and content are copied from
     * update_title and update_content as they stand when this runs.
     */
    public void show_update_enforce(Activity activity) {
        update_dialog = new Update_app_Dialog(activity);

        TextView title_tv = update_dialog.findViewById(R.id.tv_note_r);
        title_tv.setText(getInstance().update_title);

        TextView content_tv = update_dialog.findViewById(R.id.tv_privacy_refuse_tips);
        TextView confirm_bt = update_dialog.findViewById(R.id.btn_enter_refuse);
        confirm_bt.setText(R.string.update_ok);
        TextView btn_close = update_dialog.findViewById(R.id.btn_close_refuse);
        btn_close.setVisibility(View.GONE);
        update_dialog.show();

        String content = getInstance().update_content;
        // LinkMovementMethod makes any link spans in the text respond to taps, and the transparent
        // highlight keeps a tapped link from being tinted.
        SpannableString mSpannableString = new SpannableString(content);
        content_tv.setHighlightColor(Color.TRANSPARENT);
        content_tv.setMovementMethod(LinkMovementMethod.getInstance());
        content_tv.setText(mSpannableString);
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();

        WindowManager.LayoutParams lp = update_dialog.getWindow().getAttributes();
        // The width is 80% of the display width in pixels and is truncated by the int cast, so a
        // 1080 px display gives 864 px.
        lp.width = (int) (display.getWidth() * 0.8); //宽度
        update_dialog.getWindow().setAttributes(lp);

        confirm_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick("2");
                }
                update_dialog.dismiss();
            }
        });
    }

    /*非强制app更新*/
    public void show_update_no_enforce(Activity activity) {
        update_noenforce_dialog = new UpdateInAPP_Dialog(activity);
        TextView title_tv = update_noenforce_dialog.findViewById(R.id.tv_note_no_e);
        title_tv.setText(getInstance().update_title);
        TextView content_tv = update_noenforce_dialog.findViewById(R.id.tv_privacy_tips_no_e);
        content_tv.setText(getInstance().update_content);
        TextView cancel_bt = update_noenforce_dialog.findViewById(R.id.btn_exit_no_e);
        cancel_bt.setText(R.string.update_later);
        TextView confirm_bt = update_noenforce_dialog.findViewById(R.id.btn_enter_no_e);
        confirm_bt.setText(R.string.update_ok);
        update_noenforce_dialog.show();
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();

        WindowManager.LayoutParams lp = update_noenforce_dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.8); //宽度
        update_noenforce_dialog.getWindow().setAttributes(lp);

        cancel_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noe_Listener.onItemClick("2");
                update_noenforce_dialog.dismiss();
            }

        });
        confirm_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noe_Listener.onItemClick("1");
                update_noenforce_dialog.dismiss();
            }
        });
    }

    /**
     * Opens H5VerificationActivity only when code is "0"; any other code does nothing beyond the
     * two log lines.
     */
    public void show_vertify_vn(final Activity mActivity, final String code) {
        SDKLog.d(TAG, "展示越南渠道信息验证:" + code);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (code.equals("0")) {
                    //越南的个人信息确认弹窗
                    Intent intent = new Intent(mActivity, H5VerificationActivity.class);
                    mActivity.startActivity(intent);
                }
            }
        });
        // runOnUiThread runs the block at once when called on the UI thread and otherwise posts
        // it, so this line may be logged before the activity launch.
        SDKLog.d(TAG, "展示越南渠道信息验证1:" + code);
    }


    /**
     * Reads tp_id from a JSON string nested under tp_user_info; for example,
     * {"tp_user_info":"{\"tp_id\":\"42\"}"} sets tp_id to "42". A missing tp_user_info yields "",
     * which JSONObject rejects, so any parse failure resets tp_id to "" instead of keeping an
     * older value. A missing tp_id inside the nested object also gives "".
     */
    public void get_tp_id(JSONObject object) {
        try {
            String tp_user_info = object.optString("tp_user_info");
            JSONObject tp_user_json = new JSONObject(tp_user_info);
            this.tp_id = tp_user_json.optString("tp_id");
            Log.d(TAG, "tp_id :" + tp_id);
        } catch (Exception e) {
            this.tp_id = "";
        }

    }

}
