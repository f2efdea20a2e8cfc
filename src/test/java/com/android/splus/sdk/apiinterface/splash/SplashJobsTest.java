package com.android.splus.sdk.apiinterface.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.android.splus.sdk._linksdk.NotifyService;
import com.android.splus.sdk.apiinterface.UserDataModel;
import com.google.firebase.messaging.RemoteMessage;
import com.pritarex.tdnj.and.CCMirrorGame;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.Game;

/** The splash as launcher, and pushes from Firebase Messaging and from the splash's launch extras. */
@RunWith(RobolectricTestRunner.class)
public class SplashJobsTest {

    private static Intent splash() {
        return new Intent(RuntimeEnvironment.getApplication(), LinkSplashActivity.class);
    }

    @Test
    public void splashPlaysThenTheGameStarts() {
        Game g = Game.launch("248", splash());
        VideoView video = (VideoView) g.find("customVV");
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        g.settle();
        assertTrue(g.top() instanceof CCMirrorGame);
        assertEquals("OnSdkInit [true, 1, 1]", g.message("OnSdkInit"));
    }

    @Test
    public void noSplashGoesStraightToTheGame() {
        UserDataModel.getInstance().not_splash = "1";
        LinkSplashActivity a = Robolectric.buildActivity(LinkSplashActivity.class, splash()).setup().get();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CCMirrorGame.class.getName(),
                a.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertTrue(a.isFinishing());
    }

    @Test
    public void pushToNotifyServiceReachesTheGame() {
        Game g = Game.launch("248");
        Robolectric.buildService(NotifyService.class).create().get().onMessageReceived(new RemoteMessage(
                Collections.singletonMap("pext", "e1"), new RemoteMessage.Notification("Event", "Starts now")));
        g.settle();
        assertEquals("OnSdkPushNotification [Event, Starts now]", g.message("OnSdkPushNotification"));
    }

    @Test
    public void pushInTheSplashsExtrasReachesTheGameAfterLogin() {
        Game g = Game.launch("248", splash().putExtra("title", "Event").putExtra("body", "Starts now"));
        shadowOf((VideoView) g.find("customVV")).getOnCompletionListener().onCompletion(null);
        g.settle();
        g.call("SdkLogin", "[\"1\"]");
        assertEquals("OnSdkPushNotification [Event, Starts now]", g.message("OnSdkPushNotification"));
    }
}
