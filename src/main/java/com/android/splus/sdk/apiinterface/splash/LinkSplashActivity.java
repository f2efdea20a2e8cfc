/*
 * Plays a splash video, then opens the activity whose action is read from linkconfig.xml as
 * splash_action, and finishes itself. The video is skipped and the next activity starts at once
 * when not_splash is "1", when the system API level is M or lower, or when setting up playback
 * throws. Every launch goes through start_activity, guarded by have_init. onCreate also reads push
 * extras from the launching intent into UserDataModel, whichever path was taken.
 */
package com.android.splus.sdk.apiinterface.splash;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;

import com.android.splus.sdk.apiinterface.CommonModel;
import com.android.splus.sdk.apiinterface.PayManager;
import com.android.splus.sdk.apiinterface.Phoneuitl;
import com.android.splus.sdk.apiinterface.SDKLog;
import com.android.splus.sdk.apiinterface.StartLogModel;
import com.android.splus.sdk.apiinterface.UserDataModel;
import com.ceyy210608.link_sdk_library.R;

import java.util.Iterator;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动闪屏视频
 */
public class LinkSplashActivity extends Activity {

    public static final String TAG = "LinkSplashActivity--";
    private SurfaceView mSurfaceView;
    /**
     * Set to true inside the launch Runnable. start_activity returns early once it is set, so a
     * later call from onRestart or the completion callback starts nothing.
     */
    private boolean have_init = false;
    private boolean is_pro = true;
    private CustomVideoView customVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate----");
        // equals is called on not_splash and package_id, so UserDataModel must have both set
        // before this activity is created.
        String not_splash = UserDataModel.getInstance().not_splash;
        Log.d(TAG, "onCreate----not_splash："+not_splash);
        if(not_splash.equals("1")){
            start_activity();//跳过闪屏视频，直接进入
        }else{
            String package_id = UserDataModel.getInstance().package_id;
            // Package ids 20, 21 and 39 pick the vi layout here. initView repeats the same test to
            // pick the matching vi video, so both lists must change together.
            if(package_id.equals("21") || package_id.equals("20") || package_id.equals("39")){
                setContentView(R.layout.activity_link_splash_vi);
            }else{
                setContentView(R.layout.activity_link_splash);
            }

            //启动闪屏2020
            StartLogModel.getInstance().start_up2020("2020","启动闪屏页面","成功");

            try{
                // Video plays only when Phoneuitl.getSysApi() is above Build.VERSION_CODES.M (23).
                // Any exception from initView falls back to launching straight away.
                if (Phoneuitl.getSysApi() > Build.VERSION_CODES.M) {
                    initView();
                } else {
                    start_activity();
                }
            }catch (Exception e){
                start_activity();
            }
        }

