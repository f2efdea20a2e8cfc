/*
 * Shows a static splash image, fades it out, then opens the activity whose action linkconfig.xml
 * gives as splash_action, and finishes itself. Two chained delayed posts on one Handler drive the
 * timing: the first starts a fade, the second hides the image and calls start_activity. onDestroy
 * cancels whatever is still pending. onCreate also copies push extras from the launching intent
 * into UserDataModel and reports the click, in the same way as the video splash.
 */
package com.android.splus.sdk.apiinterface.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.android.splus.sdk.apiinterface.CommonModel;
import com.android.splus.sdk.apiinterface.PayManager;
import com.android.splus.sdk.apiinterface.SDKLog;
import com.android.splus.sdk.apiinterface.StartLogModel;
import com.android.splus.sdk.apiinterface.UserDataModel;
import com.ceyy210608.link_sdk_library.R;

import java.util.Iterator;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动闪屏图片
 */
public class LinkSplashImageActivity extends Activity {

    public static final String TAG = "LinkSplashImageActivity";
    private boolean have_init = false;
    /**
     * The fade begins SPLASH_DELAY + SPLASH_OUT = 1250 ms after onCreate and lasts SPLASH_OUT =
     * 250 ms, so the next activity opens about 1500 ms in.
     */
    private static final long SPLASH_DELAY = 1000;
    private static final long SPLASH_OUT = 250;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate----");
        setContentView(R.layout.activity_link_splash_image);

        // Declared final so both anonymous Runnables can capture it.
        final ImageView imageView = (ImageView) findViewById(R.id.image_bg);

        try {
            // Created on the main thread, this Handler posts to the main looper, so the animation
            // and view changes run on the UI thread. onDestroy removes what is still pending.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Fades from fully opaque to fully transparent. Without fillAfter the image
                    // snaps back to opaque when the animation ends, which is why the next step
                    // sets it GONE.
                    Animation splashOutAnimation = new AlphaAnimation(1f, 0f);
                    splashOutAnimation.setDuration(SPLASH_OUT);

                    imageView.startAnimation(splashOutAnimation);

                    // Waits the animation's duration (250 ms) instead of using an
                    // AnimationListener, so hiding and launching happen when the fade should have
                    // finished.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setVisibility(View.GONE);
                            start_activity();//淡出动画结束后再进入
                        }
                    }, splashOutAnimation.getDuration());

                }
            }, SPLASH_DELAY + SPLASH_OUT);

        } catch (Exception e) {
            // postDelayed only schedules work, so this catch covers scheduling failures. An
            // exception thrown later inside a Runnable does not reach it.
            start_activity();
        }

        //启动的时候获取外部传进来的参数
        getPushNotifications();
    }

    /**
     * Reads splash_action from linkconfig.xml, logs step 2021, launches an implicit intent with
     * that action in the default category, and finishes. Nothing here consults have_init, so each
     * call performs a full launch.
     */
    public void start_activity(){
        try{
            runOnUiThread(new Runnable(){
                @Override
                public void run() {

                    Properties properties = PayManager.getInstance().readXMLToPropertites(LinkSplashImageActivity.this,"linkconfig.xml");//读取配置文件
                    UserDataModel.getInstance().splash_action = properties.getProperty("splash_action").trim();

                    //启动闪屏完毕2021
                    StartLogModel.getInstance().start_up2021("2021","启动闪屏完毕","成功");

                    Intent intent = new Intent();
                    intent.setAction(UserDataModel.getInstance().splash_action);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    startActivity(intent);
                    finish();
                }
            });
        }catch (Exception e){
            //启动闪屏完毕2021
            StartLogModel.getInstance().start_up2021("2021","启动闪屏完毕","成功");

            // Reached only when runOnUiThread ran the Runnable synchronously on the UI thread and
            // it threw. It uses the splash_action already stored in UserDataModel, which the
            // failed config read may not have set.
            Intent intent = new Intent();
            intent.setAction(UserDataModel.getInstance().splash_action);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            startActivity(intent);
            finish();
            SDKLog.d(TAG,"start_activity error:"+e);
        }
    }



    /**
     * 获取外部传进来的参数
     */
    private void getPushNotifications(){

        // Builds JSON with title, body and pext, missing ones as "", rewriting all three on each
        // loop pass. It also keeps udid and message_id for the click report, for example {title:
        // "Hi", udid: "u1"} gives {"title":"Hi","body":"","pext":""} and reports udid "u1".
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
                // "{}" already has length 2, so this passes whenever extras exist. Delivery
                // depends only on a registered callback; otherwise send_push marks the stored JSON
                // for later.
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
        // Unlike the video splash, returning here does not relaunch. The handler posts keep
        // running while the activity is stopped, so the launch still happens on schedule.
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
        // A null token matches every Runnable and message on this handler, so both the fade stage
        // and the launch stage are dropped.
        handler.removeCallbacksAndMessages(null);
        SDKLog.d(TAG, "onDestroy");
    }
}
