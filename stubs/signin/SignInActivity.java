// Stand-in for the sign-in screens of Google Sign-In, Facebook Login and Huawei Account: "Sign in" returns the request's account, back cancels.
package signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pritarex.tdnj.and.R;

public class SignInActivity extends Activity {

    /** A sign-in request to the named service; signing in hands back these extras (account, token). */
    public static Intent intent(Context context, String service, String account, String token) {
        return new Intent(context, SignInActivity.class).putExtra("service", service)
                .putExtra("account", account).putExtra("token", token);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("service"));
        setContentView(R.layout.stub_sign_in);
        findViewById(R.id.btn_stub_sign_in).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtras(getIntent()));
            finish();
        });
    }
}
