/*
 * Singleton that owns the floating ball and every account popup opened from it. show_float stores
 * the ball's context, connects ball clicks to show_main and ball closing to the game's callback,
 * and uses LinkUserDataModel.float_showed so the ball is built only once until close_float clears
 * the flag. Each show_* method builds its popup on the UI thread, anchors it to the bottom of the
 * activity's decor view and keeps it in a public field, and closePopup later dismisses all of
 * them. Screens opened from the menu, except the phone screen, also close the menu after a short
 * delay.
 */
package com.android.splus.sdk.floatui;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.android.splus.sdk.apiinterface.PayManager;
import com.android.splus.sdk.apiinterface.tp_account.LinkUserDataModel;

public class LinkFloatModel {
    /**
     * Created lazily by getInstance under a class lock, and every later call returns the same
     * instance.
     */
    private static LinkFloatModel mLinkFloatModel = null;
    private static final String TAG = "LinkFloatModel";
    /**
     * Set only by show_float; show_main, show_phone, show_band and show_switch cast it to Activity
     * directly, while the other screens go through activity().
     */
    public Context mContext;

    public static LinkFloatModel getInstance() {
        if (mLinkFloatModel == null) {
            synchronized (LinkFloatModel.class){
                if (mLinkFloatModel == null){
                    mLinkFloatModel = new LinkFloatModel();
                    return mLinkFloatModel;
                }
                return mLinkFloatModel;
            }
        }
        return mLinkFloatModel;
    }

    public void show_float(Context context){
        // The flag lives in LinkUserDataModel, so calling show_float while the ball is flagged
        // only logs.
        if(LinkUserDataModel.getInstance().float_showed){
            Log.d(TAG,"已经有浮标");
        }else{
            // Stored before the listener is set, so ball clicks open the menu on this context's
            // activity.
            getInstance().mContext=context;
            SyFloatView.getInstance(context).setListener(new SyFloatView.FloatingLayerListener() {
                @Override
                public void onClick() {
                    Log.e(TAG, "这是 点击悬浮球 监听回调。");
                    getInstance().show_main();
                }

                @Override
                public void onClose() {
                    Log.e(TAG, "这是 关闭悬浮球 监听回调。");
                    // Closing the ball is reported to the game through the common callback with
                    // "10" and "close".
                    LinkUserDataModel.getInstance().mCommonCallBack.callback("10","close");
                }
            });
            // 显示悬浮球
            SyFloatView.getInstance(context).show();

            SyFloatView.getInstance(context).sendMsgToHidePop();

            // Set only after the ball is shown; close_float is the only method here that clears
            // it.
            LinkUserDataModel.getInstance().float_showed = true;
            Log.d(TAG,"创建浮标");
        }
    }

    public void hide_float(Context context){
        // hide_float and display_float change visibility without touching float_showed, so
        // show_float still treats the ball as present.
        SyFloatView.getInstance(context).hide();
    }

    public void close_float(Context context){
        // Clearing the flag before close() lets a later show_float build and register the ball
        // again; when no ball is flagged, the call does nothing.
        if(LinkUserDataModel.getInstance().float_showed){
            LinkUserDataModel.getInstance().float_showed = false;
            SyFloatView.getInstance(context).close();
        }

    }

    public void display_float(Context context){
        SyFloatView.getInstance(context).display();
    }

    /** The ball's activity, or the game's when the ball was never shown (changePassword, bindEmail). */
    private Activity activity() {
        return (Activity) (mContext != null ? mContext : PayManager.getInstance().mActivity);
    }

