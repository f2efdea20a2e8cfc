/*
 * Wraps the ironSource mediation SDK in one lazily created instance that sets up rewarded video
 * for the game. getUser_data fetches the user's payment total and creation time through
 * CommonModel and passes them to init_is. init_is sets consent, metadata, user id and segment,
 * registers all listeners, and only then calls IronSource.init. show_video stores the caller's
 * callback, asks the server for an ad id, sets it as the dynamic user id and shows the video on
 * the UI thread. The rewarded listeners later report the outcome through that stored callback: "1"
 * with the reward amount, or "0" with an error text. The listeners only exist once init_is has
 * run, so it must come before show_video.
 */
package com.android.splus.sdk._linksdk;

import android.app.Activity;

import com.android.splus.sdk.apiinterface.CommonCallBack;
import com.android.splus.sdk.apiinterface.CommonModel;
import com.android.splus.sdk.apiinterface.SDKLog;
import com.android.splus.sdk.apiinterface.UserDataModel;
import com.android.splus.sdk.apiinterface.privacyagreement.SPUtil;
import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.IronSourceSegment;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.LogListener;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * 广告model
 *
 */
public class IronSourceModel {
    private static final String TAG = "IronSourceModel";
    /**
     * Server-issued ad id from the latest successful show_video request; it is sent as "sdk_ad_id"
     * in the reward upload and stays "" until the first such request succeeds.
     */
    private String _sdk_adid = "";
    private IronSourceBannerLayout mIronSourceBannerLayout;
    /**
     * Callback from the most recent show_video call; each call replaces it, so listener results
     * only reach the latest caller.
     */
    private CommonCallBack vedioCallBack;
    private HashMap<String, Object> vedioParams;
    /**
     * Single shared instance, created on first use by getInstance.
     */
    private static IronSourceModel mIronSourceModel;

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both passed the outer check from each creating one.
     */
    public static IronSourceModel getInstance() {
        if (mIronSourceModel == null) {
            synchronized (IronSourceModel.class) {
                if (mIronSourceModel == null) {
                    mIronSourceModel = new IronSourceModel();
                }
            }
        }
        return mIronSourceModel;
    }

    /**
     * 获取用户充值消息
     *
     * @param activity
     */
    public void getUser_data(Activity activity) {
        // IronSource is initialized only from this callback, and only when the response parses as
        // JSON with both "pay_amount_total" and "created_at"; a parse error or missing key is
        // caught with no action, and init_is is then not called.
        CommonModel.getInstance().get_userdata(activity, new CommonCallBack() {
            @Override
            public void callback(String code, String data) {
                SDKLog.d(TAG, "getUser_data" + "  code :" + code + "   data:" + data);
                // Null, empty and one-character responses are ignored.
                if (data != null && data.length() > 1) {
                    try {
                        JSONObject _json = new JSONObject(data);
                        double pay_amount_total = _json.getDouble("pay_amount_total");
                        long created_at = _json.getLong("created_at");
                        IronSourceModel.getInstance().init_is(activity,pay_amount_total,created_at);
                    } catch (Exception e) {

                    }

                }
            }
        });
    }
    /**
     * 初始化黑石
     *
     * @param activity
     */
    public void init_is(Activity activity, double pay_amount_total, long created_at) {
        // Consent, metadata, user id, segment and every listener are all set before
        // IronSource.init is called below.
        is_gdpr(activity);
        is_child();
        // User id joins open_id and package_id with "|", so open_id "abc" and package_id "12" give
        // "abc|12".
        setUserid(UserDataModel.getInstance().open_id+"|"+UserDataModel.getInstance().package_id);
        setUser_data(pay_amount_total,created_at);
        is_home();
        rewardedVideo(activity);
        interstitial();
        offerwall();
        islog();
        // App key comes from UserDataModel; completion is only logged, so nothing here waits for
        // it.
        IronSource.init(activity, UserDataModel.getInstance().is_sdk_appkey,new InitializationListener() {
            @Override
            public void onInitializationComplete() {
                SDKLog.d(TAG, "onInitializationComplete");
            }
        });
        SDKLog.d(TAG, "IronSource.init");
        // Checks the app's adapter and SDK integration and writes the results to the log.
        IntegrationHelper.validateIntegration(activity);
        //启用捕获连接
        IronSource.shouldTrackNetworkState(activity, true);
    }

