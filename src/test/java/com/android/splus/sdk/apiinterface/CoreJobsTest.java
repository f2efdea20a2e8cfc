/*
 * Robolectric tests for the SDK core under the default partner, driven through the Game harness
 * and PayManager's public calls. Each test starts from a reset Backend and a fresh launch. Most
 * tests call an entry point or a PayManager method, call settle so the posted work and backend
 * replies run, and then check game messages, recorded request fields, started intents, or the code
 * and message the shared callback captured. Backend.stop and start around a restart or a call
 * simulate a network outage.
 */
package com.android.splus.sdk.apiinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.android.splus.sdk.apiinterface.log.SplusCrashHandler;

import java.security.Permission;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import platform.mojing.android.mojingMirrorActivity;
import start.Game;

/** The SDK core's jobs, from the game's entry points and PayManager's public calls. */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {
    /**
     * Relaunched before every test by launch, so no test sees another's activity stack.
     */
    private Game g;
    private final String[] got = new String[2];
    /**
     * Keeps only the latest code and message; tests read got after settle, because the callback
     * runs on the main looper.
     */
    private final CommonCallBack keep = (code, msg) -> { got[0] = code; got[1] = msg; };

    @Before
    public void launch() {
        Backend.reset();
        g = Game.launch();
    }

    /**
     * Guest login for the default partner through the login dialog's fast-login path, then
     * confirms it with SdkLoginAuth.
     */
    private void guestLogin() {
        g.call("SdkLogin", "[\"\"]");
        g.click("fast_login_click");
        g.waitFor(Duration.ofSeconds(6));
        g.click("link_fast_sure");
        String m = g.message("OnSdkLoginSuccess");
        // "OnSdkLoginSuccess [" is 19 characters long, so substring(19, first comma) takes the
        // first field of the success message as the auth code.
        g.call("SdkLoginAuth", "[\"" + m.substring(19, m.indexOf(',')) + "\",\"u1\"]");
    }

    @Test
    public void startInitsAndTheGameReadsTheSdkValues() {
        assertEquals("OnSdkInit [true, 1, 1]", g.message("OnSdkInit"));
        g.call("SdkCheckSdkInit", "[]");
        assertEquals("OnSdkCheckInit [true, 1, 1]", g.message("OnSdkCheckInit"));
        // Before init the package id reads "1", and a fresh install is not an auto-login.
        assertEquals("1", g.call("SdkBeforeInitGetPackageId", "[]"));
        assertEquals(false, g.call("IsAutoLogin", "[]"));
        assertNotNull(g.call("GetAdId", "[]"));
        String udid = (String) g.call("GetUdid", "[]");
        assertFalse(udid.isEmpty());
        // The udid must survive a restart unchanged.
        g.restart();
        assertEquals(udid, g.call("GetUdid", "[]"));
    }

    @Test
    public void backendDownReportsFailedInitAndNoPriceIsKnown() {
        // The backend is down only during the restart, so init fails. With no price list known,
        // the currency falls back to USD and $.
        Backend.stop();
        g.restart();
        Backend.start(Game.PORT);
        assertEquals("OnSdkInit [false, 1, 1]", g.message("OnSdkInit"));
        g.call("SdkCheckSdkInit", "[]");
        assertEquals("OnSdkCheckInit [false, 1, 1]", g.message("OnSdkCheckInit"));
        assertEquals("USD", g.call("GetPaymentCurrency", "[]"));
        assertEquals("$", g.call("GetPaymentCurrencySymbol", "[]"));
    }

    @Test
    public void roleReachesTheBackendOnlyWhenCollected() {
        String role = "\"s1\",\"Server 1\",\"r1\",\"Hero\",\"5\",\"red\"]";
        // Flag "0" must not sync the role; flag "1" sends role_info containing the role name.
        g.call("SdkCallStatic", "[\"SdkRoleCollect\",\"0\"," + role);
        assertNull(Backend.last("/roles/infoSync"));
        g.call("SdkCallStatic", "[\"SdkRoleCollect\",\"1\"," + role);
        assertTrue(Backend.last("/roles/infoSync").get("role_info").contains("\"role_name\":\"Hero\""));
    }

    @Test
    public void languageIsKeptForTheCustomerServicePage() {
        g.call("SdkCallStatic", "[\"SdkUploadLanguage\",\"de\"]");
        assertEquals("de", UserDataModel.getInstance().page_language);
    }

    @Test
    public void getUidNeedsALoginAndThenGivesTheUid() {
        // Before any login the callback gets "0" and "login expired"; after guestLogin it gets "1"
        // and a non-empty uid.
        PayManager.getInstance().getUID(g.top(), keep);
        g.settle();
        assertEquals("0", got[0]);
        assertEquals("login expired", got[1]);
        guestLogin();
        PayManager.getInstance().getUID(g.top(), keep);
        g.settle();
        assertEquals("1", got[0]);
        assertFalse(got[1].isEmpty());
    }

    @Test
    public void orderCheckSendsTheGamesProductAsTheGoods() {
        guestLogin();
        g.call("SdkPay", "[\"o1\",\"gems_60\",\"60 Gems\",\"desc\",\"p\",\"s1\",\"S1\",\"r1\",\"Hero\",\"5\"]");
        Map<String, String> check = Backend.last("/orders/payCheck");
        // goods_id and goods_name come from the game's product id and product name, the second and
        // third SdkPay fields.
        assertEquals("gems_60", check.get("goods_id"));
        assertEquals("60 Gems", check.get("goods_name"));
    }

    @Test
    public void storePagesOpen() {
        Application app = RuntimeEnvironment.getApplication();
        mojingMirrorActivity.SdkSubDetails("[]");
        // The subscriptions page is started from a posted task, so the main looper is idled before
        // reading the intent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/account/subscriptions",
                shadowOf(app).getNextStartedActivity().getDataString());
        PayManager.getInstance().store_rating(g.top());
        assertEquals("market://details?id=com.pritarex.tdnj.and", shadowOf(app).getNextStartedActivity().getDataString());
        PayManager.openGooglePlay(app);
        assertEquals("com.android.vending", shadowOf(app).getNextStartedActivity().getPackage());
        // The in-app rating reports an empty code once the looper has run its flow.
        PayManager.getInstance().store_rating_inapp(g.top(), keep);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", got[0]);
    }

    @Test
    public void requestForAccessAsksAndReportsTheAnswer() {
        // Asking with request code 102 requests POST_NOTIFICATIONS and leaves the callback
        // untouched until a result comes in. A denial reports "0". Once the permission is granted,
        // a new call reports "1" at once, with no request.
        PayManager.getInstance().request_for_access(g.top(), 102, keep);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(g.top()).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(got[0]);
        g.top().onRequestPermissionsResult(102, new String[] {Manifest.permission.POST_NOTIFICATIONS},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("0", got[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PayManager.getInstance().request_for_access(g.top(), 102, keep);
        assertEquals("1", got[0]);
    }

    /**
     * Installs SplusCrashHandler, lets a thread die, and checks three things. The trace must be in
     * the spluslog preferences before the exception reaches the previous default handler.
     * System.exit must be attempted. A restart alarm must be scheduled.
     */
    @Test
    public void crashHandlerKeepsTheTraceAndSchedulesTheRestart() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.UncaughtExceptionHandler quiet = (t, e) -> { };
        Context app = RuntimeEnvironment.getApplication();
        String[] seen = new String[1];
        CountDownLatch passedOn = new CountDownLatch(1);
        // Stands for the system's handler, which kills the process as soon as it is called.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            seen[0] = app.getSharedPreferences("spluslog", Context.MODE_PRIVATE).getString("logdata", "");
            passedOn.countDown();
        });
        CountDownLatch exited = new CountDownLatch(1);
        // checkPermission allows everything, so only exit is blocked; checkExit counts the exit
        // attempt and throws so the JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Switching to a handler that does nothing keeps the SecurityException thrown here
                // from being handled as a second crash.
                Thread.setDefaultUncaughtExceptionHandler(quiet);
                exited.countDown();
                throw new SecurityException("exit");
            }
        });
        try {
            SplusCrashHandler.getInstance().init(g.top());
            Thread dies = new Thread(() -> { throw new IllegalStateException("boom"); });
            dies.start();
            dies.join();
            assertTrue(passedOn.await(10, TimeUnit.SECONDS) && exited.await(10, TimeUnit.SECONDS));
        } finally {
            // Both the security manager and the original handler are restored even when the
            // assertions fail, so later tests run normally.
            System.setSecurityManager(null);
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // The saved log must include the stack trace; the dying lambda belongs to this class, so
        // its name appears there.
        assertTrue(seen[0], seen[0].contains("CoreJobsTest"));
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void accountWrappersSendEachArgumentInItsField() {
        // The callbacks do nothing; the checks read each field the backend received for register,
        // checkCode and changePassword.
        LinkTpCallBackStub cb = new LinkTpCallBackStub();
        PayManager.getInstance().register_email(g.top(), "a@b.cd", "secret1", "123456", cb);
        g.settle();
        Map<String, String> f = Backend.last("/tpUsers/register");
        assertEquals("secret1", f.get("password"));
        assertEquals("123456", f.get("vcode"));
        PayManager.getInstance().check_code(g.top(), "a@b.cd", "654321", "5", cb);
        g.settle();
        f = Backend.last("/tpUsers/checkCode");
        assertEquals("5", f.get("vtype"));
        assertEquals("654321", f.get("vcode"));
        PayManager.getInstance().reset_password(g.top(), "a@b.cd", "secret2", "5", "vt1", cb);
        g.settle();
        f = Backend.last("/tpUsers/changePassword");
        assertEquals("5", f.get("vtype"));
        assertEquals("vt1", f.get("vtoken"));
    }

    @Test
    public void failedPartnerSetupReportsFailedInitAndLaterCallsDoNotCrash() {
        // A partner value of "1" set before the restart makes the partner setup fail, so init
        // reports false.
        UserDataModel.getInstance()._partner = "1";
        g.restart();
        assertEquals("OnSdkInit [false, 1, 1]", g.message("OnSdkInit"));
        // None of these may throw, and role sync must still reach the backend.
        g.call("SdkBindAccount", "[\"1\",\"gg\"]");
        g.call("SdkCallStatic", "[\"SdkRoleCollect\",\"1\",\"s1\",\"Server 1\",\"r1\",\"Hero\",\"5\",\"red\"]");
        assertTrue(Backend.last("/roles/infoSync").get("role_info").contains("\"role_name\":\"Hero\""));
        g.call("SdkRewardedVideo", "[\"p1\",\"s1\",\"Server 1\",\"r1\",\"Hero\",\"5\",\"\"]");
        PayManager.getInstance().unbandAccount(g.top(), "1", (code, msg) -> { });
        PayManager.getInstance().changePassword();
        PayManager.getInstance().bindEmail();
        PayManager.getInstance().login_account(g.top(), "a@b.cd", "secret1", null);
    }

    @Test
    public void loginRetryAfterANetworkFailureResendsTheSameLogin() throws Exception {
        // The device login fails while the backend is down. Clicking the retry button (button1)
        // after the restart sends it again to /tpUsers/deviceLogin.
        UserDataModel.getInstance()._partner = "248";
        g.restart();
        Backend.stop();
        g.call("SdkLogin", "[\"\"]");
        Backend.start(Game.PORT);
        g.click("android:id/button1");
        assertNotNull(Backend.last("/tpUsers/deviceLogin"));
        String m = g.message("OnSdkLoginSuccess");
        // The JSON is cut from the first '{' up to the closing ']', and its account and password
        // are reused for the account login.
        org.json.JSONObject data = new org.json.JSONObject(m.substring(m.indexOf('{'), m.length() - 1));
        Backend.stop();
        PayManager.getInstance().login_account(g.top(), data.getString("account"), data.getString("password"), null);
        g.settle();
        Backend.start(Game.PORT);
        g.click("android:id/button1");
        // The retried request must be the same account login; the test also checks that no
        // /users/login request was made.
        assertNotNull(Backend.last("/tpUsers/accountLogin"));
        assertNull(Backend.last("/users/login"));
    }

    @Test
    public void accountRequestShowsItsLoaderOnTheActivityThatAsks() {
        LinkTpCallBackStub cb = new LinkTpCallBackStub();
        // Opens an SDK page, asks once from it, goes back, and asks again; the second loader
        // dialog has to belong to the game's activity that asked.
        g.call("SdkOpenGm", "[\"1\"]");
        PayManager.getInstance().check_code(g.top(), "a@b.cd", "654321", "5", cb);
        g.settle();
        g.back();
        PayManager.getInstance().check_code(g.top(), "a@b.cd", "654321", "5", cb);
        g.settle();
        assertSame(g.top(), ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    /**
     * Ignores both replies; the tests here only look at what the backend received.
     */
    private static class LinkTpCallBackStub implements com.android.splus.sdk.apiinterface.tp_account.LinkTpHttpCallBack {
        @Override
        public void successCallBack(String code, org.json.JSONObject json) {
        }

        @Override
        public void faileCallBack(String code, String msg) {
        }
    }
}