    /**
     * Held so that dismissMain and closePopup can reach the menu after other screens have opened.
     */
    public LinkFloatMainPopup mLinkFloatMainPopup;
    public void show_main(){
        Activity activity= (Activity) mContext;
        // Posting to the UI thread lets every show_* method be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view  = activity.getWindow().getDecorView();
                // Each call builds a fresh popup and overwrites the field, so closePopup no longer
                // tracks the earlier instance.
                getInstance().mLinkFloatMainPopup = LinkFloatMainPopup.create(activity).apply();
                getInstance().mLinkFloatMainPopup.showAtLocation(view, Gravity.BOTTOM,0 , 0);
            }
        });
    }

    public LinkFloatMailPopup mLinkFloatMailPopup;
    public void show_mail(){
        Activity activity= activity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view  = activity.getWindow().getDecorView();
                getInstance().mLinkFloatMailPopup = LinkFloatMailPopup.create(activity).apply();
                getInstance().mLinkFloatMailPopup.showAtLocation(view, Gravity.BOTTOM,0 , 0);
            }
        });
        // The menu's dismissal is started only after the new popup has been queued, and it waits
        // another 100 ms, so the menu closes after its replacement is posted.
        dismissMain();
    }
    public LinkFloatMailBandPopup mLinkFloatMailBandPopup;
    public void show_mailband(){
        Activity activity= activity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view  = activity.getWindow().getDecorView();
                getInstance().mLinkFloatMailBandPopup = LinkFloatMailBandPopup.create(activity).apply();
                getInstance().mLinkFloatMailBandPopup.showAtLocation(view, Gravity.BOTTOM,0 , 0);
            }
        });
        dismissMain();
    }

    /**
     * 延迟100毫秒关闭主弹窗
     */
    private void dismissMain(){
        // A separate thread does the waiting so that the caller's thread is not blocked.
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(100L);
                    Activity activity = activity();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The null check covers screens reached without the menu ever being
                            // shown, such as through the fallback in activity().
                            if (getInstance().mLinkFloatMainPopup != null)
                                getInstance().mLinkFloatMainPopup.dismiss();
                        }
                    });
                } catch ( InterruptedException e ) {
                    // If the thread is interrupted, the dismissal is skipped and the menu stays
                    // open.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public LinkFloatPhonePopup mLinkFloatPhonePopup;
    /**
     * There is no dismissMain here, so the phone screen stacks over the menu and its back button
     * returns to the menu.
     */
    public void show_phone(){
        Activity activity= (Activity) mContext;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view  = activity.getWindow().getDecorView();
                getInstance().mLinkFloatPhonePopup = LinkFloatPhonePopup.create(activity).apply();
                getInstance().mLinkFloatPhonePopup.showAtLocation(view, Gravity.BOTTOM,0 , 0);
            }
        });
    }

    public LinkFloatBandPopup mLinkFloatBandPopup;
    public void show_band(){
        Activity activity= (Activity) mContext;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view  = activity.getWindow().getDecorView();
                getInstance().mLinkFloatBandPopup = LinkFloatBandPopup.create(activity).apply();
                getInstance().mLinkFloatBandPopup.showAtLocation(view, Gravity.BOTTOM,0 , 0);
            }
        });
        dismissMain();
    }

    public LinkFloatSwitchPopup mLinkFloatSwitchPopup;
    public void show_switch(){
        Activity activity= (Activity) mContext;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view  = activity.getWindow().getDecorView();
                getInstance().mLinkFloatSwitchPopup = LinkFloatSwitchPopup.create(activity).apply();
                getInstance().mLinkFloatSwitchPopup.showAtLocation(view, Gravity.BOTTOM,0 , 0);
            }
        });
        dismissMain();
    }

    public LinkFloatChangePopup mLinkFloatChangePopup;
    public void show_change(){
        Activity activity= activity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view  = activity.getWindow().getDecorView();
                getInstance().mLinkFloatChangePopup = LinkFloatChangePopup.create(activity).apply();
                getInstance().mLinkFloatChangePopup.showAtLocation(view, Gravity.BOTTOM,0 , 0);
            }
        });
        dismissMain();
    }

    public LinkFloatChangeSurePopup mLinkFloatChangeSurePopup;
    /**
     * The confirmation screen opens without dismissing anything, and closePopup clears it along
     * with the others.
     */
    public void show_changesure(){
        Activity activity= activity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view  = activity.getWindow().getDecorView();
                getInstance().mLinkFloatChangeSurePopup = LinkFloatChangeSurePopup.create(activity).apply();
                getInstance().mLinkFloatChangeSurePopup.showAtLocation(view, Gravity.BOTTOM,0 , 0);
            }
        });
    }


    /**
     * Dismisses every popup created so far. The fields are not set back to null, so the references
     * remain and later calls dismiss them again.
     */
    public void closePopup(){
        if( mLinkFloatMailPopup != null)
            mLinkFloatMailPopup.dismiss();
        if( mLinkFloatMainPopup != null)
            mLinkFloatMainPopup.dismiss();
        if( mLinkFloatPhonePopup != null)
            mLinkFloatPhonePopup.dismiss();
        if( mLinkFloatBandPopup != null)
            mLinkFloatBandPopup.dismiss();
        if( mLinkFloatSwitchPopup != null)
            mLinkFloatSwitchPopup.dismiss();
        if( mLinkFloatChangePopup != null)
            mLinkFloatChangePopup.dismiss();
        if( mLinkFloatChangeSurePopup != null)
            mLinkFloatChangeSurePopup.dismiss();
        if( mLinkFloatMailBandPopup != null)
            mLinkFloatMailBandPopup.dismiss();
    }
}
