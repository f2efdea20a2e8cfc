/*
 * Builds report parameters for errors and requests, gated by the static isDebug flag.
 * logToServer(Activity) reads the "spluslog" preferences that SplusCrashHandler writes. When
 * isToServer is "false", it passes the saved trace to logErrorToServer and then resets the flag to
 * "true" and the log to "". logErrorToServer and logRequestToServer fill fixed error levels and
 * empty fields, then call the seven-argument logToServer. That method strips an optional prefix
 * marker from data and builds the parameter map with initParmas.
 */
package com.android.splus.sdk.apiinterface.log;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.splus.sdk.apiinterface.AppSdkInfoUtil;
import com.android.splus.sdk.apiinterface.DateUtil;
import com.android.splus.sdk.apiinterface.InitBean;
import com.android.splus.sdk.apiinterface.MD5Util;
import com.android.splus.sdk.apiinterface.PayManager;
import com.android.splus.sdk.apiinterface.Phoneuitl;
import com.android.splus.sdk.apiinterface.SDKLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SplusLogToServer {
    /**
     * False by default; every reporting entry point returns at once unless it is set true, so a
     * saved crash log then stays unread with its flag unchanged.
     */
    public static boolean isDebug = false;

    private static final String TAG = "SplusLogToServer";

    /**
     * Reads the "partner" property from linkconfig.xml only while the static cache is null or
     * empty, trims it, and stores it in partener for later calls.
     */
    public String getParenter(Activity activity) {
        if (partener == null || "".equals(partener)) {
            Properties propertites = PayManager.getInstance().readXMLToPropertites(activity, "linkconfig.xml");
            partener = propertites.getProperty("partner").trim();
        }

        return partener;
    }

    /**
     * Package name and version come from the PackageManager and stay "" if the package is not
     * found. gameid, usesdk and appKey stay "" while InitBean.initBean is null. usesdk is sent
     * under the key "partner". network is "wifi" whenever getWifiName returns non-null.
     */
    public HashMap<String, Object> initParmas(Activity activity, String errorLevel, String errorType, String para, String url, String data, String explain) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String packageName = "";
        String versionName = "";
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            packageName = packageInfo.packageName;
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String gameid = "";
        String usesdk = "";
        String appKey = "";

        InitBean initBean = InitBean.initBean;
        if (initBean != null) {
            gameid = String.valueOf(initBean.getGameid());
        }

        if (initBean != null) {
            usesdk = String.valueOf(initBean.getUsesdk());
        }

        if (initBean != null) {
            appKey = String.valueOf(initBean.getAppKey());
        }

        // For example, gameid "12", usesdk "3", time 1000 and appKey "k" give a sign that is the
        // lowercase MD5 of "1231000k".
        hashMap.put("gameid", gameid);
        hashMap.put("partner", usesdk);
        hashMap.put("partnerType", "2");
        hashMap.put("os", "android"); //os为操作系统，android、iOS等
        hashMap.put("gamever", versionName);
        hashMap.put("partnerver", AppSdkInfoUtil.getSDKVersion(activity, usesdk));
        hashMap.put("bundleName", packageName);
        hashMap.put("network", Phoneuitl.getWifiName(activity) == null ? "2g/3g/4g" : "wifi");

        hashMap.put("errorLevel", errorLevel);
        hashMap.put("errorType", errorType);
        hashMap.put("para", para);
        hashMap.put("url", url);
        hashMap.put("data", data);
        hashMap.put("explain", explain);

        // The same value is hashed into sign and sent as time, so the receiver can recompute the
        // signature; it is stored as a Long, not a String.
        long currentTime = DateUtil.getUnixTime();
        hashMap.put("sign", MD5Util.getMd5toLowerCase(gameid + usesdk + currentTime + appKey));
        hashMap.put("time", currentTime);

        return hashMap;
    }

    /**
     * 上报服务日志
     *
     * @param activity
     */
    public void logToServer(Activity activity, String errorLevel, String errorType, String para, String url, String data, String explain) {


        // Keeps only the text between the first and second marker, so "a=splsu=b" becomes "b". The
        // -1 limit keeps trailing empties, so "a=splsu=" gives "". This runs before the isDebug
        // check, and data must not be null.
        if (data.contains("=splsu=")) {
            data = data.split("=splsu=", -1)[1];
        }
        if (!isDebug) {
            return;
        }

        HashMap<String, Object> hashMap = initParmas(activity, errorLevel, errorType, para, url, data, explain);
        if (hashMap == null) {
            SDKLog.d(TAG, "params:参数为空");
            return;
        }
    }

    /**
     * Static, so the cached partner is shared by all instances and survives new SplusLogToServer
     * objects.
     */
    public static String partener = "";

    /**
     * 上报异常
     *
     * @param activity
     * @param data
     */
    public void logErrorToServer(Activity activity, String data) {

        if (!isDebug) {
            return;
        }

        // Exceptions are always reported with level "1" and type "100", and with empty para, url
        // and explain.
        String errorLevel = "1";
        String errorType = "100";
        String para = "";
        String url = "";
        String explain = "";
        logToServer(activity, errorLevel, errorType, para, url, data, explain);

    }

    /**
     * 上报请求日志
     * <p>
     * para 传过去的参数
     * data 返回的参数
     *
     * @param activity
     * @param para
     * @param data
     */
    public void logRequestToServer(Activity activity, String errorType, String para, String data) {
        if (!isDebug) {
            return;
        }
        SDKLog.d(TAG, "请求异常:para = " + para + "\n 返回描述:" + data);

        // Request logs use level "2" with the caller's errorType; url and explain stay empty.
        String errorLevel = "2";
        String url = "";
        String explain = "";
        logToServer(activity, errorLevel, errorType, para, url, data, explain);

    }

    public void logToServer(Activity activity) {

        if (!isDebug) {
            return;
        }

        SharedPreferences sharedPreferences = AppSdkInfoUtil.getSharedPreferences(activity, "spluslog");
        if (sharedPreferences != null) {
            // The default "true" means a missing preference is treated as already reported.
            String isToServer = sharedPreferences.getString("isToServer", "true");
            SDKLog.d(TAG, "isToServer:" + isToServer);
            if ("false".equals(isToServer)) {
                String logdata = sharedPreferences.getString("logdata", "");
                System.out.println("onCreate--》logToServer \n" + logdata);
                // A fresh instance sees the same static isDebug gate, which is already known to be
                // true here.
                SplusLogToServer splusLogToServer = new SplusLogToServer();
                splusLogToServer.logErrorToServer(activity, sharedPreferences.getString("logdata", ""));

                // Resetting after the report means the same trace is reported only once.
                Map<String, Object> paramsMap = new HashMap<String, Object>();
                paramsMap.put("isToServer", "true");
                paramsMap.put("logdata", "");

                AppSdkInfoUtil.saveSharedPreferences(activity, "spluslog", paramsMap);

            }
        }

    }
}
