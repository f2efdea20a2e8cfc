// Stand-in for the ironSource ad SDK: after init a rewarded video is always ready, and showing one runs the listeners to the reward and the close.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.LogListener;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
    private static boolean initialized;
    private static RewardedVideoListener rewardedVideoListener;
    private static LevelPlayRewardedVideoListener levelPlayListener;

    /**
     * The app key and activity are ignored, and init always completes.
     */
    public static void init(Activity activity, String appKey, InitializationListener listener) {
        initialized = true;
        new Handler(Looper.getMainLooper()).post(listener::onInitializationComplete);
    }

    /**
     * Does nothing in this stub, as do setMetaData, setUserId, setSegment and
     * shouldTrackNetworkState.
     */
    public static void setConsent(boolean consent) {
    }

    public static void setMetaData(String key, String value) {
    }

    public static void setUserId(String userId) {
    }

    /**
     * Always true, and the id is dropped.
     */
    public static boolean setDynamicUserId(String dynamicUserId) {
        return true;
    }

    public static void setSegment(IronSourceSegment segment) {
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
    }

    public static boolean isRewardedVideoAvailable() {
        return initialized;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        levelPlayListener = listener;
    }

    /**
     * Interstitial, offerwall and log listeners are dropped, so they never hear of any event.
     */
    public static void setInterstitialListener(InterstitialListener listener) {
    }

    public static void setOfferwallListener(OfferwallListener listener) {
    }

    public static void setLogListener(LogListener listener) {
    }

    public static void showRewardedVideo() {
        showRewardedVideo("DefaultRewardedVideo");
    }

    /**
     * Runs even before init, with no show-failed callback, and both listener kinds always get a
     * reward.
     */
    public static void showRewardedVideo(String placementName) {
        Placement placement = new Placement(placementName);
        AdInfo adInfo = new AdInfo();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (rewardedVideoListener != null) {
                rewardedVideoListener.onRewardedVideoAdOpened();
                rewardedVideoListener.onRewardedVideoAdStarted();
                rewardedVideoListener.onRewardedVideoAdEnded();
                rewardedVideoListener.onRewardedVideoAdRewarded(placement);
                rewardedVideoListener.onRewardedVideoAdClosed();
            }
            if (levelPlayListener != null) {
                levelPlayListener.onAdOpened(adInfo);
                levelPlayListener.onAdRewarded(placement, adInfo);
                levelPlayListener.onAdClosed(adInfo);
            }
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
