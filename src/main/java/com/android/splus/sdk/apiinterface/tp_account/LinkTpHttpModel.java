/*
 * Wraps the account server's sign-in, registration, verification-code, binding and profile
 * requests behind one shared instance. Each request method fills a HashMap of form fields, signs
 * it with UserDataModel.getMD5Sing1, shows a loading dialog on the caller's Activity and posts
 * through OkHttp.post. The OkCallback closes the dialog, parses the reply as JSON, and sends code
 * 1 to successCallBack and any other code to faileCallBack. Some methods also read or write fields
 * on LinkUserDataModel, or read the session oauth_code from UserDataModel. The dialog and the
 * Activity it was built on live in instance fields, so every request made through getInstance
 * shares them; hashMapTOgetParams is a standalone query-string helper.
 */
package com.android.splus.sdk.apiinterface.tp_account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.splus.sdk.apiinterface.LoginCallBack;
import com.android.splus.sdk.apiinterface.SDKLog;
import com.android.splus.sdk.apiinterface.UserDataModel;
import com.android.splus.sdk.apiinterface.http.OkCallback;
import com.android.splus.sdk.apiinterface.http.OkHttp;
import com.android.splus.sdk.apiinterface.loading.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The only mutable state is the loading dialog and the Activity it belongs to: showLoading
 * replaces them and closeLoading uses them. The request methods keep nothing of their own between
 * calls.
 */
public class LinkTpHttpModel {
    private static final String TAG = "LinkTpHttpModel";
    /**
     * Filled lazily by getInstance and then kept in this static field, so every caller that goes
     * through getInstance shares one dialog and one activity_cm.
     */
    private static LinkTpHttpModel mLinkTpHttpModel;
    /**
     * The Activity that loadingView was built on. showLoading compares the requesting Activity
     * against it by reference to decide whether the existing dialog can be reused.
     */
    private Activity activity_cm;

    /**
     * There is one dialog per instance rather than one per request, so overlapping requests show
     * and close the same dialog.
     */
    protected LoadingDialog loadingView;

    /**
     * Creates the instance on the first call. The lock is taken only while the field is still
     * null, so later calls return the existing instance without synchronising.
     */
    public static LinkTpHttpModel getInstance() {
        if (mLinkTpHttpModel == null) {
            synchronized (LinkTpHttpModel.class) {
                if (mLinkTpHttpModel == null) {
                    mLinkTpHttpModel = new LinkTpHttpModel();
                }
            }
        }
        return mLinkTpHttpModel;
    }

