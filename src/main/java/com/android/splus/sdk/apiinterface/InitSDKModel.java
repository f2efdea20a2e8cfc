/*
 * Keeps the values gathered at SDK start (two ids, a success flag and a JSON object) in one lazily
 * created shared instance.
 */
package com.android.splus.sdk.apiinterface;

import org.json.JSONObject;

/**
 * Init SDK Class
 * 初始化SDK类
 */
public class InitSDKModel {
    // 单例
    private static InitSDKModel mInitSDKModel;

    private String adid = "";
    private String udid = "";
    private String is_success = "";
    private JSONObject initDataJson = null;

    public static InitSDKModel getInstance() {
        if (mInitSDKModel == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (InitSDKModel.class) {
                if (mInitSDKModel == null) {
                    mInitSDKModel = new InitSDKModel();
                }
            }
        }
        return mInitSDKModel;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public JSONObject getInitDataJson() {
        // Without a set object, returns a new empty one each call and does not store it, so edits
        // to it are lost.
        return initDataJson == null ? new JSONObject() : initDataJson;
    }

    public void setInitDataJson(JSONObject initDataJson) {
        this.initDataJson = initDataJson;
    }
}
