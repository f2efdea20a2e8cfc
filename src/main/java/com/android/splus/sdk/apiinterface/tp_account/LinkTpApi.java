/*
 * Holds the account-server endpoint URLs as static strings, each the base URL plus a fixed path
 * under tpUsers or tpBindings. All of them are computed once, when the class is first loaded.
 */
package com.android.splus.sdk.apiinterface.tp_account;

import com.android.splus.sdk.apiinterface.UserDataModel;

/**
 * Account-server URLs, built under base_url as APIConstants builds its own; first read after
 * PayManager.getBaseData has set base_url.
 */
public class LinkTpApi {
    /**
     * base_url is copied once, on class load; a later change to base_url does not reach any of
     * these strings.
     */
    public static String TP_URL = UserDataModel.getInstance().base_url;

    /**
     * If base_url is still null at that moment, concatenation yields text such as
     * "null/tpUsers/deviceLogin".
     */
    public static String DEVICE_LOGIN = TP_URL + "/tpUsers/deviceLogin";
    public static String FASTLOGIN_URL = TP_URL + "/tpUsers/fastLogin";
    public static String ACCOUNTLOGIN_URL = TP_URL + "/tpUsers/accountLogin";
    public static String PHONELOGIN_URL = TP_URL + "/tpUsers/phoneLogin";
    public static String GOOGLE_LOGIN_URL = TP_URL + "/tpUsers/googleLogin";
    public static String FACEBOOK_LOGIN_URL = TP_URL + "/tpUsers/facebookLogin";
    public static String HUAWEI_LOGIN_URL = TP_URL + "/tpUsers/huaweiLogin";
    public static String REGISTERACCOUNT_URL = TP_URL + "/tpUsers/register";
    public static String SENDCODE_URL = TP_URL + "/tpUsers/sendCode";
    public static String CHECKCODE_URL = TP_URL + "/tpUsers/checkCode";
    public static String CHANGEPASSWORD_URL = TP_URL + "/tpUsers/changePassword";
    public static String USER_INFO_URL = TP_URL + "/tpUsers/info";
    public static String BINDMAIL_URL = TP_URL + "/tpBindings/bindEmail";
    public static String BIND_PHONE_URL = TP_URL + "/tpBindings/bindPhone";
    public static String BIND_GOOGLE_URL = TP_URL + "/tpBindings/bindGoogle";
    public static String BIND_FACEBOOK_URL = TP_URL + "/tpBindings/bindFacebook";
    public static String BIND_HUAWEI_URL = TP_URL + "/tpBindings/bindHuawei";
    public static String CHECK_BIND_URL = TP_URL + "/tpBindings/check";
    public static String UNBIND_ACCOUNT_URL = TP_URL + "/tpBindings/unbind";
}
