// Stand-in for the game engine that hosts the activity; the engine itself is not rebuilt.
package com.mirror.android;

import android.content.Context;

/** Stand-in for the game engine's SDK exchange: keeps the activity that the SDK works on. */
public class CCSDKExchange {

    private Context activityContext;

    public int ActivityOnCreate(Context act) {
        activityContext = act;
        return 0;
    }

    public Context GetActivityContext() {
        return activityContext;
    }

    public int OnSdkLoginSuccess(String strUserId) {
        return 0;
    }
}
