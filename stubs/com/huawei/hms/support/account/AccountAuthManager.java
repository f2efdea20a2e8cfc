// Stand-in for Huawei Account Kit's AccountAuthManager: the sign-in service, and the result of the stand-in sign-in screen.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.common.ApiException;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public class AccountAuthManager {

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService(activity, params);
    }

    /** The signed-in account, or a failure with the cancel status (2012) when the player went back. */
    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        if (data == null || !data.hasExtra("service")) {
            return new Task<>(null, new ApiException(2012));
        }
        return new Task<>(new AuthAccount(data.getStringExtra("token")), null);
    }
}
