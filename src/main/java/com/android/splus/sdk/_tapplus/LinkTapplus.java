/*
 * Connects a game's SDK calls (init, login, bind, unbind, recharge, logout and activity lifecycle)
 * to Google, Facebook and Huawei sign-in, to PaymentModel for purchases and to LinkTpHttpModel for
 * server checks. onCreate builds the sign-in clients and listeners, then starts initialization
 * either at once or after a background fetch of the advertising id; activitySDK sends the init
 * request, and the update-check callback leads to sdk_success, which reports to the game. Login
 * requests come from the game's login call or from the login dialog's numeric codes, and go
 * through loginWithType; provider results return through onActivityResult (request codes 2000,
 * 3000 and 8888) or the Facebook callback, are verified by the server and handed to getLoginData
 * with a login type. The isBand_fb and isBand_hw flags are set before a provider flow is launched
 * and decide whether its shared result is handled as a bind or as a login.
 */
package com.android.splus.sdk._tapplus;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.android.splus.sdk._linksdk.FunctionalModel;
import com.android.splus.sdk._linksdk.PaymentModel;
import com.android.splus.sdk.apiinterface.AbstractIPayManager;
import com.android.splus.sdk.apiinterface.BandAccuntCallBack;
import com.android.splus.sdk.apiinterface.CommonCallBack;
import com.android.splus.sdk.apiinterface.CommonModel;
import com.android.splus.sdk.apiinterface.IPayManager;
import com.android.splus.sdk.apiinterface.InitBean;
import com.android.splus.sdk.apiinterface.InitSDKModel;
import com.android.splus.sdk.apiinterface.InitSdkCallBack;
import com.android.splus.sdk.apiinterface.LinkGetGoogleAdid;
import com.android.splus.sdk.apiinterface.LoginCallBack;
import com.android.splus.sdk.apiinterface.LogoutCallBack;
import com.android.splus.sdk.apiinterface.PayManager;
import com.android.splus.sdk.apiinterface.RechargeBean;
import com.android.splus.sdk.apiinterface.RechargeCallBack;
import com.android.splus.sdk.apiinterface.RechargeOriderCallBack;
import com.android.splus.sdk.apiinterface.SDKLog;
import com.android.splus.sdk.apiinterface.StartLogModel;
import com.android.splus.sdk.apiinterface.UnBandAccuntCallBack;
import com.android.splus.sdk.apiinterface.UserDataModel;
import com.android.splus.sdk.apiinterface.privacyagreement.SPUtil;
import com.android.splus.sdk.apiinterface.tp_account.LinkTpHttpCallBack;
import com.android.splus.sdk.apiinterface.tp_account.LinkTpHttpModel;
import com.android.splus.sdk.apiinterface.tp_account.LinkUserDataModel;
import com.android.splus.sdk.floatui.LinkFloatModel;
import com.android.splus.sdk.loginui.LinkLoginDialogModel;
import com.android.splus.sdk.loginui.LinkMainLoginDialog;
import com.ceyy210608.bridging_sdk_library.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * One shared instance, handed out by getInstance, holds the activity and the callbacks that later
 * asynchronous results report to, so every flow reads whatever state the latest call stored.
 */
public class LinkTapplus extends AbstractIPayManager implements IPayManager {
    private static int MY_REQUEST_CODE = 10086;

    /**
     * Created lazily by getInstance and then reused for the life of the process.
     */
    private static LinkTapplus _mLinkTapplus = null;
    private static final String TAG = "LinkTapplus";

    /**
     * Set in onCreate and replaced in rechargeByQuota; sign-in launches, toasts, float UI and
     * server calls all use whichever activity was stored last.
     */
    private Activity gp_activity;

    private InitBean mInitBean;
    /**
     * Created in initFacebook. onActivityResult passes every result to it without a null check, so
     * onCreate must run before any activity result arrives.
     */
    private CallbackManager mCallbackManager;
    private GoogleSignInClient mGoogleSignInClient;
    private LogoutCallBack mLogoutCallBack;
    private RechargeCallBack mRechargeCallBack;
    private BandAccuntCallBack mBandAccuntCallBack;
    private InitSdkCallBack mInitSdkCallBack;

    /**
     * Holds the type the game passed to login, not the provider picked later in the dialog; logout
     * compares it with "2" and "3" to choose how to sign out.
     */
    private String mLogout_LoginType;       //登录时传入的登录类型，注销时使用
    /**
     * Filled from the server order response in get_orderNumber_to_pay and passed to
     * purchaseGoogle; optString leaves it "" when the key is missing.
     */
    private String mProduct_id = ""; //调用服务端下单接口 获取到的product_id 用于谷歌支付
    /**
     * Text the dialog sends with code "1"; the guest branch of loginWithType forwards it to
     * getLoginData.
     */
    private String fastLoginData = "";

    private boolean first_goingame = true;
    /**
     * Facebook login and bind share one registered callback, so this flag, set by
     * bind_account("3") and cleared when a result arrives or a login starts, picks the bind path
     * or the login path.
     */
    private Boolean isBand_fb= false;   //facebook绑定or登录
    /**
     * Same role for Huawei: request code 8888 is used for both bind and login, and
     * onActivityResult reads this flag to choose bind_hw or login_check_huawei.
     */
    private Boolean isBand_hw= false;   //huawei绑定or登录

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance; after the first creation, calls return without locking.
     */
    public static LinkTapplus getInstance() {
        SDKLog.d(TAG, "getInstance---");

        //双重校验锁
        if (_mLinkTapplus == null) {
            synchronized (LinkTapplus.class) {
                if (_mLinkTapplus == null) {
                    _mLinkTapplus = new LinkTapplus();
                }
            }
        }
        return _mLinkTapplus;
    }

