/*
 * Runs the Play in-app review flow from a lazily created singleton. strore_reat_inapp asks a new
 * ReviewManager for ReviewInfo, and on success launch starts the review flow on the UI thread. The
 * caller's CommonCallBack is invoked once per request with two empty strings, whether the request
 * fails or the flow completes, so it signals completion rather than outcome.
 */
package com.android.splus.sdk.apiinterface;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public class GooglePlayCore {
    private static final  String TAG ="GooglePlayCore";
    ReviewManager manager =null;
    ReviewInfo reviewInfo= null;
    CommonCallBack mCommonCallBack;
    private static GooglePlayCore mGooglePlayCore;
    public interface GooglePlayFlowListener{
        public void OnCompleteListener();
        public void OnErrorListener();
    }
    /**
     * Double-checked locking creates the instance on first use, and later calls return the same
     * object.
     */
    public static GooglePlayCore getInstance(){
        if(mGooglePlayCore == null){
            synchronized (GooglePlayCore.class){
                if(mGooglePlayCore == null){
                    mGooglePlayCore = new GooglePlayCore();
                }
            }
        }
        return mGooglePlayCore;
    }

    public void strore_reat_inapp(final Activity context, final CommonCallBack commonCallBack) {
        // Each request reports to its own caller's callback, even while an earlier one is pending.
        this.mCommonCallBack = commonCallBack;
        manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    reviewInfo = task.getResult();
                    // launch reads the manager field, which each request overwrites, so it uses
                    // the ReviewManager of the latest request.
                    launch(context, reviewInfo, commonCallBack);
                } else {
                    // There was some problem, continue regardless of the result.
                    if(commonCallBack!=null) commonCallBack.callback("","");

                    SDKLog.d(TAG,"addOnCompleteListener error:"+ task.getException().getMessage());
                }
            }
        });
    }

    private void launch(final Activity activity, final ReviewInfo reviewInfo, final CommonCallBack commonCallBack) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // Invoked before the success check, so the callback fires when the flow
                        // finishes even if it failed.
                        if(commonCallBack!=null) commonCallBack.callback("","");
                        if(task.isSuccessful()){
                            SDKLog.d(TAG,"onComplete isSuccessful:"+ task.getException());
                        }else{
                            SDKLog.d(TAG,"onComplete error:"+ task.getException());
                        }

                    }
                });
            }
        });

    }
}
