/*
 * Connects a game to Google sign-in, Facebook login, Google Play billing and a server account API
 * through one shared IPayManager instance. onCreate builds the Google and Facebook clients and
 * billing, then starts server initialization. It does so at once when an advertising id is cached,
 * or after a background fetch. The init response passes through an update check to sdk_success,
 * which reports to the InitSdkCallBack. login sends a type code to a provider flow. Google results
 * come back through onActivityResult with request codes 2000 (login) and 3000 (bind), and Facebook
 * results through mCallbackManager, where the shared flag isBand_fb tells binding apart from
 * login.
 */
package com.android.splus.sdk._tapplus;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.ceyy210608.bridging_sdk_library.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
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

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getInstance hands out one shared object, and every callback below writes into its fields. Calls
 * made for one flow can therefore change what a later or still-pending flow sees.
 */
public class LinkTapplusNoLogin extends AbstractIPayManager implements IPayManager {
    private static final String TAG = "LinkTapplusNoLogin";
    /**
     * Set by onCreate and replaced by rechargeByQuota. Google listeners, toasts, background
     * threads and most server calls use whichever activity was stored last. login keeps its own
     * activity separately in ap_Activity, which checkHave_send_adid reads.
     */
    private Activity gp_activity;
    /**
     * Created by initFacebook during onCreate. onActivityResult forwards every result to it
     * without a null check, so onCreate must have run before any activity result arrives.
     */
    private CallbackManager mCallbackManager;
    private GoogleSignInClient mGoogleSignInClient;
    private String mProduct_id = "";
    SharedPreferences shareLoginSharedPreferences;
    private String fastLoginData = "";
    private boolean first_goingame = true;
    /**
     * isBand_fb is true only between bind_account type "3" and the next Facebook callback. Each
     * callback branch clears it before acting, so the following Facebook result is treated as a
     * login again.
     */
    private Boolean isBand_fb = false,isBand_hw= false;
    /**
     * Holds the last successful init response and stays null until initBeaned succeeds.
     * sdk_success hands it to InitSDKModel as the init data.
     */
    private JSONObject init_jsonObject = null;
    private InitSdkCallBack mInitSdkCallBack;
    InitSDKModel mInitSDKModel;
    private InitBean mInitBean;
    private BandAccuntCallBack mBandAccuntCallBack;
    private RechargeCallBack mRechargeCallBack;
    private static LinkTapplusNoLogin _mLinkTapplusNoLogin = null;
    private static int MY_REQUEST_CODE = 10086;

    /**
     * Lazily creates the single instance. The second null check inside the lock stops two threads
     * that both passed the first check from each building an instance.
     */
    public static LinkTapplusNoLogin getInstance() {
        SDKLog.d(TAG, "getInstance---");
        if (_mLinkTapplusNoLogin == null) {
            synchronized (LinkTapplusNoLogin.class) {
                if (_mLinkTapplusNoLogin == null) {
                    _mLinkTapplusNoLogin = new LinkTapplusNoLogin();
                }
            }
        }
        return _mLinkTapplusNoLogin;
    }
    /**
     * Keeps its own reference besides the superclass copy, because activitySDK calls
     * mInitBean.initSplus. It must be set before onCreate reaches activitySDK.
     */
    @Override
    public void setInitBean(InitBean mInitBean) {
        super.setInitBean(mInitBean);
        this.mInitBean=mInitBean;
    }