    SharedPreferences shareLoginSharedPreferences;
    /**
     * Set in activitySDK's success branch before the update check is started, so the update-check
     * callback that leads to sdk_success finds it filled.
     */
    private JSONObject init_jsonObject = null;

    /**
     * A separate reference is kept because activitySDK calls initSplus on it. It must be set
     * before initialization starts, or activitySDK fails on a null bean.
     */
    @Override
    public void setInitBean(InitBean mInitBean) {
        super.setInitBean(mInitBean);
        this.mInitBean = mInitBean;
    }

    InitSDKModel mInitSDKModel;

    /**
     * Order matters: the activity and callback are stored first, because the Adjust setup, the
     * Google client, payment setup and the Facebook callback all use them, and initialization (now
     * or after a delay) reports through mInitSdkCallBack. The login-state listener and the dialog
     * callback are registered last.
     */
    @Override
    public void onCreate(final Activity activity, InitSdkCallBack mInitSdkCallBack) {
        super.onCreate(activity, mInitSdkCallBack);
        this.gp_activity = activity;
        this.mInitSdkCallBack = mInitSdkCallBack;
        mInitSDKModel = new InitSDKModel();
        //初始化Adjust以及获取token
        FunctionalModel.getInstance().getAdjustToken(gp_activity);

        //初始化google登录,google授权认证
        mGoogleSignInClient = GoogleSignIn.getClient(activity, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(UserDataModel.getInstance().google_token)
                .requestEmail()
                .build());
        //初始化支付
        PaymentModel.getInstance().googlePayInit(gp_activity);

        //初始化facebook登录
        initFacebook();

        //本地有缓存的gps_adid则直接初始化，否则延时获取后再初始化
        if(UserDataModel.getInstance().gps_adid!=null&&UserDataModel.getInstance().gps_adid.length()>1){
            // A cached id counts only if it is longer than one character; an empty or
            // one-character value goes to delay_getGps_adid, which calls activitySDK whether or
            // not a new id is found.
            SDKLog.d(TAG,"获取本地缓存的gps_adid :"+UserDataModel.getInstance().gps_adid+" 进行初始化。");
            activitySDK(gp_activity);
        }else {
            delay_getGps_adid();
        }

        //登录成功后的后续处理
        setLogingStateListener(new LogingStateListener() {
            @Override
            public void loginSuccess(String state) {
                // Only state "1" moves on to login_next; any other state is ignored here.
                if(state.equals("1")){
                    login_next();
                }
            }
        });

        //登录界面操作的回调
        LinkUserDataModel.getInstance().setCallback(new CommonCallBack() {
            @Override
            public void callback(String code, String msg) {
                SDKLog.d(TAG,"界面回调 code :"+code+"  msg:"+msg);
                // Dialog codes do not match the provider types used further on. Login codes 2, 3
                // and 11 become login types "2", "3" and "6". Bind codes 4, 5 and 12 become bind
                // types "1", "3" and "4". Unbind codes 6, 7 and 13 become account types "1", "3"
                // and "6". Any other code, such as "8", does nothing.
                if(code.equals("1")){
                    //游客登陆
                    fastLoginData = msg;
                    // fastLoginData has to be assigned before the call, because the guest branch
                    // of loginWithType reads it.
                    loginWithType(activity, "1");
                } else if(code.equals("2")){
                    //google登陆
                    loginWithType(activity,"2");
                } else if(code.equals("3")){
                    //facebook登陆
                    loginWithType(activity,"3");
                }
                else if(code.equals("4")){
                    //google绑定
                    bind_account(gp_activity,"1");
                }
                else if(code.equals("5")){
                    //facebook绑定
                    bind_account(gp_activity,"3");
                }
                else if(code.equals("6")){
                    //解绑google
                    SDKLog.d(TAG,"解绑gg");
                    unbind_acc("1");
                }
                else if(code.equals("7")){
                    //解绑facebook
                    SDKLog.d(TAG,"解绑fb");
                    unbind_acc("3");
                }
                else if(code.equals("10")){
                    //关闭悬浮球
                    close_float();
                }
                else if(code.equals("11")){
                    //华为登陆
                    loginWithType(activity, "6");
                }
                else if(code.equals("12")){
                    //华为绑定
                    SDKLog.d(TAG,"华为绑定");
                    bind_account(gp_activity,"4");
                }
                else if(code.equals("13")){
                    //华为解绑
                    SDKLog.d(TAG,"华为解绑");
                    unbind_acc("6");
                }
            }
        });
    }


    /**
     * Runs after a successful login. It closes the login dialog, shows the float button only when
     * the init config set show_floating_icon to "1", closes any open popup, queries purchases and
     * product information, re-sends the stored attribution id and delivers a pending push payload.
     */
    private void login_next() {
        //关闭登录界面
        LinkLoginDialogModel.getInstance().close_dialog();
        //显示悬浮球
        if(LinkUserDataModel.getInstance().show_floating_icon.equals("1")){
            LinkFloatModel.getInstance().show_float(gp_activity);
        }

        LinkFloatModel.getInstance().closePopup();
        PaymentModel.getInstance().queryPurchases();

        checkHave_send_adid();

        //查询商品信息
        PaymentModel.getInstance().query_product_information(UserDataModel.getInstance().show_payMsg_id);
        send_push_noti();
    }

