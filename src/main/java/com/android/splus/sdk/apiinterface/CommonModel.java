/*
 * Groups the SDK's client-side server calls, the announcement and logout screens, the auto-login
 * check and device id creation behind one lazily created shared instance. Most network methods
 * follow one pattern: build a HashMap from arguments and from fields of the UserDataModel
 * singleton, add a "sign" entry from UserDataModel.getMD5Sing1 over the entries already present,
 * and post the map with OkHttp to a path under one of UserDataModel's base URLs. A JSON "code" of
 * 1 marks success. Results go back through CommonCallBack, into UserDataModel fields, into SPUtil
 * or SPLoginUtil preferences, or only to the log. Login state lives in two places, the "autoLogin"
 * SharedPreferences file and the SPLoginUtil store; isAutoLogin and getUDID3K read both and copy
 * older values into SPLoginUtil. Because "sign" is computed over the map, it must be the last
 * entry added before posting.
 */
package com.android.splus.sdk.apiinterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.splus.sdk.apiinterface.http.OkCallback;
import com.android.splus.sdk.apiinterface.http.OkHttp;
import com.android.splus.sdk.apiinterface.loading.LoadingDialog;
import com.android.splus.sdk.apiinterface.privacyagreement.H5GamesActivity;
import com.android.splus.sdk.apiinterface.privacyagreement.LinkAnc_Dialog;
import com.android.splus.sdk.apiinterface.privacyagreement.LinkCutActivity;
import com.android.splus.sdk.apiinterface.privacyagreement.LinkWayctivity;
import com.android.splus.sdk.apiinterface.privacyagreement.SPLoginUtil;
import com.android.splus.sdk.apiinterface.privacyagreement.SPUtil;
import com.android.splus.sdk.apiinterface.privacyagreement.TermsActivity;
import com.ceyy210608.link_sdk_library.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import org.json.JSONObject;

/**
 * Besides the lazily created instance, the class keeps three pieces of mutable state: a cached
 * preferences handle, the current announcement dialog and the loading dialog. Callers reach it
 * through getInstance.
 */
public class CommonModel {
    /**
     * Holds the one shared instance, assigned only inside getInstance.
     */
    private static CommonModel mCommonModel;
    private static final String TAG = "CommonModel";
    //默认账户登录过期时间  30天  单位s
    public static final long mIntervalsTime = 30*24*60*60;
    /**
     * Lazily cached handle to the "autoLogin" preferences file, filled by test_logout, isAutoLogin
     * or getUDID3K, whichever runs first; logout_account_to_autoLogin opens its own handle
     * instead.
     */
    SharedPreferences accountSharedPreferences=null;
    /**
     * The announcement dialog most recently built by show_anc. Each call replaces it, and the
     * click handlers dismiss whichever dialog this field holds when they run.
     */
    LinkAnc_Dialog linkAnc_dialog;
    /**
     * Created on the first showLoading call and reused afterwards; closeLoading dismisses this
     * same object.
     */
    protected LoadingDialog loadingView;
    /**
     * The first call creates the instance while holding the class lock, and the null check is
     * repeated inside the lock so that two threads racing past the outer check still create only
     * one object; every later call returns that object.
     */
    public static CommonModel getInstance() {
        if (null == mCommonModel){
            synchronized (CommonModel.class){
                if (null == mCommonModel){
                    mCommonModel = new CommonModel();
                }
            }
        }
        return mCommonModel;
    }

    //打印吐司
    public void showMsg(Context context,String msg){
        // The toast is posted through runOnUiThread, so the context must be an Activity; with any
        // other Context the cast throws, the exception is caught and logged, and no toast appears.
        try {
            Activity context_temp = (Activity) context;
            context_temp.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){
            SDKLog.d(TAG,"showMsg error："+e);
        }

    }