    /**
     * 用户在隐私协议页同意过、且未设置过时设置用户同意
     * @param activity
     */
    private void is_gdpr(Activity activity) {
        //用户是否同意过消息
        String is_agree = (String) SPUtil.get(activity, "is_agree", "");
        SDKLog.d(TAG, "is_agree:" + is_agree);
        // Consent is set to true, once, only after the user agreed on the privacy screen
        // (have_agree "1"); "1" is then stored, so later inits skip setConsent. Without that
        // agreement consent is left unset.
        if("1".equals(SPUtil.get(activity, "have_agree", "")) && (is_agree==null||!is_agree.equals("1"))) {
            IronSource.setConsent(true);
            SDKLog.d(TAG, "IronSource.setConsent(true)");
            SPUtil.put(activity, "is_agree", "1");
        }
    }

    /**
     * 是否是儿童
     */
    private void is_child() {
        // Fixed flags for child-directed handling, content rating and mixed audience, set for
        // ironSource and several mediated networks on every init.
        IronSource.setMetaData("is_child_directed", "false");
        IronSource.setMetaData("AdMob_TFCD", "false");
        IronSource.setMetaData("AdMob_TFUA", "true");
        IronSource.setMetaData("AdMob_MaxContentRating", "MAX_AD_CONTENT_RATING_G");
        IronSource.setMetaData("tapjoy_coppa", "false");
        IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");
        IronSource.setMetaData("META_Mixed_Audience", "true");
    }
    /**
     * 显示激励视频
     *
     * @param activity
     * @param _vedioCallBack
     */
    public void show_video(Activity activity,HashMap<String, Object> params, String placement,CommonCallBack _vedioCallBack) {
        // Stored before the availability check, so the "0" failure path below already reports to
        // this caller.
        vedioCallBack=_vedioCallBack;
        vedioParams=params;
        // If no rewarded video is loaded, a message is shown and the callback gets "0".
        if (IronSource.isRewardedVideoAvailable()) {
            // When the role data string is one character or shorter, nothing is requested or shown
            // and the callback is not called.
            if (UserDataModel.getInstance().roleDataJsonString.length() > 1) {
                try {
                    SDKLog.d(TAG, "vedioParams:" + vedioParams);
                    // Each role value is cast to String; a non-String value throws
                    // ClassCastException, which the outer catch takes with no callback.
                    CommonModel.getInstance().get_issdk_rewardedVideo_id(activity,
                            (String) vedioParams.get("role_id"),
                            (String) vedioParams.get("role_name"),
                            (String) vedioParams.get("role_level"),
                            (String) vedioParams.get("server_id"),
                            (String) vedioParams.get("server_name"),
                            (String) vedioParams.get("ext"),
                            new CommonCallBack() {
                                @Override
                                public void callback(String code, String data) {
                                    // Only code "1" shows the video; any other code leaves the
                                    // callback uncalled. The dynamic user id is set first so the
                                    // server-issued id is in place before the show.
                                    if (code.equals("1")) {
                                        SDKLog.d(TAG, "激励视频 设置动态userid:" + data);
                                        IronSource.setDynamicUserId(data);
                                        _sdk_adid=data;
                                        // The show call is posted to the activity's UI thread.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // A null or empty placement shows the default
                                                // placement; otherwise the named one is used.
                                                if (placement == null || placement.equals("")) {
                                                    IronSource.showRewardedVideo();
                                                } else {
                                                    IronSource.showRewardedVideo(placement);
                                                }
                                            }
                                        });

                                    }
                                }
                            });
                }catch (Exception e){
                }

            }
        } else {
            //调起失败
            CommonModel.getInstance().showMsg(activity,"IronSource.isRewardedVideoAvailable return false");
            vedioCallBack.callback("0", "IronSource.isRewardedVideoAvailable return false");
        }
    }

    /**
     * 显示横幅广告
     *
     * @param activity
     */
    private void show_banner(Activity activity) {
        mIronSourceBannerLayout = IronSource.createBanner(activity, ISBannerSize.BANNER);
    }

    /**
     * 激励视频
     *
     * @param activity
     */
    private void rewardedVideo(Activity activity) {
        // In this legacy listener only a show failure reaches vedioCallBack; every other event is
        // just logged.
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdOpened() {
                SDKLog.d(TAG, "激励视频  onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                SDKLog.d(TAG, "激励视频 onRewardedVideoAdClosed");
            }

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean b) {
                SDKLog.d(TAG, "激励视频 onRewardedVideoAvailabilityChanged：" + b);
            }

            @Override
            public void onRewardedVideoAdStarted() {
                SDKLog.d(TAG, "激励视频 onRewardedVideoAdStarted");
            }

            @Override
            public void onRewardedVideoAdEnded() {
                SDKLog.d(TAG, "激励视频 onRewardedVideoAdEnded");
            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                SDKLog.d(TAG, "激励视频 onRewardedVideoAdRewarded" + " getPlacementName:" + placement.getPlacementName());
                SDKLog.d(TAG, "激励视频 onRewardedVideoAdRewarded" + " getPlacementId:" + placement.getPlacementId());
            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
                SDKLog.d(TAG, "激励视频 onRewardedVideoAdShowFailed:" + ironSourceError);
                if (vedioCallBack != null) {
                    // Failure is reported as code "0" with the error's text.
                    vedioCallBack.callback("0", ironSourceError.toString());
                }
            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {
                SDKLog.d(TAG, "激励视频 onRewardedVideoAdClicked:" + placement);
                String rewardName = placement.getRewardName();
                int rewardAmount = placement.getRewardAmount();
                SDKLog.d(TAG, "激励视频 placement.getRewardName():" + rewardName);
                SDKLog.d(TAG, "激励视频 placement.getRewardAmount():" + rewardAmount);
            }
        });

        // In the LevelPlay listener, onAdRewarded reports success and onAdShowFailed reports
        // failure; the other events only log.
        IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener() {
            @Override
            public void onAdAvailable(AdInfo adInfo) {
                SDKLog.d(TAG, "激励视频 onAdAvailable:" + adInfo);
            }

            @Override
            public void onAdUnavailable() {
                SDKLog.d(TAG, "激励视频 onAdUnavailable");
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
                SDKLog.d(TAG, "激励视频 onAdOpened:" + adInfo);
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                SDKLog.d(TAG, "激励视频 onAdClosed:" + adInfo);
            }

            @Override
            public void onAdRewarded(Placement placement, AdInfo adInfo) {
                SDKLog.d(TAG, "激励视频 onAdRewarded:" + adInfo);
                try{
                    // Auction details from AdInfo plus the stored _sdk_adid are uploaded through
                    // upload_vedio_end before the caller is told; an exception anywhere here skips
                    // the callback.
                    HashMap<String, Object> _params=new HashMap<>();
                    _params.put("sdk_ad_id",_sdk_adid);
                    _params.put("auctionId",adInfo.getAuctionId());
                    _params.put("adUnit",adInfo.getAdUnit());
                    _params.put("adNetwork",adInfo.getAdNetwork());
                    _params.put("instanceName",adInfo.getInstanceName());
                    _params.put("instanceId",adInfo.getInstanceId());
                    _params.put("country",adInfo.getCountry());
                    _params.put("revenue",adInfo.getRevenue());
                    _params.put("precision",adInfo.getPrecision());
                    _params.put("ab",adInfo.getAb());
                    _params.put("segmentName",adInfo.getSegmentName());
                    _params.put("encryptedCPM",adInfo.getEncryptedCPM());
                    CommonModel.getInstance().upload_vedio_end(activity,_params);
                    if (vedioCallBack != null) {
                        // Success carries the reward amount as text, so a placement worth 10 gives
                        // callback("1", "10").
                        vedioCallBack.callback("1", String.valueOf(placement.getRewardAmount()));
                    }
                }catch (Exception e){}
            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                SDKLog.d(TAG, "激励视频 onAdShowFailed:" + adInfo);
                if (vedioCallBack != null) {
                    // Unlike the legacy listener, this failure text comes from adInfo rather than
                    // the error object.
                    vedioCallBack.callback("0", adInfo.toString());
                }
            }

            @Override
            public void onAdClicked(Placement placement, AdInfo adInfo) {
                SDKLog.d(TAG, "激励视频 onAdClicked:" + adInfo);
            }
        });
    }

    /**
     * 插屏广告
     */
    private void interstitial() {
        // Interstitial events are only logged; no result is passed to any caller.
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                SDKLog.d(TAG, "onInterstitialAdReady");
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                SDKLog.d(TAG, "onInterstitialAdLoadFailed:" + ironSourceError);
            }

            @Override
            public void onInterstitialAdOpened() {
                SDKLog.d(TAG, "onInterstitialAdOpened");
            }

            @Override
            public void onInterstitialAdClosed() {
                SDKLog.d(TAG, "onInterstitialAdClosed");
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                SDKLog.d(TAG, "onInterstitialAdShowSucceeded");
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                SDKLog.d(TAG, "onInterstitialAdShowFailed:" + ironSourceError);
            }

            @Override
            public void onInterstitialAdClicked() {
                SDKLog.d(TAG, "onInterstitialAdClicked");
            }
        });
    }

    /**
     * 积分墙广告
     */
    private void offerwall() {
        // Offerwall events are only logged.
        IronSource.setOfferwallListener(new OfferwallListener() {
            @Override
            public void onOfferwallAvailable(boolean b) {
                SDKLog.d(TAG, "onOfferwallAvailable");
            }

            @Override
            public void onOfferwallOpened() {
                SDKLog.d(TAG, "onOfferwallOpened");
            }

            @Override
            public void onOfferwallShowFailed(IronSourceError ironSourceError) {
                SDKLog.d(TAG, "onOfferwallShowFailed:" + ironSourceError);
            }

            @Override
            public boolean onOfferwallAdCredited(int i, int i1, boolean b) {
                SDKLog.d(TAG, "onOfferwallAdCredited");
                // Returns false for every credit event.
                return false;
            }

            @Override
            public void onGetOfferwallCreditsFailed(IronSourceError ironSourceError) {
                SDKLog.d(TAG, "onGetOfferwallCreditsFailed:" + ironSourceError);
            }

            @Override
            public void onOfferwallClosed() {
                SDKLog.d(TAG, "onOfferwallClosed");
            }
        });
    }


    /**
     * 日志监听
     */
    private void islog() {
        // Only the tag is logged; the message text and level are dropped.
        IronSource.setLogListener(new LogListener() {
            @Override
            public void onLog(IronSourceLogger.IronSourceTag ironSourceTag, String s, int i) {
                SDKLog.d(TAG, "onLog:" + ironSourceTag);
            }
        });
    }

    private void is_home() {
    }

    private void setUserid(String userid) {
        IronSource.setUserId(userid);
    }

    /**
     * 自定义参数
     */
    private void set_data_ext() {
        // Builds a one-entry map with a fixed "ip" value and sets it as rewarded-video custom
        // parameters on the Supersonic config.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("ip", "203.0.113.78");
        SupersonicConfig Config = SupersonicConfig.getConfigObj();
        Config.setRewardedVideoCustomParams(stringMap);
    }


    private void setUser_data(double pay_amount_total, long created_at) {
        // With an empty is_segment no segment is sent, so the payment data is not passed to
        // ironSource.
        if (UserDataModel.getInstance().is_segment.length() < 1) {
            return;
        }
        IronSourceSegment segment = new IronSourceSegment();
        SDKLog.d(TAG, "is_segment :" + UserDataModel.getInstance().is_segment);
        segment.setSegmentName(UserDataModel.getInstance().is_segment);
        // nextInt(17) yields 0 to 16, so the age is 18 to 34, drawn again on each init.
        segment.setAge(new Random().nextInt(17) + 18);
        // Gender is a fixed string for every user.
        segment.setGender("男");
        // Paying status follows the total: 0.0 gives false, 4.99 gives true.
        if (pay_amount_total > 0) {
            segment.setIsPaying(true);
        } else {
            segment.setIsPaying(false);
        }
        //用户充值总额
        segment.setIAPTotal(pay_amount_total);
        //unix 记时时间
        segment.setUserCreationDate(created_at);
        IronSource.setSegment(segment);
    }
    /**
     * Forwards the host activity's lifecycle to IronSource; call it from the activity's onResume
     * and onPause.
     */
    public void onResume(Activity activity) {
        IronSource.onResume(activity);
    }
    public void onPause(Activity activity) {
        IronSource.onPause(activity);
    }
}