    /**
     * Only logs and passes the arguments to the base class; the init request itself is sent later
     * by activitySDK.
     */
    @Override
    public void init(final Activity activity, Integer channelId, final String AppId, boolean isDebug, final Integer iChannelSubId) {
        SDKLog.d(TAG, "init---");
        super.init(activity, channelId, AppId, isDebug, iChannelSubId);
    }

    /**
     * Posts the work to the UI thread because getGps_adid calls it from a background thread. On
     * success it stores the response and starts the update check, whose callback reports success.
     * On failure, or on any exception while handling the response, the game gets initSdkSuccess
     * with an empty is_success.
     */
    public void activitySDK(final Activity mActivity) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInitBean.initSplus(mActivity, new InitBean.InitBeanSuccess() {
                    @Override
                    public void initBeaned(boolean isSuccess, JSONObject jsonObject) {
                        if (isSuccess) {
                            SDKLog.d(TAG, "初始化请求成功:" + jsonObject);
                            try {
                                //初始化成功
                                init_jsonObject = jsonObject;
                                //保存商品productsid
                                UserDataModel.getInstance().show_payMsg_id = jsonObject.optString("product_id");
                                String verify_url = jsonObject.optString("gzone_verify_url");
                                // optString returns "" for a missing key, so only a value longer
                                // than one character is saved; when the key is missing, any value
                                // saved earlier stays in place.
                                if(verify_url!=null&&verify_url.length()>1){
                                    SPUtil.put(mActivity, "verify_url", verify_url);
                                }
                                SDKLog.d(TAG,"初始化返回越南信息验证链接:"+verify_url);
                                //应用更新
                                FunctionalModel.getInstance().perform_app_update_check(gp_activity, jsonObject.optJSONObject("version_update_info"), new CommonCallBack() {
                                    @Override
                                    public void callback(String code, String msg) {
                                        UserDataModel.getInstance().have_initSDK = "1";
                                        continue_activity(mActivity);
                                    }
                                });
                                // tp_config is optional. When it is missing, show_floating_icon
                                // keeps its earlier value.
                                JSONObject tp_config = jsonObject.optJSONObject("tp_config");
                                if (tp_config != null) {
                                    LinkUserDataModel.getInstance().show_floating_icon = tp_config.optString("show_floating_icon");
                                }
                            } catch (Exception e) {
                                // An exception from anywhere in the try block, including the
                                // update-check call, is reported as a failed initialization.
                                SDKLog.d(TAG, "初始化请求返回数据解析失败");
                                InitSDKModel.getInstance().setIs_success("");
                                LinkTapplus.this.mInitSdkCallBack.initSdkSuccess(InitSDKModel.getInstance());
                            }
                        } else {
                            //初始化失败
                            InitSDKModel.getInstance().setIs_success("");
                            // Failure uses the same initSdkSuccess method as success; the game
                            // tells them apart by is_success, "" here and "1" in sdk_success.
                            LinkTapplus.this.mInitSdkCallBack.initSdkSuccess(InitSDKModel.getInstance());
                            SDKLog.d(TAG, "初始化请求失败");
                        }
                    }
                });
            }
        });
    }

    private void continue_activity(Activity activity) {
        // Queries product information again with the id saved from the init response, then reports
        // success.
        PaymentModel.getInstance().query_product_information(UserDataModel.getInstance().show_payMsg_id);
        sdk_success();
    }

    public void sdk_success() {
        // Refreshes adid from the activity just before reporting. It then fills the shared
        // InitSDKModel singleton with udid, adid, the saved init response and "1", and passes it
        // to the callback stored in onCreate.
        UserDataModel.getInstance().adid = UserDataModel.getAdid(gp_activity);

        InitSDKModel.getInstance().setUdid(UserDataModel.getInstance().udid);
        InitSDKModel.getInstance().setAdid(UserDataModel.getInstance().adid);
        InitSDKModel.getInstance().setInitDataJson(init_jsonObject);
        InitSDKModel.getInstance().setIs_success("1");
        mInitSdkCallBack.initSdkSuccess(InitSDKModel.getInstance());
    }

    @Override
    public void login(Activity ap_Activity, String LoginType, final LoginCallBack mLoginCallBack) {
        // The callback and the activity are stored again on this instance so that later
        // asynchronous provider results, and checkHave_send_adid (which reads ap_Activity), can
        // reach them.
        super.login(ap_Activity, LoginType, mLoginCallBack);
        this.mLoginCallBack = mLoginCallBack;
        this.ap_Activity = ap_Activity;
        setLoginCallBack(mLoginCallBack);

        mLogout_LoginType = LoginType;
        // "switch_account" always opens the login dialog. Any other type tries auto-login only
        // when isAutoLogin returns "1"; for example, with "0" the dialog is shown instead.
        if (mLogout_LoginType.equals("switch_account")) {
            //切换账号，不需要自动登录。直接显示登录界面
            LinkMainLoginDialog.getInstance().show(ap_Activity);
        } else {
            if(PayManager.getInstance().isAutoLogin().equals("1")){
                loginWithType(ap_Activity,"");
            }else {
                LinkMainLoginDialog.getInstance().show(ap_Activity);
            }
        }
    }

    /**
     * Maps a login type to a flow: "1" guest, "2" Google, "3" Facebook, "6" Huawei, and "" for
     * auto-login with the stored oauth_code. Any other value does nothing. Guest login sends
     * fastLoginData at once, while the provider flows finish asynchronously and reach getLoginData
     * after server verification.
     */
    private void loginWithType(Activity activity , String type){
        if(type.equals("1")){
            //游客登录
            SDKLog.d(TAG, "进入SDK游客登录  loginType :" + type+"  data:"+fastLoginData);
            StartLogModel.getInstance().start_up2080("2080", "游客登录", "成功");
            mLoginType = "1";
            //认证sdk token信息
            getLoginData(fastLoginData,mLoginType);

        } else if(type.equals("2")) {
            //google登录
            SDKLog.d(TAG, "进入SDK谷歌登录  loginType :" + type);
            // Signing out first clears the cached Google account, so the account chooser appears
            // again. googleLogin runs in the completion listener whether or not the sign-out
            // succeeded.
            mGoogleSignInClient.signOut().addOnCompleteListener(gp_activity,
                    new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            StartLogModel.getInstance().start_up2080("2082", "谷歌登录", "成功");
                            googleLogin();
                        }
                    }
            );
        }else if(type.equals("3")){
            //facebook登录
            SDKLog.d(TAG, "进入SDK facebook登录  loginType :" + type);
            // Clearing the flag makes the shared Facebook callback take the login path, even if an
            // earlier bind ended without clearing it.
            isBand_fb = false;
            StartLogModel.getInstance().start_up2080("2083", "facebook登录", "成功");
            loginWithFacebook(activity);
        }else if(type.equals("6")){
            //huawei登录
            SDKLog.d(TAG, "进入SDK 华为登录  loginType :" + type);
            // A successful Huawei bind leaves isBand_hw set, so this reset is what sends the next
            // Huawei result to login instead of bind.
            isBand_hw = false;
            StartLogModel.getInstance().start_up2080("2083", "华为登录", "成功");
            login_huawei(activity);
        }
        else if(type.equals("")){
            //自动登录，不是点击登录。
            SDKLog.d(TAG,"自动登陆");
            StartLogModel.getInstance().start_up2080("2081", "自动登录", "成功");
            // Auto-login skips the provider UI and hands the saved oauth_code to loginAbstract.
            loginAbstract(activity, "", UserDataModel.getInstance().oauth_code,"");
        }
    }
    //=================================================google===========================================

    public void googleLogin() {
        // Request code 2000 marks a login; onActivityResult sends it to
        // google_login_callBackResult. Binding uses 3000 instead.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        gp_activity.startActivityForResult(signInIntent, 2000);
    }

    private void google_login_callBackResult(Task<GoogleSignInAccount> completedTask) {

        // The task comes from getSignedInAccountFromIntent and is already finished, so only the
        // listener that matches its outcome fires. The listeners are tied to gp_activity, which
        // removes them when that activity stops.
        Log.d(TAG,"谷歌登陆  google_login_callBackResult回调："+completedTask);
        Log.d(TAG,"谷歌登陆回调  isCanceled："+completedTask.isCanceled()+"  isComplete："+completedTask.isComplete()+"  isSuccessful："+completedTask.isSuccessful());
        completedTask.addOnCanceledListener(gp_activity,new OnCanceledListener() {
            @Override
            public void onCanceled() {
                Log.d(TAG,"谷歌登陆  addOnCanceledListener");
                mLoginCallBack.loginFaile(0, "login cancel");
            }
        });

        completedTask.addOnSuccessListener(gp_activity,new OnSuccessListener<GoogleSignInAccount>() {
            @Override
            public void onSuccess(GoogleSignInAccount googleSignInAccount) {
                Log.d(TAG,"谷歌登陆  addOnSuccessListener");
                // An id token is present because the client was built with requestIdToken; the
                // server verifies it, and on success the login goes on with type "2".
                String idToken = googleSignInAccount.getIdToken();
                Log.d(TAG,"谷歌登陆获取的数据  Email: "+googleSignInAccount.getEmail());
                //认证sdk token信息
                LinkTpHttpModel.getInstance().googleLogin(gp_activity, idToken, new LinkTpHttpCallBack() {
                    @Override
                    public void successCallBack(String code, JSONObject json) {
                        Log.d(TAG,"谷歌登陆验证成功  :"+json);
                        mLoginType = "2";
                        getLoginData(json.toString(),mLoginType);
                    }

                    @Override
                    public void faileCallBack(String code, String msg) {
                        Log.d(TAG,"谷歌登陆验证失败  :"+msg);
                        if (mLoginCallBack != null) {
                            // code is expected to be a numeric string here, since it is parsed to
                            // an int for loginFaile.
                            mLoginCallBack.loginFaile(Integer.parseInt(code), msg);
                        }
                    }
                });
            }
        });
        completedTask.addOnFailureListener(gp_activity,new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d(TAG,"谷歌登陆  addOnFailureListener toString:"+e.toString());
                Log.d(TAG,"谷歌登陆  addOnFailureListener getMessage:"+e.getMessage());
                // A failure without a message is reported with "" instead, so loginFaile always
                // gets non-null text.
                String msg = e.getMessage();
                if(msg==null){
                    msg = "";
                }
                mLoginCallBack.loginFaile(0,msg);
            }
        });

    }

    //=======================================facebook===================================================
    private void initFacebook() {
        //初始化回调
        mCallbackManager = CallbackManager.Factory.create();
        // 注册回调
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            // Reads the token that the Facebook SDK has made current after this login. The same
            // success result is used for binding or login depending on isBand_fb.
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                Log.d(TAG,"facebookd登陆成功 ApplicationId:"+accessToken.getApplicationId()+"\n UserId:"+accessToken.getUserId());
                if(isBand_fb){
                    // The flag is cleared before the request, so any later Facebook result
                    // defaults to login.
                    isBand_fb = false;
                    Log.d(TAG,"调用Facebook账号绑定");
                    LinkTpHttpModel.getInstance().bind_facebook(gp_activity, accessToken.getUserId(), accessToken.getToken(), new LinkTpHttpCallBack() {
                        @Override
                        public void successCallBack(String code, JSONObject json) {
                            Log.d(TAG,"绑定FB成功:"+json);
                            try {
                                // If the response has no "data" object, the exception is swallowed
                                // by the empty catch, and neither the callback, the toast nor the
                                // popup refresh runs.
                                String user_info = json.optJSONObject("data").optString("user_info");
                                if(mBandAccuntCallBack!=null){
                                    // Result "1" carries user_info. When binding started from the
                                    // dialog and no game callback was ever set, a toast is shown
                                    // instead.
                                    mBandAccuntCallBack.bandSuccess("1",user_info);
                                }else {
                                    Toast.makeText(gp_activity, R.string.tp_toast_tip7, Toast.LENGTH_SHORT).show();
                                }
                                //更新安全中心界面绑定信息
                                LinkFloatModel.getInstance().closePopup();
                            } catch (Exception e) {
                            }
                        }
                        @Override
                        public void faileCallBack(String code, String msg) {
                            if(mBandAccuntCallBack!=null){
                                mBandAccuntCallBack.bandSuccess("0",msg);
                            }else {
                                Toast.makeText(gp_activity, msg, Toast.LENGTH_SHORT).show();
                            }
                            Log.d(TAG,"绑定FB失败----"+msg);
                        }
                    });

                }else {
                    //认证sdk token信息
                    LinkTpHttpModel.getInstance().facebookLogin(gp_activity, accessToken.getUserId(), accessToken.getToken(), new LinkTpHttpCallBack() {
                        @Override
                        public void successCallBack(String code, JSONObject json) {
                            Log.d(TAG,"facebook登陆验证成功  :"+json);
                            // Facebook logins continue with login type "3".
                            mLoginType = "3";
                            getLoginData(json.toString(),mLoginType);
                        }

                        @Override
                        public void faileCallBack(String code, String msg) {
                            Log.d(TAG,"facebook登陆验证失败  :"+msg);
                            if (mLoginCallBack != null) {
                                mLoginCallBack.loginFaile(Integer.parseInt(code), msg);
                            }
                        }
                    });
                }
            }

            @Override
            public void onCancel() {
                // A cancelled bind only clears the flag and reports nothing. A cancelled login
                // reports 1001. If reporting throws, for example with no login callback stored,
                // the error is shown as a toast.
                try {
                    if(isBand_fb){
                        isBand_fb = false;
                    }else {
                        mLoginCallBack.loginFaile(1001, "login cancel");
                        Log.d(TAG, "facebook登陆取消");
                    }
                } catch (Exception e) {
                    Toast.makeText(gp_activity, gp_activity.getString(R.string.login_cancel) + ": " + e, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(FacebookException exception) {
                // An error during a bind only clears the flag; an error during login reports 1002.
                if(isBand_fb){
                    isBand_fb = false;
                }
                else {
                    mLoginCallBack.loginFaile(1002, "login error");
                    Log.d(TAG, "facebook登陆失败 exception："+exception);
                }
            }
        });
    }

    /**
     * facebook登录，先检查并记录当前token的有效性，再调起登录
     */
    private void loginWithFacebook(Activity activity) {

        //登陆前先退出原账号，才能正常弹出登陆窗口
        LoginManager.getInstance().logOut();

        // The token is read right after logOut, so it is normally null and isLoggedIn false; the
        // value is only logged.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        Log.d(TAG, "检查Facebook的token有效性 isLoggedIn："+isLoggedIn+"   accessToken:"+accessToken);

        //调取facebook的登陆
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
    }


    private void login_huawei(Activity activity) {
        // Asks Huawei for an authorization code rather than a token. Request code 8888 is used for
        // both bind and login, and isBand_hw decides which one onActivityResult runs.
        AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setAuthorizationCode().createParams();
        activity.startActivityForResult(AccountAuthManager.getService(activity, authParams).getSignInIntent(), 8888);
    }

    private void login_check_huawei(AuthAccount authAccount) {
        // The authorization code is checked by the server. Dialog type "6" continues here as login
        // type "4".
        Log.i(TAG, "华为登陆获取授权码，开始验证");
        LinkTpHttpModel.getInstance().huaweiLogin(gp_activity, authAccount.getAuthorizationCode(), new LinkTpHttpCallBack() {
            @Override
            public void successCallBack(String code, JSONObject json) {
                Log.d(TAG,"华为登陆验证成功  :"+json);
                mLoginType = "4";
                getLoginData(json.toString(),mLoginType);
            }

            @Override
            public void faileCallBack(String code, String msg) {
                Log.d(TAG,"华为登陆验证失败  :"+msg);
                if (mLoginCallBack != null) {
                    mLoginCallBack.loginFaile(Integer.parseInt(code), msg);
                }
            }
        });
    }

    /********************************** 绑定相关接口 ********************************/

    @Override
    public void bandAccount(Activity activity, BandAccuntCallBack bandAccuntCallBack, String bindType) {
        // Binds started from the dialog go straight to bind_account, so they report to whatever
        // callback an earlier call stored here; toasts appear only when none was ever set.
        mBandAccuntCallBack = bandAccuntCallBack;
        bind_account(activity,bindType);
    }
    private void bind_account(Activity activity, String bindType) {
        // Bind types are "1" for Google, "3" for Facebook and "4" for Huawei; any other value does
        // nothing. Huawei unbinding uses "6" instead.
        if(bindType.equals("1")){
            //google 绑定
            mGoogleSignInClient.signOut().addOnCompleteListener(activity,
                    new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            googleBandAccount();
                        }
                    }
            );
        }
        else if(bindType.equals("3")){
            //facebook 绑定
            isBand_fb = true;
            loginWithFacebook(activity);
        }
        else if(bindType.equals("4")){
            //华为 绑定
            isBand_hw = true;
            login_huawei(activity);
        }
    }

    public void googleBandAccount(){
        // Request code 3000 sends the result to google_bandAccountResult instead of the login
        // handler.
        Log.d(TAG,"调用检查谷歌绑定账号");
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        gp_activity.startActivityForResult(signInIntent, 3000);
    }
    public void hwBandAccount(Activity activity){
        // Only logs; Huawei binding actually runs through bind_account("4").
        Log.d(TAG,"调用华为绑定账号");
    }

    private void google_bandAccountResult(Task<GoogleSignInAccount> completedTask) {

        // getResult throws ApiException when sign-in failed or was cancelled; that case is only
        // logged, and the bind callback is not called.
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            String idToken = account.getIdToken();
            Log.d(TAG, "获取谷歌绑定token，开始绑定");

            //开始绑定
            LinkTpHttpModel.getInstance().bind_google(gp_activity, idToken, new LinkTpHttpCallBack() {
                @Override
                public void successCallBack(String code, JSONObject json) {
                    Log.d(TAG,"绑定谷歌成功:"+json);
                    try {
                        String user_info = json.optJSONObject("data").optString("user_info");
                        if(mBandAccuntCallBack!=null){
                            mBandAccuntCallBack.bandSuccess("1",user_info);
                        }
                        // Unlike the Facebook and Huawei binds, Google shows the success toast
                        // even when a bind callback exists.
                        Toast.makeText(gp_activity, R.string.tp_toast_tip7, Toast.LENGTH_SHORT).show();
                        //更新安全中心界面绑定信息
                        LinkFloatModel.getInstance().closePopup();
                    } catch (Exception e) {
                    }
                }
                @Override
                public void faileCallBack(String code, String msg) {
                    if(mBandAccuntCallBack!=null){
                        mBandAccuntCallBack.bandSuccess("0",msg);
                    }else {
                        Toast.makeText(gp_activity, msg, Toast.LENGTH_SHORT).show();
                    }
                    Log.d(TAG,"绑定谷歌失败----"+msg);
                }
            });
        } catch (ApiException e) {
            Log.d(TAG, "error:", e);
        }
    }
    @Override
    public void unbandAccount(Activity activity, String accountType, final UnBandAccuntCallBack unBandAccuntCallBack) {
        // Uses gp_activity, not the activity passed in. Success reports "1" with user_info and
        // failure reports "0" with the message; toasts are used only when no callback was given.
        LinkTpHttpModel.getInstance().unbind_account(gp_activity, accountType, new LinkTpHttpCallBack() {
            @Override
            public void successCallBack(String code, JSONObject json) {
                Log.d(TAG, "unbandAccount success:" + json);
                try {
                    String user_info = json.optJSONObject("data").optString("user_info");
                    if (unBandAccuntCallBack != null) {
                        unBandAccuntCallBack.unBandCallback("1", user_info);
                    } else {
                        Toast.makeText(gp_activity, R.string.tp_toast_tip13, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void faileCallBack(String code, String msg) {
                Log.d(TAG, "unbandAccount fail:" + msg);
                if (unBandAccuntCallBack != null) {
                    unBandAccuntCallBack.unBandCallback("0", msg);
                } else {
                    Toast.makeText(gp_activity, gp_activity.getString(R.string.tp_toast_tip14) + "：" + msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    private void unbind_acc(String accountType) {
        // Used by the dialog's unbind codes. Only a success with code "1" shows a toast and
        // refreshes the popup; any other code is silent.
        LinkTpHttpModel.getInstance().unbind_account(gp_activity, accountType, new LinkTpHttpCallBack() {
            @Override
            public void successCallBack(String code, JSONObject json) {
                Log.d(TAG, "unbandAccount success:" + json);
                    if (code.equals("1")) {
                        Toast.makeText(gp_activity, R.string.tp_toast_tip13, Toast.LENGTH_SHORT).show();
                        //更新安全中心界面绑定信息
                        LinkFloatModel.getInstance().closePopup();
                    }
            }
            @Override
            public void faileCallBack(String code, String msg) {
                Log.d(TAG, "unbandAccount fail:" + msg);
                Toast.makeText(gp_activity, gp_activity.getString(R.string.tp_toast_tip14) + "：" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /********************************** 绑定相关接口 end********************************/


    /**
     * @描述 充值接口
     */
    RechargeBean m_rechargeBean = null;
    /**
     * Stores the bean and the callback that the asynchronous order steps read, and makes the given
     * activity the shared one. On the Huawei channel the order is placed at once; otherwise
     * order_query runs first, and its callback places the order without checking code.
     */
    @Override
    public void rechargeByQuota(final Activity gp_activity, RechargeBean rechargeBean, RechargeCallBack rechargeCallBack) {
        super.rechargeByQuota(gp_activity, rechargeBean, rechargeCallBack);
        mRechargeCallBack = rechargeCallBack;
        m_rechargeBean = rechargeBean;
        this.gp_activity = gp_activity;

        //华为渠道直接下单
        if(CommonModel.getInstance().is_hw()){
            get_orderNumber_to_pay();
        }else {
            PaymentModel.getInstance().order_query(rechargeCallBack, new CommonCallBack() {
                @Override
                public void callback(String code, String msg) {
                    // The game's order id is recorded before the 1010 event is uploaded with the
                    // full bean text.
                    UserDataModel.getInstance().game_order_id = m_rechargeBean.getOrderId();
                    CommonModel.getInstance().pay_uploadEvent("1010", "游戏调用SDK下单", "", m_rechargeBean.toString(), "成功");
                    get_orderNumber_to_pay();
                }
            });
        }
    }

    private void get_orderNumber_to_pay() {
        // rechargeGetLinkOrderid creates the server-side order. Its order_id and product_id are
        // saved in UserDataModel, and product_id is passed to purchaseGoogle on both channels.
        rechargeGetLinkOrderid(gp_activity, m_rechargeBean, mRechargeCallBack, new RechargeOriderCallBack() {
            @Override
            public void callBack(JSONObject jsonObject) {
                UserDataModel.getInstance().order_id = jsonObject.optString("order_id");
                mProduct_id = jsonObject.optString("product_id");   //商品id，google支付用
                UserDataModel.getInstance().product_id = mProduct_id;
                UserDataModel.getInstance().game_order_id = m_rechargeBean.getOrderId();
                SDKLog.d(TAG, "融合下单回调：" + jsonObject);

                // orderid_request_url is not declared here, so it comes from the base class.
                CommonModel.getInstance().pay_uploadEvent("1020", "SDK调用SDK服务端下单接口", orderid_request_url, jsonObject.toString(), "成功");
                //继续调用google 充值接口
                PaymentModel.getInstance().purchaseGoogle(mProduct_id);
            }
        });

    }

    //=============================充值 end======================

    /******************************** 切换账号接口 ****************************/
    @Override
    public void logout(final LogoutCallBack logoutCallBack) {
        // Closes the float UI and resets auto-login, then signs out by the type given to login.
        // For "2" the callback waits for Google sign-out to complete; for "3" it follows the
        // synchronous Facebook logout; for any other type it fires at once.
        SDKLog.d(TAG,"LinkTapplus注销回调赋值");
        this.mLogoutCallBack = logoutCallBack;
        LinkFloatModel.getInstance().close_float(gp_activity);

        CommonModel.getInstance().logout_account_to_autoLogin(gp_activity);
        if(mLogout_LoginType.equals("2")){
            //退出谷歌登录
            mGoogleSignInClient.signOut().addOnCompleteListener(gp_activity,
                    new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {

                            if(mLogoutCallBack!=null){
                                mLogoutCallBack.logoutCallBack();
                            }
                        }
                    }
            );
        }
        else if(mLogout_LoginType.equals("3")){
            LoginManager.getInstance().logOut();

            if(mLogoutCallBack!=null){
                mLogoutCallBack.logoutCallBack();
            }
        }else {
            if(mLogoutCallBack!=null){
                mLogoutCallBack.logoutCallBack();
            }
        }
    }
    /******************************** 切换账号接口 end ****************************/



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to the Facebook CallbackManager first, which handles only its own
        // requests. Then 2000 means Google login, 3000 Google bind and 8888 Huawei. Other codes
        // reach only the base class and Facebook.
        SDKLog.d(TAG, "onActivityResult:" + requestCode + "      data: " + data);
        super.onActivityResult(requestCode, resultCode, data);

        mCallbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2000) {
            Log.d(TAG, "onActivityResult谷歌正常登陆");
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            google_login_callBackResult(task);
        }
        else if(requestCode == 3000){
            Log.d(TAG, "onActivityResult谷歌绑定账号");
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            google_bandAccountResult(task);
        }
        else if(requestCode == 8888){
            com.huawei.hmf.tasks.Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
            if (authAccountTask.isSuccessful()) {
                // The sign-in is successful, and the user's ID information and authorization code are obtained.
                AuthAccount authAccount = authAccountTask.getResult();
                if(isBand_hw){
                    bind_hw(authAccount);
                }else {
                    login_check_huawei(authAccount);
                }
            } else {
                // Clearing the flag on failure makes the next Huawei result a login unless a new
                // bind is started.
                isBand_hw = false;
                // The sign-in failed.
                Log.e(TAG, "sign in failed:" + ((com.huawei.hms.common.ApiException) authAccountTask.getException()).getStatusCode());
            }
        }
    }
    /**
     * Follows the Facebook bind pattern. It does not clear isBand_hw, so loginWithType("6") has to
     * reset it before a Huawei login.
     */
    private void bind_hw(AuthAccount authAccount) {

        LinkTpHttpModel.getInstance().bind_hw(gp_activity, authAccount.getAuthorizationCode(), new LinkTpHttpCallBack() {
            @Override
            public void successCallBack(String code, JSONObject json) {
                Log.d(TAG,"绑定HW成功:"+json);
                try {
                    String user_info = json.optJSONObject("data").optString("user_info");
                    if(mBandAccuntCallBack!=null){
                        mBandAccuntCallBack.bandSuccess("1",user_info);
                    }
                    else {
                        Toast.makeText(gp_activity, R.string.tp_toast_tip7, Toast.LENGTH_SHORT).show();
                    }
                    //更新安全中心界面绑定信息
                    LinkFloatModel.getInstance().closePopup();
                } catch (Exception e) {
                }
            }
            @Override
            public void faileCallBack(String code, String msg) {
                if(mBandAccuntCallBack!=null){
                    mBandAccuntCallBack.bandSuccess("0",msg);
                }else {
                    Toast.makeText(gp_activity, msg, Toast.LENGTH_SHORT).show();
                }
                Log.d(TAG,"绑定HW失败----"+msg);
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only logs and passes the intent to the base class.
        SDKLog.d(TAG, "onNewIntent");
        super.onNewIntent(intent);
    }

    @Override
    public void onResume(Activity activity) {
        // The base class gets the stored gp_activity, not the activity passed in. Adjust.onResume
        // and onPause are paired across the lifecycle for session tracking.
        super.onResume(gp_activity);
        SDKLog.d(TAG, "-------onResume");
        Adjust.onResume();
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        SDKLog.d(TAG, "onPause");
        Adjust.onPause();
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        SDKLog.d(TAG, "onRestart");
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        SDKLog.d(TAG, "onStart");

        // FunctionalModel gets the start event as well, after the base class.
        FunctionalModel.getInstance().onStart(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        SDKLog.d(TAG, "onDestroy");
    }
    /**
     * Reads ap_Activity, which is set in login, so it has to run after login, as it does from
     * login_next. It re-uploads only when have_sent_adid is "1" and the saved adjust_adid is
     * longer than one character.
     */
    private void checkHave_send_adid() {
        String have_sent_adid = (String) SPUtil.get(ap_Activity, "have_sent_adid", "");
        if (have_sent_adid.equals("1")) {
            String adid = (String) SPUtil.get(ap_Activity, "adjust_adid", "");
            if (adid != null && adid.length() > 1) {
                //发现adid 再次发送
                CommonModel.getInstance().adjust_uploadEvent("1001", "onAttributionChanged again", adid, "have_sent_adid", ap_Activity);
            }
        }
    }

    private void send_push_noti() {
        // Delivers the push once: send_push is cleared only after a payload longer than one
        // character is passed on. A shorter payload leaves the flag set, so a later login tries
        // again.
        if(UserDataModel.getInstance().send_push){
            if(UserDataModel.getInstance().push_jsonStr!=null&&UserDataModel.getInstance().push_jsonStr.length()>1){
                UserDataModel.getInstance().pushNotificationsCallBack.pushData(UserDataModel.getInstance().push_jsonStr);
                UserDataModel.getInstance().send_push = false;
            }
        }
    }

    /**
     * 延时1秒后获取gps_adid
     */
    private void delay_getGps_adid(){
        // The sleep runs on its own thread so the caller is not held up. If the thread is
        // interrupted, getGps_adid never runs, and activitySDK is not called from this path.
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    sleep(1000);

                    getGps_adid();

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Runs on another new thread. The id is stored and saved only when it is longer than one
     * character. activitySDK is called both after a successful fetch and after an exception, so
     * initialization goes ahead with or without the id.
     */
    private void getGps_adid(){

        //获取gps_adid，获取后继续初始化
        new Thread(){
            @Override
            public void run() {
                try {
                    String gps_adid = LinkGetGoogleAdid.getGoogleAdId(gp_activity.getApplicationContext());
                    SDKLog.d(TAG,"延时获取了gps_adid："+gps_adid);
                    if(gps_adid!=null&&gps_adid.length()>1){
                        UserDataModel.getInstance().gps_adid = gps_adid;
                        SPUtil.put(gp_activity,"gps_adid",gps_adid);
                    }
                    activitySDK(gp_activity);

                } catch (Exception e) {
                    SDKLog.d(TAG,"获取gps_adid发生错误："+e);
                    activitySDK(gp_activity);
                }
            }
        }.start();
    }

    private void close_float() {
        // Waits 2000 ms off the UI thread, then closes the float UI on the UI thread, since view
        // changes have to happen there.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    sleep(2000);
                    gp_activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LinkFloatModel.getInstance().close_float(gp_activity);
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public  void changePassword(){
        // Refreshes the user info first and opens the change screen only when code is "1"; a
        // failure shows the server message.
        LinkTpHttpModel.getInstance().get_user_info(gp_activity, new LinkTpHttpCallBack() {
            @Override
            public void successCallBack(String code, JSONObject json) {
                if (code.equals("1")) {
                    LinkFloatModel.getInstance().show_change();
                }
            }

            @Override
            public void faileCallBack(String code, String msg) {
                CommonModel.getInstance().showMsg(gp_activity, msg);
            }
        });
    }
    @Override
    public  void bindEmail(){
        // After the user info is refreshed, binding_email "1" opens show_mailband and any other
        // value opens show_mail; any code other than "1" does nothing.
        LinkTpHttpModel.getInstance().get_user_info(gp_activity, new LinkTpHttpCallBack() {
            @Override
            public void successCallBack(String code, JSONObject json) {
                if (code.equals("1")) {
                    if(LinkUserDataModel.getInstance().binding_email.equals("1")){
                        LinkFloatModel.getInstance().show_mailband();
                    }else {
                        LinkFloatModel.getInstance().show_mail();
                    }
                }
            }

            @Override
            public void faileCallBack(String code, String msg) {
                CommonModel.getInstance().showMsg(gp_activity, msg);
            }
        });
    }
}