    /**
     * Order matters here. The Google client must exist before any Google login, bind or logout.
     * initFacebook must run before onActivityResult forwards to mCallbackManager. The init request
     * starts last.
     */
    @Override
    public void onCreate(final Activity gp_activity, final InitSdkCallBack mInitSdkCallBack) {
        super.onCreate(gp_activity, mInitSdkCallBack);
        this.gp_activity = gp_activity;
        this.mInitSdkCallBack=mInitSdkCallBack;
        mInitSDKModel = new InitSDKModel();
        FunctionalModel.getInstance().getAdjustToken(this.gp_activity);
        //google_login ******
        mGoogleSignInClient = GoogleSignIn.getClient(gp_activity,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(UserDataModel.getInstance().google_token)
                        .requestEmail()
                        .build());
        //google_pay ******
        PaymentModel.getInstance().googlePayInit(this.gp_activity);

        //facebook********
        initFacebook();

        // 有本地缓存的gps_adid时直接初始化，否则延时获取后再初始化
        if (UserDataModel.getInstance().gps_adid != null && UserDataModel.getInstance().gps_adid.length()>1) {
            // A cached id counts as present only when it has two or more characters, so an empty
            // or one-character value takes the delayed-fetch branch instead.
            SDKLog.d(TAG, "获取本地缓存的gps_adid :"+UserDataModel.getInstance().gps_adid+" 进行初始化。");
            activitySDK(this.gp_activity);
        } else {
            // The delayed path fetches the id on background threads and then calls activitySDK
            // whether or not the fetch worked, so server init is started on both branches.
            delay_getGps_adid();
        }
        // Only state "1" runs the post-login work; other states are ignored here.
        setLogingStateListener(new LogingStateListener() {

                                   @Override
                                   public void loginSuccess(String state) {
                                       if(state.equals("1")){
                                           login_next();
                                       }
                                   }
                               }
        );
    }
    /**
     * Runs only after a login reports state "1". It re-queries Google Play purchases, resends a
     * stored Adjust id, reloads product details for show_payMsg_id, and delivers any pending push
     * payload once.
     */
    private void login_next(){
        //google_payInit监听后查询订单，将订单通知服务器
        PaymentModel.getInstance().queryPurchases();
        //已经登陆成功，检查之前发送失败的adid
        checkHave_send_adid();
        PaymentModel.getInstance().query_product_information(UserDataModel.getInstance().show_payMsg_id);
        send_push_noti();
    }
    @Override
    public void init(Activity ap_Activity, Integer game_id, String mPaySignKey, boolean mIsTestMode, Integer debug_mode) {
        SDKLog.d(TAG,"init---");
        super.init(ap_Activity, game_id, mPaySignKey, mIsTestMode, debug_mode);
    }
    /**
     * Posts the init request to the UI thread because getGps_adid calls this from a worker thread.
     * A success continues through the update check to sdk_success. A failed request or a parsing
     * exception reports InitSDKModel with is_success "" instead.
     */
    public void activitySDK(Activity mActivity){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInitBean.initSplus(mActivity, new InitBean.InitBeanSuccess() {
                    @Override
                    public void initBeaned(boolean isSuccess, final JSONObject jsonObject) {
                        if (isSuccess) {
                            SDKLog.d(TAG, "初始化请求成功:" + jsonObject);

                            try {
                                // Stored before any field is read, so sdk_success can pass the
                                // response on even if a later read throws.
                                init_jsonObject = jsonObject;
                                // optString returns "" for a missing key, so show_payMsg_id
                                // becomes an empty string rather than null. Product queries then
                                // receive "".
                                UserDataModel.getInstance().show_payMsg_id = jsonObject.optString("product_id");

                                String verify_url=jsonObject.optString("gzone_verify_url");
                                // Only a value of two or more characters is saved. An absent key
                                // gives "", which leaves any previously saved verify_url in
                                // SharedPreferences unchanged.
                                if(verify_url!=null&&verify_url.length()>1){
                                    SPUtil.put(mActivity, "verify_url", verify_url);
                                }
                                SDKLog.d(TAG,"初始化返回越南信息验证链接:"+verify_url);

                                // Init completion waits on this callback. Only when it fires do
                                // have_initSDK become "1" and continue_activity run. Its code and
                                // message are ignored, so any outcome of the update check
                                // continues init.
                                FunctionalModel.getInstance().perform_app_update_check(gp_activity, jsonObject.optJSONObject("version_update_info"), new CommonCallBack() {
                                    @Override
                                    public void callback(String code, String message) {
                                        UserDataModel.getInstance().have_initSDK = "1";
                                        continue_activity(mActivity);
                                    }
                                });
                                // Read right after the update check is started and does not wait
                                // for its result. Without a tp_config object, show_floating_icon
                                // keeps its earlier value.
                                JSONObject tp_config = jsonObject.optJSONObject("tp_config");
                                if(tp_config!=null){
                                    LinkUserDataModel.getInstance().show_floating_icon = tp_config.optString("show_floating_icon");
                                }
                            } catch (Exception e) {
                                // A parsing exception is reported the same way as a failed
                                // request: the shared InitSDKModel gets is_success "" and the init
                                // callback fires.
                                SDKLog.d(TAG, "初始化请求返回数据解析失败");
                                InitSDKModel.getInstance().setIs_success("");
                                mInitSdkCallBack.initSdkSuccess(InitSDKModel.getInstance());
                            }
                        } else {
                            InitSDKModel.getInstance().setIs_success("");
                            mInitSdkCallBack.initSdkSuccess(InitSDKModel.getInstance());
                            SDKLog.d(TAG, "初始化请求失败");
                        }
                    }
                });
            }
        });

    }
    /**
     * Refreshes product details using the id taken from the init response, then reports success.
     */
    private void continue_activity(Activity mActivity){
        PaymentModel.getInstance().query_product_information(UserDataModel.getInstance().show_payMsg_id);
        sdk_success();
    }
    /**
     * Fills the shared InitSDKModel singleton with the udid, a freshly read adid, the init JSON
     * and is_success "1". The failure paths pass this same object with is_success "".
     */
    public void sdk_success(){
        UserDataModel.getInstance().adid = UserDataModel.getAdid(gp_activity);
        InitSDKModel.getInstance().setUdid(UserDataModel.getInstance().udid);
        InitSDKModel.getInstance().setAdid(UserDataModel.getInstance().adid);
        InitSDKModel.getInstance().setInitDataJson(init_jsonObject);
        InitSDKModel.getInstance().setIs_success("1");
        mInitSdkCallBack.initSdkSuccess(InitSDKModel.getInstance());

    }
    /**
     * Kept in a field because the Google sign-out listener in logout runs later and must still
     * reach it.
     */
    private LogoutCallBack mLogoutCallBack;//注销回调
    /**
     * The code passed to the latest login call. logout picks its sign-out path from it and calls
     * equals on it, so login must run before logout.
     */
    private  String mLogout_LoginType;//登录方式
    /**
     * Codes "1", "2", "3", "6" and "" choose guest, Google, Facebook, type 6 and automatic login.
     * Any other code does nothing, and no callback fires. loginType must not be null, as equals
     * is called on it.
     */
    @Override
    public void login(Activity ap_Activity, String loginType, LoginCallBack mLoginCallBack) {
        super.login(ap_Activity, loginType, mLoginCallBack);
        this.mLoginCallBack=mLoginCallBack;
        this.ap_Activity=ap_Activity;
        setLoginCallBack(mLoginCallBack);
        // Recorded before dispatch, so it is stored even for codes that start no flow. A later
        // logout then takes the generic branch for those codes.
        this.mLogout_LoginType=loginType;
        if(loginType.equals("1")){
            SDKLog.d(TAG,"进入SDK游客登录  loginType :"+loginType);
            loginWithType(ap_Activity,"1");
        }else if(loginType.equals("2")){
            loginWithType(ap_Activity,"2");
        }else if(loginType.equals("3")){
            loginWithType(ap_Activity,"3");
        }else if(loginType.equals("6")){
            loginWithType(ap_Activity,"6");
        }else if(loginType.equals("")){
            loginWithType(ap_Activity,"");
        }
    }
    /**
     * Each branch logs a startup event and starts one provider flow. Guest, Google and automatic
     * login end in getLoginData or loginAbstract with the type code, and the Google and Facebook
     * flows finish asynchronously through activity results.
     */
    private void loginWithType(final Activity activity,String loginType){
        if(loginType.equals("1")){
            SDKLog.d(TAG,"进入SDK游客登录  loginType :"+loginType+"  data:"+fastLoginData);
            StartLogModel.getInstance().start_up2080("2080", "游客登录","成功");
            // Set before the request, so the success callback passes type "1" to getLoginData.
            mLoginType="1";
            // On failure a toast is shown and the server's code and message go to mLoginCallBack.
            LinkTpHttpModel.getInstance().fastLogin(activity, new LinkTpHttpCallBack() {
                @Override
                public void successCallBack(String code, JSONObject data) {
                    Log.d(TAG,"快速登录成功:"+data);
                    // The response is first stored in LinkUserDataModel, then passed to
                    // getLoginData as JSON text together with the type.
                    LinkUserDataModel.getInstance().getUserdata(activity,data);
                    getLoginData(data.toString(),mLoginType);
                }

                @Override
                public void faileCallBack(String code,String message) {
                    Log.d(TAG,"快速登录失败:"+code);
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    // parseInt requires the server's failure code to be a decimal integer string,
                    // for example "1003" becomes 1003.
                    mLoginCallBack.loginFaile(Integer.parseInt(code),message);
                }
            });
        }else if(loginType.equals("2")){
            SDKLog.d(TAG,"进入SDK谷歌登录  loginType :"+loginType);

            // Signs the Google client out first, then opens the sign-in screen. onComplete fires
            // whether or not sign-out succeeded, so googleLogin runs in both cases.
            mGoogleSignInClient.signOut().addOnCompleteListener(gp_activity, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            //日志
                            StartLogModel.getInstance().start_up2080("2082", "谷歌登录", "成功");
                            googleLogin();
                        }
                    });
        }else if(loginType.equals("3")){
            SDKLog.d(TAG,"进入SDK facebook登录  loginType :"+loginType);
            // Cleared so the shared Facebook callback treats this result as a login, even if an
            // earlier bind left the flag set.
            isBand_fb=false;
            //日志
            StartLogModel.getInstance().start_up2080("2083", "facebook登录","成功");
            loginWithFacebook(activity);
        }else if(loginType.equals("6")){
            SDKLog.d(TAG,"进入SDK 华为登录  loginType :"+loginType);
            isBand_hw=false;
            //日志
            StartLogModel.getInstance().start_up2080("2083", "华为登录","成功");
            login_huawei(activity);
        }else if(loginType.equals("")){
            SDKLog.d(TAG,"自动登陆code："+UserDataModel.getInstance().oauth_code);
            //日志
            StartLogModel.getInstance().start_up2080("2081", "自动登录","成功");
            // Automatic login reuses the cached oauth_code and passes "" as the login type.
            loginAbstract(activity,"",UserDataModel.getInstance().oauth_code,"");
        }
    }
    /******************************googleLogin_支付******************************/

    /**
     * 调用google的插件登录
     */
    public void googleLogin() {
        //获取登录页面
        Intent signInIntent =
                mGoogleSignInClient.getSignInIntent();
        //调用登录页面
        gp_activity.startActivityForResult(signInIntent, 2000);
    }

    /**
     * 谷歌登录的回调，这里只是先确定连接google成功
     *
     * @param completedTask
     */
    private void google_login_callBackResult(Task<GoogleSignInAccount> completedTask) {
        // Attaches three listeners to the task decoded in onActivityResult. A completed task fires
        // only the listener matching its final state: canceled, successful or failed. Passing
        // gp_activity scopes the listeners to that activity.
        Log.d(TAG, "谷歌登陆  google_login_callBackResult回调：" + completedTask);
        Log.d(TAG, "谷歌登陆回调  isCanceled：" + completedTask.isCanceled() + "  isComplete：" + completedTask.isComplete() + "  isSuccessful：" + completedTask.isSuccessful());
        completedTask.addOnCanceledListener(gp_activity, new OnCanceledListener() {
            @Override
            public void onCanceled() {
                Log.d(TAG, "谷歌登陆  addOnCanceledListener");
                // Cancel is reported with code 0, the same code the failure listener uses.
                mLoginCallBack.loginFaile(0,"login cancel");
            }
        });
        completedTask.addOnSuccessListener(gp_activity, new OnSuccessListener<GoogleSignInAccount>() {
            @Override
            public void onSuccess(GoogleSignInAccount googleSignInAccount) {
                Log.d(TAG, "谷歌登陆  addOnSuccessListener");
                // The ID token is present because onCreate built the client with requestIdToken.
                // It is sent to the server, and only the server's answer decides login success.
                String oauthToken = googleSignInAccount.getIdToken();
                String email = googleSignInAccount.getEmail();
                Log.d(TAG, "谷歌登陆获取的数据  Email: " + email);
                LinkTpHttpModel.getInstance().googleLogin(gp_activity, oauthToken, new LinkTpHttpCallBack() {
                    @Override
                    public void successCallBack(String code, JSONObject data) {
                        Log.d(TAG, "谷歌登陆验证成功  :" + data);
                        // The type is set only after the server accepts the token, so getLoginData
                        // receives "2" only for verified Google logins.
                        mLoginType = "2";
                        getLoginData(data.toString(),mLoginType);
                    }
                    @Override
                    public void faileCallBack(String code,String message) {
                        Log.d(TAG, "谷歌登陆验证失败  :" + message);
                        if(mLoginCallBack!=null){
                            mLoginCallBack.loginFaile(Integer.parseInt(code),message);
                        }
                    }
                });
            }
        });
        completedTask.addOnFailureListener(gp_activity, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d(TAG, "谷歌登陆  addOnFailureListener toString:" + e.toString());
                Log.d(TAG, "谷歌登陆  addOnFailureListener getMessage:" + e.getMessage());
                String msg=e.getMessage();
                // getMessage can return null. It is replaced by "" so the failure callback always
                // gets a non-null message.
                if(msg==null){
                    msg="";
                }
                mLoginCallBack.loginFaile(0,msg);
            }
        });
    }

    /******************************finish_google_支付******************************/
    /********************************************Fb_login******************************************/

    private void initFacebook() {
        //创建回调管理器CallbackManager
        mCallbackManager = CallbackManager.Factory.create();
        //设置回调，两个参数，一个是上面的回调管理器，另一个就是自定义的FacebookCallBack对象
        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Reads the current token, which the Facebook SDK sets after a successful
                        // login. Its user id and token are what binding sends to the server.
                        AccessToken accessToken=AccessToken.getCurrentAccessToken();
                        Log.d(TAG, "facebookd登陆成功 ApplicationId:"+accessToken.getApplicationId()+"\n UserId:"+accessToken.getUserId());
                        // The profile request runs on both the login and the bind paths. Its
                        // result is only logged and is not passed on.
                        get_fb_data(accessToken);
                        // One registered callback serves both flows. When the flag is set, it is
                        // cleared first and the token is bound to the current account through the
                        // server.
                        if(isBand_fb){
                            isBand_fb=false;
                            Log.d(TAG, "调用Facebook账号绑定");
                            LinkTpHttpModel.getInstance().bind_facebook(gp_activity, accessToken.getUserId(), accessToken.getToken(), new LinkTpHttpCallBack() {
                                @Override
                                public void successCallBack(String code, JSONObject data) {
                                    Log.d(TAG, "绑定FB成功:" + data);

                                    try {
                                        // optJSONObject returns null when "data" is missing. The
                                        // resulting exception is caught by the empty catch, so
                                        // neither a callback nor a toast follows and the popup
                                        // stays open.
                                        JSONObject objectdata=data.optJSONObject("data");
                                        String user_infostr=objectdata.optString("user_info");
                                        // With no bind callback registered, a toast confirms
                                        // success instead. The popup closes in both cases.
                                        if(mBandAccuntCallBack!=null){
                                            mBandAccuntCallBack.bandSuccess("1",user_infostr);
                                        }else{
                                            Toast.makeText(gp_activity, R.string.tp_toast_tip7, Toast.LENGTH_SHORT).show();
                                        }
                                        LinkFloatModel.getInstance().closePopup();
                                    } catch (Exception e) {

                                    }

                                }
                                @Override
                                public void faileCallBack(String code,String message) {
                                    if(mBandAccuntCallBack!=null){
                                        mBandAccuntCallBack.bandSuccess("0",message);
                                    }else{
                                        Toast.makeText(gp_activity, message, Toast.LENGTH_SHORT).show();
                                    }
                                    Log.d(TAG, "绑定FB失败----"+message);
                                }
                            });
                        }

                    }
                    @Override
                    public void onCancel() {
                        try {
                            // A cancel during binding only clears the flag and reports nothing. On
                            // the login path the cancel is reported with code 1001.
                            if(isBand_fb){
                                isBand_fb=false;
                                return;
                            }
                            mLoginCallBack.loginFaile(1001,"login cancel");
                            Log.d(TAG, "facebook登陆取消");
                        } catch (Exception e) {
                            // Reached if reporting the cancel throws, for example when no login
                            // callback has been set. The cancel text and the exception are shown
                            // in a toast instead.
                            Toast.makeText(gp_activity, gp_activity.getString(R.string.login_cancel) + ": " + e, Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onError(FacebookException exception) {
                        // An error during binding is dropped after the flag is cleared. On the
                        // login path it is reported with code 1002.
                        if(isBand_fb){
                            isBand_fb=false;
                            return;
                        }
                        mLoginCallBack.loginFaile(1002,"login error");
                        Log.d(TAG, "facebook登陆失败 exception："+exception);
                    }
                });

    }

    /**
     * fb登陆获取数据
     */
    private void get_fb_data(AccessToken accessToken) {
        // Asks the Graph API for the current user's profile asynchronously. The callback only
        // reads and logs fields, and changes no state.
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                Log.d(TAG, "get_fb_data:" + response.toString());
                try {
                    // getString throws JSONException when a field is absent, for example when
                    // email permission was not granted. The remaining reads are then skipped and
                    // the exception is logged.
                    String email = object.getString("email");
                    object.getString("birthday");
                    object.getString("gender");
                    object.getString("name");
                    Log.d(TAG, "email:" + email);
                } catch (JSONException e) {
                    Log.d("JSonExceptioin", e.toString());
                }
            }
        });
        Bundle parameters = new Bundle();
        // The fields parameter limits the response to the listed profile fields.
        parameters.putString("fields", "id,name,email,gender,birthday,picture,timezone");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * 使用facebook进行登录
     *
     * @param mActivity
     */
    private void loginWithFacebook(Activity mActivity) {
        //先登出，再调用 LoginManager 的 logInWithReadPermissions 请求 READ 权限
        LoginManager.getInstance().logOut();
        //获取登录信息
        AccessToken accessToken=AccessToken.getCurrentAccessToken();
        //是否已经登陆
        boolean isLoggedIn=accessToken!=null&&!accessToken.isExpired();
        Log.d(TAG, "检查Facebook的token有效性 isLoggedIn："+isLoggedIn+"   accessToken:"+accessToken);
        // The login dialog's result returns through onActivityResult to mCallbackManager and then
        // to the callback registered in initFacebook. That callback uses isBand_fb to decide
        // between login and bind.
        LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile", "email", "user_friends"));
    }
    /********************************************facebook_login_finish******************************************/
