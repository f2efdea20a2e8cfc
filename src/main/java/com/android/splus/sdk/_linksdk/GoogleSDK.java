/*
 * Singleton bridge that connects an abstract pay manager to Google Sign-In, Facebook login and
 * sharing, Google Play billing through PaymentModel, and lifecycle hooks for Adjust and
 * IronSourceModel. onCreate must run first. It stores the host activity, builds the Google sign-in
 * client and registers the Facebook callback. It then starts SDK initialization, at once when an
 * advertising id is cached or after a background lookup, and the result reaches the
 * InitSdkCallBack. Login and account binding open sign-in screens whose results come back through
 * onActivityResult, sorted by request code, and then reach loginAbstract or the bind helpers.
 * Fields such as the activity, the callbacks, the login type and the Facebook bind flag are shared
 * across these flows, so a later call replaces what an earlier one stored.
 */
package com.android.splus.sdk._linksdk;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.android.splus.sdk.apiinterface.AbstractIPayManager;
import com.android.splus.sdk.apiinterface.BandAccuntCallBack;
import com.android.splus.sdk.apiinterface.CheckBandAccuntCallBack;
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
import com.android.splus.sdk.apiinterface.UserDataModel;
import com.android.splus.sdk.apiinterface.privacyagreement.SPUtil;
import com.ceyy210608.bridging_sdk_library.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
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
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/*
基于AbstractIPayManager的改造代码
 */
public class GoogleSDK extends AbstractIPayManager implements IPayManager {

