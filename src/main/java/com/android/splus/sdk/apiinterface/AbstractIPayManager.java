/*
 * Runs an SDK account session against a backend over HTTP: several kinds of login, token refresh,
 * account binding and unbinding, bind checks, and a two-step order flow that checks an order and
 * then places it. Each request method builds a HashMap, adds a "sign" entry computed by
 * UserDataModel.getMD5Sing1 over the entries already present, shows the shared loading dialog and
 * posts with OkHttp to one of the OkCallback fields. Those callbacks parse a JSON reply in which
 * "code" 1 means success. Caller callbacks and the latest request parameters sit in fields, so
 * each reply goes to whichever callback was stored most recently, and login results are also
 * copied into the UserDataModel singleton. ap_Activity is set by onCreate and used by closeLoading
 * and most reply handlers, so onCreate has to run before any request completes.
 */
package com.android.splus.sdk.apiinterface;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.splus.sdk.apiinterface.checksuperapk.SDcardManager;
import com.android.splus.sdk.apiinterface.http.OkCallback;
import com.android.splus.sdk.apiinterface.http.OkHttp;
import com.android.splus.sdk.apiinterface.loading.LoadingDialog;
import com.android.splus.sdk.apiinterface.privacyagreement.SPUtil;
import com.android.splus.sdk.apiinterface.tp_account.LinkTpApi;
import com.ceyy210608.link_sdk_library.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AbstractIPayManager implements IPayManager {
    public static String mserverId = "";
    public static final String TAG = "AbstractIPayManager";
    /**
     * Set only by onCreate; reply handlers use it for toasts, the retry dialog, SPUtil storage and
     * the runOnUiThread call in closeLoading.
     */
    public Activity ap_Activity;
    protected UserAccount mUserModel = null;
    /**
     * Session token from the latest successful login reply. unbandAccount sends it, and the
     * UserAccount built in getLoginData reads it on each call.
     */
    protected String mOauth_code = "";
    /**
     * The "sign" value from the latest successful login reply, exposed through getG_sign of
     * mUserModel.
     */
    protected String mG_sign = "";
    /**
     * Type of the latest login request. getLoginData receives it and passes it on to
     * save_account_to_autoLogin, and the cancel toast in loginAgain shows it.
     */
    protected String mLoginType = "";
    protected String orderid_request_url = "";
    protected String mPartner_Uid = "";
    /**
     * Refresh token from the latest login reply. It is saved with SPUtil only when it is longer
     * than one character.
     */
    protected String refresh_code = "";
    protected String isSwitchAccount = "";
    protected String isHaveSwitchAcoount = "";
    /**
     * One dialog shared by every request. showLoading creates or reuses it, and closeLoading
     * closes it.
     */
    protected LoadingDialog loadingView;
    protected LoginCallBack mLoginCallBack = null;
    private boolean isLoginCallback = false;
    LoginFailrCallBack loginFailrCallBack = null;
    BandAccuntCallBack mBandAccuntCallBack = null;
    CheckBandAccuntCallBack mCheckBandAccuntCallBack = null;
    RechargeCallBack mRechargeCallBack = null;
    RechargeOriderCallBack mOriderCallBack = null;
    /**
     * Set by loginAbstract. loginCallback uses it to show the announcement, and
     * refresh_codeCallback uses it for toasts.
     */
    Activity activity;
    /**
     * Set by rechargeGetLinkOrderid and used by checkOrderCallback for the pay-way dialogs.
     */
    Activity mActivity;
    /**
     * Signed parameters of the latest order check. recharge posts this same map to PAY_URL, so the
     * order request carries the same sign.
     */
    protected HashMap<String, Object> order_params;
    /**
     * Parameters of the latest login request. The retry dialog reposts them, and the refresh flow
     * adds a new oauth_code and posts them again.
     */
    protected HashMap<String, Object> refresh_params;
    protected ProgressDialog mProgressDialog;
    protected boolean isSdkLoginCanle = true;
    /**
     * Becomes true once setLoginCallBack has been called. It is never reset here.
     */
    protected boolean isStartSdkLogined = false;
    CheckPayCallBack mCheckPayCallBack = null;
    /**
     * Endpoint of the latest login request, which the retry dialog reposts to. loginAbstract first
     * resets it to LOGIN_URL and then overrides it for some types.
     */
    private String mPexLogin_Url = null;
    String mOride = "";


    /**
     * Notified with "1" only after mLoginCallBack.loginSuccess has been called on a successful
     * login.
     */
    private LogingStateListener login_Listener;
    /**
     * Stores the callback that receives login results, and marks that a caller-driven login has
     * started.
     */
    public void setLoginCallBack(LoginCallBack loginCallBack) {
        this.mLoginCallBack = loginCallBack;
        this.isStartSdkLogined = true;
    }

    public void setLogingStateListener(LogingStateListener loginCallBack) {
        this.login_Listener = loginCallBack;
    }

    /**
     * Secondary listener that hears about login success only. It never receives failures.
     */
    public interface LogingStateListener {
        void loginSuccess(String isLoginSuccess);
    }

    /**
     * Renders a map as url?k=v&k=v for log lines and for logRequestUrl. Each value goes through
     * String.valueOf and is then URL-encoded as UTF-8, so a null value becomes "null". Keys are
     * not encoded. Pair order follows HashMap iteration order, not insertion order. The method
     * returns null for a null or empty map or an empty url. Example: {"login_type":"1"} with url
     * "u" yields "u?login_type=1". Being static synchronized, it locks on the class.
     */
    public synchronized static String hashMapTOgetParams(HashMap<String, Object> hashMap, String url) {
        if (hashMap == null || hashMap.size() <= 0 || TextUtils.isEmpty(url)) {
            return null;
        }
        StringBuilder requestUrl = new StringBuilder(url);
        requestUrl.append("?");
        for (String key : hashMap.keySet()) {
            try {
                requestUrl.append(key).append("=");
                requestUrl.append(URLEncoder.encode(String.valueOf(hashMap.get(key)), "UTF-8"));
                requestUrl.append("&");
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, e.getLocalizedMessage());
            }
        }
        // Drops the '&' that follows the last pair. The size check above guarantees at least one
        // pair was appended.
        requestUrl.deleteCharAt(requestUrl.length() - 1);
        return requestUrl.toString();
    }

    @Deprecated
    public void setLoginFailrCallBack(LoginFailrCallBack callBack) {
        loginFailrCallBack = callBack;
    }

    @Deprecated
    public void setmUserModel(UserAccount sPlusUserModel) {
        this.mUserModel = sPlusUserModel;
    }

    public interface LoginFailrCallBack {
        void callBack();
    }

    /**
     * Chooses the login request by type, and reads param1 and param2 differently for each type.
     * Every matched branch follows the same steps: record mLoginType, sign the map, show loading,
     * keep the map in refresh_params and post to loginCallback. A type matching no branch, such as
     * "5", sends nothing and reports nothing. A null type throws at type.equals.
     */
    public void loginAbstract(final Activity activity, String type, final String
            param1, String param2) {
        this.activity = activity;
        // Reset on every call so that an endpoint chosen by an earlier login cannot carry over
        // into this one.
        mPexLogin_Url = APIConstants.LOGIN_URL;
        if (type.equals("1")) {
            mLoginType = "1";
            HashMap<String, Object> params = new HashMap<>();
            params.put("login_type", type);
            // The sign is always put last, so it covers every other entry. Any entry added after
            // it would not be covered.
            params.put("sign", UserDataModel.getMD5Sing1(params));
            showLoading(this.activity); //显示loading界面
            // The URL is built only for this log line; the request itself is a POST of the map.
            Log.d(TAG, "LINKSDK 游客登陆登陆验证url:" + hashMapTOgetParams(params, APIConstants.LOGIN_URL));
            refresh_params = params;
            OkHttp.post(APIConstants.LOGIN_URL, params, loginCallback);

        } else if (type.equals("2")) {
            mLoginType = "2";
            HashMap<String, Object> params = new HashMap<>();
            // Only param2 is sent, as id_token. param1 is ignored for type "2".
            params.put("id_token", param2);
            params.put("login_type", type);
            params.put("sign", UserDataModel.getMD5Sing1(params));
            Log.d(TAG, "LINKSDK 谷歌登陆验证url:" + APIConstants.LOGIN_URL);
            showLoading(this.activity);
            refresh_params = params;
            OkHttp.post(APIConstants.LOGIN_URL, params, loginCallback);

        }  else if (type.equals("3")) {
            mLoginType = "3";
            HashMap<String, Object> params = new HashMap<>();
            // Type "3" sends param1 as fb_openid and param2 as fb_token, along with the fb_email
            // held in UserDataModel.
            params.put("fb_openid", param1);
            params.put("fb_token", param2);
            params.put("fb_email", UserDataModel.getInstance().fb_email);
            params.put("login_type", type);
            params.put("sign", UserDataModel.getMD5Sing1(params));
            Log.d(TAG, "LINKSDK facebook登陆验证url:" + APIConstants.LOGIN_URL);

            showLoading(this.activity);
            refresh_params = params;
            OkHttp.post(APIConstants.LOGIN_URL, params, loginCallback);

        }  else if (type.equals("4")) {
            mLoginType = "4";
            HashMap<String, Object> params = new HashMap<>();
            // Type "4" sends only param1 plus the sign, with no login_type entry.
            params.put("authorization_code", param1);
            params.put("sign", UserDataModel.getMD5Sing1(params));
            Log.d(TAG, "LINKSDK google service登陆验证url:" + APIConstants.LOGIN_URL);

            showLoading(this.activity);
            refresh_params = params;
            OkHttp.post(APIConstants.LOGIN_URL, params, loginCallback);

        } else if (type.equals("8")) {
            mLoginType = "8";
            HashMap<String, Object> params = new HashMap<>();
            // Type "8" sends param2 as access_token to a separate endpoint, and records that
            // endpoint in mPexLogin_Url for retries.
            params.put("access_token", param2);
            params.put("sign", UserDataModel.getMD5Sing1(params));
            Log.d(TAG, "LINKSDK 亚马逊登录验证url:" + APIConstants.LOGIN_AMAZON_URL);

            showLoading(this.activity);
            refresh_params = params;
            mPexLogin_Url = APIConstants.LOGIN_AMAZON_URL;
            OkHttp.post(APIConstants.LOGIN_AMAZON_URL, params, loginCallback);

        } else if (type.equals("")) {
            if (Phoneuitl.not_empty(UserDataModel.getInstance().oauth_code)) {
                // The login type is taken from UserDataModel instead of from the argument. The
                // stored oauth_code only decides this branch; the value sent is param1.
                mLoginType = UserDataModel.getInstance().loginType;
                HashMap<String, Object> params = new HashMap<>();
                params.put("login_type", UserDataModel.getInstance().loginType);
                params.put("oauth_code", param1);
                params.put("sign", UserDataModel.getMD5Sing1(params));
                showLoading(this.activity);
                refresh_params = params;
                Log.d(TAG, "LINKSDK 自动登录登陆验证url:" + APIConstants.LOGIN_URL);
                OkHttp.post(APIConstants.LOGIN_URL, params, loginCallback);

            } else {
                Log.d(TAG, "请求服务器自动登录");
                // With no stored oauth_code, the request goes to DEVICE_LOGIN. It is recorded as
                // type "1".
                mLoginType = "1";
                HashMap<String, Object> params = new HashMap<>();
                // The map is empty when signed, so the request carries nothing but the sign.
                params.put("sign", UserDataModel.getMD5Sing1(params));
                Log.d(TAG, "请求服务器自动登录url:" + hashMapTOgetParams(params, LinkTpApi.DEVICE_LOGIN));
                showLoading(this.activity);
                refresh_params = params;
                mPexLogin_Url = LinkTpApi.DEVICE_LOGIN;
                OkHttp.post(LinkTpApi.DEVICE_LOGIN, params, loginCallback);

            }
        }
    }

    /**
     * No-op here, like the other overrides below with empty bodies.
     */
    @Override
    public void init(Activity mActivity, Integer mLoginOrientation, String growingProjectid, boolean
            open, Integer virtual_key) {

    }

    @Override
    public void setInitBean(InitBean mInitBean) {

    }

    @Override
    public void onStart(Activity mActivity) {

    }

    @Override
    public void login(Activity mActivity, String spid, LoginCallBack sPlusUserModel) {

    }

    @Override
    public void changePassword() {

    }

    @Override
    public void logout(LogoutCallBack logoutCallBack) {

    }

    @Override
    public void bindEmail() {

    }

    @Override
    public void bandAccount(Activity mActivity, BandAccuntCallBack mBandAccuntCallBack, String dialogOrdirect) {

    }

    @Override
    public void login_account(Activity mActivity, String account, String password, LoginCallBack
            mLoginCallBack) {
        // Account and password login always records type "1". It sets mLoginCallBack directly
        // instead of going through setLoginCallBack.
        mLoginType = "1";
        this.mLoginCallBack = mLoginCallBack;
        HashMap<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        params.put("sign", UserDataModel.getMD5Sing1(params));
        // Loading is shown on the activity passed in. this.activity is left as it is.
        showLoading(mActivity); //显示loading界面
        Log.d(TAG, "LINKSDK 账号密码登陆验证url:" + LinkTpApi.ACCOUNTLOGIN_URL);
        refresh_params = params;
        mPexLogin_Url = LinkTpApi.ACCOUNTLOGIN_URL;
        OkHttp.post(LinkTpApi.ACCOUNTLOGIN_URL, params, loginCallback);

    }

    @Override
    public void upload_user_data(HashMap<String, Object> params) {
    }


    @Override
    public void rechargeBySub(Activity mActivity, RechargeBean mRechargeBean, RechargeCallBack
            mRechargeCallBack_call) {
    }

    @Override
    public void rechargeByQuota(Activity mActivity, RechargeBean mRechargeBean, RechargeCallBack
            mRechargeCallBack_call) {
    }

    @Override
    public void showRewardedVideo(HashMap<String, Object> params, String listenerKey, CommonCallBack commonCallBack) {
    }





    /**
     * Turns a login reply into session state and caller callbacks. Code 1 stores the tokens and
     * calls loginSuccess. Code 2008 starts a token refresh. Any other code calls loginFaile(8002,
     * ""). A JSON error, or a missing "data" object that throws while being read, ends in the
     * catch block, which calls loginFaile(8002, ...). A null reply, or one of a single character,
     * only shows "no data returned" and reports nothing to the caller.
     */
    public void getLoginData(final String result, String type) {
        if (result != null && result.length() > 1) {
            try {
                JSONObject obj = new JSONObject(result);
                Log.d(TAG, "获取登陆数据： code=" + obj.optInt("code"));
                if (obj.optInt("code") == 1) {
                    JSONObject data = obj.optJSONObject("data");
                    // The oauth_code is copied into the singleton here and into two more of its
                    // fields below, so later requests made through UserDataModel use the new
                    // token.
                    mOauth_code = data.optString("oauth_code");
                    UserDataModel.getInstance().oauth_code = mOauth_code;
                    mG_sign = data.optString("sign");
                    refresh_code = data.optString("refresh_code");
                    UserDataModel.getInstance().open_id = data.optString("open_id");
                    UserDataModel.getInstance().binding_gg = data.optString("binding_gg");
                    UserDataModel.getInstance().binding_fb = data.optString("binding_fb");
                    String is_register = data.optString("is_register");
                    // The "registration" event is logged only when is_register is exactly "1". The
                    // "login" event further down is logged for every successful login.
                    if (is_register.equals("1")) {
                        CommonModel.getInstance().firebaseLog(ap_Activity, "registration");
                    }
                    Log.d(TAG, "is_register： " + is_register);
                    //验证是否展示vn渠道信息
                    String is_gzone_verify = data.optString("is_gzone_verify");
                    Log.d(TAG, "0展示越南渠道信息验证： " + is_gzone_verify);
                    UserDataModel.getInstance().get_tp_id(data);
                    UserDataModel.getInstance().show_vertify_vn(ap_Activity, is_gzone_verify);

                    // A missing or one-character refresh_code is not saved, so SPUtil keeps
                    // whatever was stored before. That stored value is the one the 2008 branch
                    // reads.
                    if (refresh_code != null && refresh_code.length() > 1) {
                        Log.d(TAG, "登陆成功拿到 refresh_code");
                        SPUtil.put(ap_Activity, "refresh_code", refresh_code);
                    }
                    Log.d(TAG, "登陆成功拿到 mOauth_code");

                    UserDataModel.getInstance().no_splash = "1";
                    // Saves the login type and token for later automatic login, which goes through
                    // the empty-type branch of loginAbstract.
                    CommonModel.getInstance().save_account_to_autoLogin(ap_Activity, type, mOauth_code);
                    UserDataModel.getInstance().bang_account_oauth_code = mOauth_code;
                    UserDataModel.getInstance().check_order_oauth_code = mOauth_code;
                    CommonModel.getInstance().firebaseLog(this.ap_Activity, "login");
                    CommonModel.getInstance().getfirebase_log_onlogin(ap_Activity);
                    // The getters read the outer fields when they are called, not when this object
                    // is built. A later login therefore changes what an earlier UserAccount
                    // instance returns.
                    mUserModel = new UserAccount() {
                        @Override
                        public String getOauth_code() {
                            return mOauth_code;
                        }

                        @Override
                        public String getG_sign() {
                            return mG_sign;
                        }
                    };
                    UserDataModel.getInstance().userAccount = mUserModel;
                    StartLogModel.getInstance().start_up2090("2090", "获取服务端的登陆信息", "成功");
                    // isLoginCallback stays false in this class, so this test reduces to whether a
                    // callback is set.
                    if (mLoginCallBack != null && !isLoginCallback) {
                        String json_data = data.toString();
                        // data.toString() yields at least "{}", so the length test passes whenever
                        // data was parsed.
                        if (json_data.length() > 1 && json_data != null) {
                            mLoginCallBack.loginSuccess(json_data);
                            if(login_Listener!=null)
                            {
                                login_Listener.loginSuccess("1");
                            }

                        }
                    }

                } else if (obj.optInt("code") == 2008) {
                    Toast.makeText(ap_Activity, obj.optString("msg") + "," + ap_Activity.getResources().getString(R.string.proceed_login), Toast.LENGTH_SHORT).show();
                    String refresh_code = (String) SPUtil.get(ap_Activity, "refresh_code", "");
                    StartLogModel.getInstance().start_up2090("2090", "获取服务端的登陆信息", "失败：令牌失效，要刷新");
                    if (refresh_code != null && refresh_code.length() > 1) {
                        // On success, refresh_codeCallback adds the new oauth_code to
                        // refresh_params and logs in again through loginAgain_refresh.
                        refresh_codeRequest(ap_Activity, refresh_code);
                    }
                } else {
                    // Any code other than 1 and 2008 ends the login with error 8002 and shows the
                    // server's msg.
                    Log.d(TAG, "link login ---->登陆失败回调");
                    StartLogModel.getInstance().start_up2090("2090", "获取服务端的登陆信息", "失败：" + obj.optString("msg"));
                    if (mLoginCallBack != null) {

                        mLoginCallBack.loginFaile(8002, "");

                    }
                    Toast.makeText(ap_Activity, obj.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Parse failures report the same 8002 code as a server rejection, with a text that
                // tells them apart.
                StartLogModel.getInstance().start_up2090("2090", "获取服务端的登陆信息", "失败：数据解析失败");
                if (mLoginCallBack != null) {
                    mLoginCallBack.loginFaile(8002, "failed to parse login data");
                }
                Toast.makeText(ap_Activity, ap_Activity.getResources().getString(R.string.data_error) + ", type:" + type, Toast.LENGTH_SHORT).show();

            }
        } else {
            // An empty reply shows a message but does not call mLoginCallBack.
            CommonModel.getInstance().showMsg(ap_Activity, "no data returned");
        }
    }


    /**
     * Retry prompt after a failed login request. Retrying reposts refresh_params to that login's
     * endpoint (mPexLogin_Url) with the same loginCallback, so each further failure shows this
     * dialog again. Cancelling reports 8004.
     */
    private void loginAgain() {
        new AlertDialog.Builder(this.ap_Activity).setTitle(R.string.network_tips).setMessage(R.string
                .network_noNetWork).setCancelable(false)
                .setIcon(R.drawable.taplus_logo).setOnCancelListener(new DialogInterface
                .OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                StartLogModel.getInstance().start_up2090("2090", "获取服务端的登陆信息", "失败：无网络，用户选择取消再次登录");
                if (mLoginCallBack != null) {
                    mLoginCallBack.loginFaile(8004, "An unknown exception occurred");
                }
                Toast.makeText(ap_Activity, ap_Activity.getResources().getString(R.string.data_error) + ", type:" + mLoginType, Toast.LENGTH_SHORT).show();
            }
        }).setPositiveButton(R.string.network_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Reposts exactly the last login request, e.g. to DEVICE_LOGIN after an empty-type
                // login that had no stored oauth_code, and shows loading again.
                ap_Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoading(ap_Activity); //显示loading界面
                        OkHttp.post(mPexLogin_Url, refresh_params, loginCallback);
                    }
                });
            }
        }).show();

    }


    /**
     * Shared reply handler for every login request. mLoginType is read when the reply arrives, so
     * it reflects the latest login call.
     */
    protected OkCallback loginCallback = new OkCallback() {
        @Override
        public void onResponse(final String response) {
            // Closes loading first, because the announcement dialog may appear before the reply is
            // parsed.
            closeLoading();
            Log.d(TAG, "link callbackSuccess 登陆成功返回数据");
            // When announcement_show is "2" or "3", the announcement is shown first and the reply
            // is parsed only from its callback. For any other value, the reply is parsed at once.
            if (UserDataModel.getInstance().announcement_show.equals("2") || UserDataModel.getInstance().announcement_show.equals("3")) {
                CommonModel.getInstance().showAncWay(activity, "2", new CommonCallBack() {
                    @Override
                    public void callback(String type, String data) {
                        getLoginData(response, mLoginType);
                    }
                });
            } else {
                getLoginData(response, mLoginType);
            }

        }

        @Override
        public void onFailure(String response) {
            closeLoading();
            StartLogModel.getInstance().start_up2090("2090", "获取服务端的登陆信息", "失败：无网络，重新检查网络登录");
            Log.d(TAG, "link 登陆回调 onFailure:" + response);
            loginAgain();
        }
    };


    /**
     * Handles the order check made by rechargeGetLinkOrderid and decides how payment continues.
     * The decision comes from pay_cut_way in the reply data.
     */
    protected OkCallback checkOrderCallback = new OkCallback() {
        @Override
        public void onResponse(final String response) {
            closeLoading();
            SDKLog.d(TAG, "下单检查回调：" + response);

            if (response != null && response.length() > 1) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.optInt("code") == 1) {
                        JSONObject data = obj.optJSONObject("data");
                        // The whole data object is stored before branching, so cut_rec and
                        // showRecWay can read it from the singleton.
                        UserDataModel.getInstance().order_json = data.toString();
                        String pay_cut_way = data.optString("pay_cut_way");
                        UserDataModel.getInstance().rec_cut_type = data.optString("pay_cut_type");
                        String cut_url = data.optString("redirect_location");
                        UserDataModel.getInstance().cut_url = cut_url;
                        // "0" places the order at once. "1" goes to cut_rec. "2" lets the user
                        // choose: the choice "1" places the order and any other choice goes to
                        // cut_rec. Any other pay_cut_way value does nothing further.
                        if (pay_cut_way.equals("0")) {
                            recharge();
                        } else if (pay_cut_way.equals("1")) {
                            CommonModel.getInstance().cut_rec(mActivity);
                        } else if (pay_cut_way.equals("2")) {
                            UserDataModel.getInstance().rec_show = "0";
                            CommonModel.getInstance().showRecWay(mActivity, new CommonCallBack() {
                                @Override
                                public void callback(String pay_type_key, String pay_type) {
                                    if (pay_type.equals("1")) {
                                        recharge();
                                    } else {
                                        CommonModel.getInstance().cut_rec(mActivity);
                                    }
                                }
                            });
                        }
                    } else if (obj.optInt("code") == 1010) {
                        UserDataModel.getInstance().rec_show = "1";
                        UserDataModel.getInstance().rec_tips = obj.optString("msg");
                        CommonModel.getInstance().showRecWay(mActivity, new CommonCallBack() {
                            @Override
                            public void callback(String pay_type_key, String pay_type) {
                                if (pay_type.equals("3")) {

                                }
                            }
                        });
                    } else {
                        // Other codes only show a toast. mRechargeCallBack is not called in this
                        // check step.
                        Toast.makeText(ap_Activity, obj.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(ap_Activity, ap_Activity.getResources().getString(R.string.data_parse_error), Toast.LENGTH_SHORT).show();
                }
            } else {
                CommonModel.getInstance().showMsg(ap_Activity, "no data returned");
            }
        }

        @Override
        public void onFailure(String response) {
            closeLoading();
        }
    };

    /**
     * GET-style rendering of the latest order request, set by recharge and attached to each
     * pay_uploadEvent report.
     */
    private String logRequestUrl = "";
    /**
     * Handles the order placed by recharge. It does not touch the loading dialog, which
     * checkOrderCallback closed before calling recharge.
     */
    protected OkCallback orderCallback = new OkCallback() {
        @Override
        public void onResponse(final String response) {
            SDKLog.d(TAG, "下单回调：" + response);

            if (response != null && response.length() > 1) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.optInt("code") == 1) {
                        JSONObject data = obj.optJSONObject("data");
                        // On success, the order data goes only to mOriderCallBack.
                        // mRechargeCallBack is used only for failures.
                        mOriderCallBack.callBack(data);
                    } else {
                        Log.d(TAG, "下单返回失败 ----code：" + obj.optInt("code"));
                        // getString throws when "msg" is absent. The catch below then reports
                        // rechargeFaile(0, "").
                        String msg = obj.getString("msg");
                        Toast.makeText(ap_Activity, "failed: " + msg, Toast.LENGTH_SHORT).show();
                        CommonModel.getInstance().pay_uploadEvent("1020", "SDK调用SDK服务端下单接口", logRequestUrl, obj.toString(), msg);
                        if (mRechargeCallBack != null) {
                            // The server's code and msg are passed to the caller as they are.
                            mRechargeCallBack.rechargeFaile(obj.optInt("code"), msg);
                        }
                    }
                } catch (Exception e) {
                    Log.d(TAG, "下单返回失败 ----e：" + e.getLocalizedMessage());
                    Toast.makeText(ap_Activity, ap_Activity.getResources().getString(R.string.data_parse_error), Toast.LENGTH_SHORT).show();
                    CommonModel.getInstance().pay_uploadEvent("1020", "SDK调用SDK服务端下单接口", logRequestUrl, e.getLocalizedMessage(), e.getLocalizedMessage());
                    if (mRechargeCallBack != null) {
                        mRechargeCallBack.rechargeFaile(0, "");
                    }

                }
            } else {
                CommonModel.getInstance().pay_uploadEvent("1020", "SDK调用SDK服务端下单接口", logRequestUrl, "返回的response为空", "返回的response为空");

                if (mRechargeCallBack != null) {
                    mRechargeCallBack.rechargeFaile(0, "");
                }
                CommonModel.getInstance().showMsg(ap_Activity, "no data returned");
            }
        }

        @Override
        public void onFailure(String response) {
            // A connection failure is reported with the raw failure text, both in the upload event
            // and in rechargeFaile.
            CommonModel.getInstance().pay_uploadEvent("1020", "SDK调用SDK服务端下单接口", logRequestUrl, response, "连接服务器失败");
            CommonModel.getInstance().showMsg(ap_Activity, "get order an unknown exception occurred: " + response);
            if (mRechargeCallBack != null) {
                mRechargeCallBack.rechargeFaile(0, response);
            }
        }
    };


    /**
     * Handles the reply to refresh_codeRequest. refresh_codeRequest is called only from the 2008
     * branch of getLoginData.
     */
    protected OkCallback refresh_codeCallback = new OkCallback() {
        @Override
        public void onResponse(String response) {
            Log.d(TAG, "LINKSDK 调用刷新登陆返回");

            closeLoading();
            if (response != null && response.length() > 1) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.optInt("code") == 1) {
                        JSONObject data = obj.optJSONObject("data");
                        String oauth_code = data.optString("oauth_code");
                        SDKLog.d(TAG, "获取到新的oauth_code");
                        StartLogModel.getInstance().start_up2100("2100", "获取刷新令牌返回信息", "成功");
                        // A new oauth_code of one character or less stops the flow with a toast,
                        // and the login is not retried.
                        if (oauth_code != null && oauth_code.length() > 1) {
                            //刷新oauth_code后的登陆请求
                            refresh_params.put("oauth_code", oauth_code);
                            // Mutates the stored login map in place. It keeps its earlier entries
                            // and adds the new token, and loginAgain_refresh then re-signs it.
                            loginAgain_refresh(refresh_params);
                        } else {
                            Toast.makeText(activity, "refresh's code null", Toast.LENGTH_SHORT).show();
                        }

                    } else if (obj.optInt("code") == 2004) {
                        StartLogModel.getInstance().start_up2100("2100", "获取刷新令牌返回信息", "失败，用户不存在，清空本地用户缓存数据");
                        CommonModel.getInstance().logout_account_to_autoLogin(activity);
                        Toast.makeText(activity, obj.optString("msg"), Toast.LENGTH_SHORT).show();

                    } else {
                        StartLogModel.getInstance().start_up2100("2100", "获取刷新令牌返回信息", "失败：" + obj.optString("msg"));
                        Toast.makeText(activity, obj.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    StartLogModel.getInstance().start_up2100("2100", "获取刷新令牌返回信息", "失败：data parsing failed");
                    Toast.makeText(ap_Activity, ap_Activity.getResources().getString(R.string.data_parse_error), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onFailure(String response) {
            closeLoading();
            StartLogModel.getInstance().start_up2100("2100", "获取刷新令牌返回信息", "失败：code 10 an error occurred");
            CommonModel.getInstance().showMsg(ap_Activity, "code 10 an error occurred:" + response);
        }
    };

    /**
     * Shared handler for the three bandAccount_* requests. bandSuccess is called for failures too,
     * with "0" as its first argument.
     */
    protected OkCallback bandAccountCallback = new OkCallback() {
        @Override
        public void onResponse(String response) {
            closeLoading();
            SDKLog.d(TAG, "绑定账号回调：" + response);
            if (response != null && response.length() > 1) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.optInt("code") == 1) {
                        JSONObject data = obj.optJSONObject("data");
                        String user_info = data.optString("user_info");
                        if (mBandAccuntCallBack != null) {
                            // On success, the second argument is the user_info string from the
                            // reply data.
                            mBandAccuntCallBack.bandSuccess("1", user_info);
                        }
                    } else {
                        if (mBandAccuntCallBack != null) {
                            mBandAccuntCallBack.bandSuccess("0", obj.optString("msg"));
                        }
                        Toast.makeText(ap_Activity, obj.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    if (mBandAccuntCallBack != null) {
                        mBandAccuntCallBack.bandSuccess("0", "");
                    }
                    Toast.makeText(ap_Activity, ap_Activity.getResources().getString(R.string.data_parse_error), Toast.LENGTH_SHORT).show();
                }
            } else {
                // An empty reply shows a message without calling mBandAccuntCallBack.
                CommonModel.getInstance().showMsg(ap_Activity, "no data returned");
            }
        }

        @Override
        public void onFailure(String response) {
            closeLoading();
            if (mBandAccuntCallBack != null) {
                mBandAccuntCallBack.bandSuccess("0", response);
            }
            CommonModel.getInstance().showMsg(ap_Activity, "failed : " + response);
        }
    };



    /**
     * The token sent is mOauth_code from the latest login, not UserDataModel.oauth_code. Each call
     * uses its own anonymous callback, so the result reaches the callback passed to that call.
     */
    @Override
    public void unbandAccount(Activity mActivity, final String method, final UnBandAccuntCallBack
            unBandAccuntCallBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("binding_type", method);
        params.put("oauth_code", mOauth_code);
        params.put("sign", UserDataModel.getMD5Sing1(params));
        showLoading(mActivity);
        OkHttp.post(APIConstants.UNBAND_ACCOUNT_URL, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                closeLoading();
                SDKLog.d(TAG, "解除绑定账号回调：" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.optInt("code") == 1) {
                        JSONObject data = object.optJSONObject("data");
                        String user_info = data.optString("user_info");
                        if (unBandAccuntCallBack != null) {
                            unBandAccuntCallBack.unBandCallback("1", user_info);
                        }
                    } else {
                        Toast.makeText(mActivity, "failed: "+object.optString("msg"), Toast.LENGTH_SHORT).show();
                        if (unBandAccuntCallBack != null) {
                            // On a server rejection, the numeric code is passed as a string, so
                            // the caller sees e.g. "2004" instead of "0".
                            unBandAccuntCallBack.unBandCallback(String.valueOf(object.optInt("code")), object.optString("msg"));
                        }
                    }

                } catch (JSONException e) {
                    // Only JSONException is caught here. A parse failure reports "0" with a fixed
                    // message.
                    if (unBandAccuntCallBack != null) {
                        unBandAccuntCallBack.unBandCallback("0", "Data analysis failed");
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
                closeLoading();
                if (unBandAccuntCallBack != null) {
                    unBandAccuntCallBack.unBandCallback("0", response);
                }
                SDKLog.d(TAG, "解除绑定账号回调失败：" + response);
            }
        });
    }

    /**
     * Binds through id_token. The caller supplies binding_type and oauth_code; neither comes from
     * stored state.
     */
    public void bandAccount_google(Activity mActivity, String oauth_code, String binding_type,
                                   String id_token, BandAccuntCallBack mBandAccuntCallBack) {
        this.mBandAccuntCallBack = mBandAccuntCallBack;
        HashMap<String, Object> params = new HashMap<>();
        params.put("binding_type", binding_type);
        params.put("oauth_code", oauth_code);
        params.put("id_token", id_token);
        params.put("sign", UserDataModel.getMD5Sing1(params));
        Log.d(TAG, "LINKSDK 调用谷歌绑定url:" + APIConstants.BAND_ACCOUNT_URL);

        showLoading(mActivity);
        OkHttp.post(APIConstants.BAND_ACCOUNT_URL, params, bandAccountCallback);
    }

    /**
     * Sends fb_openid and fb_token, plus the fb_email held in UserDataModel, along with the
     * caller's binding_type.
     */
    public void bandAccount_facebook(Activity mActivity, String oauth_code, String binding_type,
                                     String fb_token, String fb_openid, BandAccuntCallBack
                                             mBandAccuntCallBack) {
        this.mBandAccuntCallBack = mBandAccuntCallBack;
        HashMap<String, Object> params = new HashMap<>();
        params.put("binding_type", binding_type);
        params.put("oauth_code", oauth_code);
        params.put("fb_openid", fb_openid);
        params.put("fb_token", fb_token);
        params.put("fb_email", UserDataModel.getInstance().fb_email);
        params.put("sign", UserDataModel.getMD5Sing1(params));
        Log.d(TAG, "LINKSDK 调用facebook绑定url:" + APIConstants.BAND_ACCOUNT_URL);

        showLoading(mActivity);
        OkHttp.post(APIConstants.BAND_ACCOUNT_URL, params, bandAccountCallback);
    }

    /**
     * Sends no binding_type, and posts to its own endpoint BAND_AMAZON_URL.
     */
    public void bandAccount_amazon(Activity mActivity, String oauth_code, String access_token,
                                   BandAccuntCallBack mBandAccuntCallBack) {
        this.mBandAccuntCallBack = mBandAccuntCallBack;
        HashMap<String, Object> params = new HashMap<>();
        params.put("oauth_code", oauth_code);
        params.put("access_token", access_token);
        params.put("sign", UserDataModel.getMD5Sing1(params));
        Log.d(TAG, "LINKSDK 调用亚马逊绑定url:" + APIConstants.BAND_AMAZON_URL);

        showLoading(mActivity);
        OkHttp.post(APIConstants.BAND_AMAZON_URL, params, bandAccountCallback);
    }


    /**
     * Reports whether a binding exists as "1" when the reply code is 1 and "0" otherwise, together
     * with the reply msg.
     */
    protected OkCallback checkBandAccountCallback = new OkCallback() {
        @Override
        public void onResponse(String response) {
            closeLoading();
            SDKLog.d(TAG, "检查绑定账号回调：" + response);
            if (response != null && response.length() > 1) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String msg = obj.optString("msg");
                    if (msg == null) {
                        msg = "";
                    }
                    // Any code other than 1, including an error code, is reported the same way as
                    // "not bound".
                    if (obj.optInt("code") == 1) {
                        if (mCheckBandAccuntCallBack != null) {
                            mCheckBandAccuntCallBack.isHaveBand("1", msg);
                        }
                    } else {
                        if (mCheckBandAccuntCallBack != null) {
                            mCheckBandAccuntCallBack.isHaveBand("0", msg);
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(ap_Activity, ap_Activity.getResources().getString(R.string.data_parse_error), Toast.LENGTH_SHORT).show();
                    if (mCheckBandAccuntCallBack != null) {
                        mCheckBandAccuntCallBack.isHaveBand("0", "");
                    }
                }
            } else {
                CommonModel.getInstance().showMsg(ap_Activity, "no data returned");
            }
        }

        @Override
        public void onFailure(String response) {
            closeLoading();
            if (mCheckBandAccuntCallBack != null) {
                mCheckBandAccuntCallBack.isHaveBand("0", "");
            }
            CommonModel.getInstance().showMsg(ap_Activity, "unknown exception occurred");
        }
    };

    /**
     * di_type is sent as binding_type. The result goes to checkBandAccountCallback and then to the
     * callback stored here.
     */
    public void check_isBandAccount(Activity mActivity, String oauth_code, String di_type,
                                    CheckBandAccuntCallBack mCheckBandAccuntCallBack) {
        this.mCheckBandAccuntCallBack = mCheckBandAccuntCallBack;
        HashMap<String, Object> params = new HashMap<>();
        params.put("binding_type", di_type);
        params.put("oauth_code", oauth_code);
        params.put("sign", UserDataModel.getMD5Sing1(params));

        showLoading(mActivity);
        OkHttp.post(APIConstants.CHECK_BAND_ACCOUNT_URL, params, checkBandAccountCallback);
    }


    /**
     * Swaps a saved refresh_code for a new oauth_code. Loading stays open until
     * refresh_codeCallback closes it.
     */
    public void refresh_codeRequest(Activity mActivity, String refresh_code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("refresh_code", refresh_code);
        params.put("sign", UserDataModel.getMD5Sing1(params));
        showLoading(mActivity);
        Log.d(TAG, "LINKSDK 调用刷新登陆用的code url:" + APIConstants.REFRESH_CODE_URL);
        OkHttp.post(APIConstants.REFRESH_CODE_URL, params, refresh_codeCallback);

    }

    /**
     * First step of a purchase. It stores the callbacks and activity, builds and signs the order
     * map, and posts it to CHECK_ORDER_URL. recharge later posts the same map to PAY_URL. A second
     * call before the reply arrives replaces the callbacks and order_params.
     */
    public void rechargeGetLinkOrderid(Activity mActivity, final RechargeBean mRechargeBean, RechargeCallBack mRechargeCallBack,
                                       RechargeOriderCallBack mOriderCallBack) {
        this.mActivity = mActivity;
        this.mOriderCallBack = mOriderCallBack;
        this.mRechargeCallBack = mRechargeCallBack;
        HashMap<String, Object> params = new HashMap<>();
        // The token comes from the singleton, which getLoginData updates on each successful login.
        params.put("oauth_code", UserDataModel.getInstance().oauth_code);
        params.put("role_id", mRechargeBean.getRoleId());
        params.put("role_name", mRechargeBean.getRoleName());
        params.put("server_name", mRechargeBean.getServerName());
        params.put("role_level", mRechargeBean.getLevelRole());
        params.put("goods_id", mRechargeBean.getGoodsId());
        params.put("goods_name", mRechargeBean.getGoodsName());
        params.put("server_id", mRechargeBean.getServerId());
        params.put("game_order_id", mRechargeBean.getOrderId());
        params.put("game_product_id", mRechargeBean.getProductId());
        params.put("currency_type", CommonModel.getInstance().getCurrency());
        // pay_type is "4" when is_hw() returns true and "1" otherwise. It is signed along with the
        // other entries.
        params.put("pay_type", CommonModel.getInstance().is_hw() ? "4" : "1");
        params.put("ext", mRechargeBean.getPext());
        params.put("sign", UserDataModel.getMD5Sing1(params));
        UserDataModel.getInstance().goods_name = mRechargeBean.getGoodsName();
        order_params = params;
        showLoading(this.mActivity);

        Log.d(TAG, "下单检查：" + APIConstants.CHECK_ORDER_URL);
        OkHttp.post(APIConstants.CHECK_ORDER_URL, params, checkOrderCallback);

    }


    /**
     * Second step of a purchase, reached only from checkOrderCallback. It needs order_params from
     * rechargeGetLinkOrderid. It shows no loading of its own.
     */
    private void recharge() {
        logRequestUrl = hashMapTOgetParams(order_params, APIConstants.PAY_URL);
        Log.d(TAG, "融合下单：" + APIConstants.PAY_URL);
        OkHttp.post(APIConstants.PAY_URL, order_params, orderCallback);
    }


    @Override
    public void onResume(Activity mActivity) {

        SDKLog.d(TAG, "onResume ");
        // Cleared here and set in onStop, so endAfter is true between onStop and the next
        // onResume.
        this.endAfter = false;
        SDcardManager.saveDatas("onResume顺利运行");
    }

    @Override
    public void onPause(Activity mActivity) {
        SDcardManager.saveDatas("onPause顺利运行");
    }

    @Override
    public void onRestart(Activity mActivity) {
        SDcardManager.saveDatas("onRestart顺利运行");
    }

    boolean endAfter = false;
    @Override
    public void onStop(Activity mActivity) {
        SDKLog.d(TAG, "onStop ");
        this.endAfter = true;
        SDcardManager.saveDatas("onStop顺利运行");
    }

    @Override
    public void onDestroy(Activity mActivity) {
        SDKLog.d(TAG, "onDestroy ");
        // Clears both switch-account flags when the activity is destroyed.
        this.isSwitchAccount = "";
        this.isHaveSwitchAcoount = "";
        SDcardManager.saveDatas("onDestroy顺利运行");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate(Activity mActivity, InitSdkCallBack sdkCallback) {
        // The only place ap_Activity is set. closeLoading and most reply handlers dereference it.
        this.ap_Activity = mActivity;
    }

    @Override
    public void onNewIntent(Intent intent) {
        SDcardManager.saveDatas("onNewIntent顺利运行");
    }

    /**
     * Runs on the UI thread. One LoadingDialog is created lazily for the activity passed and reused
     * by later calls, even from another activity, until the activity it was made for is finishing
     * or destroyed; then it is made again for the activity passed. Its text is reset to null each
     * time.
     */
    private void showLoading(final Activity load_activity) {
        load_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The owner activity is always set right after creation below, so getOwnerActivity
                // is non-null for any dialog made here.
                if (loadingView == null || loadingView.getOwnerActivity().isFinishing() || loadingView.getOwnerActivity().isDestroyed()) {
                    loadingView = new LoadingDialog(load_activity).setInterceptBack(false)
                            .setDimissListener(new LoadingDialog.DismissListener() {
                                @Override
                                public void dimiss() {
                                    SDKLog.d(TAG, "LoadingDialog dimiss");
                                }
                            });
                    loadingView.setOwnerActivity(load_activity);
                }
                // Resets any text left over from a previous request.
                loadingView.setLoadingText(null);
                loadingView.show();
            }
        });
    }

    /**
     * Posts the close to ap_Activity's UI thread. It relies on onCreate having run, and on
     * showLoading having created loadingView.
     */
    private void closeLoading() {
        ap_Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingView.close();
            }
        });

    }

    /**
     * Re-signs a reused login map. The old sign is removed first so that the new sign covers only
     * the other entries. Posts always go to LOGIN_URL, whatever mPexLogin_Url holds, and no
     * loading dialog is shown.
     */
    private void loginAgain_refresh(HashMap<String, Object> params) {
        params.remove("sign");
        params.put("sign", UserDataModel.getMD5Sing1(params));
        Log.d(TAG, "LINKSDK 刷新code之后再次登陆 url:" + APIConstants.LOGIN_URL);
        OkHttp.post(APIConstants.LOGIN_URL, params, loginCallback);

    }

}
