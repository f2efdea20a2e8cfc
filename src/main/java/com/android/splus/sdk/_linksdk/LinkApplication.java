/*
 * Application subclass that, at process start, runs PayManager's attribution setup and then
 * FunctionalModel's application setup.
 */
package com.android.splus.sdk._linksdk;

import android.app.Application;

import com.android.splus.sdk.apiinterface.PayManager;

/**
 * adjust触点统计
 */
public class LinkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PayManager.getInstance().init_adjust_appsflyer(this);
        FunctionalModel.getInstance().init_application(this);

    }
}
