// Stand-in for Google Sign-In's GoogleSignInClient: its sign-in intent opens the stand-in sign-in screen.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

import signin.SignInActivity;

public class GoogleSignInClient {
    static final String ACCOUNT = "player@example.com";
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    /** The id token is made from the requested server client id and the account. */
    public Intent getSignInIntent() {
        String idToken = options.idTokenClientId == null ? null : "idtoken." + options.idTokenClientId + "." + ACCOUNT;
        return SignInActivity.intent(context, "Google", options.email ? ACCOUNT : null, idToken);
    }

    /**
     * Returns an already finished task and clears no signed-in state in this stub.
     */
    public Task<Void> signOut() {
        return new Task<>(null, null);
    }
}
