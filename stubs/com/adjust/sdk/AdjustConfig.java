// Stand-in for the Adjust SDK's AdjustConfig (v4 API): holds what the app sets.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    public final Context context;
    public final String appToken;
    public final String environment;
    public long[] appSecret;
    public String defaultTracker;
    public boolean sendInBackground;
    public LogLevel logLevel;
    /**
     * These listeners are only stored, since nothing here calls them; the real SDK calls them as
     * attribution and tracking results arrive.
     */
    public OnAttributionChangedListener onAttributionChangedListener;
    public OnEventTrackingSucceededListener onEventTrackingSucceededListener;
    public OnEventTrackingFailedListener onEventTrackingFailedListener;
    public OnSessionTrackingSucceededListener onSessionTrackingSucceededListener;
    public OnSessionTrackingFailedListener onSessionTrackingFailedListener;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setAppSecret(long secretId, long info1, long info2, long info3, long info4) {
        appSecret = new long[] {secretId, info1, info2, info3, info4};
    }

    public void setDefaultTracker(String defaultTracker) {
        this.defaultTracker = defaultTracker;
    }

    public void setSendInBackground(boolean sendInBackground) {
        this.sendInBackground = sendInBackground;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener l) {
        onAttributionChangedListener = l;
    }

    public void setOnEventTrackingSucceededListener(OnEventTrackingSucceededListener l) {
        onEventTrackingSucceededListener = l;
    }

    public void setOnEventTrackingFailedListener(OnEventTrackingFailedListener l) {
        onEventTrackingFailedListener = l;
    }

    public void setOnSessionTrackingSucceededListener(OnSessionTrackingSucceededListener l) {
        onSessionTrackingSucceededListener = l;
    }

    public void setOnSessionTrackingFailedListener(OnSessionTrackingFailedListener l) {
        onSessionTrackingFailedListener = l;
    }
}
