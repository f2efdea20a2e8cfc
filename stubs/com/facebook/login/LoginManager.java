// Stand-in for Facebook's LoginManager: login opens the stand-in sign-in screen; its result reaches the registered callback.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

import signin.SignInActivity;

public class LoginManager {
    static final int REQUEST_CODE = 64206;
    static final String USER_ID = "100001";
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            // Anything other than an OK result with data counts as a cancel, so this stub never
            // calls onError.
            if (resultCode != Activity.RESULT_OK || data == null) {
                callback.onCancel();
                return;
            }
            AccessToken token = new AccessToken(data.getStringExtra("token"), "stand-in-app", data.getStringExtra("account"));
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token));
        });
    }

    /** The access token is made from the asked permissions and the user. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        String token = "fbtoken." + String.join(",", permissions) + "." + USER_ID;
        activity.startActivityForResult(SignInActivity.intent(activity, "Facebook", USER_ID, token), REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
