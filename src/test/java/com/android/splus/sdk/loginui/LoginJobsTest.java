package com.android.splus.sdk.loginui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.android.splus.sdk.apiinterface.UserDataModel;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import start.Game;

/** The login jobs of partner 249 (linkconfig.xml), played from the game's entry points. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private Game g;

    @Before
    public void start() {
        g = launch();
    }

    /** A fresh backend and game. */
    public static Game launch() {
        Backend.reset();
        return Game.launch();
    }

    /** The arguments of the last message of that name, or null. */
    public static String[] args(Game g, String name) {
        String m = g.message(name);
        return m == null ? null : m.substring(name.length() + 2, m.length() - 1).split(", ");
    }

    public static int count(Game g, String name) {
        return (int) g.messages().stream().filter(m -> m.startsWith(name + " ")).count();
    }

    public static String text(Game g, String id) {
        return ((TextView) g.find(id)).getText().toString();
    }

    /** The game's answer to a login: SdkLoginAuth with the login's code and a user id. */
    public static void auth(Game g) {
        g.call("SdkLoginAuth", "[\"" + args(g, "OnSdkLoginSuccess")[0] + "\",\"u1\"]");
    }

    /** Guest login from the login dialog, then the game's auth; gives the guest's account and password. */
    public static String[] guestLogin(Game g) {
        g.call("SdkLogin", "[\"\"]");
        g.click("fast_login_click");
        String[] made = {text(g, "fast_login_account"), text(g, "fast_login_password")};
        g.waitFor(Duration.ofSeconds(6));
        g.click("link_fast_sure");
        auth(g);
        return made;
    }

    public static void accountLogin(Game g, String account, String password) {
        g.type("link_account_et_account", account);
        g.type("link_accountlogin_et_pw", password);
        g.click("link_accountlogin_login_btn");
    }

    @Test
    public void guestLoginGivesTheBackendsCodeAndAuthLogsIn() {
        g.call("SdkLogin", "[\"\"]");
        assertTrue(g.screen(), g.screen().startsWith("dialog"));
        g.click("fast_login_click");
        assertTrue(text(g, "fast_login_account").startsWith("guest"));
        assertFalse(text(g, "fast_login_password").isEmpty());
        g.waitFor(Duration.ofSeconds(6));
        g.click("link_fast_sure");
        String code = args(g, "OnSdkLoginSuccess")[0];
        assertEquals(32, code.length());
        assertFalse((Boolean) g.call("IsSdkLogined", "[]"));
        auth(g);
        assertTrue((Boolean) g.call("IsSdkLogined", "[]"));
    }

    @Test
    public void accountLoginRightWrongAndEmpty() {
        String[] guest = guestLogin(g);
        g.call("SdkLogout", "[]");
        g.call("SdkLogin", "[\"\"]");
        g.click("pw_login_click");
        accountLogin(g, "", "");
        assertEquals(g.top().getString(com.ceyy210608.bridging_sdk_library.R.string.tp_toast_tip1), ShadowToast.getTextOfLatestToast());
        accountLogin(g, guest[0], guest[1] + "x");
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(g, "OnSdkLoginSuccess"));
        accountLogin(g, guest[0], guest[1]);
        assertEquals(2, count(g, "OnSdkLoginSuccess"));
    }

    /** Registers an e-mail account from the account dialog (the login dialog must show). */
    public static void register(Game g, String email, String password) {
        g.click("pw_login_click");
        g.click("link_accountlogin_register_lin");
        g.type("link_registeraccount_et_account", email);
        g.click("link_registeraccount_send_code");
        g.type("link_registeraccount_et_code", Backend.sentCodes.get(email));
        g.type("link_registeraccount_et_pw", password);
        g.click("link_registeraccount_register_lin");
    }

    @Test
    public void registerByEmailLogsIn() {
        g.call("SdkLogin", "[\"\"]");
        register(g, "new@example.com", "secret1");
        assertEquals(1, count(g, "OnSdkLoginSuccess"));
        assertTrue(g.message("OnSdkLoginSuccess").contains("new@example.com"));
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() {
        g.call("SdkLogin", "[\"\"]");
        register(g, "old@example.com", "secret1");
        auth(g);
        g.call("SdkLogout", "[]");
        g.call("SdkLogin", "[\"\"]");
        g.click("pw_login_click");
        g.click("link_accountlogin_forgotpw_lin");
        g.type("link_resetpw_et_account", "old@example.com");
        g.click("link_resetpw_send_code");
        g.type("link_resetpw_et_pw", Backend.sentCodes.get("old@example.com"));
        g.click("link_resetpw_next");
        g.type("link_resetpwsure_et_pw", "secret2");
        g.type("link_resetpwsure_et_pwsure", "secret2");
        g.click("link_resetpwsure_ok");
        accountLogin(g, "old@example.com", "secret1");
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        accountLogin(g, "old@example.com", "secret2");
        assertEquals(2, count(g, "OnSdkLoginSuccess"));
    }

    @Test
    public void registerPrivacyLinkOpensThePrivacyPage() {
        g.call("SdkLogin", "[\"\"]");
        g.click("pw_login_click");
        g.click("link_accountlogin_register_lin");
        Spanned tips = (Spanned) ((TextView) g.find("link_registeraccount_privacy_tips")).getText();
        ClickableSpan[] links = tips.getSpans(0, tips.length(), ClickableSpan.class);
        links[links.length - 1].onClick(g.find("link_registeraccount_privacy_tips"));
        g.settle();
        assertEquals("TermsActivity", g.top().getClass().getSimpleName());
        assertEquals(UserDataModel.getInstance().url_privacy, UserDataModel.getInstance().termsActivity_url);
    }

    @Test
    public void phoneLoginWithTheSentCode() {
        g.call("SdkLogin", "[\"\"]");
        g.click("phone_login_click");
        g.type("link_phone_et_account", "5550100");
        g.click("link_phonelogin_send_code");
        assertEquals("", text(g, "link_phone_et_code"));
        g.type("link_phone_et_code", Backend.sentCodes.get("5550100"));
        tapTwice("link_accountlogin_login");
        assertEquals(1, count(g, "OnSdkLoginSuccess"));
    }

    /** Two taps before the first reply comes (the loading spinner closes on back). */
    private void tapTwice(String id) {
        g.find(id).performClick();
        g.click(id);
        String toast = String.valueOf(ShadowToast.getTextOfLatestToast());
        assertFalse(toast, toast.contains("Exception"));
    }

    /** A guest login tapped twice: the login is the account that the dialog shows; then the login dialog again. */
    private void fastLoginTwice(String id) {
        tapTwice(id);
        String shown = text(g, "fast_login_account");
        g.waitFor(Duration.ofSeconds(6));
        g.click("link_fast_sure");
        assertTrue(g.message("OnSdkLoginSuccess").contains("\"account\":\"" + shown + "\""));
        g.call("SdkLogout", "[]");
        g.call("SdkLogin", "[\"\"]");
    }

    @Test
    public void aSecondTapOrAnotherStepBeforeTheReplyIsLeftAlone() {
        String[] guest = guestLogin(g);
        g.call("SdkLogout", "[]");
        g.call("SdkLogin", "[\"\"]");
        fastLoginTwice("fast_login_click");
        g.click("phone_login_click");
        fastLoginTwice("link_accountlogin_fastlogin");
        g.click("pw_login_click");
        g.type("link_account_et_account", guest[0]);
        g.type("link_accountlogin_et_pw", guest[1]);
        tapTwice("link_accountlogin_login_btn");
        assertEquals(4, count(g, "OnSdkLoginSuccess"));
        g.call("SdkLogout", "[]");
        g.call("SdkLogin", "[\"\"]");
        g.click("pw_login_click");
        g.click("link_accountlogin_forgotpw_lin");
        g.type("link_resetpw_et_account", guest[0]);
        g.click("link_resetpw_send_code");
        g.type("link_resetpw_et_pw", Backend.sentCodes.get(guest[0]));
        tapTwice("link_resetpw_next");
        g.type("link_resetpwsure_et_pw", "secret2");
        g.type("link_resetpwsure_et_pwsure", "secret2");
        g.find("link_resetpwsure_ok").performClick();
        g.click("link_resetpwsure_previous");
        assertEquals(g.top().getString(com.ceyy210608.bridging_sdk_library.R.string.tp_toast_tip6), ShadowToast.getTextOfLatestToast());
        g.click("link_resetpw_back");
        accountLogin(g, guest[0], "secret2");
        assertEquals(5, count(g, "OnSdkLoginSuccess"));
        assertFalse(g.screen(), g.screen().startsWith("dialog"));
    }

    @Test
    public void quickLoginKeepsTheAccountAndPasswordOutOfTheLog() {
        g.call("SdkLogin", "[\"\"]");
        g.click("pw_login_click");
        g.click("link_accountlogin_fastlogin_btn");
        String password = text(g, "fast_login_password");
        for (ShadowLog.LogItem l : ShadowLog.getLogs()) {
            assertFalse(l.tag + ": " + l.msg, l.msg.contains(password));
        }
    }

    /** A login through a sign-in button of the login dialog: signing in logs in, going back does not. */
    private void signIn(String button) {
        g.call("SdkLogin", "[\"\"]");
        g.click(button);
        g.back();
        assertNull(g.message("OnSdkLoginSuccess"));
        g.click(button);
        g.click("btn_stub_sign_in");
        assertEquals(1, count(g, "OnSdkLoginSuccess"));
    }

    @Test
    public void googleSignIn() {
        signIn("gg_login_click");
    }

    @Test
    public void facebookSignIn() {
        signIn("fb_login_click");
    }

    @Test
    public void huaweiSignInForPackage33() {
        UserDataModel.getInstance().package_id = "33";
        signIn("hw_login_click");
    }

    @Test
    public void nextStartLogsInWithoutDialogAndReplays() {
        guestLogin(g);
        String code = args(g, "OnSdkLoginSuccess")[0];
        g.restart();
        assertTrue((Boolean) g.call("IsAutoLogin", "[]"));
        g.call("SdkLogin", "[\"\"]");
        assertFalse(g.screen(), g.screen().startsWith("dialog"));
        assertNotEquals(code, args(g, "OnSdkLoginSuccess")[0]);
        auth(g);
        g.call("SdkLogin", "[\"\"]");
        assertEquals(2, count(g, "OnSdkLoginSuccess"));
    }

    @Test
    public void switchAccountThenLogout() {
        guestLogin(g);
        g.call("SdkSwitchAccount", "[\"switch_account\"]");
        g.click("fast_login_click");
        g.waitFor(Duration.ofSeconds(6));
        g.click("link_fast_sure");
        assertEquals(1, count(g, "OnSdkLogoutSuccess"));
        g.call("SdkLogout", "[]");
        assertEquals(2, count(g, "OnSdkLogoutSuccess"));
        assertFalse((Boolean) g.call("IsAutoLogin", "[]"));
    }

    @Test
    public void bindGoogleFacebookHuaweiAndARefusal() {
        guestLogin(g);
        Backend.refuseNextBind = true;
        g.call("SdkBindAccount", "[\"1\",\"binding_gg\"]");
        g.click("btn_stub_sign_in");
        assertEquals("false", args(g, "OnSdkBindSuccess")[0]);
        assertEquals("binding refused", args(g, "OnSdkBindSuccess")[4]);
        String[][] binds = {{"1", "binding_gg"}, {"3", "binding_fb"}, {"4", "binding_hw"}};
        for (String[] b : binds) {
            g.call("SdkBindAccount", "[\"" + b[0] + "\",\"" + b[1] + "\"]");
            g.click("btn_stub_sign_in");
            assertEquals("true", args(g, "OnSdkBindSuccess")[0]);
            assertEquals("1", g.call("GetAccountBindState", "[\"" + b[1] + "\"]"));
        }
    }
}