        //启动的时候获取外部传进来的参数
        getPushNotifications();
    }

    private void initView() {
        if (customVideoView == null) {
            customVideoView = (CustomVideoView) findViewById(R.id.customVV);
        }

        String package_id = UserDataModel.getInstance().package_id;
        if(package_id.equals("21") || package_id.equals("20") || package_id.equals("39")){
            customVideoView.setVideoPath("android.resource://" + getApplication().getPackageName() + "/" + R.raw.splash_vi_b_pro);
        }else{
            customVideoView.setVideoPath("android.resource://" + getApplication().getPackageName() + "/" + R.raw.splash_b_pro);
        }
        customVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {//播放完成回调
            @Override
            public void onCompletion(MediaPlayer mp) {
                start_activity();//播放完成，进入首页
            }
        });

        try{
            if (customVideoView != null) {
                customVideoView.start();//开始播放视频
            } else {
                start_activity();
            }
        }catch (Exception e){
            start_activity();//播放失败则直接进入首页
        }
    }

    /**
     * The catch only runs when runOnUiThread executed the Runnable synchronously and it threw,
     * which happens when this is called on the UI thread. A Runnable posted from another thread
     * cannot throw into this catch. That fallback launches with whatever splash_action
     * UserDataModel already holds, because the config read may be what failed.
     */
    public void start_activity(){
        if(!have_init){
            try{
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {

                        Properties properties = PayManager.getInstance().readXMLToPropertites(LinkSplashActivity.this,"linkconfig.xml");
                        // linkconfig.xml must define splash_action. The trimmed value is kept in
                        // UserDataModel so the fallback path can reuse it.
                        UserDataModel.getInstance().splash_action = properties.getProperty("splash_action").trim();

                        if(customVideoView != null){
                            customVideoView.pause();
                        }

                        //启动闪屏完毕2021
                        StartLogModel.getInstance().start_up2021("2021", "启动闪屏完毕", "成功");

                        have_init = true;
                        Intent intent = new Intent();
                        intent.setAction(UserDataModel.getInstance().splash_action);
                        // The target activity's intent filter must declare this action and the
                        // default category for startActivity to resolve it.
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        startActivity(intent);
                        finish();
                    }
                });
            }catch (Exception e){
                //启动闪屏完毕2021
                StartLogModel.getInstance().start_up2021("2021","启动闪屏完毕","成功");

                have_init = true;
                Intent intent = new Intent();
                intent.setAction(UserDataModel.getInstance().splash_action);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                startActivity(intent);
                finish();
                SDKLog.d(TAG,"start_activity error:"+e);
            }
        }
    }

    /**
     * 获取外部传进来的参数
     */
    private void getPushNotifications(){

        // Collects title, body and pext into JSON, and udid and message_id for the click report.
        // All three JSON keys are rewritten on every pass with their current values, so missing
        // extras stay "". For example, extras {title: "Hi"} give
        // {"title":"Hi","body":"","pext":""}. A key present with a null value would make toString
        // throw.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            try{
                JSONObject json = new JSONObject();
                String title="",body="",pext="",udid="",message_id="";
                for (Iterator i = bundle.keySet().iterator(); i.hasNext(); ) {
                    String key = (String) i.next();
                    if(key.equals("title")){
                        title = bundle.get(key).toString();
                    }
                    if(key.equals("body")){
                        body = bundle.get(key).toString();
                    }
                    if(key.equals("pext")){
                        pext = bundle.get(key).toString();
                    }
                    json.put("title",title);
                    json.put("body",body);
                    json.put("pext",pext);
                    if(key.equals("udid")){
                        udid = bundle.get(key).toString();
                    }
                    if(key.equals("message_id")){
                        message_id = bundle.get(key).toString();
                    }
                }
                UserDataModel.getInstance().push_jsonStr = json.toString();//返回通知结果
                // An empty JSONObject serializes as "{}" (length 2), so the length test always
                // passes. The branch taken depends only on whether a callback is registered. In
                // the else case the JSON stays in push_jsonStr for later delivery.
                if(UserDataModel.getInstance().pushNotificationsCallBack != null && json.toString().length() > 1){
                    UserDataModel.getInstance().pushNotificationsCallBack.pushData(UserDataModel.getInstance().push_jsonStr);//返回通知结果
                }else{
                    Log.d(TAG,"没有实现通知接收方法");
                    UserDataModel.getInstance().send_push = true;//登录后再发送
                }

                /**
                 * 点击消息队列后往后台上报数据
                 */
                CommonModel.getInstance().news_click_statistics(message_id,udid);

            }catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Runs even without extras; string concatenation prints a null bundle as "null".
        SDKLog.d(TAG, "推送消息________bundle__________" + bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKLog.d(TAG, "onActivityResult");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKLog.d(TAG, "onNewIntent");
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKLog.d(TAG, "onResume");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back after the activity was stopped, for example during the video, moves on to
        // the next activity instead of resuming playback.
        start_activity();
        SDKLog.d(TAG, "onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKLog.d(TAG, "onStart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKLog.d(TAG, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKLog.d(TAG, "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKLog.d(TAG, "onDestroy");
    }
}
