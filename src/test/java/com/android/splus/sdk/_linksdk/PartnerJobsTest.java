/*
 * Robolectric tests that drive partner 248 through the Game harness. Each test resets the Backend,
 * launches the game and waits for OnSdkInit. It then calls entry points by name, passing their
 * arguments as JSON-array strings, and checks the messages the game received and the fields of the
 * last request the Backend recorded. The static helpers await, start and login are also used by
 * PaymentJobsTest, so start, then login, then the job is the setup every purchase test builds on.
 */
package com.android.splus.sdk._linksdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.splus.sdk.apiinterface.PayManager;
import com.android.splus.sdk.apiinterface.privacyagreement.SPUtil;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import platform.mojing.android.mojingMirrorActivity;
import start.Game;

/** Partner 248's jobs from the game's entry points: start, sign-ins, binds, unbind, rewarded video. */
@RunWith(RobolectricTestRunner.class)
public class PartnerJobsTest {

    /** The last message of that name, which the game must have got. */
    static String await(Game g, String name) {
        // The failure text includes every message the game got, so a missing callback shows what
        // arrived instead.
        assertNotNull(name + " not received: " + g.messages(), g.message(name));
        return g.message(name);
    }

    /** Launches the game with that partner on a fresh backend; its init has come back. */
    static Game start(String partner) {
        // Resets before launching, so recorded requests and flags from an earlier test cannot leak
        // into this one.
        Backend.reset();
        Game g = Game.launch(partner);
        await(g, "OnSdkInit");
        return g;
    }

    /** Logs in with that type (through the sign-in screen for Google and Facebook) and confirms the user. */
    static void login(Game g, String type) {
        // The type goes in as a one-element array; for example "2" becomes ["2"].
        g.call("SdkLogin", "[\"" + type + "\"]");
        // Types "2" and "3" open a sign-in screen that only completes when its button is clicked;
        // type "1" finishes without a screen.
        if (type.equals("2") || type.equals("3")) {
            g.click("btn_stub_sign_in");
        }
        await(g, "OnSdkLoginSuccess");
        // Passes the auth code and the uid "u1"; later assertions expect "u1" back in the bind and
        // pay messages.
        g.call("SdkLoginAuth", "[\"" + mojingMirrorActivity.g_sAuthCode + "\",\"u1\"]");
    }

    @Test
    public void startInitsTheSdk() {
        assertTrue(start("248").message("OnSdkInit").startsWith("OnSdkInit [true"));
    }

    @Test
    public void guestLogin() {
        Game g = start("248");
        login(g, "1");
        // Only checks that the success message carries a payload well beyond its own name.
        assertTrue(g.message("OnSdkLoginSuccess").length() > 30);
    }

    @Test
    public void googleLogin() {
        Game g = start("248");
        login(g, "2");
        // The login_type the backend receives has to match the type the game asked for.
        assertEquals("2", Backend.last("/users/login").get("login_type"));
    }

    @Test
    public void facebookLogin() {
        Game g = start("248");
        login(g, "3");
        assertEquals("3", Backend.last("/users/login").get("login_type"));
    }

    @Test
    public void autoLoginAfterAnEarlierLogin() {
        Game g = start("248");
        login(g, "1");
        // Restarting keeps the stored login, so the empty type "" signs in again with no screen
        // and no click.
        g.restart();
        await(g, "OnSdkInit");
        g.call("SdkLogin", "[\"\"]");
        await(g, "OnSdkLoginSuccess");
    }

    @Test
    public void cancelledSignInFails() {
        Game g = start("248");
        g.call("SdkLogin", "[\"2\"]");
        // Backing out of the Google sign-in screen has to produce a failure message instead of
        // leaving the game waiting.
        g.back();
        assertEquals("OnSdkLoginFailed [ok]", await(g, "OnSdkLoginFailed"));
    }