    /**
     * 快速登录，传入sign,password
     */
    public void fastLogin(final Context context, final LinkTpHttpCallBack linkTpHttpCallBack) {
        // Sends only the password already held by LinkUserDataModel, so that value must be set
        // before this call. On code 1 the same value is written back to
        // LinkUserDataModel.password.
        HashMap<String, Object> params = new HashMap<String, Object>();
        final String pwd = LinkUserDataModel.getInstance().getAccountPw();
        params.put("password", pwd);
        // The signature is computed before "sign" is added, so it covers only the fields put so
        // far. Any field added after this line would travel unsigned; every request method below
        // keeps this order.
        String signValue = UserDataModel.getMD5Sing1(params);
        params.put("sign", signValue);
        // context must be an Activity, because showLoading and closeLoading cast it. The dialog is
        // requested before the post so the response handler always has one to close.
        showLoading(context);
        // Both callback paths close the dialog as their first step, so a later exception in the
        // handler cannot leave the dialog on screen.
        OkHttp.post(LinkTpApi.FASTLOGIN_URL, params, new OkCallback() {
            @Override
            public void onResponse(String result) {
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "快速登录");
                // A null result reaches neither callback method. Only the dialog close and the log
                // above happen.
                if (result != null) {
                    try {
                        JSONObject jsonRoot = new JSONObject(result);
                        // optInt returns 0 when "code" is missing or not numeric. A reply such as
                        // {"msg":"x"} therefore takes the failure branch and reports code "0".
                        int code = jsonRoot.optInt("code");
                        if (code == 1) {
                            // pwd was read when fastLogin was called and captured as final. The
                            // stored value is therefore what was sent, even if LinkUserDataModel
                            // changed while the request was pending.
                            LinkUserDataModel.getInstance().password = pwd;
                            SDKLog.d(TAG, "LinkUserDataModel.getInstance().password updated");
                            // The first argument is always the literal "1". The whole parsed reply
                            // is passed on so the caller can read any further fields from it.
                            linkTpHttpCallBack.successCallBack("1", jsonRoot);
                        } else {
                            code = jsonRoot.optInt("code");
                            // The code is turned back into text, for example 1002 becomes "1002".
                            // optString gives "" when "msg" is absent, so the message may be
                            // empty.
                            linkTpHttpCallBack.faileCallBack(String.valueOf(code), jsonRoot.optString("msg"));
                        }
                    } catch (Exception ex) {
                        // Reached when the reply is not valid JSON, and also when the caller's own
                        // success or failure handler throws, because both calls are inside this
                        // try. The caller then sees code "404" with the exception text.
                        linkTpHttpCallBack.faileCallBack("404", ex.toString());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // On a transport failure this Toast and the log are the only feedback, and
                // linkTpHttpCallBack is not called on this path.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "快速登录：" + msg);
            }
        });
    }


    /**     * 传入sign,account password加密.    */

    public void accountLogin(final Context context, String account, final String password, final LinkTpHttpCallBack linkTpHttpCallBack) {
        // Sends account and password exactly as given. Nothing is stored in LinkUserDataModel on
        // success, unlike fastLogin and register_account.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("account", account);
        params.put("password", password);

        String sign = UserDataModel.getMD5Sing1(params);
        params.put("sign", sign);
        showLoading(context);

        OkHttp.post(LinkTpApi.ACCOUNTLOGIN_URL, params, new OkCallback() {
            @Override
            public void onResponse(String result) {
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "账号登录: " + result);
                if (result != null) {
                    try {
                        JSONObject jsonRoot = new JSONObject(result);
                        int code = jsonRoot.optInt("code");
                        if (code == 1) {
                            // Handling matches fastLogin: code 1 passes the parsed reply, other
                            // codes pass the code and msg, and parse errors or handler exceptions
                            // become "404".
                            linkTpHttpCallBack.successCallBack("1", jsonRoot);
                        } else {
                            code = jsonRoot.optInt("code");
                            linkTpHttpCallBack.faileCallBack(String.valueOf(code), jsonRoot.optString("msg"));
                        }
                    } catch (Exception ex) {
                        linkTpHttpCallBack.faileCallBack("404", ex.toString());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // 关闭等待条
                closeLoading(context);
                // Transport failures end here with no callback and no Toast.
                SDKLog.d(TAG, "快速登录：" + msg);
            }
        });
    }

    /**     * 传入sign,account password加密，结果不回调.    */

    public void accountLogin(final Context context, String account, final String password, final LoginCallBack linkTpHttpCallBack) {
        // Java picks this overload when the caller passes a LoginCallBack instead of a
        // LinkTpHttpCallBack. The fields, signature and endpoint are the same as in the other
        // accountLogin.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("account", account);
        params.put("password", password);

        String sign = UserDataModel.getMD5Sing1(params);
        params.put("sign", sign);
        showLoading(context);

        OkHttp.post(LinkTpApi.ACCOUNTLOGIN_URL, params, new OkCallback() {
            @Override
            public void onResponse(String result) {
                // 关闭等待条
                closeLoading(context);
                // The full raw reply is logged here, as in the other account login.
                SDKLog.d(TAG, "账号登录: " + result);
                if (result != null) {
                    try {
                        JSONObject jsonRoot = new JSONObject(result);
                        int code = jsonRoot.optInt("code");
                        if (code != 1) {
                            code = jsonRoot.optInt("code");
                        }
                    } catch (Exception ex) {
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "快速登录：" + msg);
            }
        });
    }


    /**     * 传入sign,id_token加密.    */

    public void googleLogin(final Context context, final String id_token, final LinkTpHttpCallBack linkTpHttpCallBack) {
        // Sends only the id_token from the third-party sign-in, signed as in fastLogin. On code 1
        // the parsed reply goes to the caller unchanged, so reading session data out of it is the
        // caller's job.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id_token", id_token);

        String sign = UserDataModel.getMD5Sing1(params);
        params.put("sign", sign);
        showLoading(context);

        OkHttp.post(LinkTpApi.GOOGLE_LOGIN_URL, params, new OkCallback() {
            @Override
            public void onResponse(String result) {
                // 关闭等待条
                closeLoading(context);
                // The raw reply is logged before parsing, which helps tell a server-side error
                // code apart from a malformed body that ends in "404".
                SDKLog.d(TAG, "谷歌登录: " + result);
                if (result != null) {
                    try {
                        JSONObject jsonRoot = new JSONObject(result);
                        int code = jsonRoot.optInt("code");
                        if (code == 1) {
                            linkTpHttpCallBack.successCallBack("1", jsonRoot);
                        } else {
                            code = jsonRoot.optInt("code");
                            linkTpHttpCallBack.faileCallBack(String.valueOf(code), jsonRoot.optString("msg"));
                        }
                    } catch (Exception ex) {
                        linkTpHttpCallBack.faileCallBack("404", ex.toString());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "谷歌登录：" + msg);
            }
        });
    }

    /**     * 传入sign,fb_openid fb_token加密.    */

    public void facebookLogin(final Context context, final String fb_openid,final String fb_token, final LinkTpHttpCallBack linkTpHttpCallBack) {
        // Both fb_openid and fb_token go into the signed fields. HashMap accepts nulls, so a
        // missing value reaches getMD5Sing1 and the post as a null entry instead of being rejected
        // here.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("fb_openid", fb_openid);
        params.put("fb_token", fb_token);
        String sign = UserDataModel.getMD5Sing1(params);
        params.put("sign", sign);
        showLoading(context);
        OkHttp.post(LinkTpApi.FACEBOOK_LOGIN_URL, params, new OkCallback() {
            @Override
            public void onResponse(String result) {
                // 关闭等待条
                closeLoading(context);
                // Reply handling is the same as googleLogin; only the endpoint and the fields sent
                // differ.
                SDKLog.d(TAG, "FB登录: " + result);
                if (result != null) {
                    try {
                        JSONObject jsonRoot = new JSONObject(result);
                        int code = jsonRoot.optInt("code");
                        if (code == 1) {
                            linkTpHttpCallBack.successCallBack("1", jsonRoot);
                        } else {
                            code = jsonRoot.optInt("code");
                            linkTpHttpCallBack.faileCallBack(String.valueOf(code), jsonRoot.optString("msg"));
                        }
                    } catch (Exception ex) {
                        linkTpHttpCallBack.faileCallBack("404", ex.toString());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "FB登录：" + msg);
            }
        });
    }

    /**
     * Exchanges the authorization_code from the third-party sign-in flow. The reply is handled the
     * same way as in googleLogin: code 1 passes the parsed reply, anything else passes code and
     * msg.
     */
    public void huaweiLogin(final Context context, final String authorization_code, final LinkTpHttpCallBack linkTpHttpCallBack) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("authorization_code", authorization_code);
        String sign = UserDataModel.getMD5Sing1(params);
        params.put("sign", sign);
        showLoading(context);
        OkHttp.post(LinkTpApi.HUAWEI_LOGIN_URL, params, new OkCallback() {
            @Override
            public void onResponse(String result) {
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "华为登录: " + result);
                if (result != null) {
                    try {
                        JSONObject jsonRoot = new JSONObject(result);
                        int code = jsonRoot.optInt("code");
                        if (code == 1) {
                            linkTpHttpCallBack.successCallBack("1", jsonRoot);
                        } else {
                            code = jsonRoot.optInt("code");
                            linkTpHttpCallBack.faileCallBack(String.valueOf(code), jsonRoot.optString("msg"));
                        }
                    } catch (Exception ex) {
                        linkTpHttpCallBack.faileCallBack("404", ex.toString());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "FB登录：" + msg);
            }
        });
    }

    /**     * 传入sign,email password vcode加密，vtype固定为1*/
    public void register_email(final Context context, String email, String vcode, final String password, final LinkTpHttpCallBack linkTpHttpCallBack) {

        // Registers by email using a verification code. vtype is always "1" for this request,
        // whereas send_code and check_code take vtype as an argument.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("email", email);
        params.put("password", password);
        params.put("vcode", vcode);
        params.put("vtype", "1");

        // email, password, vcode and vtype are all in the map at this point, so all four are
        // covered by the signature.
        String sign = UserDataModel.getMD5Sing1(params);
        params.put("sign", sign);
        showLoading(context);
        OkHttp.post(LinkTpApi.REGISTERACCOUNT_URL, params, new OkCallback() {
            @Override
            public void onResponse(String result) {
                // 关闭等待条
                closeLoading(context);
                // Nothing is stored in LinkUserDataModel on success, unlike register_account. The
                // caller gets the parsed reply and decides what to keep.
                SDKLog.d(TAG, "注册账号: " + result);
                if (result != null) {
                    try {
                        JSONObject jsonRoot = new JSONObject(result);
                        int code = jsonRoot.optInt("code");
                        if (code == 1) {
                            linkTpHttpCallBack.successCallBack("1", jsonRoot);
                        } else {
                            code = jsonRoot.optInt("code");
                            linkTpHttpCallBack.faileCallBack(String.valueOf(code), jsonRoot.optString("msg"));
                        }
                    } catch (Exception ex) {
                        linkTpHttpCallBack.faileCallBack("404", ex.toString());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "注册账号 error：" + msg);
            }
        });
    }
    /**
     * password comes before account in the parameter list, the reverse of accountLogin. The pair
     * is posted to FASTLOGIN_URL, the same endpoint fastLogin uses.
     */
    public void register_account(final Context context, final String password,final String account, final LinkTpHttpCallBack linkTpHttpCallBack) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("password", password);
        params.put("account", account);
        String sign = UserDataModel.getMD5Sing1(params);
        params.put("sign", sign);
        showLoading(context);
        OkHttp.post(LinkTpApi.FASTLOGIN_URL, params, new OkCallback() {
            @Override
            public void onResponse(String result) {
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "快速登录");
                if (result != null) {
                    try {
                        JSONObject jsonRoot = new JSONObject(result);
                        int code = jsonRoot.optInt("code");
                        if (code == 1) {
                            // Both fields are written only on code 1, and before the callback
                            // runs, so the callback already sees the stored values.
                            LinkUserDataModel.getInstance().password = password;
                            LinkUserDataModel.getInstance().account = account;
                            SDKLog.d(TAG, "LinkUserDataModel.getInstance().password updated");
                            linkTpHttpCallBack.successCallBack("1", jsonRoot);
                        } else {
                            code = jsonRoot.optInt("code");
                            linkTpHttpCallBack.faileCallBack(String.valueOf(code), jsonRoot.optString("msg"));
                        }
                    } catch (Exception ex) {
                        linkTpHttpCallBack.faileCallBack("404", ex.toString());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // Same failure handling as fastLogin: a Toast of the transport message, the dialog
                // closed, and no callback.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "快速登录：" + msg);
            }
        });
    }
    /**     * 传入sign,communication_account vtype*/
    public void send_code(final Context context, String communication_account, String vtyp, final LinkTpHttpCallBack linkTpHttpCallBack) {
        // Requests a verification code for communication_account. The argument vtyp is sent under
        // the key "vtype".
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("communication_account", communication_account);
        params.put("vtype", vtyp);
        String sign = UserDataModel.getMD5Sing1(params);
        params.put("sign", sign);
        showLoading(context);

        OkHttp.post(LinkTpApi.SENDCODE_URL, params, new OkCallback() {
            @Override
            public void onResponse(String result) {
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "发送验证码: " + result);
                if (result != null) {
                    try {
                        JSONObject jsonRoot = new JSONObject(result);
                        int code = jsonRoot.optInt("code");
                        if (code == 1) {
                            // On success the server's msg is shown through LinkUserDataModel.toast
                            // before the callback runs, so the user sees it even if the callback
                            // ignores it.
                            LinkUserDataModel.getInstance().toast(context, jsonRoot.optString("msg"));
                            linkTpHttpCallBack.successCallBack("1", jsonRoot);
                        } else {
                            code = jsonRoot.optInt("code");
                            linkTpHttpCallBack.faileCallBack(String.valueOf(code), jsonRoot.optString("msg"));
                        }
                    } catch (Exception ex) {
                        linkTpHttpCallBack.faileCallBack("404", ex.toString());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "发送验证码 error：" + msg);
            }
        });
    }

    /**     * 传入sign,communication_account vtype vcode验证码*/
    public void check_code(final Context context, String communication_account, String vtype, String vcode, final LinkTpHttpCallBack linkTpHttpCallBack) {
        // Sends the communication_account and vtype pair that send_code uses, plus the entered
        // vcode. On code 1 the parsed reply goes to the callback whole.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("communication_account", communication_account);
        params.put("vtype", vtype);
        params.put("vcode", vcode);
        String sign = UserDataModel.getMD5Sing1(params);
        params.put("sign", sign);
        showLoading(context);

        OkHttp.post(LinkTpApi.CHECKCODE_URL, params, new OkCallback() {
            @Override
            public void onResponse(String result) {
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "校验验证码: " + result);
                if (result != null) {
                    try {
                        JSONObject jsonRoot = new JSONObject(result);
                        int code = jsonRoot.optInt("code");
                        if (code == 1) {
                            linkTpHttpCallBack.successCallBack("1", jsonRoot);
                        } else {
                            code = jsonRoot.optInt("code");
                            linkTpHttpCallBack.faileCallBack(String.valueOf(code), jsonRoot.optString("msg"));
                        }
                    } catch (Exception ex) {
                        linkTpHttpCallBack.faileCallBack("404", ex.toString());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "发送验证码 error：" + msg);
            }
        });
    }

    /**     * 传入sign,oauth_code email vcode验证码 vtype*/
    public void bind_email(final Context context, String email, String vcode, String vtype, final LinkTpHttpCallBack linkTpHttpCallBack) {
        // Binds an email to the current session. The oauth_code is read from UserDataModel when
        // the call is made, not when the reply arrives.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("oauth_code", UserDataModel.getInstance().oauth_code);
        params.put("email", email);
        params.put("vcode", vcode);
        // Sends "1" only when LinkUserDataModel.binding_email equals "1"; any other value,
        // including "", sends "0". binding_email must not be null here, or equals throws before
        // any request is made.
        params.put("is_change_binging", LinkUserDataModel.getInstance().binding_email.equals("1")?"1":"0");
        params.put("vtype", vtype);
        String sign = UserDataModel.getMD5Sing1(params);
        params.put("sign", sign);
        showLoading(context);

        OkHttp.post(LinkTpApi.BINDMAIL_URL, params, new OkCallback() {
            @Override
            public void onResponse(String result) {
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "绑定邮箱: " + result);
                if (result != null) {
                    try {
                        JSONObject jsonRoot = new JSONObject(result);
                        int code = jsonRoot.optInt("code");
                        if (code == 1) {
                            linkTpHttpCallBack.successCallBack("1", jsonRoot);
                        } else {
                            code = jsonRoot.optInt("code");
                            linkTpHttpCallBack.faileCallBack(String.valueOf(code), jsonRoot.optString("msg"));
                        }
                    } catch (Exception ex) {
                        linkTpHttpCallBack.faileCallBack("404", ex.toString());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "绑定邮箱 error：" + msg);
            }
        });
    }

    /**     * 传入sign,oauth_code mobile vcode验证码 vtype*/
    public void bind_phone(final Context context, String mobile, String vcode, String vtype, final LinkTpHttpCallBack linkTpHttpCallBack) {
        // Follows the bind_email pattern with a mobile number, but without the is_change_binging
        // flag.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("oauth_code", UserDataModel.getInstance().oauth_code);
        params.put("mobile", mobile);
        params.put("vcode", vcode);
        params.put("vtype", vtype);
        String sign = UserDataModel.getMD5Sing1(params);
        params.put("sign", sign);
        showLoading(context);

        OkHttp.post(LinkTpApi.BIND_PHONE_URL, params, new OkCallback() {
            @Override
            public void onResponse(String result) {
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "绑定手机: " + result);
                if (result != null) {
                    try {
                        JSONObject jsonRoot = new JSONObject(result);
                        int code = jsonRoot.optInt("code");
                        if (code == 1) {
                            linkTpHttpCallBack.successCallBack("1", jsonRoot);
                        } else {
                            code = jsonRoot.optInt("code");
                            linkTpHttpCallBack.faileCallBack(String.valueOf(code), jsonRoot.optString("msg"));
                        }
                    } catch (Exception ex) {
                        linkTpHttpCallBack.faileCallBack("404", ex.toString());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "绑定手机 error：" + msg);
            }
        });
    }

    /**     * 传入sign,mobile vcode验证码 vtype*/
    public void phone_login(final Context context, String mobile, String vcode, String vtype, final LinkTpHttpCallBack linkTpHttpCallBack) {
        // Signs in with a mobile number and verification code. No oauth_code is sent, since this
        // request itself establishes the sign-in.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", mobile);
        params.put("vcode", vcode);
        params.put("vtype", vtype);
        String sign = UserDataModel.getMD5Sing1(params);
        params.put("sign", sign);
        showLoading(context);

        OkHttp.post(LinkTpApi.PHONELOGIN_URL, params, new OkCallback() {
            @Override
            public void onResponse(String result) {
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "手机登录: " + result);
                if (result != null) {
                    try {
                        JSONObject jsonRoot = new JSONObject(result);
                        int code = jsonRoot.optInt("code");
                        if (code == 1) {
                            linkTpHttpCallBack.successCallBack("1", jsonRoot);
                        } else {
                            code = jsonRoot.optInt("code");
                            linkTpHttpCallBack.faileCallBack(String.valueOf(code), jsonRoot.optString("msg"));
                        }
                    } catch (Exception ex) {
                        linkTpHttpCallBack.faileCallBack("404", ex.toString());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "手机登录 error：" + msg);
            }
        });
    }

    /**     * 传入sign,communication_account password vtoken vtype*/
    public void change_password(final Context context, String login_account, String new_password, String vcode, String vtype, final LinkTpHttpCallBack linkTpHttpCallBack) {
        // The caller's names differ from the wire names: login_account is sent as
        // "communication_account" and vcode as "vtoken", while new_password goes out as
        // "password".
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("communication_account", login_account);
        params.put("password", new_password);
        params.put("vtoken", vcode);
        params.put("vtype", vtype);
        String sign = UserDataModel.getMD5Sing1(params);
        params.put("sign", sign);
        showLoading(context);

        OkHttp.post(LinkTpApi.CHANGEPASSWORD_URL, params, new OkCallback() {
            @Override
            public void onResponse(String result) {
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "修改密码: " + result);
                if (result != null) {
                    try {
                        JSONObject jsonRoot = new JSONObject(result);
                        int code = jsonRoot.optInt("code");
                        if (code == 1) {
                            linkTpHttpCallBack.successCallBack("1", jsonRoot);
                        } else {
                            code = jsonRoot.optInt("code");
                            linkTpHttpCallBack.faileCallBack(String.valueOf(code), jsonRoot.optString("msg"));
                        }
                    } catch (Exception ex) {
                        linkTpHttpCallBack.faileCallBack("404", ex.toString());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "修改密码 error：" + msg);
            }
        });
    }

    /**     * 传入sign,binding_type    */
    public void check_bind(final Context context, String binding_type, final LinkTpHttpCallBack linkTpHttpCallBack) {
        // Asks about one binding_type for the current oauth_code. The reply is passed whole, so
        // the caller reads the binding status from it.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("oauth_code", UserDataModel.getInstance().oauth_code);
        params.put("binding_type", binding_type);
        String sign = UserDataModel.getMD5Sing1(params);
        params.put("sign", sign);
        showLoading(context);

        OkHttp.post(LinkTpApi.CHECK_BIND_URL, params, new OkCallback() {
            @Override
            public void onResponse(String result) {
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "检查绑定: " + result);
                if (result != null) {
                    try {
                        JSONObject jsonRoot = new JSONObject(result);
                        int code = jsonRoot.optInt("code");
                        if (code == 1) {
                            linkTpHttpCallBack.successCallBack("1", jsonRoot);
                        } else {
                            code = jsonRoot.optInt("code");
                            linkTpHttpCallBack.faileCallBack(String.valueOf(code), jsonRoot.optString("msg"));
                        }
                    } catch (Exception ex) {
                        linkTpHttpCallBack.faileCallBack("404", ex.toString());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "检查绑定 error：" + msg);
            }
        });
    }

    /**     * 传入sign,id_token*/
    public void bind_google(final Context context, String id_token, final LinkTpHttpCallBack linkTpHttpCallBack) {
        // Attaches a third-party id_token to the account identified by the session oauth_code. The
        // fields match googleLogin plus oauth_code.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("oauth_code", UserDataModel.getInstance().oauth_code);
        params.put("id_token", id_token);
        String sign = UserDataModel.getMD5Sing1(params);
        params.put("sign", sign);
        showLoading(context);

        OkHttp.post(LinkTpApi.BIND_GOOGLE_URL, params, new OkCallback() {
            @Override
            public void onResponse(String result) {
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "绑定谷歌: " + result);
                if (result != null) {
                    try {
                        JSONObject jsonRoot = new JSONObject(result);
                        int code = jsonRoot.optInt("code");
                        if (code == 1) {
                            linkTpHttpCallBack.successCallBack("1", jsonRoot);
                        } else {
                            code = jsonRoot.optInt("code");
                            linkTpHttpCallBack.faileCallBack(String.valueOf(code), jsonRoot.optString("msg"));
                        }
                    } catch (Exception ex) {
                        linkTpHttpCallBack.faileCallBack("404", ex.toString());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "绑定谷歌 error：" + msg);
            }
        });
    }

    /**     * 传入sign,fb_openid fb_token */
    public void bind_facebook(final Context context, String fb_openid, String fb_token, final LinkTpHttpCallBack linkTpHttpCallBack) {
        // Sends the session oauth_code together with the fb_openid and fb_token pair that
        // facebookLogin uses.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("oauth_code", UserDataModel.getInstance().oauth_code);
        params.put("fb_openid", fb_openid);
        params.put("fb_token", fb_token);
        String sign = UserDataModel.getMD5Sing1(params);
        params.put("sign", sign);
        showLoading(context);

        OkHttp.post(LinkTpApi.BIND_FACEBOOK_URL, params, new OkCallback() {
            @Override
            public void onResponse(String result) {
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "绑定FB: " + result);
                if (result != null) {
                    try {
                        JSONObject jsonRoot = new JSONObject(result);
                        int code = jsonRoot.optInt("code");
                        if (code == 1) {
                            linkTpHttpCallBack.successCallBack("1", jsonRoot);
                        } else {
                            code = jsonRoot.optInt("code");
                            linkTpHttpCallBack.faileCallBack(String.valueOf(code), jsonRoot.optString("msg"));
                        }
                    } catch (Exception ex) {
                        linkTpHttpCallBack.faileCallBack("404", ex.toString());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "绑定FB error：" + msg);
            }
        });
    }

    /**     * 传入sign,authorization_code*/
    public void bind_hw(final Context context, String authorization_code, final LinkTpHttpCallBack linkTpHttpCallBack) {
        // Sends the session oauth_code together with the authorization_code that huaweiLogin uses.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("oauth_code", UserDataModel.getInstance().oauth_code);
        params.put("authorization_code", authorization_code);
        String sign = UserDataModel.getMD5Sing1(params);
        params.put("sign", sign);
        showLoading(context);

        OkHttp.post(LinkTpApi.BIND_HUAWEI_URL, params, new OkCallback() {
            @Override
            public void onResponse(String result) {
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "绑定HW: " + result);
                if (result != null) {
                    try {
                        JSONObject jsonRoot = new JSONObject(result);
                        int code = jsonRoot.optInt("code");
                        if (code == 1) {
                            linkTpHttpCallBack.successCallBack("1", jsonRoot);
                        } else {
                            code = jsonRoot.optInt("code");
                            linkTpHttpCallBack.faileCallBack(String.valueOf(code), jsonRoot.optString("msg"));
                        }
                    } catch (Exception ex) {
                        linkTpHttpCallBack.faileCallBack("404", ex.toString());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "绑定FB error：" + msg);
            }
        });
    }

    /**     * 传入sign,oauth_code binding_type*/
    public void unbind_account(final Context context, String binding_type, final LinkTpHttpCallBack linkTpHttpCallBack) {
        // The fields are identical to check_bind; only the endpoint differs.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("oauth_code", UserDataModel.getInstance().oauth_code);
        params.put("binding_type", binding_type);
        String sign = UserDataModel.getMD5Sing1(params);
        params.put("sign", sign);
        showLoading(context);

        OkHttp.post(LinkTpApi.UNBIND_ACCOUNT_URL, params, new OkCallback() {
            @Override
            public void onResponse(String result) {
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "jiebang : " + result);
                if (result != null) {
                    try {
                        JSONObject jsonRoot = new JSONObject(result);
                        int code = jsonRoot.optInt("code");
                        if (code == 1) {
                            linkTpHttpCallBack.successCallBack("1", jsonRoot);
                        } else {
                            code = jsonRoot.optInt("code");
                            linkTpHttpCallBack.faileCallBack(String.valueOf(code), jsonRoot.optString("msg"));
                        }
                    } catch (Exception ex) {
                        linkTpHttpCallBack.faileCallBack("404", ex.toString());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "jiebang error：" + msg);
            }
        });
    }

    /**     * 传入sign,oauth_code */
    public void get_user_info(final Context context, final LinkTpHttpCallBack linkTpHttpCallBack) {
        // Sends only the session oauth_code, so the request is meaningful only once that field
        // holds a value.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("oauth_code", UserDataModel.getInstance().oauth_code);
        String sign = UserDataModel.getMD5Sing1(params);
        params.put("sign", sign);
        showLoading(context);

        OkHttp.post(LinkTpApi.USER_INFO_URL, params, new OkCallback() {
            @Override
            public void onResponse(String result) {
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "获取账号信息 : " + result);
                if (result != null) {
                    try {
                        JSONObject jsonRoot = new JSONObject(result);
                        int code = jsonRoot.optInt("code");
                        if (code == 1) {
                            // The parsed reply is handed to LinkUserDataModel.get_user_info, and
                            // the callback then receives null as its JSON argument. Callers must
                            // read user data from LinkUserDataModel, not from the callback.
                            LinkUserDataModel.getInstance().get_user_info(context, jsonRoot);
                            linkTpHttpCallBack.successCallBack("1", null);
                        } else {
                            code = jsonRoot.optInt("code");
                            linkTpHttpCallBack.faileCallBack(String.valueOf(code), jsonRoot.optString("msg"));
                        }
                    } catch (Exception ex) {
                        linkTpHttpCallBack.faileCallBack("404", ex.toString());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // 关闭等待条
                closeLoading(context);
                SDKLog.d(TAG, "jiebang error：" + msg);
            }
        });
    }

    /**
     * 显示网络请求等待条
     */
    private void showLoading(final Context context) {
        // Throws ClassCastException if context is not an Activity. Every request method passes its
        // context straight to this method.
        final Activity activity = (Activity) context;
        // All dialog work runs on the UI thread, which lets request methods and response handlers
        // call this from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is built on the first call and reused by later requests from the same
                // Activity; a request from another Activity builds a new one bound to it.
                if (loadingView == null || activity_cm != activity) {
                    activity_cm = activity;
                    // The dismiss listener only logs, so dismissing the dialog does not stop or
                    // cancel the pending request.
                    loadingView = new LoadingDialog(activity).setInterceptBack(false).setDimissListener(new LoadingDialog.DismissListener() {

                        @Override
                        public void dimiss() {
                            SDKLog.d(TAG, "LoadingDialog dimiss");

                        }
                    });
                }
                // Runs on every show, including when the dialog is reused, so each request applies
                // the same text setting.
                loadingView.setLoadingText(null);
                loadingView.show();
            }
        });
    }

    /**     * 关闭网络请求等待条     */

    private void closeLoading(Context context) {
        // Casts the context the same way showLoading does. loadingView must already exist, which
        // holds when showLoading has run first on this instance.
        Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Closes whatever dialog is current. If requests overlap from different
                // Activities, that may be the dialog built for a later request.
                loadingView.close();
            }
        });

    }

    /**
     * Builds "url?k1=v1&k2=v2" from map. For example, url "u" with {a=1, b="x y"} gives
     * "u?a=1&b=x+y", in an order that follows HashMap iteration. Returns null when map is null or
     * empty, or when url is null or empty.
     */
    public static synchronized String hashMapTOgetParams(HashMap<String, Object> map, String url) {
        StringBuilder httpParams = null;
        if (map == null || map.size() <= 0 || TextUtils.isEmpty(url)) {
            return null;
        }
        // Java always supports UTF-8, so each key adds one "key=value&" group. The map is
        // non-empty here, so the final character removed after the loop is always an '&'.
        httpParams = new StringBuilder(url);
        httpParams.append("?");
        for (String key : map.keySet()) {

            try {
                httpParams.append(key);
                httpParams.append("=");
                // Only values are URL-encoded, while keys are appended raw. A null value becomes
                // the text "null" through String.valueOf.
                httpParams.append(URLEncoder.encode(String.valueOf(map.get(key)), "UTF-8"));
                httpParams.append("&");

            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, e.getLocalizedMessage());
            }
        }
        // 去掉末尾多余的 "&"
        httpParams.deleteCharAt(httpParams.length() - 1);
        return httpParams.toString();
    }


}