/**********************************************************************华为登陆*********************************/
    private void login_huawei(Activity mActivity){

    }



    /**********************************************************************华为登陆结束*********************************/
    /**********************************************************绑定游戏账号*****************************/
    @Override
    public void bandAccount(Activity mActivity, final BandAccuntCallBack mBandAccuntCallBack, final String bandType) {
        // The callback is stored in a field so the asynchronous Google (3000) and Facebook bind
        // results can report to it.
        this.mBandAccuntCallBack=mBandAccuntCallBack;
        bind_account(mActivity,bandType);
    }
    private void bind_account(Activity mActivity,String bandType){
        // Bind codes differ from login codes: "1" binds Google here, while Google login uses "2".
        // "3" binds Facebook. Any code other than "1", "3" and "6" starts nothing and fires no
        // callback.
        if(bandType.equals("1")){

            // As in Google login, the client is signed out first, and the bind sign-in screen
            // opens whether or not sign-out succeeded.
            mGoogleSignInClient.signOut().addOnCompleteListener(mActivity, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    googleBandAccount();
                }
            });
        }else if(bandType.equals("3")){
            // Set before the Facebook login starts, so the shared callback routes the result to
            // bind_facebook instead of treating it as a login.
            isBand_fb=true;
            loginWithFacebook(mActivity);
        }else if(bandType.equals("6")){
            isBand_hw=true;
            login_huawei(mActivity);
        }
    }
    //绑定谷歌账号
    public void googleBandAccount() {
        // Request code 3000 sends the result to google_bandAccountResult in onActivityResult,
        // keeping it apart from login's 2000.
        Log.d(TAG, "调用检查谷歌绑定账号");
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        gp_activity.startActivityForResult(signInIntent, 3000);
    }
    /**
     * 检查绑定谷歌账号
     */
    private void google_bandAccountResult(Task<GoogleSignInAccount> completedTask) {
        // getResult throws ApiException when sign-in failed or was canceled. That case is only
        // logged, so the bind callback is not called.
        try {
            // Google登录成功
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            String oauthToken = account.getIdToken();
            Log.d(TAG, "用作谷歌绑定token已获取");
            //绑定
            LinkTpHttpModel.getInstance().bind_google(gp_activity, oauthToken, new LinkTpHttpCallBack() {
                @Override
                public void successCallBack(String code, JSONObject data) {
                    Log.d(TAG, "绑定谷歌成功:" + data);

                    try {
                        JSONObject objectdata=data.optJSONObject("data");
                        String user_infostr=objectdata.optString("user_info");
                        if(mBandAccuntCallBack!=null){
                            mBandAccuntCallBack.bandSuccess("1",user_infostr);
                        }
                        // Unlike the Facebook bind path, the success toast appears even when a
                        // bind callback is registered.
                        Toast.makeText(gp_activity, R.string.tp_toast_tip7, Toast.LENGTH_SHORT).show();
                        LinkFloatModel.getInstance().closePopup();
                    } catch (Exception e) {

                    }

                }
                @Override
                public void faileCallBack(String code,String message) {
                    if(mBandAccuntCallBack!=null){
                        mBandAccuntCallBack.bandSuccess("0",message);
                    }else{
                        Toast.makeText(gp_activity, message, Toast.LENGTH_SHORT).show();
                    }

                    Log.d(TAG, "绑定谷歌失败----"+message);
                }
            });

        } catch (ApiException e) {
            // Google登录失败  取消操作等
            Log.d(TAG, "error:", e);
        }
    }

    @Override
    public void unbandAccount(Activity mActivity, String bandType, final UnBandAccuntCallBack unBandAccuntCallBack) {
        // The request uses the stored gp_activity, not the mActivity argument. Success reports "1"
        // with the user_info string and failure reports "0" with the server message. When no
        // callback is given, a toast is shown instead.
        LinkTpHttpModel.getInstance().unbind_account(gp_activity, bandType, new LinkTpHttpCallBack() {
            @Override
            public void successCallBack(String code, JSONObject data) {
                Log.d(TAG, "unbandAccount success:" + data);
                try {
                    // A missing "data" object throws inside the try and is caught by the empty
                    // catch, so no callback and no toast follow.
                    JSONObject objectdata=data.optJSONObject("data");
                    String user_infostr=objectdata.optString("user_info");
                    if(unBandAccuntCallBack!=null){
                            unBandAccuntCallBack.unBandCallback("1",user_infostr);
                    }else{
                        Toast.makeText(gp_activity, R.string.tp_toast_tip13, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void faileCallBack( String code,String message) {
                Log.d(TAG, "unbandAccount fail:" + message);
                if(unBandAccuntCallBack!=null){
                    unBandAccuntCallBack.unBandCallback("0",message);
                }else{
                    Toast.makeText(gp_activity, gp_activity.getString(R.string.tp_toast_tip14)+"："+message, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
    /**************************************************支付******************************************/
    RechargeBean m_rechargeBean = null;
    @Override
    public void rechargeByQuota(Activity gp_activity, RechargeBean mRechargeBean, RechargeCallBack mRechargeCallBack) {
        super.rechargeByQuota(gp_activity, mRechargeBean, mRechargeCallBack);
        // Stores the callback and bean read by get_orderNumber_to_pay's callback. It also replaces
        // gp_activity, which later Google, toast and server calls use.
        this.mRechargeCallBack=mRechargeCallBack;
        this.m_rechargeBean=mRechargeBean;
        this.gp_activity=gp_activity;
        get_orderNumber_to_pay();
    }

    /**
     * 获取应用订单号order_id--- 融合下单接口
     */
    private void get_orderNumber_to_pay() {
        // The inherited order request calls back with the server order. order_id and product_id
        // are copied into UserDataModel together with the game's own order id, then a "1020" event
        // is uploaded. A missing key stores "".
        rechargeGetLinkOrderid(gp_activity, m_rechargeBean,mRechargeCallBack ,new RechargeOriderCallBack(){
            @Override
            public void callBack(JSONObject data) {

                UserDataModel.getInstance().order_id = data.optString("order_id");
                mProduct_id=data.optString("product_id");
                UserDataModel.getInstance().product_id=mProduct_id;
                // m_rechargeBean is read when the callback runs, so it is whatever bean the most
                // recent rechargeByQuota stored.
                UserDataModel.getInstance().game_order_id=m_rechargeBean.getOrderId();
                SDKLog.d(TAG, "融合下单回调：" + data);
                CommonModel.getInstance().pay_uploadEvent("1020", "SDK调用SDK服务端下单接口", orderid_request_url, data.toString(), "成功");
            }
        });
    }
    /**************************************************注销******************************************/
    @Override
    public void logout(LogoutCallBack mLogoutCallBack) {
        // Closes the float UI and clears auto-login before signing out of the provider that the
        // last login used.
        SDKLog.d(TAG, "LinkTapplusNoLogin注销回调赋值");
        this.mLogoutCallBack=mLogoutCallBack;
        LinkFloatModel.getInstance().close_float(gp_activity);
        CommonModel.getInstance().logout_account_to_autoLogin(gp_activity);
        // Google waits for sign-out to finish before reporting. Facebook logs out synchronously
        // and reports at once. Any other type, including guest and automatic login, reports at
        // once.
        if(mLogout_LoginType.equals("2")){
            mGoogleSignInClient.signOut().addOnCompleteListener(gp_activity, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    // The outer field is read because this listener runs after logout has
                    // returned, and it uses whatever callback is stored when it fires.
                    if(LinkTapplusNoLogin.this.mLogoutCallBack!=null){
                        LinkTapplusNoLogin.this.mLogoutCallBack.logoutCallBack();
                    }
                }
            });
        }else if(mLogout_LoginType.equals("3")){
            LoginManager.getInstance().logOut();
            if(this.mLogoutCallBack!=null){
                this.mLogoutCallBack.logoutCallBack();
            }
        }else{
            if(this.mLogoutCallBack!=null){
                this.mLogoutCallBack.logoutCallBack();
            }
        }
    }
    /*****************************************生命周期******************************************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SDKLog.d(TAG, "onActivityResult:" + requestCode + "      data: " + data);
        super.onActivityResult(requestCode, resultCode, data);
        // Pass the activity result back to the Facebook 返回结果给调用方使用
        mCallbackManager.onActivityResult(requestCode, resultCode, data);

        // 2000 and 3000 match the codes used by googleLogin and googleBandAccount. Both decode the
        // sign-in task from the returned intent.
        if (requestCode == 2000) {
            Log.d(TAG, "onActivityResult谷歌正常登陆");
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            google_login_callBackResult(task);
        }else if(requestCode==3000){
            Log.d(TAG, "onActivityResult谷歌绑定账号");
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            google_bandAccountResult(task);
        }
    }
    @Override
    public void onNewIntent(Intent intent) {
        SDKLog.d(TAG, "onNewIntent");
        super.onNewIntent(intent);
    }
    @Override
    public void onResume(Activity ap_Activity) {
        super.onResume(gp_activity);
        SDKLog.d(TAG, "-------onResume");
        // Adjust.onResume and the Adjust.onPause in onPause are paired so Adjust can track the
        // session while the game is in the foreground.
        Adjust.onResume();

    }
    @Override
    public void onPause(Activity ap_Activity) {
        super.onPause(ap_Activity);
        SDKLog.d(TAG, "onPause");
        Adjust.onPause();

    }
    @Override
    public void onRestart(Activity ap_Activity) {
        super.onRestart(ap_Activity);
        SDKLog.d(TAG, "onRestart");
    }
    @Override
    public void onStart(Activity ap_Activity) {
        super.onStart(ap_Activity);
        SDKLog.d(TAG, "onStart");
        FunctionalModel.getInstance().onStart(ap_Activity);

    }
    @Override
    public void onDestroy(Activity ap_Activity) {
        super.onDestroy(ap_Activity);
        SDKLog.d(TAG, "onDestroy");

    }
    /*****************************************生命周期finish******************************************/

    private void delay_getGps_adid(){
        // Waits one second on a new thread, then starts the fetch on another thread. If the wait
        // is interrupted, only a stack trace is printed and activitySDK is not reached from this
        // path.
        new Thread(){
            @Override
            public void run() {
                super.run();
                try{
                    Thread.sleep(1000);
                    getGps_adid();
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }
        }.start();
    }
    private void getGps_adid(){
        new Thread() {
            @Override
            public void run() {
                try {
                    // Runs on a worker thread and uses the application context, so the stored
                    // activity is used only for the lookup and for saving.
                    String gps_adid = LinkGetGoogleAdid.getGoogleAdId(gp_activity.getApplicationContext());
                    SDKLog.d(TAG,"延时获取了gps_adid："+gps_adid);
                    // The id is kept in memory and saved only if it has two or more characters.
                    // activitySDK runs whether the fetch succeeded, returned a short value or
                    // threw.
                    if (gps_adid != null&&gps_adid.length()>1) {
                        UserDataModel.getInstance().gps_adid = gps_adid;
                        SPUtil.put(gp_activity, "gps_adid", gps_adid);
                    }
                    // activitySDK posts its work to the UI thread itself, so calling it from this
                    // worker thread is allowed.
                    activitySDK(gp_activity);
                } catch (Exception e) {
                    SDKLog.d(TAG,"获取gps_adid发生错误："+e);
                    activitySDK(gp_activity);
                }
            }
        }.start();
    }

    /**
     * Reads SharedPreferences through ap_Activity, which login sets, so this works only after
     * login has run. The casts assume both stored values are strings.
     */
    private void checkHave_send_adid(){
        /*
      判断之前adid的发送状态，已发送过则再上报一次。
         */
        String have_sent_adid= (String) SPUtil.get(ap_Activity,"have_sent_adid","");
        // Resends only when "have_sent_adid" is "1" and the stored Adjust id has two or more
        // characters. Both calls use the default "" when a key is missing.
        if(have_sent_adid.equals("1")){
            String adjust_adid= (String) SPUtil.get(ap_Activity,"adjust_adid","");
            if(adjust_adid!=null&&adjust_adid.length()>1){
                CommonModel.getInstance().adjust_uploadEvent("1001","onAttributionChanged again",adjust_adid,"have_sent_adid",ap_Activity);
            }
        }
    }
    /*
       发送推送通知。
     */
    private void send_push_noti(){
        // A payload is delivered at most once per send_push flag. The flag is cleared only after
        // delivery, so a set flag with an empty or one-character payload stays set for the next
        // login.
        if(UserDataModel.getInstance().send_push){
            if(UserDataModel.getInstance().push_jsonStr!=null&&UserDataModel.getInstance().push_jsonStr.length()>1){
                UserDataModel.getInstance().pushNotificationsCallBack.pushData(UserDataModel.getInstance().push_jsonStr);
                UserDataModel.getInstance().send_push=false;
            }
        }
    }

    private void close_float(){
        new Thread(){
            @Override
            public void run() {
                super.run();
                try{
                    Thread.sleep(2000);
                    gp_activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LinkFloatModel.getInstance().close_float(gp_activity);
                        }
                    });
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /******************************************APP********************************/
    @Override
    public void changePassword() {
        // Requests the user info from the server first, so the change screen opens only after a
        // successful reply.
        LinkTpHttpModel.getInstance().get_user_info(gp_activity, new LinkTpHttpCallBack() {
            @Override
            public void successCallBack(String code, JSONObject data) {
                // The change screen opens only when code is "1". On failure the server message is
                // shown instead.
                if(code.equals("1")){
                    LinkFloatModel.getInstance().show_change();
                }
            }

            @Override
            public void faileCallBack(String code, String message) {
                CommonModel.getInstance().showMsg(gp_activity,message);
            }
        });
    }

    @Override
    public void bindEmail() {
        LinkTpHttpModel.getInstance().get_user_info(gp_activity, new LinkTpHttpCallBack() {
            @Override
            public void successCallBack(String code, JSONObject data) {
                // Only a success code of "1" opens a screen. binding_email "1" shows the
                // bound-mail screen, and any other value shows the mail form, so binding_email
                // must not be null.
                if(code.equals("1")){
                    if(LinkUserDataModel.getInstance().binding_email.equals("1")){
                        LinkFloatModel.getInstance().show_mailband();
                    }else {
                        LinkFloatModel.getInstance().show_mail();
                    }
                }
            }

            @Override
            public void faileCallBack(String code, String message) {
                CommonModel.getInstance().showMsg(gp_activity,message);
            }
        });
    }
}