    //用作上传adjust的事件    日志事件上传
    public void adjust_uploadEvent(String code,String msg,String data,final String key, final Context context){

        // Sends an event record with the time zone id, and the udid is appended to the caller's
        // data. The key argument is not sent; it only chooses which preference, if any, to clear
        // once the server accepts the record.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("code",code);
        map.put("zone_info", Phoneuitl.getTimeZone_id());
        map.put("msg",msg);
        // For example, data "install" becomes "install_udid:" followed by the current udid.
        map.put("data",data+"_udid:"+ UserDataModel.getInstance().udid);
        String sign = UserDataModel.getMD5Sing1(map);
        map.put("sign",sign);

        // The log endpoint is the base_log_url path plus "/logs/client", and the response handler
        // below runs only when the server returns a body.
        OkHttp.post(UserDataModel.getInstance().base_log_url+"/logs/client", map, new OkCallback() {
            @Override
            public void onResponse(String result) {
                SDKLog.d(TAG,key+" : 用作上传adjust的日志事件上传返回数据--"+msg+" :"+result);
                if(result!=null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.optInt("code");
                        if(status==1){
                            // Only the "have_sent_adid" key is removed on success. Any other key
                            // is ignored, and if the server rejects the record or the call fails,
                            // the preference stays, so a later check of that key still sees it
                            // set.
                            if(key.equals("have_sent_adid")){
                                SPUtil.remove(context,key);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(String error) {
                SDKLog.d(TAG,"事件上传返回数据发生错误："+error);
            }
        });

    }



    //订单打点日志上传
    public void pay_uploadEvent(String step,String explain,String request_data,String receive_data,String result){
        // Records one step of a payment flow, together with the current order identifiers and
        // session taken from UserDataModel plus the client time. The caller supplies the step
        // code, a description, the request and response text, and a result label.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("step",step);
        map.put("zone_info", Phoneuitl.getTimeZone_id());
        map.put("open_id", UserDataModel.getInstance().open_id);
        map.put("game_order_id", UserDataModel.getInstance().game_order_id);
        map.put("session_id", UserDataModel.getInstance().oauth_code);
        map.put("order_id",UserDataModel.getInstance().order_id);
        map.put("explain",explain);
        map.put("client_time",Phoneuitl.getCurrencyTime());
        map.put("request_data",request_data);
        map.put("receive_data",receive_data);
        map.put("result",result);

        // The sign must be added after every field above, because it is computed over the entries
        // already in the map.
        String sign = UserDataModel.getMD5Sing1(map);
        map.put("sign",sign);

        // The query-string form is built only for the log line below; the request itself posts the
        // map.
        String params = hashMapTOgetParams(map,UserDataModel.getInstance().base_log_url+"/logs/payDot");
        SDKLog.d(TAG," : 订单打点日志 url--"+ params);

        // Failures are only logged and no callback exists, so a lost step record cannot be noticed
        // by the caller.
        OkHttp.post(UserDataModel.getInstance().base_log_url+"/logs/payDot", map, new OkCallback() {
            @Override
            public void onResponse(String result) {
                SDKLog.d(TAG," : 订单打点日志返回数据--step"+step+"---explain:"+explain+" :"+result);
                if(result!=null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.optInt("code");
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(String error) {
                SDKLog.d(TAG,"谷歌支付事件上传返回数据发生错误："+error);
            }
        });

    }


    //订单失败上传
    public void orderFailed_upload(final String order_id,String pay_fail_reason,String pay_no,String finish_msg){
        // Reports a failed order to APIConstants.PAY_FAIL_URL and then records the outcome of that
        // report as payment step "1110" through pay_uploadEvent.
        HashMap<String, Object> map = new HashMap<>();
        map.put("oauth_code", UserDataModel.getInstance().oauth_code);
        map.put("order_id", order_id);
        map.put("pay_fail_reason",pay_fail_reason);
        map.put("pay_no",pay_no);
        map.put("pay_finish_msg",finish_msg);
        String sign = UserDataModel.getMD5Sing1(map);
        map.put("sign",sign);
        // Built after signing, so the logged request text includes the sign; it is passed as
        // request_data in every step "1110" record below.
        final String url = hashMapTOgetParams(map,APIConstants.PAY_FAIL_URL);
        OkHttp.post(APIConstants.PAY_FAIL_URL, map, new OkCallback() {
            @Override
            public void onResponse(String result) {
                SDKLog.d(TAG,"订单失败上传返回数据--:"+result);
                if(result!=null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        // The step is labelled as succeeded only for code 1. Any other code, a
                        // JSON parse error (with the exception text as receive_data) or a
                        // transport failure is labelled as failed, and a null body records nothing
                        // at all.
                        if(code==1){
                            CommonModel.getInstance().pay_uploadEvent("1110","SDK同步支付失败信息给SDK服务端",url,result,"成功");
                        }else {
                            CommonModel.getInstance().pay_uploadEvent("1110","SDK同步支付失败信息给SDK服务端",url,result,"失败");
                        }
                    } catch (Exception e) {
                        CommonModel.getInstance().pay_uploadEvent("1110","SDK同步支付失败信息给SDK服务端",url,e.toString(),"失败");
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                SDKLog.d(TAG,"订单失败上传数据发生错误："+error);
                CommonModel.getInstance().pay_uploadEvent("1110","SDK同步支付失败信息给SDK服务端",url,error,"失败");
            }
        });
    }


    //用作上传应用内更新的日志事件上传
    public void upDate_inApp(final String log_type,String task_id,final String key,final Context context){
        // Sends an in-app update log with the app's current version name and code. On success with
        // key "have_reopen" it sets that preference back to "0", so the reopen event is not
        // reported twice.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("log_type",log_type);
        map.put("task_id", task_id);
        map.put("version_name", Phoneuitl.getVersionName(context));
        map.put("version_code", Phoneuitl.getVersionCode(context));
        String sign = UserDataModel.getMD5Sing1(map);
        map.put("sign",sign);

        OkHttp.post(UserDataModel.getInstance().base_log_url+"/logs/versionUpdate", map, new OkCallback() {
            @Override
            public void onResponse(String result) {
                SDKLog.d(TAG,"log_type: "+log_type+" : 应用内更新日志上传返回数据 :"+result);
                if(result!=null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.optInt("code");
                        if(status==1){
                            // Keys other than "have_reopen" change nothing, even on success.
                            if(key.equals("have_reopen")){
                                SPUtil.put(context,"have_reopen","0");
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(String error) {
                SDKLog.d(TAG,"应用内更新日志上传发生错误："+error);
            }
        });

    }



    //游戏获取
    public void to_games(final Activity activity, HashMap<String, Object> role_info, final CommonCallBack commonCallBack){
        // 1. oauth_code
        // 2. role_info [角色基本信息，json字符串]

        HashMap<String, Object> map = new HashMap<String, Object>();
        // The oauth_code of the current login is required here; role_info is sent as a JSON
        // string, not as nested fields.
        map.put("oauth_code", UserDataModel.getInstance().oauth_code);
        // hashMap_to_string yields an empty string if the map cannot be converted, so the request
        // is still sent with an empty role_info.
        map.put("role_info",hashMap_to_string(role_info));
        String sign = UserDataModel.getMD5Sing1(map);
        map.put("sign",sign);

        SDKLog.d(TAG,"to_games: "+map.toString());

        OkHttp.post(UserDataModel.getInstance().base_url+"/miniGames/get", map, new OkCallback() {
            @Override
            public void onResponse(String result) {
                SDKLog.d(TAG,"游戏获取: "+result);
                if(result!=null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.optInt("code");
                        // On success the redirect_url from "data" is opened in H5GamesActivity
                        // under the extra "url_str". A missing "data" object throws inside the try
                        // and is silently ignored.
                        if(status==1) {//成功
                            JSONObject data_json = jsonObject.optJSONObject("data");
                            final String redirect_url = data_json.optString("redirect_url");
                            // Starting an activity has to happen on the main thread, so the launch
                            // is wrapped in runOnUiThread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(activity, H5GamesActivity.class);
                                    intent.putExtra("url_str", redirect_url);
                                    activity.startActivity(intent);
                                }
                            });

                        }else {
                            // A non-success code shows the server's "msg" as a toast, and the
                            // callback argument is never invoked on either path.
                            CommonModel.getInstance().showMsg(activity,jsonObject.optString("msg"));
                        }

                    } catch (Exception e) {

                    }
                }
            }


            @Override
            public void onFailure(String error) {
                CommonModel.getInstance().showMsg(activity,error);
                SDKLog.d(TAG,"游戏获取错误："+ error);
            }
        });


    }




    //判断是否显示《隐私协议》
    public void is_need_show_privacy(final Activity activity, JSONObject data_json, final CommonCallBack commonCallBack){

        // Decides whether the privacy dialog must be shown before login continues. It reports "1"
        // to the callback when login may proceed and "0" only when there is no data.
        if(data_json==null){
            commonCallBack.callback("0","dataJson is null");
            return;
        }
        // optString returns "" when the key is absent, so str_code is never null and the equals
        // call below is safe even for a missing version.
        String str_code = data_json.optString("privacy_agreement_ver");
        UserDataModel.getInstance().url_privacy = data_json.optString("url_privacy");
        UserDataModel.getInstance().url_service = data_json.optString("url_service");
        UserDataModel.getInstance().is_display = data_json.optString("is_display");

        //引导授权弹窗信息
        JSONObject data_update_json = data_json.optJSONObject("guide_authorize");
        // The authorization prompt texts are updated only when "guide_authorize" is present;
        // otherwise the values from an earlier call stay in UserDataModel.
        if(data_update_json!=null){
            UserDataModel.getInstance().authorize_title = data_update_json.optString("title");
            UserDataModel.getInstance().authorize_content = data_update_json.optString("content");
            UserDataModel.getInstance().authorize_content2 = data_update_json.optString("content1");
            UserDataModel.getInstance().authorize_content3 = data_update_json.optString("content2");
            UserDataModel.getInstance().forcibly_authorized = data_update_json.optString("is_force");
        }
        // These two preferences hold the agreement version that was last shown and whether the
        // user agreed ("1").
        String str_code_old = (String) SPUtil.get(activity,"showPrivacy_code","");
        String str_agree = (String) SPUtil.get(activity,"have_agree","");
        SDKLog.d(TAG,"  str_code_old :"+str_code_old+"  str_agree:"+str_agree
                +"  初始化获取的product_id: "+UserDataModel.getInstance().show_payMsg_id);
        // The dialog can appear only when is_display is "1". For example, with server version "3",
        // stored version "3" and have_agree "1", the callback gets "1" at once; with stored
        // version "2", showPrivacy runs instead.
        if(UserDataModel.getInstance().is_display!=null&&UserDataModel.getInstance().is_display.equals("1")){
            //协议版本与本地保存的一致且已同意则不显示，否则显示隐私弹窗
            if(str_code.equals(str_code_old)&&str_agree.equals("1")){
                SDKLog.d(TAG,"不需要显示隐私协议");
                commonCallBack.callback("1","");
            }else {
                // The caller's callback is passed on only through the dialog's result, so login
                // waits until the user acts on it.
                UserDataModel.getInstance().showPrivacy(activity,str_code,new CommonCallBack() {
                    @Override
                    public void callback(String code, String message) {

                        // Only code "1" lets login continue. Any other code is just logged, and
                        // the caller's callback is never called.
                        if(code.equals("1")){
                            SDKLog.d(TAG,"执行了sdk_success()");
                            commonCallBack.callback("1","");
                        }else {
                            SDKLog.d(TAG,"setOnItemClickListener ： "+code);//不进行登录
                        }
                    }
                });
            }
        }else {
            SDKLog.d(TAG,"不需要显示隐私协议");
            commonCallBack.callback("1","");
        }
    }




    //上传货币信息
    public void upDate_Currency(String currency_type,String currency_mark){
        // An empty currency type or mark ends the method without a request.
        if(currency_type.length()<1||currency_mark.length()<1){
            return;
        }

        // Associates the currency with the current open_id; the response is only logged.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("open_id", UserDataModel.getInstance().open_id);
        map.put("currency_type",currency_type);
        map.put("currency_mark",currency_mark);

        String sign = UserDataModel.getMD5Sing1(map);
        map.put("sign",sign);

        OkHttp.post(UserDataModel.getInstance().base_log_url+"/logs/userCurrency", map, new OkCallback() {
            @Override
            public void onResponse(String result) {
                SDKLog.d(TAG,"上传货币信息 response: "+result);
            }
            @Override
            public void onFailure(String error) {
                SDKLog.d(TAG,"上传货币信息："+ error);
            }
        });
    }


    //上传用户信息
    public void upload_user_data(final Activity activity, HashMap<String, Object> role_data){

        // Serializes the role map to JSON, keeps that string for later requests, fires Firebase
        // level and role-creation events, then syncs the JSON to "/roles/infoSync". Any exception
        // along the way is caught and logged, so no event or request follows the point where it
        // was thrown.
        try {
            JSONObject jsonObject = new JSONObject(role_data);
            String temp = jsonObject.toString();
            // Kept in UserDataModel so get_survey can send the same role data;
            // logout_account_to_autoLogin clears it.
            UserDataModel.getInstance().roleDataJsonString = temp;
            //角色名称
            String role_name = "";
            if(role_data.get("role_name")!=null){
                role_name = String.valueOf(role_data.get("role_name"));
            }
            //服务器名称或id
            String role_tag = "";
            if(role_data.get("role_tag")!=null){
                role_tag = String.valueOf(role_data.get("role_tag"));
            }

            if(role_data.get("role_level")!=null){
                UserDataModel.getInstance().role_level = String.valueOf(role_data.get("role_level"));
                // Only levels 5, 8 and 29 produce an event, named "lv" plus the level; for
                // example, a level of "8" logs "lv8". Other levels are stored without an event.
                if(UserDataModel.getInstance().role_level.equals("5")||
                        UserDataModel.getInstance().role_level.equals("8")||
                        UserDataModel.getInstance().role_level.equals("29")){
                    String event_name = "lv"+UserDataModel.getInstance().role_level;
                    getInstance().firebaseLog(activity,event_name);
                }
            }


            // equals("1") on the raw map value matches only a String "1"; an Integer 1 put by the
            // caller does not match and logs no event.
            if(role_data.get("creat_role")!=null&&role_data.get("creat_role").equals("1")){
                //创建角色
                getInstance().firebaseLog(activity,"create_role");
            }

            // role_info carries the same JSON string saved above, signed together with open_id.
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("open_id", UserDataModel.getInstance().open_id);
            map.put("role_info",temp);

            String sign = UserDataModel.getMD5Sing1(map);
            map.put("sign",sign);
            String params = hashMapTOgetParams(map,UserDataModel.getInstance().base_data_url+"/roles/infoSync");

            OkHttp.post(UserDataModel.getInstance().base_data_url+"/roles/infoSync", map, new OkCallback() {
                @Override
                public void onResponse(String result) {
                    SDKLog.d(TAG,"上传角色信息 response: "+result);
                }
                @Override
                public void onFailure(String error) {
                    SDKLog.d(TAG,"上传角色信息："+ error);
                }
            });

        }catch (Exception e){
            SDKLog.d(TAG,"上传角色信息：Exception "+ e.toString());
            e.printStackTrace();
        }
    }


    /**
     * Posts the push token to base_token_url itself, with no path appended. The parsed code is not
     * acted on, so success and failure differ only in the log.
     */
    public void upload_push_token(String token){
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("token", token);
        String sign = UserDataModel.getMD5Sing1(map);
        map.put("sign",sign);

        String params = hashMapTOgetParams(map,UserDataModel.getInstance().base_token_url);
        SDKLog.d(TAG," : 上传推送token url--"+ params);

        // A response of one character or less is ignored without parsing.
        OkHttp.post(UserDataModel.getInstance().base_token_url, map, new OkCallback() {
            @Override
            public void onResponse(String result) {
                SDKLog.d(TAG,"上传推送token："+"response "+result);
                if(result!=null&&result.length()>1) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.optString("code");
                        if(status.equals("1")){
                            //返回成功
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(String error) {
                SDKLog.d(TAG,"上传推送token："+ error);
            }
        });

    }




    //获取firebase支付打点事件并上报
    public void getfirebase_log_onpay(final Context context){
        // Firebase events are fetched only when package_id is "11", "23", "20" or "21"; for every
        // other package the method returns before any request.
        if(!UserDataModel.getInstance().package_id.equals("11")&&!UserDataModel.getInstance().package_id.equals("23")
                &&!UserDataModel.getInstance().package_id.equals("20")&&!UserDataModel.getInstance().package_id.equals("21")){
            return;
        }
        // The stored "repeat_puchase_open" holds the open_id for which the repeat event has
        // already been reported. When it matches the current user, the server is not asked again.
        String repeat_puchase_open = (String) SPUtil.get(context,"repeat_puchase_open","");
        if(repeat_puchase_open!=null&&repeat_puchase_open.equals(UserDataModel.getInstance().open_id)){
            return;
        }

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("open_id",UserDataModel.getInstance().open_id);
        map.put("dot_type","pay");
        String sign = UserDataModel.getMD5Sing1(map);
        map.put("sign",sign);
        String params = hashMapTOgetParams(map,UserDataModel.getInstance().base_data_url+"/firebases/dotEventGet");
        SDKLog.d(TAG," : firebase支付打点事件获取接口 url--"+ params);
        OkHttp.post(UserDataModel.getInstance().base_data_url+"/firebases/dotEventGet", map, new OkCallback() {
            @Override
            public void onResponse(String result) {
                SDKLog.d(TAG,"firebase支付打点事件获取接口 response: "+result);
                if(result!=null&&result.length()>1) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.optString("code");
                        if(code.equals("1")) {
                            JSONObject data_json = jsonObject.optJSONObject("data");
                            String dot_event = data_json.optString("dot_event");
                            // A non-empty dot_event is logged to Firebase. The stored value is
                            // then set to the open_id for "repeat_puchase" and cleared for any
                            // other event, so the next payment asks the server again.
                            if(dot_event!=null&&dot_event.length()>0){
                                //上传支付成功事件
                                CommonModel.getInstance().firebaseLog(context,dot_event);
                                // For example, after a first purchase returns some other event,
                                // the preference is cleared. A later purchase returning
                                // "repeat_puchase" stores the open_id, and from then on this
                                // user's payments skip the request.
                                if(dot_event.equals("repeat_puchase")){
                                    //二次购买事件
                                    SPUtil.put(context,"repeat_puchase_open",UserDataModel.getInstance().open_id);
                                }else {
                                    SPUtil.put(context,"repeat_puchase_open","");
                                }
                            }else {
                                // An empty event also stores the open_id, which stops further
                                // lookups for this user just as a repeat purchase does.
                                SPUtil.put(context,"repeat_puchase_open",UserDataModel.getInstance().open_id);
                            }

                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(String error) {
                SDKLog.d(TAG,"firebase打点事件获取接口："+error);
            }
        });

    }

    //获取firebase登录打点事件并上报
    public void getfirebase_log_onlogin(final Context context){
        // Uses the same package_id filter as the payment and firebaseLog methods.
        if(!UserDataModel.getInstance().package_id.equals("11")&&!UserDataModel.getInstance().package_id.equals("23")
                &&!UserDataModel.getInstance().package_id.equals("20")&&!UserDataModel.getInstance().package_id.equals("21")){
            return;
        }

        // Once "repeat_login" equals the current open_id, the login event was already reported for
        // this user and no request is made.
        String repeat_login_open = (String) SPUtil.get(context,"repeat_login","");
        if(repeat_login_open!=null&&repeat_login_open.equals(UserDataModel.getInstance().open_id)){
            return;
        }


        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("open_id",UserDataModel.getInstance().open_id);
        map.put("dot_type","login");
        String sign = UserDataModel.getMD5Sing1(map);
        map.put("sign",sign);
        String params = hashMapTOgetParams(map,UserDataModel.getInstance().base_data_url+"/firebases/dotEventGet");
        SDKLog.d(TAG," : firebase登录打点事件获取接口 url--"+ params);
        OkHttp.post(UserDataModel.getInstance().base_data_url+"/firebases/dotEventGet", map, new OkCallback() {
            @Override
            public void onResponse(String result) {
                SDKLog.d(TAG,"firebase登录打点事件获取接口 response: "+result);
                if(result!=null&&result.length()>1) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.optString("code");
                        if(code.equals("1")) {
                            JSONObject data_json = jsonObject.optJSONObject("data");
                            String dot_event = data_json.optString("dot_event");
                            if(dot_event!=null&&dot_event.length()>0){
                                //上传登录成功事件
                                CommonModel.getInstance().firebaseLog(context,dot_event);
                                // The open_id is stored only after a non-empty event, so an empty
                                // answer leaves the preference unchanged and the next login asks
                                // again.
                                SPUtil.put(context,"repeat_login",UserDataModel.getInstance().open_id);

                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(String error) {
                SDKLog.d(TAG,"firebase打点事件获取接口："+error);
            }
        });
    }





    //播放结束后事件
    public void upload_vedio_end(final Activity activity, HashMap<String, Object> params){

        HashMap<String, Object> map = new HashMap<String, Object>();

        SDKLog.d(TAG," : 激励视频结束上传数据接口 params--"+ params);
        // Signs and posts the caller's own map, so the caller's HashMap gains a "sign" entry. The
        // result is only logged, and failures are ignored.
        String sign = UserDataModel.getMD5Sing1(params);
        params.put("sign",sign);

        OkHttp.post(UserDataModel.getInstance().base_ad_url+"/ironsources/viewEnd", params, new OkCallback() {
            @Override
            public void onResponse(String result) {
                SDKLog.d(TAG,"激励视频结束上传数据接口 response: "+result);
            }
            @Override
            public void onFailure(String error) {

            }
        });

    }




    //SDK广告播放接口
    public void get_issdk_rewardedVideo_id(final Activity activity, String role_id, String role_name, String role_level,String server_id,
                        String server_name, String ext, final CommonCallBack commonCallBack){

        // Requests an ad id for the given role and server data while a loading dialog is shown.
        // The callback receives "1" and the id only on success; errors surface as toasts.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("open_id", UserDataModel.getInstance().open_id);
        map.put("role_id", role_id);
        map.put("role_name", role_name);
        map.put("role_level", role_level);
        map.put("server_id", server_id);
        map.put("server_name", server_name);
        map.put("ext", ext);
        String sign = UserDataModel.getMD5Sing1(map);
        map.put("sign",sign);

        String params = hashMapTOgetParams(map,UserDataModel.getInstance().base_ad_url+"/ironsources/viewShow");
        SDKLog.d(TAG," : 播放广告获取动态id获取接口 url--"+ params);

        // The loading dialog is opened before the request, and both the response and failure paths
        // close it; a parse exception after closing is swallowed.
        showLoading(activity);
        OkHttp.post(UserDataModel.getInstance().base_ad_url+"/ironsources/viewShow", map, new OkCallback() {
            @Override
            public void onResponse(String result) {
                // Closed first, so the dialog goes away even when the body is empty or cannot be
                // parsed.
                closeLoading(activity);
                SDKLog.d(TAG,"播放广告获取动态id获取接口 response: "+result);
                if(result!=null&&result.length()>1) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.optString("code");
                        if(code.equals("1")) {
                            JSONObject data_json = jsonObject.optJSONObject("data");
                            String sdk_ad_id = data_json.optString("sdk_ad_id");
                            // sdk_ad_id comes from optString and is "" when absent, which still
                            // counts as success here.
                            commonCallBack.callback("1",sdk_ad_id);
                        }else {
                            String msg = jsonObject.optString("msg");
                            Toast.makeText(activity,"error："+msg,Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(String error) {
                closeLoading(activity);
                Toast.makeText(activity,"error："+error,Toast.LENGTH_SHORT).show();
                SDKLog.d(TAG," 播放广告获取动态id获取接口："+error);
            }
        });
    }





    //获取用户的个人信息
    public void get_userdata(final Activity activity, final CommonCallBack commonCallBack){
        // 1. oauth_code
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Fetches the user's profile for the current oauth_code. On success the whole "data"
        // object is passed as a JSON string with code "1"; otherwise a toast is shown and the
        // callback is not called.
        map.put("oauth_code", UserDataModel.getInstance().oauth_code);

        String sign = UserDataModel.getMD5Sing1(map);
        map.put("sign",sign);

        String params = hashMapTOgetParams(map,UserDataModel.getInstance().base_url+"/users/getDetail");
        SDKLog.d(TAG," : 获取用户信息接口 url--"+ params);

        OkHttp.post(UserDataModel.getInstance().base_url+"/users/getDetail", map, new OkCallback() {
            @Override
            public void onResponse(String result) {
                SDKLog.d(TAG,"获取用户信息接口 response: "+result);
                if(result!=null&&result.length()>1) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.optString("code");
                        if(code.equals("1")) {
                            JSONObject data_json = jsonObject.optJSONObject("data");
                            commonCallBack.callback("1",data_json.toString());
                        }else {
                            String msg = jsonObject.optString("msg");
                            Toast.makeText(activity,"error："+msg,Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {

                    }
                }
            }
            @Override
            public void onFailure(String error) {
                Toast.makeText(activity,"error："+error,Toast.LENGTH_SHORT).show();
                SDKLog.d(TAG," 获取用户信息接口："+error);
            }
        });


    }



    //消息展示统计接口
    public void news_statistics(String message_id,String udid){
        // Reports that a message was shown. od_id is always the fixed value "1", and the response
        // body is not examined.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("message_id", message_id);
        map.put("udid", udid);
        // The fixed od_id is part of the signed fields as well as of the posted map.
        map.put("od_id", "1");

        String sign = UserDataModel.getMD5Sing1(map);
        map.put("sign",sign);

        String params = hashMapTOgetParams(map,UserDataModel.getInstance().base_news_url+"/api/message/messageShow");
        SDKLog.d(TAG," : 消息展示统计接口 url--"+ params);

        OkHttp.post(UserDataModel.getInstance().base_news_url+"/api/message/messageShow", map, new OkCallback() {
            @Override
            public void onResponse(String result) {
                SDKLog.d(TAG,"消息展示统计接口 response: "+result);
                if(result!=null&&result.length()>1) {
                    try {

                    } catch (Exception e) {

                    }
                }
            }
            @Override
            public void onFailure(String error) {
                SDKLog.d(TAG," 消息统计接口error："+error);
            }
        });
    }


    //消息点击统计接口
    public void news_click_statistics(String message_id,String udid){
        // Same fields and signing as news_statistics, sent to the click endpoint instead.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("message_id", message_id);
        map.put("udid", udid);
        map.put("od_id", "1");

        String sign = UserDataModel.getMD5Sing1(map);
        map.put("sign",sign);

        String params = hashMapTOgetParams(map,UserDataModel.getInstance().base_news_url+"/api/message/messageClick");
        SDKLog.d(TAG," : 消息点击统计接口 url--"+ params);

        OkHttp.post(UserDataModel.getInstance().base_news_url+"/api/message/messageClick", map, new OkCallback() {
            @Override
            public void onResponse(String result) {
                SDKLog.d(TAG,"消息点击统计接口 response: "+result);
                if(result!=null&&result.length()>1) {
                    try {

                    } catch (Exception e) {

                    }
                }
            }
            @Override
            public void onFailure(String error) {
                SDKLog.d(TAG," 消息统计接口error："+error);
            }
        });
    }



    //获取用户的uid
    public void get_uid(final Context context,final CommonCallBack commonCallBack){
        // Fetches the uid for the current oauth_code. The callback receives "1" with the uid, or
        // "0" with the server message or the transport error.
        final HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("oauth_code", UserDataModel.getInstance().oauth_code);

        String sign = UserDataModel.getMD5Sing1(map);
        map.put("sign",sign);

        OkHttp.post(UserDataModel.getInstance().base_url+"/userUids/get", map, new OkCallback() {
            @Override
            public void onResponse(String result) {
                SDKLog.d(TAG,"获取uid response: "+result);
                if(result!=null&&result.length()>1) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.optString("code");
                        // An empty body or unparseable JSON gives no callback at all, so callers
                        // waiting for a result get none in those cases.
                        if(code.equals("1")) {
                            JSONObject data_json = jsonObject.optJSONObject("data");
                            String uid = data_json.optString("uid");
                            commonCallBack.callback("1",uid);
                        }else {
                            //返回的错误提示
                            commonCallBack.callback("0",jsonObject.optString("msg"));
                        }
                    } catch (Exception e) {

                    }
                }
            }
            @Override
            public void onFailure(String error) {
                // The transport error text itself is passed as the message with code "0".
                commonCallBack.callback("0",error);
            }
        });
    }


    //权限打点
    public void permissions_log(Context context,String step,String result){
        // Records a permission step under start_up_session_id rather than the login session, so it
        // can be sent before any login. The response is only logged.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("session_id", UserDataModel.getInstance().start_up_session_id);
        map.put("step", step);
        map.put("result", result);
        map.put("client_time", Phoneuitl.getCurrencyTime());
        String sign = UserDataModel.getMD5Sing1(map);
        map.put("sign",sign);

        OkHttp.post(UserDataModel.getInstance().base_log_url+"/logs/rightDot", map, new OkCallback() {
            @Override
            public void onResponse(String result) {
                SDKLog.d(TAG,"权限打点 step:"+step+"   response: "+result);
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }










    /*********************************************初始化相关********************************************************/

    //显示推荐界面，并保存其回调
    public void showRecWay(final Activity activity , final CommonCallBack wayBack){
        // The callback is kept in UserDataModel because the intent carries no reference to it;
        // LinkWayctivity is started with no extras.
        UserDataModel.getInstance().wayBack = wayBack;
        Intent intent = new Intent(activity, LinkWayctivity.class);
        activity.startActivity(intent);

    }



    //是否显示公告活动页
    public void showAncWay(final Activity activity, final String announcement_type, final CommonCallBack commonCallBack){
        // Fetches an announcement of the given type and either shows it or lets the caller
        // continue. Every path that does not show the dialog calls the callback with ("1","anc"),
        // so a failed fetch never blocks the game.
        SDKLog.d(TAG,"显示公告 activity: "+activity);
        // Saved in UserDataModel before the fetch; the dialog's buttons later continue the flow
        // through this stored callback rather than through the local parameter.
        UserDataModel.getInstance().ancBack = commonCallBack;
        get_announcement_info(activity, announcement_type, new CommonCallBack() {
            @Override
            public void callback(String result, String msg) {
                SDKLog.d(TAG,"显示公告 response: "+msg);
                // Any result other than "1", or a null message, skips the announcement and
                // continues at once.
                if(result.equals("1")&&msg!=null){
                    //去解析公告
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        JSONObject anc_data = jsonObject.optJSONObject("announcement_info");
                        SDKLog.d(TAG,"显示公告 result: "+anc_data);
                        String show_type = anc_data.optString("show_type");
                        String is_intercept = anc_data.optString("is_intercept");
                        UserDataModel.getInstance().is_intercept = is_intercept;
                        String announcement_title = anc_data.optString("announcement_title");
                        String announcement_content = anc_data.optString("announcement_content");
                        UserDataModel.getInstance().announcement_title = announcement_title;
                        UserDataModel.getInstance().announcement_content = announcement_content;
                        UserDataModel.getInstance().is_redirect = anc_data.optString("is_redirect");
                        UserDataModel.getInstance().redirect_url = anc_data.optString("redirect_url");
                        UserDataModel.getInstance().url_access_type = anc_data.optString("url_access_type");
                        // show_type "1" limits the announcement to once per day. Startup
                        // announcements (type "1") and all other types use separate stored days,
                        // so each kind can appear once on the same day.
                        if(show_type.equals("1")){
                            //每天只弹出一次
                            if(announcement_type.equals("1")){//1为启动公告,其他为登录后公告
                                // When the day check fails, the announcement was already shown
                                // today and the caller continues without it.
                                if(CommonModel.this.anc_once_day(activity)){
                                    CommonModel.this.show_anc(activity);
                                }else {
                                    commonCallBack.callback("1","anc");
                                }
                            }else {
                                // Non-startup announcements use the separate "anc_local_day_login"
                                // record.
                                if(CommonModel.this.anc_once_day_login(activity)){
                                    CommonModel.this.show_anc(activity);
                                }else {
                                    commonCallBack.callback("1","anc");
                                }
                            }

                        }else {
                            // Any show_type other than "1" shows the dialog every time, posted to
                            // the UI thread.
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    CommonModel.this.show_anc(activity);
                                }
                            });
                        }

                    }catch (Exception e){
                        // A missing "announcement_info" or any other parse error continues without
                        // showing anything.
                        commonCallBack.callback("1","anc");
                    }
                }else {
                    commonCallBack.callback("1","anc");
                }
            }
        });


    }

    /**
     * Builds and shows the announcement dialog from the fields showAncWay stored in UserDataModel.
     * The caller's flow resumes only through the button handlers, which call ancBack.
     */
    private void show_anc(final Activity activity){
        linkAnc_dialog = new LinkAnc_Dialog(activity);
        LinearLayout anc_lin = (LinearLayout) linkAnc_dialog.findViewById(R.id.anc_lin);
        anc_lin.setAlpha(0.92f);


        final View view = linkAnc_dialog.findViewById(R.id.link_contact);
        final View temp_view = linkAnc_dialog.findViewById(R.id.link_limit_close);
        linkAnc_dialog.show();

        // The dialog is widened to 95% of the display width; for example, a 1080-pixel display
        // gives (int)(1080 * 0.95) = 1026 pixels.
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = linkAnc_dialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.95); // 宽度设置为屏幕的0.95
        linkAnc_dialog.getWindow().setAttributes(p);

        TextView anc_title = (TextView) linkAnc_dialog.findViewById(R.id.anc_title);
        anc_title.setText(UserDataModel.getInstance().announcement_title);
        // The redirect counts as enabled only when redirect_url has more than one character and
        // is_redirect is "1"; the same three-part test decides the button text below and the
        // action in anc_ok_click.
        if( UserDataModel.getInstance().redirect_url!=null&& UserDataModel.getInstance().redirect_url.length()>1 &&UserDataModel.getInstance().is_redirect.equals("1")){
            temp_view.setVisibility(View.VISIBLE);
        }else {
            temp_view.setVisibility(View.GONE);
        }

        TextView anc_ok_text = (TextView) linkAnc_dialog.findViewById(R.id.link_limit_tip);
        anc_ok_text.setText(UserDataModel.getInstance().announcement_content);

        // The main button reads as the details label when a redirect is enabled, otherwise as the
        // OK label.
        String ok_str = activity.getResources().getString(R.string.anc_ok);
        if( UserDataModel.getInstance().redirect_url!=null&& UserDataModel.getInstance().redirect_url.length()>1&&UserDataModel.getInstance().is_redirect.equals("1")){
            ok_str = activity.getResources().getString(R.string.anc_details);
        }
        TextView anc_ok_text2 = (TextView) linkAnc_dialog.findViewById(R.id.link_ok_text);
        anc_ok_text2.setText(ok_str);

        // This secondary button is visible only when a redirect is enabled; without a redirect,
        // the main button alone closes the dialog.
        temp_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserDataModel.getInstance().ancBack != null) {
                    // With is_intercept "1" the whole process ends here and the game does not
                    // continue; otherwise the flow resumes and the dialog closes.
                    if(UserDataModel.getInstance().is_intercept.equals("1")){
                        //直接拦截，不进行游戏
                        System.exit(0);
                    }else {
                        UserDataModel.getInstance().ancBack.callback("1", "");
                        linkAnc_dialog.dismiss();
                    }
                }
            }
        });

        // Clicks are ignored when no ancBack is stored, which leaves the dialog open.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserDataModel.getInstance().ancBack != null) {
                    anc_ok_click(activity);
                }
            }
        });



    }

    /**
     * With a redirect enabled, the link is opened and the dialog stays up without calling ancBack,
     * so the user still has to use the other button to continue. Without a redirect, it behaves
     * like the close button: it exits when is_intercept is "1" and otherwise resumes and
     * dismisses.
     */
    private void anc_ok_click(Activity activity){
        //先判断跳转地址
        if( UserDataModel.getInstance().redirect_url!=null&& UserDataModel.getInstance().redirect_url.length()>1&&UserDataModel.getInstance().is_redirect.equals("1")) {
            //跳转方式
            if(UserDataModel.getInstance().url_access_type!=null&&UserDataModel.getInstance().url_access_type.equals("2")){//2为外部跳转 使用系统浏览器，其他为内部跳转
                // url_access_type "2" hands the link to an external browser through ACTION_VIEW; a
                // parse or launch exception is shown as a toast.
                try {
                    Uri uri = Uri.parse(UserDataModel.getInstance().redirect_url);
                    Intent QQIntent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(QQIntent);
                } catch (Exception e) {
                    getInstance().showMsg(activity,e.toString());
                }
            }else {
                // Any other access type opens the link inside the app in TermsActivity under the
                // extra "url_str".
                Intent intent = new Intent(activity, TermsActivity.class);
                intent.putExtra("url_str", UserDataModel.getInstance().redirect_url);
                activity.startActivity(intent);
            }

        }else {
            //是否需要拦截，不进行游戏
            if(UserDataModel.getInstance().is_intercept.equals("1")){
                //直接拦截，不进行游戏
                System.exit(0);
            }else {
                // Resumes the caller's flow before dismissing the dialog stored in linkAnc_dialog.
                UserDataModel.getInstance().ancBack.callback("1", "");
                linkAnc_dialog.dismiss();
            }

        }
    }



    //获取最新的公告活动
    public void get_announcement_info(final Context context,final String announcement_type, final CommonCallBack commonCallBack){

        // Requests the latest announcement of the given type, and gives the callback "1" with the
        // "data" object as JSON text, or "0" with the message or error.
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The oauth_code is included only when it has more than one character, so before login the
        // request is signed and sent without it.
        if(UserDataModel.getInstance().oauth_code!=null && UserDataModel.getInstance().oauth_code .length()>1 ){
            map.put("oauth_code", UserDataModel.getInstance().oauth_code);
        }

        map.put("announcement_type", announcement_type);
        String sign = UserDataModel.getMD5Sing1(map);
        map.put("sign",sign);

        OkHttp.post(UserDataModel.getInstance().base_url+"/announcements/get", map, new OkCallback() {
            @Override
            public void onResponse(String result) {
                SDKLog.d(TAG,"获取公告信息 response: "+result);
                if(result!=null&&result.length()>1) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.optString("code");
                        if(code.equals("1")) {
                            JSONObject data_json = jsonObject.optJSONObject("data");
                            // A code of 1 without a "data" object throws inside the try and is
                            // swallowed, so no callback is made.
                            commonCallBack.callback("1",data_json.toString());
                        }else {
                            //返回的错误提示
                            commonCallBack.callback("0",jsonObject.optString("msg"));
                        }
                    } catch (Exception e) {

                    }
                }
            }
            @Override
            public void onFailure(String error) {
                commonCallBack.callback("0",error);
            }
        });

    }



    //获取公告的  是否需要展示
    public boolean anc_once_day(Activity context){
        // Returns true at most once per calendar day and records that day when it does, so the
        // first call of the day both allows and consumes the showing.
        boolean res = false;

        // Only the two-digit day of the month is compared. For example, stored "06" and today "07"
        // return true and store "07", and a second call on the same day returns false.
        SimpleDateFormat formatter = new SimpleDateFormat("dd", Locale.getDefault());
        String time_now = formatter.format(System.currentTimeMillis());
        String time_old = (String) SPUtil.get(context,"anc_local_day","");

        // An empty stored value, as on first use, counts as a new day.
        if(time_old.length()<1||!time_old.equals(time_now)){
            res = true;
            SPUtil.put(context,"anc_local_day",time_now);
        }else {
            res = false;
        }
        return res;
    }

    //登录后调用公告时的规则判断，单独一份
    //获取公告的  是否需要展示
    public boolean anc_once_day_login(Activity context){
        // Same day check as anc_once_day, but under "anc_local_day_login", so consuming the
        // startup showing does not block the post-login announcement.
        boolean res = false;

        SimpleDateFormat formatter = new SimpleDateFormat("dd", Locale.getDefault());
        String time_now = formatter.format(System.currentTimeMillis());
        String time_old = (String) SPUtil.get(context,"anc_local_day_login","");

        if(time_old.length()<1||!time_old.equals(time_now)){
            res = true;
            SPUtil.put(context,"anc_local_day_login",time_now);
        }else {
            res = false;
        }
        return res;
    }




    //展示支付界面
    public void cut_rec(final Activity mActivity){
        // Starts LinkCutActivity on the main thread; nothing is passed in the intent.
        SDKLog.d(TAG,"展示支付");
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                Intent intent = new Intent(mActivity, LinkCutActivity.class);
                mActivity.startActivity(intent);
            }
        });

    }


    //直接跳转链接
    public void direct_cut_rec(final Activity mActivity,final String url){
        // Opens the given URL through ACTION_VIEW on the main thread. No exception is caught, so a
        // URL with no handling app throws inside the posted Runnable.
        SDKLog.d(TAG,"直接跳转:"+url);
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                Intent testv = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                testv.setData(uri);
                mActivity.startActivity(testv);
            }
        });

    }


    //firebase打点方法
    public void firebaseLog(final Context context,final String event_name){
        // Events are logged only for package_id "11", "23", "20" or "21"; all other packages
        // return silently.
        if(!UserDataModel.getInstance().package_id.equals("11")&&!UserDataModel.getInstance().package_id.equals("23")
                &&!UserDataModel.getInstance().package_id.equals("20")&&!UserDataModel.getInstance().package_id.equals("21")){
            return;
        }
        // The context must be an Activity for runOnUiThread. Unlike showMsg, a failed cast is not
        // caught here and reaches the caller.
        Activity context_temp = (Activity) context;
        context_temp.runOnUiThread(new Runnable() {
            public void run() {
                // 上传数据
                Bundle bundle = new Bundle();
                // The bundle carries one parameter whose name and value are both the event name.
                bundle.putString(event_name, event_name);
                bundle.putString(event_name, event_name);
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                mFirebaseAnalytics.logEvent(event_name, bundle);
                SDKLog.d(TAG,"firebaseLog:"+bundle);
            }
        });
    }



    /**
     * Picks hw_currency when is_hw is true and ayment_currency otherwise, then falls back to "USD"
     * when the chosen value is empty.
     */
    public String getCurrency(){
        String currency = "";
        if(CommonModel.getInstance().is_hw()){
            currency = UserDataModel.getInstance().hw_currency;
        }else {
            currency = UserDataModel.getInstance().ayment_currency;
        }
        // For example, an empty ayment_currency on a package other than "33" returns "USD".
        if(currency.length()<1){
            currency="USD";
        }
        Log.d(TAG,"getCurrency:"+currency);
        return currency;
    }

    /**
     * True only for package_id "33"; getCurrency uses it to choose the currency field.
     */
    public boolean is_hw(){
        if(UserDataModel.getInstance().package_id.equals("33")){
            return true;
        }
        return false;
    }


    //唤起系统浏览器,  直接跳转到画面
    public void to_sys_browser(Context context,String url_str){
        // No exception is caught: a malformed URL or a device with no app to open it throws to the
        // caller.
        Uri uri = Uri.parse(url_str);
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        context.startActivity(intent);
    }


    /**
     * Creates the loading dialog on the first call and reuses it later, all on the UI thread.
     */
    private void showLoading(Activity load_activity){
        load_activity.runOnUiThread(new Runnable() {
            public void run() {
                // Reusing the existing dialog means the one built for the first activity is shown
                // again on later calls.
                if (null == loadingView) {
                    loadingView = new LoadingDialog(load_activity)
                            .setInterceptBack(false)//是否拦截返回监听
                            .setDimissListener(new LoadingDialog.DismissListener() {       //关闭弹窗监听
                                @Override
                                public void dimiss() {
                                    SDKLog.d(TAG,"LoadingDialog dimiss");
                                }
                            });
                }
                // The loading text is reset to null before every showing.
                loadingView.setLoadingText(null);
                loadingView.show();
            }
        });
    }



    /**
     * Closes the shared loading dialog on the UI thread; it expects showLoading to have created it
     * first.
     */
    private void closeLoading(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                loadingView.close();
            }
        });
    }



    //列表  转  url拼接字符串
    public static synchronized String hashMapTOgetParams(HashMap<String, Object> params, String url) {
        // Returns null for a null or empty map or an empty URL. Callers only log this string or
        // pass it as report text, because the requests themselves post the map.
        if( params == null || params.size() <= 0 || TextUtils.isEmpty(url)){
            return null;
        }
        // Produces url?key=value&..., with values URL-encoded as UTF-8 and keys left as they are.
        // For example, base "u/x" with {a:"1 2"} gives "u/x?a=1+2".
        StringBuilder stringBuilder = new StringBuilder(url);
        stringBuilder.append("?");
        Set<String> keys = params.keySet();
        for (String key : keys) {
            try {
                // Entries appear in HashMap iteration order, not in the order they were put.
                stringBuilder.append(key).append("=")
                        .append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"))
                        .append("&");
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, e.getLocalizedMessage());
            }
        }
        // Drops the trailing "&" left by the last entry; the map is known to be non-empty at this
        // point.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        return stringBuilder.toString();
    }

    //列表 转 json 字符串
    public String hashMap_to_string(HashMap<String, Object> map){
        // Returns "" instead of throwing when the map cannot be turned into JSON.
        String result= "";
        try {
            JSONObject jsonObject = new JSONObject(map);
            result= jsonObject.toString();
        }catch (Exception e){
        }
        return result;
    }


    /**
     * Keeps the callback in UserDataModel, fetches the log-off notice texts and, on code 1, stores
     * them and opens the log-off screen. A failure or any other code only logs.
     */
    public void logout_user(final Activity activity,final CommonCallBack logout_user_callback){
        //保存注销用户的回调
        UserDataModel.getInstance().logout_user_callback = logout_user_callback;

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("oauth_code",UserDataModel.getInstance().oauth_code);
        String sign = UserDataModel.getMD5Sing1(map);
        map.put("sign",sign);

        OkHttp.post(UserDataModel.getInstance().base_url+"/users/logOffTip", map, new OkCallback() {
            @Override
            public void onResponse(String result) {
                SDKLog.d(TAG,"注销账号请求："+result);
                if(result!=null) {

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.optInt("code");
                        // The five notice fields are written to UserDataModel before the screen
                        // starts, so they are in place when it runs.
                        if(status==1){

                            JSONObject data_json = jsonObject.optJSONObject("data");
                            UserDataModel.getInstance().logout_title = data_json.optString("title");
                            UserDataModel.getInstance().logout_content_mark = data_json.optString("content_mark");
                            UserDataModel.getInstance().logout_cooldown_time = data_json.optString("cooldown_time");
                            UserDataModel.getInstance().logout_content = data_json.optString("content");
                            UserDataModel.getInstance().logout_type = data_json.optString("type");

                            CommonModel.this.show_logout_activity(activity);

                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(String error) {
                SDKLog.d(TAG,"应用内更新日志上传发生错误："+error);
            }
        });

    }


    /**
     * rec_show is set to "3" and LinkWayctivity is started in the same UI-thread run, so the value
     * is in place when the activity is launched.
     */
    private void show_logout_activity(final Activity activity){
        activity.runOnUiThread(new Runnable() {
            public void run() {

                UserDataModel.getInstance().rec_show = "3";

                Intent account_intent = new Intent(activity, LinkWayctivity.class);
                activity.startActivity(account_intent);

            }
        });
    }






    //注销账号
    public void logout_account(final Activity activity, final String do_type, final CommonCallBack commonCallBack){
        // Sends the chosen do_type for the current login; the callback gets "1" with the server
        // message only on success.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("oauth_code",UserDataModel.getInstance().oauth_code);

        map.put("do_type", do_type);
        String sign = UserDataModel.getMD5Sing1(map);
        map.put("sign",sign);

        OkHttp.post(UserDataModel.getInstance().base_url+"/users/logOff", map, new OkCallback() {
            @Override
            public void onResponse(String result) {
                SDKLog.d(TAG,"注销谷歌等账号 response: "+result);
                if(result!=null&&result.length()>1) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.optString("code");
                        // A rejection shows the message as a toast, and a transport failure is
                        // only logged; in both cases the callback is not called.
                        if(code.equals("1")) {
                            commonCallBack.callback("1",jsonObject.optString("msg"));
                        }else {
                            Toast.makeText(activity,"error："+jsonObject.optString("msg"),Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(String error) {
                SDKLog.d(TAG,"注销谷歌等账号 onFailure: "+error);
            }
        });

    }






    /**
     * Saves the login in the SPLoginUtil store with the time in milliseconds. isAutoLogin accepts
     * this store's oauth_code without checking that time.
     */
    public void save_account_to_autoLogin(final Activity activity, String _loginType, String _oauth_code){
        SPLoginUtil.put(activity,"loginType",_loginType);
        SPLoginUtil.put(activity,"oauth_code",_oauth_code);
        SPLoginUtil.put(activity,"login_time",Long.toString((new Date()).getTime()));
        SDKLog.d(TAG,"登录数据保存  loginType:"+_loginType);
    }
    //登出清除自动登录
    public void logout_account_to_autoLogin(final Context context){
        // Blanks all four keys of the older "autoLogin" file, so its expiry and migration path in
        // isAutoLogin finds nothing afterwards.
        SharedPreferences sp =  context.getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
        SharedPreferences.Editor accountEditor = sp.edit();
        accountEditor.putString("loginType","");
        accountEditor.putString("oauth_code","");
        accountEditor.putString("udid","");
        accountEditor.putString("login_time","");
        // commit writes synchronously, so the blanks are on disk before the store is cleared
        // below.
        accountEditor.commit();


        // The in-memory oauth_code and role JSON are reset as well, so later requests go out with
        // an empty oauth_code until the next login.
        SPLoginUtil.clear(context);
        UserDataModel.getInstance().oauth_code = "";
        UserDataModel.getInstance().roleDataJsonString = "";
    }


    /**
     * Clears only the udid in the "autoLogin" file, leaving its token, type and time in place.
     */
    public void test_logout(final Context context){
        if(accountSharedPreferences==null){
            accountSharedPreferences = context.getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor accountEditor = accountSharedPreferences.edit();
        accountEditor.putString("udid","");
        accountEditor.commit();
    }



    //登录优先级    先判断本地是否有token    再判断所有账户的token
    public String isAutoLogin(final Context context) {
        // Returns "1" when the SDK should log in automatically and "0" otherwise, and loads the
        // saved oauth_code and loginType into UserDataModel on the "1" paths that use saved data.
        Log.d(TAG,"isAutoLogin-----");
        String oauth_code_1 = (String) SPLoginUtil.get(context,"oauth_code","");
        Log.d(TAG,"isAutoLogin-----oauth_code_1 exists:"+(oauth_code_1!=null&&oauth_code_1.length()>1));
        // A saved token of more than one character in the SPLoginUtil store wins immediately, with
        // no expiry check.
        if(oauth_code_1!=null&&oauth_code_1.length()>1){//说明有token信息
            Log.d(TAG,"新isAutoLogin方法");
            UserDataModel.getInstance().oauth_code = oauth_code_1;
            UserDataModel.getInstance().loginType = (String) SPLoginUtil.get(context,"loginType","");
            if(UserDataModel.getInstance().loginType==null){
                UserDataModel.getInstance().loginType = "";
            }
            return "1";
        }
        Log.d(TAG,"老isAutoLogin方法");

        // The remaining path reads the older "autoLogin" file for users who have no SPLoginUtil
        // token.
        if(accountSharedPreferences==null){
            accountSharedPreferences = context.getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
        }
        String loginType = accountSharedPreferences.getString("loginType","");
        String oauth_code = accountSharedPreferences.getString("oauth_code","");
        String udid = accountSharedPreferences.getString("udid","");
        //对token 和udid非空判断
        if(udid==null||udid.length()<1){
            //本地老数据
            String _udid = (String) SPUtil.get(context, "link_udid", "");
            // A missing udid in that file falls back to the older "link_udid" preference.
            udid = _udid;
        }



        Log.d(TAG,"---获取自动登录："+loginType+"  mIntervalsTime:"+mIntervalsTime+"    loginType: " + loginType);
        //这里要判断token是否有过期
        // 1.获取最后一次的登录时间  2.与现在的登录时间判断
        if(oauth_code!=null&&oauth_code.length()>0&&udid!=null&&udid.length()>1){
            // With both a token and a udid, the values are copied into the SPLoginUtil store
            // before the expiry check runs.
            UserDataModel.getInstance().loginType = loginType;
            UserDataModel.getInstance().oauth_code = oauth_code;
            //此处要保存到新的自动登录里

            SPLoginUtil.put(context,"oauth_code",UserDataModel.getInstance().oauth_code);
            SPLoginUtil.put(context,"loginType",UserDataModel.getInstance().loginType);
            SPLoginUtil.put(context,"udid",udid);
            // Without a stored login_time no age can be computed, so the saved token is accepted.
            String login_time = accountSharedPreferences.getString("login_time","");
            if(login_time!=null&&login_time.length()>1){
                //原有登录时间存在，判断具体时间存到新的自动登录时间
                SPLoginUtil.put(context,"login_time",login_time);
                long login_time_old = Long.parseLong(login_time);
                long time_now = (new Date()).getTime();
                // The age in seconds is compared with mIntervalsTime, 30 days or 2,592,000
                // seconds. For example, a login saved 31 days ago gives 2,678,400, which is
                // larger, so the user is told to log in again and "0" is returned.
                long sub = (time_now-login_time_old)/1000;
                if(sub> mIntervalsTime){//登录失效
                    CommonModel.getInstance().showMsg(context,"Login token is invalid, please login again");
                    return "0";
                }

            }
            return "1";
        }else {
            // With no usable local token, the server's is_device_account_exists flag alone decides
            // the result.
            if(UserDataModel.getInstance().is_device_account_exists!=null&&UserDataModel.getInstance().is_device_account_exists.equals("1")){
                Log.d(TAG,"服务端请求到自动登录");
                return "1";
            }else {
                Log.d(TAG,"服务端返回不需要自动登录");
                return "0";
            }
        }
    }




    //创建udid逻辑 用于 基本数据
    public String getUDID3K(Context context){

        // Returns a device id, checking four sources in order: the SPLoginUtil store, the
        // "autoLogin" file, the older "link_udid" preference and, last, a newly built value.
        // Whatever is found or built is saved in SPLoginUtil, so later calls return at the first
        // check.
        String _udid = (String) SPLoginUtil.get(context, "udid", "");
        Log.d(TAG,"0-0-new_udid_1---："+_udid);
        if (_udid != null && _udid.length() > 1) {
            //使用本地udid
            Log.d(TAG,"0---new_udid_1---："+_udid);
            return _udid;
        }

        if(accountSharedPreferences==null){
            accountSharedPreferences = context.getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
        }
        // The stored values must be longer than one character to be used here; the "link_udid"
        // check below only requires a non-empty value.
        String udid = accountSharedPreferences.getString("udid","");
        if(udid!=null&&udid.length()>1){
            //使用本地udid
            Log.d(TAG,"0---udid---："+udid);
            SPLoginUtil.put(context, "udid", udid);
            return udid;
        }

        //本地老数据
        String _udid1 = (String) SPUtil.get(context, "link_udid", "");
        // A value from "link_udid" is also copied into the SPLoginUtil store, so it is found by
        // the first check next time.
        if(_udid1!=null&&_udid1.length()!=0){
            //使用本地udid
            SPLoginUtil.put(context, "udid", _udid1);
            Log.d(TAG,"3---udid---："+_udid1);
            return _udid1;
        }else {
            // With an Android id longer than one character, the udid is derived from it and does
            // not depend on the time or on chance.
            String android_id = Phoneuitl.get_androidID(context);
            if(android_id!=null&&android_id.length()>1){
                // The result is "uar_" plus the 32-character MD5 of the Android id joined with the
                // model name, 36 characters in all, unless android_to_udid returns "".
                udid = android_to_udid(context,android_id);
                Log.d(TAG,"1---udid---："+udid+"  l:"+udid.length());
            }else {
                // Without an Android id, the udid is "uar_", the current Unix time in seconds and
                // 18 random characters from genRandomNum.
                udid = "uar_"+String.valueOf(System.currentTimeMillis()/1000)+genRandomNum(18);
                Log.d(TAG,"2---udid---："+udid+"  l:"+udid.length());
            }
            // Even an empty result is stored, and since the first check requires more than one
            // character, an empty udid is rebuilt on the next call.
            SPLoginUtil.put(context, "udid", udid);
            Log.d(TAG, "save_success  _udid:"+udid);
            return udid;
        }
    }


    //android id 转 udid
    private String android_to_udid(Context context,String android_id){
        // Any exception while reading the model or hashing gives "", which the caller then stores
        // as the udid.
        try {
            String model = Phoneuitl.getModelName();
            return "uar_"+md5(android_id+model);
        }catch (Exception e){
            return "";
        }
    }

    /**
     * MD5加密
     *
     * @param strSrc 要加密的字符串
     * @return string
     */
    public static String md5(String strSrc) {
        // Null or empty input gives "" without hashing.
        if (TextUtils.isEmpty(strSrc)) {
            return "";
        }
        String str = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = messageDigest.digest(strSrc.getBytes());
            for (byte b : bytes) {
                // Masking with 0xFF turns a negative byte into 0 to 255 before it becomes hex. For
                // example, byte -1 becomes "ff", and byte 10 becomes "a", which is padded to "0a",
                // so the result is always 32 lowercase hex characters.
                String s = Integer.toHexString(b & 0xFF);
                if (s.length() == 1) {
                    str += "0";
                }
                str += s;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // If the MD5 algorithm were unavailable, the stack trace is printed and "" is returned.
        return str;
    }


    /**
     * Builds a string of exactly num characters from the 35-character alphabet below.
     */
    private static String genRandomNum(int num) {
        int maxNum = num;
        int i;
        int count = 0;
        // The alphabet is 26 lowercase letters plus the digits 1 to 9; "0" never appears.
        char[] str = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k',
                'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w',
                'x', 'y', 'z', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

        StringBuffer pwd = new StringBuffer("");

        Random r = new Random();
        while (count < maxNum) {
            // nextInt(35) already yields 0 to 34, which matches the array length, so every draw is
            // accepted and the loop runs exactly num times.
            i = Math.abs(r.nextInt(35));

            if (i >= 0 && i < str.length) {
                pwd.append(str[i]);
                count++;
            }
        }
        return pwd.toString();
    }


    //获取问卷调查
    public void get_survey(final Activity activity, final CommonCallBack commonCallBack){

        // Asks for a questionnaire link with the current oauth_code and the role JSON kept by
        // upload_user_data. That JSON is empty if no role was uploaded since start or since
        // logout.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("oauth_code", UserDataModel.getInstance().oauth_code);
        // The role JSON goes out exactly as upload_user_data serialized it, with no new conversion
        // here.
        map.put("role_info",UserDataModel.getInstance().roleDataJsonString);

        String sign = UserDataModel.getMD5Sing1(map);
        map.put("sign",sign);
        String params = hashMapTOgetParams(map,UserDataModel.getInstance().base_url+"/customerServiceForms/getQuestionnaire");
        SDKLog.d(TAG," : 获取问卷调查 url--"+ params);
        OkHttp.post(UserDataModel.getInstance().base_url+"/customerServiceForms/getQuestionnaire", map, new OkCallback() {
            @Override
            public void onResponse(String result) {
                SDKLog.d(TAG,"获取问卷调查 response: "+result);
                if(result!=null&&result.length()>1) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.optString("code");
                        if(code.equals("1")) {
                            JSONObject data_json = jsonObject.optJSONObject("data");
                            // The callback gets "1" and questionnaire_url, which is "" when the
                            // field is missing. Errors and rejections show a toast and skip the
                            // callback.
                            commonCallBack.callback("1",data_json.optString("questionnaire_url"));
                        }else {
                            String msg = jsonObject.optString("msg");
                            Toast.makeText(activity,"error："+msg,Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(activity,"error："+e.toString(),Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(String error) {
                Toast.makeText(activity,"error："+error,Toast.LENGTH_SHORT).show();
                SDKLog.d(TAG," 获取问卷调查 onFailure："+error);
            }
        });
    }

}