    @Test
    public void bindGoogleAndFacebook() {
        Game g = start("248");
        login(g, "1");
        g.call("SdkBindAccount", "[\"1\",\"binding_gg\"]");
        g.click("btn_stub_sign_in");
        // The success message carries the uid from login, then the type and tag from the bind
        // call.
        assertEquals("OnSdkBindSuccess [true, u1, 1, binding_gg]", await(g, "OnSdkBindSuccess"));
        g.call("SdkBindAccount", "[\"3\",\"binding_fb\"]");
        g.click("btn_stub_sign_in");
        // The second bind can finish later than the click. The loop settles at most 60 times,
        // until the newest OnSdkBindSuccess mentions binding_fb, because the first bind's message
        // still answers to the same name.
        for (int i = 0; i < 60 && !g.message("OnSdkBindSuccess").contains("binding_fb"); i++) {
            g.settle();
        }
        assertEquals("OnSdkBindSuccess [true, u1, 3, binding_fb]", g.message("OnSdkBindSuccess"));
    }

    @Test
    public void unbindAnswersItsCallback() {
        Game g = start("248");
        login(g, "2");
        String[] got = new String[2];
        // The callback only fills got, and settle lets the reply arrive before code "1" is
        // checked.
        PayManager.getInstance().unbandAccount(g.top(), "1", (code, data) -> {
            got[0] = code;
            got[1] = data;
        });
        g.settle();
        assertEquals("1", got[0]);
    }

    @Test
    public void rewardedVideoRewardsTheGame() {
        Game g = start("248");
        login(g, "1");
        // The role is collected first, so the rewarded-video request can carry role_id r1 to
        // /ironsources/viewShow.
        g.call("SdkCallStatic", "[\"SdkRoleCollect\",\"1\",\"S1\",\"Server 1\",\"r1\",\"Hero\",\"10\",\"tag\"]");
        g.call("SdkRewardedVideo", "[\"daily\",\"S1\",\"Server 1\",\"r1\",\"Hero\",\"10\",\"ext\"]");
        assertEquals("OnSdkRewardedVideoComplete [ok, 10, 1]", await(g, "OnSdkRewardedVideoComplete"));
        assertEquals("r1", Backend.last("/ironsources/viewShow").get("role_id"));
    }

    @Test
    public void adConsentOnlyAfterThePlayerAgreed() {
        Game g = start("248");
        login(g, "1");
        // With no consent screen shown, nothing is stored under is_agree. After isDisplay is set
        // to "1", the restart shows the screen, and agreeing leads the next login to store "1".
        assertEquals("", SPUtil.get(g.top(), "is_agree", ""));
        Backend.isDisplay = "1";
        g.restart();
        g.click("btn_gdpr_agree");
        await(g, "OnSdkInit");
        login(g, "1");
        assertEquals("1", SPUtil.get(g.top(), "is_agree", ""));
    }

    @Test
    public void logoutSignsOutAndTellsTheGame() {
        Game g = start("248");
        login(g, "2");
        // IsAutoLogin goes from true after a Google login to false once SdkLogout has run.
        assertEquals(true, g.call("IsAutoLogin", "[]"));
        g.call("SdkLogout", "[]");
        assertEquals("OnSdkLogoutSuccess [ok]", await(g, "OnSdkLogoutSuccess"));
        assertEquals(false, g.call("IsAutoLogin", "[]"));
    }

    @Test
    public void dataOnlyPushIsCountedAndHandedOn() {
        Game g = start("248");
        Map<String, String> data = new HashMap<>();
        data.put("message_id", "m1");
        data.put("pext", "e1");
        // A data-only RemoteMessage is fed straight to NotifyService. settle lets both the
        // messageShow request and the game message go out, and that message has both fields empty.
        Robolectric.buildService(NotifyService.class).create().get().onMessageReceived(new RemoteMessage(data, null));
        g.settle();
        assertEquals("m1", Backend.last("/api/message/messageShow").get("message_id"));
        assertEquals("OnSdkPushNotification [, ]", await(g, "OnSdkPushNotification"));
    }
}