    private static final String TAG = "GoogleSDK";
    /**
     * Lazily created shared instance returned by getInstance; every caller works on this one
     * object and its mutable fields.
     */
    private static GoogleSDK _mGoogleSDK = null;
    /**
     * Host activity captured in onCreate and replaced by rechargeByQuota and rechargeBySub; it is
     * the context for sign-in screens, pickers, share dialogs, toasts and runOnUiThread.
     */
    private Activity gp_activity;
    private InitBean mInitBean;
    private InitSdkCallBack mInitSdkCallBack;
    private LogoutCallBack mLogoutCallBack;
    /**
     * Login type from the most recent login call; logout reads it to decide which provider to sign
     * out of.
     */
    private String mLogout_LoginType;
    InitSDKModel mInitSDKModel;
    private RechargeCallBack mSubCallBack;
    private RechargeCallBack mRechargeCallBack;
    /**
     * Product id returned by the server order call, passed to purchaseGoogle or subGoogle.
     */
    private String mProduct_id = "";
    /**
     * Facebook callback manager created in initFacebook; onActivityResult forwards every result to
     * it and the share dialogs register on it, so initFacebook must run before either is used.
     */
    private CallbackManager mCallbackManager;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * True only while a Facebook login started by bandAccount is pending; the Facebook callbacks
     * read it to choose binding over login and reset it to false.
     */
    private Boolean isBand_fb = false;
    private CommonCallBack vedioCallBack;
    private HashMap<String, Object> vedioParams;
    /**
     * Bind callback saved by bandAccount and answered by both the Google and Facebook bind paths.
     */
    private BandAccuntCallBack mBandAccuntCallBack;
    private FirebaseAnalytics mFirebaseAnalytics;
    SharedPreferences shareLoginSharedPreferences;
    private Timer mTimer = null;
    /**
     * Init response from the server, kept so sdk_success can hand it to the game inside
     * InitSDKModel.
     */
    private JSONObject init_jsonObject = null;
    /**
     * Order request of the purchase in progress; the order callbacks read its game order id and
     * log its text form.
     */
    RechargeBean m_rechargeBean = null;
    private String _sdk_adid = "";
    private static int MY_REQUEST_CODE = 10086;
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    /**
     * @category GoogleSDK 单例
     */
    public static GoogleSDK getInstance() {
        SDKLog.d(TAG, "getInstance---");
        // Double-checked lock: the outer test skips locking once the instance exists, and the
        // inner test stops two threads that both saw null from each building an instance.
        if (_mGoogleSDK == null) {
            synchronized (GoogleSDK.class) {
                if (_mGoogleSDK == null) {
                    _mGoogleSDK = new GoogleSDK();
                }
            }
        }
        return _mGoogleSDK;
    }
    @Override
    public void setInitBean(InitBean initBean) {
        // A local reference is kept because activitySDK calls initSplus on it, so setInitBean has
        // to be called before initialization starts.
        super.setInitBean(initBean);
        mInitBean = initBean;
    }
    /**
     * @param gp_activity   主Activity
     * @category 方法重写 ：onCreate ：  参数 ( Activity gp_activity )
     */
    @Override
    public void onCreate(Activity gp_activity, InitSdkCallBack initSdkCallBack) {
        super.onCreate(gp_activity,initSdkCallBack);
        this.gp_activity = gp_activity;
        mInitSdkCallBack = initSdkCallBack;
        mInitSDKModel = new InitSDKModel();
        FunctionalModel.getInstance().getAdjustToken(gp_activity);
        // The options request an id token for the client id held in UserDataModel.google_token,
        // plus the e-mail address; the id token is what Google login and binding later send on.
        mGoogleSignInClient = GoogleSignIn.getClient(
                gp_activity,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(UserDataModel.getInstance().google_token)
                        .requestEmail()
                        .build()
        );
        PaymentModel.getInstance().googlePayInit(gp_activity);
        initFacebook();
        // Registered with the base class; only state "1" starts the post-login work: pending
        // purchases and subscriptions are re-queried, subscription messages are set up, the stored
        // adid is re-sent if needed, the product list is refreshed for show_payMsg_id, stored push
        // data is delivered, and IronSourceModel gets user data.
        setLogingStateListener(new LogingStateListener() {
            @Override
            public void loginSuccess(String s) {
                if (s.equals("1")) {
                    //设置支付查询
                    PaymentModel.getInstance().queryPurchases();
                    PaymentModel.getInstance().querySub();
                    //setting subscribe payment
                    PaymentModel.getInstance().sub_inapp_mess(GoogleSDK.this.gp_activity);
                    //检查是否需要再次发送adid和建联的回传
                    checkHave_send_adid();
                    PaymentModel.getInstance().query_product_information(UserDataModel.getInstance().show_payMsg_id);
                    //send push notifications
                    send_push_noti();
                    //iron source newUserCallback function
                    IronSourceModel.getInstance().getUser_data(GoogleSDK.this.gp_activity);
                }
            }
        });
        // A cached advertising id longer than one character lets initialization start now;
        // otherwise delay_getGps_adid looks it up on a background thread, and both branches end in
        // activitySDK.
        if (UserDataModel.getInstance().gps_adid != null && UserDataModel.getInstance().gps_adid.length() > 1) {
            SDKLog.d(TAG, "获取本地缓存的gps_adid :" + UserDataModel.getInstance().gps_adid + " 进行初始化。");
            activitySDK(gp_activity);
        } else {
            //否则延迟获取adid，再初始化。
            delay_getGps_adid();
        }
        // Only when package_id is "11" is a Firebase Analytics "login" event logged at startup,
        // with a bundle holding login=login.
        if(UserDataModel.getInstance().package_id.equals("11")){
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(ap_Activity);
            Bundle bundle= new Bundle();
            bundle.putString("login","login");
            mFirebaseAnalytics.logEvent("login", bundle);
            SDKLog.d(TAG, "mFirebaseAnalytics.logEvent:"+bundle);
        }
    }
    @Override
    public void init(Activity activity, Integer appId, String adName, boolean mDebug, Integer appType) {
        SDKLog.d(TAG, "init---");
        super.init(activity,appId,adName,mDebug,appType);
    }
    public void activitySDK(Activity gp_activity) {
        // initSplus is started on the UI thread, because getGps_adid calls this method from a
        // worker thread.
        gp_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInitBean.initSplus(gp_activity, new InitBean.InitBeanSuccess() {
                    @Override
                    public void initBeaned(boolean isSuccess, JSONObject jsonObject) {
                        // On success the response is stored and its product_id kept for product
                        // queries, and gzone_verify_url is saved when longer than one character.
                        // The update check then runs, and only its callback sets have_initSDK to
                        // "1" and continues to sdk_success.
                        if (isSuccess) {
                            SDKLog.d(TAG, "初始化请求成功:" + jsonObject);
                            try {
                                init_jsonObject = jsonObject;
                                UserDataModel.getInstance().show_payMsg_id = jsonObject.optString("product_id");
                                String verify_url = jsonObject.optString("gzone_verify_url");
                                SDKLog.d(TAG, "初始化返回越南信息验证链接:" + verify_url);
                                if(verify_url!=null && verify_url.length()>1){
                                    SPUtil.put(gp_activity, "verify_url", verify_url);
                                }
                                //polesee update check
                                FunctionalModel.getInstance().perform_app_update_check(GoogleSDK.this.gp_activity,jsonObject.optJSONObject("version_update_info"), new CommonCallBack() {
                                    @Override
                                    public void callback(String s, String s1) {
                                        UserDataModel.getInstance().have_initSDK = "1";
                                        continue_activity(gp_activity);
                                    }
                                });
                            } catch (Exception e) {
                                // An exception while reading the response is reported like a
                                // failed request: is_success is left empty and the init callback
                                // is still called, so the game always hears back.
                                SDKLog.d(TAG, "初始化请求返回数据解析失败");
                                InitSDKModel.getInstance().setIs_success("");
                                mInitSdkCallBack.initSdkSuccess(InitSDKModel.getInstance());
                            }
                        } else {
                            // A failed request reports an empty is_success, which the game can
                            // tell apart from the "1" set by sdk_success.
                            InitSDKModel.getInstance().setIs_success("");
                            mInitSdkCallBack.initSdkSuccess(InitSDKModel.getInstance());
                            SDKLog.d(TAG, "初始化请求失败");
                        }
                    }
                });
            }
        });
    }
    private void continue_activity(Activity gp_activity) {
        // Product information is refreshed again before success is reported, using the product_id
        // saved from the init response.
        PaymentModel.getInstance().query_product_information(UserDataModel.getInstance().show_payMsg_id);
            sdk_success();
    }

    public void sdk_success() {
        // The adid is read from the activity at report time, then udid, adid and the stored init
        // response go into the shared InitSDKModel before is_success becomes "1".
        UserDataModel.getInstance().adid = UserDataModel.getAdid(gp_activity);
        InitSDKModel.getInstance().setUdid(UserDataModel.getInstance().udid);
        InitSDKModel.getInstance().setAdid(UserDataModel.getInstance().adid);
        InitSDKModel.getInstance().setInitDataJson(init_jsonObject);
        InitSDKModel.getInstance().setIs_success("1");
        mInitSdkCallBack.initSdkSuccess(InitSDKModel.getInstance());
    }

    /**
     * Dispatches on loginType: "1" guest, "2" Google, "3" Facebook, and "" auto-login with the
     * stored oauth_code. Any other value only stores the callback and type. Each branch first
     * records a start_up2080 event with its own code.
     */
    @Override
    public void login(Activity activity, String loginType, LoginCallBack loginCallBack) {
        super.login(activity,loginType,loginCallBack);
        mLoginCallBack = loginCallBack;
        setLoginCallBack(loginCallBack);
        // Saved for logout, which signs out of the same provider.
        mLogout_LoginType = loginType;
        if(loginType.equals("1")){
            //guest login
            SDKLog.d(TAG, "进入SDK游客登录" + "  loginType :" + loginType);
            StartLogModel.getInstance().start_up2080("2080", "游客登录", "成功");
            loginAbstract(activity,loginType,"","");
        }else if(loginType.equals("2")){
            //google login
            SDKLog.d(TAG, "进入SDK谷歌登录" + "  loginType :" + loginType);
            // Signing out first clears the cached Google account, so the account chooser appears
            // again. googleLogin runs on completion whether or not the sign-out succeeded.
            mGoogleSignInClient.signOut().addOnCompleteListener(gp_activity, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    StartLogModel.getInstance().start_up2080("2082", "谷歌登录", "成功");
                    googleLogin();
                }
            });
        }else if(loginType.equals("3")){
            //facebook login
            SDKLog.d(TAG, "进入SDK facebook登录" + "  loginType :" + loginType);
            // Clears the bind flag so the shared Facebook callback treats the coming result as a
            // login, not a bind.
            isBand_fb = false;
            StartLogModel.getInstance().start_up2080("2083", "facebook登录", "成功");
            loginWithFacebook(activity);
        }else if(loginType.equals("")){
            //automatic login
            SDKLog.d(TAG, "自动登陆");
            StartLogModel.getInstance().start_up2080("2081", "自动登录", "成功");
            loginAbstract(activity,"", UserDataModel.getInstance().oauth_code,"");
        }
    }

    @Override
    public void login_account(Activity activity, String account, String password, LoginCallBack loginCallBack) {
        super.login_account(activity,account,password,loginCallBack);
    }
    /**
     * @category GooglePlay Login
     */
    public void googleLogin() {
        // Request code 2000 routes the result through onActivityResult to
        // google_login_callBackResult.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        gp_activity.startActivityForResult(signInIntent, 2000);
    }

    private void google_login_callBackResult(final Task<GoogleSignInAccount> task) {
        Log.d(TAG, "谷歌登陆  google_login_callBackResult回调：" + task);
        Log.d(TAG, "谷歌登陆回调  isCanceled：" + task.isCanceled() + "  isComplete：" + task.isComplete() + "  isSuccessful：" + task.isSuccessful());
        // The listeners are attached to a task that is usually already complete, and Task then
        // calls the matching one right away; cancellation and failure both report code 0 to the
        // login callback.
        task.addOnCanceledListener(gp_activity, new OnCanceledListener() {
            @Override
            public void onCanceled() {
                //登录失败
                Log.d(TAG, "谷歌登陆  addOnCanceledListener");
                mLoginCallBack.loginFaile(0, "login cancel");
            }
        });
        task.addOnSuccessListener(gp_activity, new OnSuccessListener<GoogleSignInAccount>() {
            @Override
            public void onSuccess(GoogleSignInAccount googleSignInAccount) {
                //登录成功
                Log.d(TAG, "谷歌登陆  addOnSuccessListener");
                // The id token goes into the fourth argument of loginAbstract with type "2"; the
                // e-mail address is only logged.
                String idToken = googleSignInAccount.getIdToken();
                Log.d(TAG, "谷歌登陆获取的数据" + "  Email: " + googleSignInAccount.getEmail());
                loginAbstract(gp_activity,"2","",idToken);
            }
        });
        task.addOnFailureListener(gp_activity, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                //登录失败
                Log.d(TAG, "谷歌登陆  addOnFailureListener toString:" + e.toString());
                Log.d(TAG, "谷歌登陆  addOnFailureListener getMessage:" + e.getMessage());
                // A null exception message becomes an empty string, so the login callback never
                // receives null.
                String m = e.getMessage();
                if (m == null) {
                    m = "";
                }
                mLoginCallBack.loginFaile(0, m);
            }
        });
    }

    /**
     * @category facebook Login
     */
    private void initFacebook() {
        // Created once; results reach this callback only when onActivityResult forwards them to
        // mCallbackManager.
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                try {
                    AccessToken accessToken = AccessToken.getCurrentAccessToken();
                    Log.d(TAG, "facebookd登陆成功" + "\n ApplicationId:" + accessToken.getApplicationId() + "\n UserId:" + accessToken.getUserId());
                    get_fb_email();

                    // The same callback serves login and binding, and isBand_fb, set by
                    // bandAccount, decides which path runs.
                    if (isBand_fb) {
                        //帐号绑定
                        isBand_fb = false;
                        Log.d(TAG, "调用Facebook账号绑定");
                        // The oauth code of the account to bind is read now, before the delayed
                        // thread starts.
                        final String oauth_code = UserDataModel.getInstance().bang_account_oauth_code;
                        // Both branches wait 500 ms on a new thread and then pass on the token and
                        // user id taken from the current access token captured above.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(500);
                                    bandAccount_facebook(gp_activity, oauth_code, "3", accessToken.getToken(),accessToken.getUserId(), mBandAccuntCallBack);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } else {
                        //帐号登录
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(500);
                                    loginAbstract(gp_activity,"3",accessToken.getUserId(),accessToken.getToken());
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                } catch (Exception e) {
                    // Any exception here is shown as a message and logged; neither the login nor
                    // the bind callback is called in that case.
                    CommonModel.getInstance().showMsg(gp_activity, e.toString());
                    Log.d(TAG, "initFacebook error:" + e.toString());
                }
            }

            @Override
            public void onCancel() {
                try {
                    // In bind mode a cancel or an error clears the flag and is reported to
                    // mBandAccuntCallBack as "0".
                    if (isBand_fb) {
                        isBand_fb = false;
                        mBandAccuntCallBack.bandSuccess("0", "login cancel");
                    } else {
                        //登录失败
                        mLoginCallBack.loginFaile(1001, "login cancel");
                        Log.d(TAG, "facebook登陆取消");
                    }
                } catch (Exception e) {
                    // If reporting the cancel throws, a toast with the localized cancel text and
                    // the exception is shown instead.
                    Toast.makeText(gp_activity, gp_activity.getString(R.string.login_cancel) + ": " + e, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(FacebookException exception) {
                //登录失败
                if (isBand_fb) {
                    isBand_fb = false;
                    mBandAccuntCallBack.bandSuccess("0", "login error");
                } else {
                    // Facebook login errors report code 1002 and cancels report 1001, so the game
                    // can tell them apart.
                    mLoginCallBack.loginFaile(1002, "login error");
                    Log.d(TAG, "facebook登陆失败 exception：" + exception);
                }
            }
        });
    }

    private void get_fb_email() {
        // Asks the Graph API for the current user's email field only and stores it in
        // UserDataModel.fb_email when the reply arrives; if the reply has no email, getString
        // throws and the stored value stays unchanged.
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                (object, response) -> {
                    try {
                        String email = object.getString("email");
                        Log.d(TAG, "Facebook  email:" + email);
                        UserDataModel.getInstance().fb_email = email;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });

        Bundle parameters = new Bundle();
        parameters.putString("fields", "email");
        request.setParameters(parameters);
        request.executeAsync();
    }
    private void loginWithFacebook(Activity gp_activity) {
        // Logging out first drops any existing session, so the callback receives a token from this
        // new login; the validity check below only feeds the log.
        LoginManager.getInstance().logOut();
        try {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
            Log.d(TAG, "检查Facebook的token有效性 isLoggedIn：" + isLoggedIn + "   accessToken:" + accessToken);
            // Asks for public_profile and email; the outcome arrives in the callback registered by
            // initFacebook.
            LoginManager.getInstance().logInWithReadPermissions(gp_activity, Arrays.asList("public_profile", "email"));
        } catch (Exception e) {
            CommonModel.getInstance().showMsg(this.gp_activity, e.toString());
            Log.d(TAG, "loginWithFacebook error:" + e.toString());
        }
    }

    @Override
    public void bandAccount(final Activity bActivity, BandAccuntCallBack back, final String acountType) {
        mBandAccuntCallBack = back;
            check_isBandAccount(gp_activity,mOauth_code,acountType, new CheckBandAccuntCallBack() {
                @Override
                public void isHaveBand(String code, String msg) {
                    Log.d(TAG, "检查绑定调用绑定账号返回的code ：" + code);
                    if ("1".equals(code)) {
                        //可以绑定
                        if (acountType.equals("1")) {
                            //google绑定
                            mGoogleSignInClient.signOut().addOnCompleteListener(bActivity, new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {
                                    googleBandAccount();
                                }
                            });
                        } else if (acountType.equals("3")) {
                            //facebook绑定
                            isBand_fb = true;
                            loginWithFacebook(bActivity);
                        }
                    } else {
                        Toast.makeText(bActivity, "" + msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
    }

    /**
     * @category GooglePlay Band Account
     */
    public void googleBandAccount() {
        Log.d(TAG, "调用检查谷歌绑定账号");
        // Request code 3000 sends the result to google_bandAccountResult instead of the login
        // path.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        gp_activity.startActivityForResult(signInIntent, 3000);
    }

    /**
     * Binding reads the result synchronously. On ApiException the error is logged and reported to
     * mBandAccuntCallBack as "0".
     */
    private void google_bandAccountResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when the sign-in did not succeed, which is how a
            // failed or cancelled bind is detected here.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            String idToken = account.getIdToken();
            Log.d(TAG, "用作谷歌绑定token");
            // The account being bound is identified by bang_account_oauth_code, and the Google id
            // token is sent with type "1".
            String oauth_code = UserDataModel.getInstance().bang_account_oauth_code;
            bandAccount_google(gp_activity,oauth_code,"1",idToken,mBandAccuntCallBack);
        } catch (ApiException e) {
            Log.d(TAG, "error:", e);
            mBandAccuntCallBack.bandSuccess("0", "" + e.getMessage());
        }
    }

    /**
     * One-time purchase: callback, bean and activity are saved, and PaymentModel.order_query runs
     * first. Its callback records the game order id, logs event 1010 and requests a server order
     * with isSub false.
     */
    @Override
    public void rechargeByQuota(Activity activity, RechargeBean rechargeBean, RechargeCallBack rechargeCallBack) {
        super.rechargeByQuota(activity,rechargeBean,rechargeCallBack);
        mRechargeCallBack = rechargeCallBack;
        m_rechargeBean = rechargeBean;
        gp_activity = activity;
        PaymentModel.getInstance().order_query(rechargeCallBack, new CommonCallBack() {
            @Override
            public void callback(String s, String s1) {
                UserDataModel.getInstance().game_order_id = m_rechargeBean.getOrderId();
                CommonModel.getInstance().pay_uploadEvent("1010", "游戏调用SDK下单", "", m_rechargeBean.toString(), "成功");
                get_orderNumber_to_pay(false);
            }
        });
    }
    /**
     * Same flow for a subscription, except that the bean is also kept in
     * UserDataModel.sub_rechargeBean and the server order is requested with isSub true.
     */
    @Override
    public void rechargeBySub(Activity activity, RechargeBean rechargeBean, RechargeCallBack rechargeCallBack) {
        mRechargeCallBack = rechargeCallBack;
        m_rechargeBean = rechargeBean;
        UserDataModel.getInstance().sub_rechargeBean = rechargeBean;
        gp_activity = activity;
        PaymentModel.getInstance().order_query(rechargeCallBack,new CommonCallBack() {
            @Override
            public void callback(String s, String s1) {
                UserDataModel.getInstance().game_order_id = m_rechargeBean.getOrderId();
                CommonModel.getInstance().pay_uploadEvent("1010", "游戏调用SDK下单", "", m_rechargeBean.toString(), "成功");
                get_orderNumber_to_pay(true);
            }
        });
    }

    private void get_orderNumber_to_pay(boolean isSub) {
        // The server order response chooses between an external redirect and a store purchase.
        rechargeGetLinkOrderid(gp_activity, m_rechargeBean, mRechargeCallBack, new RechargeOriderCallBack() {
            @Override
            public void callBack(JSONObject jsonObject) {
                // For package_id "21" no store purchase starts: a non-empty redirect_url opens in
                // an ACTION_VIEW activity, and a non-empty redirect_msg is shown to the user.
                if(UserDataModel.getInstance().package_id.equals("21")){
                    String gzone_url = jsonObject.optString("redirect_url");
                    String redirect_msg = jsonObject.optString("redirect_msg");
                    if (!TextUtils.isEmpty(gzone_url)) {
                        SDKLog.d(TAG, "gzone_url：" + gzone_url);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(gzone_url));
                        gp_activity.startActivity(intent);
                    }
                    if (!TextUtils.isEmpty(redirect_msg)) {
                        CommonModel.getInstance().showMsg(gp_activity, redirect_msg);
                    }

                }else{
                    // Otherwise the server order id, the product id and the game order id are
                    // saved in UserDataModel, and event 1020 is logged with the request URL and
                    // response.
                    UserDataModel.getInstance().order_id = jsonObject.optString("order_id");
                    mProduct_id = jsonObject.optString("product_id");
                    UserDataModel.getInstance().product_id = mProduct_id;
                    UserDataModel.getInstance().game_order_id = m_rechargeBean.getOrderId();
                    SDKLog.d(TAG, "融合下单回调：" + jsonObject);
                    CommonModel.getInstance().pay_uploadEvent("1020", "SDK调用SDK服务端下单接口", orderid_request_url, jsonObject.toString(), "成功");
                    // isSub picks subGoogle, which also receives the recharge callback, or
                    // purchaseGoogle, which receives only the product id.
                    if (isSub) {
                        PaymentModel.getInstance().subGoogle(mRechargeCallBack,mProduct_id);
                    } else {
                        PaymentModel.getInstance().purchaseGoogle(mProduct_id);
                    }
                }
            }
        });
    }
    /**
     * Clears the auto-login data and signs out of the provider used at login ("2" Google, "3"
     * Facebook), then reports to the callback.
     */
    @Override
    public void logout(LogoutCallBack logoutCallBack) {
        mLogoutCallBack = logoutCallBack;
        CommonModel.getInstance().logout_account_to_autoLogin(gp_activity);
        // Google sign-out is asynchronous, so the callback waits for its completion and the method
        // returns early; for Facebook, guest or auto-login the callback runs at once.
        if ("2".equals(mLogout_LoginType)) {
            mGoogleSignInClient.signOut().addOnCompleteListener(gp_activity, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    mLogoutCallBack.logoutCallBack();
                }
            });
            return;
        }
        if ("3".equals(mLogout_LoginType)) {
            LoginManager.getInstance().logOut();
        }
        mLogoutCallBack.logoutCallBack();
    }

    @Override
    public void bindEmail() {

    }
    @Override
    public void changePassword() {

    }

    /**
     * @category Other method of lifecycle management
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        SDKLog.d(TAG, "onActivityResult:" + requestCode + "      data: " + data);
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager first, whatever its request code,
        // because Facebook login and share dialogs report through it.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
        // Request codes match the screens this class opens: 2000 login, 3000 bind, 4000 image
        // picked for sharing, 5000 video picked for sharing.
        if (requestCode == 2000) {
            Log.d(TAG, "onActivityResult谷歌正常登陆");
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            google_login_callBackResult(task);
        } else if (requestCode == 3000) {
            Log.d(TAG, "onActivityResult谷歌绑定账号");
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            google_bandAccountResult(task);
        } else if (requestCode == 4000) {
            Log.d(TAG, "获取fb图片分享");
            //获取fb图片分享
            if (resultCode == Activity.RESULT_OK && data != null) {
                Log.d(TAG, "获取fb图片分享1");
                Uri selectedImage = data.getData();
                try {
                    // The picked image is decoded into a full bitmap before sharing; a decode or
                    // share failure is only logged.
                    @SuppressWarnings("deprecation") Bitmap bitmap = MediaStore.Images.Media.getBitmap(gp_activity.getContentResolver(), selectedImage);
                    fb_img_share(bitmap);
                } catch (Exception e) {
                    Log.d(TAG, "获取fb图片分享 error:" + e.toString());
                }
            }
        }else if (requestCode == 5000) {
            Log.d(TAG, "获取fb视频分享");
            //获取fb视频分享
            if (resultCode == Activity.RESULT_OK && data != null) {
            // The video URI is passed on as picked, without being read here; a failure is only
            // logged.
            Uri selectedVideo = data.getData();
                try {
                    fb_vedio_share(selectedVideo);
                } catch (Exception e) {
                    Log.d(TAG, "获取fb视频分享 error:" + e.toString());
                }
            }
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        SDKLog.d(TAG, "onNewIntent");
        super.onNewIntent(intent);
    }

    @Override
    public void onResume(Activity activity) {
        // Resume is forwarded to Adjust session tracking, PaymentModel and IronSourceModel.
        super.onResume(gp_activity);
        SDKLog.d(TAG, "-------onResume");
        Adjust.onResume();
        PaymentModel.getInstance().onResume(activity);
        IronSourceModel.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        SDKLog.d(TAG, "onPause");
        // Adjust and IronSourceModel are paused to match onResume; PaymentModel is not paused
        // here.
        Adjust.onPause();
        IronSourceModel.getInstance().onPause(activity);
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
        // Start is forwarded only to FunctionalModel.
        FunctionalModel.getInstance().onStart(activity);
    }
    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        SDKLog.d(TAG, "onDestroy");
    }


    /**
     * @category PrivateMethod
     */
    private void delay_getGps_adid() {
        // Waits one second on a new thread, then getGps_adid starts another thread for the lookup
        // itself.
        new Thread() {
            public void run() {
                super.run();
                try {
                    Thread.sleep(1000);
                    getGps_adid();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void getGps_adid() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // The advertising id lookup runs off the UI thread; a value longer than one
                    // character is kept both in UserDataModel and in SPUtil under gps_adid.
                    String gps_adid = LinkGetGoogleAdid.getGoogleAdId(gp_activity.getApplicationContext());
                    SDKLog.d(TAG, "延时获取了gps_adid：" + gps_adid);
                    if (gps_adid != null) {
                        if (gps_adid.length() > 1) {
                            UserDataModel.getInstance().gps_adid = gps_adid;
                            SPUtil.put(gp_activity, "gps_adid", gps_adid);
                        }
                    }
                    // Initialization goes on whether or not an id was found, and also after an
                    // exception, so a failed lookup does not stop activitySDK.
                    activitySDK(gp_activity);
                } catch (Exception e) {
                    SDKLog.d(TAG, "获取gps_adid发生错误：" + e);
                    activitySDK(gp_activity);
                }
            }
        }.start();

    }

    private void checkHave_send_adid() {
        // Runs after each successful login: if an earlier run stored have_sent_adid as "1" and a
        // stored adjust_adid is longer than one character, attribution event 1001 is sent again
        // with that id.
        String have_sent_adid = (String) SPUtil.get(ap_Activity,"have_sent_adid","");
        //检查之前是否已经发送adjust到服务端成功。
        if (have_sent_adid.equals("1")) {
            String adjust_adid = (String) SPUtil.get(ap_Activity,"adjust_adid","");
            //发送adid到服务端。不需要拿最新的adjust_adid，只需要最后一个adid即可。
            if(adjust_adid != null && adjust_adid.length()>1){
                CommonModel.getInstance().adjust_uploadEvent("1001", "onAttributionChanged again", adjust_adid, "have_sent_adid", ap_Activity);
            }

        }
    }


    /**
     * @category PushSend
     */
    private void send_push_noti() {
        // Stored push data is delivered only once: send_push is cleared after delivery, so later
        // logins skip it until something sets it again.
        if (UserDataModel.getInstance().send_push && UserDataModel.getInstance().push_jsonStr != null && UserDataModel.getInstance().push_jsonStr.length()>1) {
            UserDataModel.getInstance().pushNotificationsCallBack.pushData(UserDataModel.getInstance().push_jsonStr);
            UserDataModel.getInstance().send_push = false;
        }
    }

    @Override
    public void upload_user_data(HashMap<String, Object> userMap) {
        SDKLog.d(TAG,"upload_user_data："+userMap);
        // The map is only logged; the call itself re-queries pending purchases.
        PaymentModel.getInstance().queryPurchases();
    }

    /**
     * @param vd
     * @param code
     * @category Advertising
     */
    @Override
    public void showRewardedVideo(HashMap<String, Object> vd, String code, CommonCallBack back) {
        // Delegates to IronSourceModel with the host activity and passes the callback on
        // unchanged.
        IronSourceModel.getInstance().show_video(gp_activity, vd, code, back);
    }

    //===================================== facebook share area (fb分享区域) =====================================

    private void fb_url_share(){
        // Shares a fixed link through the Facebook share dialog; no callback is registered, so its
        // result is not reported.
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://www.baidu.com/"))
                .build();
        ShareDialog shareDialog = new ShareDialog(gp_activity);
        shareDialog.show(content);
    }
    private void get_fb_share_img(){
        // Opens the gallery picker limited to images; request code 4000 brings the choice back to
        // onActivityResult, which calls fb_img_share.
        Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");//只显示图片类型的文件。
        gp_activity.startActivityForResult(intent, 4000);
    }
    private void fb_img_share(final Bitmap image){
        // The dialog is built and shown on the UI thread; success shows a "Success" message, while
        // cancel and error do nothing.
        gp_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKLog.d(TAG, "fb_img_share："+image);
                SharePhoto photo = new SharePhoto.Builder()
                        .setBitmap(image)
                        .build();
                SharePhotoContent photoContent = new SharePhotoContent.Builder()
                        .addPhoto(photo)
                        .build();
                ShareDialog shareDialog = new ShareDialog(gp_activity);
                shareDialog.show(photoContent);
                shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        CommonModel.getInstance().showMsg(gp_activity, "Success");
                    }
                    @Override
                    public void onCancel() {
                    }
                    @Override
                    public void onError(FacebookException error) {
                    }
                });
            }
        });

    }
    private void get_fb_share_video(){
        // Picks any video; request code 5000 leads to fb_vedio_share.
        Intent videoPicker = new Intent(Intent.ACTION_PICK);
        videoPicker.setType("video/*");
        gp_activity.startActivityForResult(videoPicker, 5000);
    }
    private void fb_vedio_share(final Uri videoFileUri){
        gp_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKLog.d(TAG, "fb_vedio_share："+videoFileUri);
                // The picked content URI is shared as a local video, with the same result handling
                // as image sharing.
                ShareVideo shareVideo = new ShareVideo.Builder()
                        .setLocalUrl(videoFileUri)
                        .build();
                ShareVideoContent videoContent = new ShareVideoContent.Builder()
                        .setVideo(shareVideo)
                        .build();
                ShareDialog shareDialog = new ShareDialog(gp_activity);
                shareDialog.show(videoContent);
                shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        CommonModel.getInstance().showMsg(gp_activity, "Success");
                    }
                    @Override
                    public void onCancel() {
                    }
                    @Override
                    public void onError(FacebookException error) {
                    }
                });
            }
        });

    }

}
