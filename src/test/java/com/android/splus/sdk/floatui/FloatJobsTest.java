package com.android.splus.sdk.floatui;

import static com.android.splus.sdk.loginui.LoginJobsTest.accountLogin;
import static com.android.splus.sdk.loginui.LoginJobsTest.count;
import static com.android.splus.sdk.loginui.LoginJobsTest.guestLogin;
import static com.android.splus.sdk.loginui.LoginJobsTest.launch;
import static com.android.splus.sdk.loginui.LoginJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.splus.sdk.apiinterface.PayManager;
import com.android.splus.sdk.apiinterface.UserDataModel;
import com.ceyy210608.bridging_sdk_library.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import start.Game;

/** The floating ball and its account menu after a partner-249 login (tp_config show_floating_icon "1"). */
@RunWith(RobolectricTestRunner.class)
public class FloatJobsTest {
    private Game g;
    private String[] guest;

    @Before
    public void launchAndLogIn() {
        g = launch();
        guest = guestLogin(g);
    }

    private String tip(int id) {
        return g.top().getString(id);
    }

    /** Opens the account menu from the ball and one of its rows. */
    private void menu(String row) {
        g.click("link_float_ball");
        g.click(row);
    }

    @Test
    public void menuShowsTheAccountAndBindsAnEmailAndAPhone() {
        g.click("link_float_ball");
        assertTrue(g.screen(), g.screen().startsWith("popup LinkFloatMainPopup"));
        assertEquals(UserDataModel.getInstance().tp_id, text(g, "link_floatmain_tx_acc"));
        g.click("link_floatmain_mail_lin");
        g.type("link_floatmail_et_mail", "player2@example.com");
        g.click("link_floatmail_send_code");
        g.type("link_floatmail_et_code", Backend.sentCodes.get("player2@example.com"));
        g.click("link_floatmail_ok");
        assertEquals(tip(R.string.tp_toast_tip7), ShadowToast.getTextOfLatestToast());
        menu("link_floatmain_mail_lin");
        assertEquals("p****2@example.com", text(g, "link_floatmail_tv2"));
        g.click("link_float_btn_cancel");
        menu("link_floatmain_phone_lin");
        g.type("link_floatmail_et_mail", "5550101");
        g.click("link_floatmail_send_code");
        assertEquals("", text(g, "link_floatmail_et_code"));
        g.type("link_floatmail_et_code", Backend.sentCodes.get("5550101"));
        g.click("link_floatmail_ok");
        assertEquals(tip(R.string.tp_toast_tip7), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordInTwoStepsThenLogInAgain() {
        menu("link_floatmain_change_lin");
        g.type("link_floatmail_et_mail", "player3@example.com");
        g.click("link_floatmail_send_code");
        g.type("link_floatmail_et_code", Backend.sentCodes.get("player3@example.com"));
        g.click("link_floatmail_ok");
        g.type("link_floatmail_et_mail", "secret9");
        g.type("link_floatmail_et_code", "secret9");
        g.click("link_floatmail_ok");
        assertEquals(tip(R.string.tp_toast_tip6), ShadowToast.getTextOfLatestToast());
        accountLogin(g, guest[0], guest[1]);
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        accountLogin(g, guest[0], "secret9");
        assertFalse(g.screen(), g.screen().startsWith("dialog"));
    }

    @Test
    public void switchAccountFromTheMenu() {
        menu("link_floatmain_switchacc_lin");
        g.click("pw_login_click");
        accountLogin(g, guest[0], guest[1]);
        assertEquals(1, count(g, "OnSdkLogoutSuccess"));
    }

    @Test
    public void bindAndUnbindGoogleFacebookHuawei() {
        UserDataModel.getInstance().package_id = "33";
        for (String row : new String[]{"gg_login_click", "fb_login_click", "hw_login_click"}) {
            menu("link_floatmain_bandacc_lin");
            g.click(row);
            g.click("btn_stub_sign_in");
            assertEquals(tip(R.string.tp_toast_tip7), ShadowToast.getTextOfLatestToast());
            menu("link_floatmain_bandacc_lin");
            g.click(row);
            assertEquals(tip(R.string.tp_toast_tip13), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void failedUnbindToastShowsItsText() {
        menu("link_floatmain_bandacc_lin");
        g.click("gg_login_click");
        g.click("btn_stub_sign_in");
        menu("link_floatmain_bandacc_lin");
        Backend.expireTokens();
        g.click("gg_login_click");
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(tip(R.string.tp_toast_tip14) + "："));
    }

    @Test
    public void customerServiceAndClosingTheBall() throws InterruptedException {
        menu("link_floatmain_service_lin");
        assertEquals("CustomerServiceActivity", g.top().getClass().getSimpleName());
        g.top().finish();
        g.settle();
        assertTrue(g.screen(), g.screen().contains("link_float_ball"));
        g.click("link_float_close");
        Thread.sleep(2500);
        g.settle();
        assertFalse(g.screen().contains("link_float_ball"));
    }

    @Test
    public void changePasswordAndBindEmailWithoutTheBall() {
        Backend.showFloatingIcon = "0";
        g.restart();
        g.call("SdkLogin", "[\"\"]");
        PayManager.getInstance().changePassword();
        g.settle();
        assertTrue(g.screen(), g.screen().startsWith("popup LinkFloatChangePopup"));
        g.click("link_float_btn_cancel");
        PayManager.getInstance().bindEmail();
        g.settle();
        assertTrue(g.screen(), g.screen().startsWith("popup LinkFloatMailPopup"));
    }
}
