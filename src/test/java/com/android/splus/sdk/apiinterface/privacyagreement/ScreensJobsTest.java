/*
 * Robolectric tests for the SDK's own screens: the consent, update and announcement screens, the
 * web pages, and the choice screen. Each test sets Backend flags, launches the game and checks
 * which activity or dialog is on top, which URL its WebView loaded, and which message reached the
 * game. Web pages come from the local Backend at BASE, and screens that stand before init or login
 * have to hold back OnSdkInit or OnSdkLoginSuccess until they are answered.
 */
package com.android.splus.sdk.apiinterface.privacyagreement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ceyy210608.link_sdk_library.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import start.Game;

/** The SDK's own screens, opened from the game's entry points and the init and login replies. */
@RunWith(RobolectricTestRunner.class)
public class ScreensJobsTest {
    /**
     * The local Backend address; the page URLs in the init and login replies point here.
     */
    private static final String BASE = "http://127.0.0.1:" + Game.PORT;

    @Before
    public void setUp() {
        Backend.reset();
    }

    /** Partner 248's guest login, which needs no login dialog. */
    private static Game loggedIn() {
        Game g = Game.launch("248");
        g.call("SdkLogin", "[\"1\"]");
        return g;
    }

    private static String page(Game g) {
        // Reads the URL last loaded by the WebView in the activity currently on top.
        return shadowOf((WebView) g.top().findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void openGmShowsTheInitReplysPages() {
        Game g = Game.launch("248");
        // Type "1" opens the privacy page and "3" the service page; type "2" only shows the
        // no-such-type toast.
        g.call("SdkOpenGm", "[\"1\"]");
        assertEquals(BASE + "/terms/privacy", page(g));
        g.back();
        g.call("SdkOpenGm", "[\"3\"]");
        assertEquals(BASE + "/terms/service", page(g));
        g.back();
        g.call("SdkOpenGm", "[\"2\"]");
        assertEquals("no such display type", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void questionnaireResultReachesTheGameWhenThePageCloses() {
        Game g = loggedIn();
        g.call("SdkCallStatic", "[\"SdkShowAIGMorFAQ\",\"2\",\"S1\",\"p1\"]");
        assertTrue(page(g).startsWith(BASE + "/customerServiceForms/page"));
        WebView web = g.top().findViewById(R.id.webview);
        ((CustomerServiceActivity.AndroidForJs) shadowOf(web).getJavascriptInterface("LinkAndroidForJs"))
                .close("{\"story_id\":\"7\",\"story_node\":\"n3\"}");
        g.settle();
        assertEquals("OnSdkAiHelpQuestionnaire [ok, 7, n3]", g.message("OnSdkAiHelpQuestionnaire"));
        assertFalse(g.top() instanceof CustomerServiceActivity);
    }

    @Test
    public void miniGameCloseReachesTheGame() {
        Game g = loggedIn();
        g.call("SdkMiniGameShow", "[\"e1\",\"S1\",\"Server 1\",\"r1\",\"Hero\",\"10\",\"2\"]");
        assertTrue(page(g).startsWith(BASE + "/miniGames/play"));
        // Going back from the mini game sends OnSdkMiniGameClose.
        g.back();
        assertEquals("OnSdkMiniGameClose [ok, , 1]", g.message("OnSdkMiniGameClose"));
    }

    @Test
    public void deletionScreenDeletesTheAccount() {
        Game g = loggedIn();
        g.call("SdkLogoutUser", "[]");
        // The screen description serves as the failure text, so a wrong top screen shows what was
        // there.
        assertTrue(g.screen(), g.top() instanceof LinkWayctivity);
        g.click("way_btn_first");
        assertEquals("OnSdkLogoutUserFinished [ok, The account will be deleted in 7 days, 1]",
                g.message("OnSdkLogoutUserFinished"));
    }

    @Test
    public void consentComesBeforeInitAndOnlyUntilAccepted() {
        // isDisplay "1" puts the consent screen before init. Refusing and then cancelling the
        // refusal returns to it. Agreeing lets init finish, and the restart skips the screen.
        Backend.isDisplay = "1";
        Game g = Game.launch("248");
        assertTrue(g.top() instanceof LinkGDPRActivity);
        assertNull(g.message("OnSdkInit"));
        g.click("btn_gdpr_refuse");
        g.click("btn_enter_refuse");
        g.click("btn_gdpr_agree");
        assertEquals("OnSdkInit [true, 1, 1]", g.message("OnSdkInit"));
        g.restart();
        assertFalse(g.top() instanceof LinkGDPRActivity);
        assertEquals("OnSdkInit [true, 1, 1]", g.message("OnSdkInit"));
    }

    @Test
    public void refusingTheConsentEndsWithoutInit() {
        Backend.isDisplay = "1";
        Game g = Game.launch("248");
        // Refusing and then confirming the refusal closes the consent screen, and init never runs.
        g.click("btn_gdpr_refuse");
        g.click("btn_close_refuse");
        assertFalse(g.top() instanceof LinkGDPRActivity);
        assertNull(g.message("OnSdkInit"));
    }

    @Test
    public void updatesFromTheInitReplyShowTheirDialogs() {
        // Mode "1" shows the in-app update dialog, and declining it lets init finish. Mode "2"
        // shows the other update dialog, whose close-refuse button is not shown.
        Backend.updateMode = "1";
        Game g = Game.launch("248");
        assertTrue(g.screen(), g.screen().startsWith("dialog UpdateInAPP_Dialog"));
        g.click("btn_exit_no_e");
        assertEquals("OnSdkInit [true, 1, 1]", g.message("OnSdkInit"));
        Backend.updateMode = "2";
        g.restart();
        assertTrue(g.screen(), g.screen().startsWith("dialog Update_app_Dialog"));
        assertFalse(g.find("btn_enter_refuse").getRootView().findViewById(R.id.btn_close_refuse).isShown());
    }

    @Test
    public void startupAnnouncementComesBeforeInit() {
        // For partner 249, announcement mode "1" holds back init until link_contact is clicked.
        Backend.announcementShow = "1";
        Game g = Game.launch("249");
        assertTrue(g.screen(), g.screen().contains("Maintenance is planned for tonight."));
        assertNull(g.message("OnSdkInit"));
        g.click("link_contact");
        assertEquals("OnSdkInit [true, 1, 1]", g.message("OnSdkInit"));
    }

    @Test
    public void loginAnnouncementComesBeforeLoginSuccess() {
        // Mode "2" puts the announcement after login and holds back the success message until it
        // is dismissed.
        Backend.announcementShow = "2";
        Game g = loggedIn();
        assertTrue(g.screen(), g.screen().contains("A new event has started."));
        assertNull(g.message("OnSdkLoginSuccess"));
        g.click("link_contact");
        assertTrue(g.messages().toString(), g.message("OnSdkLoginSuccess") != null);
    }

    @Test
    public void paymentWayChoiceLeadsToTheWebPayment() {
        // payCutWay "2" shows the choice screen first; its second button opens the web payment
        // page.
        Backend.payCutWay = "2";
        Game g = loggedIn();
        g.call("SdkPay", "[\"o1\",\"gems_60\",\"Gems\",\"60 gems\",\"p\",\"S1\",\"Server 1\",\"r1\",\"Hero\",\"10\"]");
        assertTrue(g.screen(), g.top() instanceof LinkWayctivity);
        g.click("way_btn_second");
        assertTrue(page(g).startsWith(BASE + "/pay/web?"));
    }

    @Test
    public void gzoneVerifyPageOpensAfterLogin() {
        // gzoneVerify "0" opens the verify page right after the guest login.
        Backend.gzoneVerify = "0";
        assertTrue(page(loggedIn()).startsWith(BASE + "/gzone/verify?"));
    }

    @Test
    public void fileInputOfTheCustomerServicePageIsAlwaysAnswered() {
        Game g = loggedIn();
        g.call("SdkCallStatic", "[\"SdkShowAIGMorFAQ\",\"1\",\"S1\",\"p1\"]");
        Activity page = g.top();
        WebView web = page.findViewById(R.id.webview);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        List<Uri[]> answers = new ArrayList<>();
        // Every file-chooser request has to answer its callback once. A picked photo comes back as
        // a one-element array.
        chrome.onShowFileChooser(web, answers::add, null);
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(picker);
        Uri photo = Uri.parse("content://media/external/images/media/1");
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[] {photo}, answers.get(0));
        // Below Android 13 the storage permission is asked for first; a refusal answers with nothing.
        int sdk = Build.VERSION.SDK_INT;
        // S_V2 is below Android 13, so the chooser asks for storage first, with request code 100.
        // A denial has to answer with null rather than leave the page waiting.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            chrome.onShowFileChooser(web, answers::add, null);
            page.onRequestPermissionsResult(100, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[] {PackageManager.PERMISSION_DENIED});
        } finally {
            // SDK_INT is restored in finally, so later tests see the real level.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
    }
}
