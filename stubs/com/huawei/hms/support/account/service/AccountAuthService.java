// Stand-in for Huawei Account Kit's AccountAuthService: its sign-in intent opens the stand-in sign-in screen.
package com.huawei.hms.support.account.service;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.support.account.request.AccountAuthParams;

import signin.SignInActivity;

public class AccountAuthService {
    private final Activity activity;
    private final AccountAuthParams params;

    public AccountAuthService(Activity activity, AccountAuthParams params) {
        this.activity = activity;
        this.params = params;
    }

    /** An authorization code is made only when the params ask for one. */
    public Intent getSignInIntent() {
        return SignInActivity.intent(activity, "Huawei", "hw-player", params.authorizationCode ? "hwcode.hw-player" : null);
    }
}
