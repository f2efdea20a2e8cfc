/*
 * Keeps one floating ball view per process inside the activity's content frame. getInstance
 * creates the singleton from the first context, which must be an Activity. show inflates and
 * attaches the ball once and afterwards only makes it visible; hide and display toggle its
 * visibility. close detaches the ball and clears the singleton. All view changes run on the UI
 * thread, through runOnUiThread or a main-looper Handler; that Handler also carries the delayed
 * tuck-away, which a tap or close cancels.
 */
package com.android.splus.sdk.floatui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ceyy210608.bridging_sdk_library.R;

/**
 * The floating account ball over the game's screen. A tap on it calls onClick, a tap on its close
 * mark calls onClose. Every call may come from any thread; the view work runs on the UI thread.
 */
public class SyFloatView {
    /**
     * The shared instance; getInstance and close both change it under the SyFloatView class lock.
     */
    private static SyFloatView mSyFloatView;
    private final Activity mActivity;
    /**
     * Bound to the main looper, so the delayed tuck runs on the UI thread whichever thread called
     * sendMsgToHidePop.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Both click handlers call this directly, so it has to be set before the ball can be tapped.
     */
    private FloatingLayerListener mListener;
    /**
     * Null until the first show and again after close; every UI-thread runnable checks it before
     * touching the view.
     */
    private View mView;

    public interface FloatingLayerListener {
        void onClick();

        void onClose();
    }

    private SyFloatView(Context context) {
        // The cast means the first context passed to getInstance must be an Activity, or
        // construction throws ClassCastException.
        mActivity = (Activity) context;
    }

    /**
     * The context counts only on the first call; later calls return the existing instance, still
     * tied to the original activity.
     */
    public static synchronized SyFloatView getInstance(Context context) {
        if (mSyFloatView == null) {
            mSyFloatView = new SyFloatView(context);
        }
        return mSyFloatView;
    }

    public SyFloatView setListener(FloatingLayerListener listener) {
        mListener = listener;
        return this;
    }

    public void show() {
        mActivity.runOnUiThread(() -> {
            // Inflating and attaching happen only once, so repeated show calls never add a second
            // ball to the content frame.
            if (mView == null) {
                mView = LayoutInflater.from(mActivity).inflate(R.layout.link_float_ball, null);
                mView.findViewById(R.id.link_float_ball).setOnClickListener(v -> {
                    // Restores the ball and cancels any pending tuck before the listener runs, so
                    // the ball is at full size while the game reacts.
                    unhide();
                    mListener.onClick();
                });
                mView.findViewById(R.id.link_float_close).setOnClickListener(v -> mListener.onClose());
                ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(mView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
            }
            // Runs on every show, which also undoes an earlier hide.
            mView.setVisibility(View.VISIBLE);
        });
    }

    /** After 3 s untouched the ball tucks half behind the screen's edge and fades. */
    public void sendMsgToHidePop() {
        // Earlier posts are not cancelled, so two calls queue two tucks, both applying the same
        // values. For a ball 120 px wide, translationX becomes -60 and half the ball goes past the
        // left edge, where the START gravity placed it.
        mHandler.postDelayed(() -> {
            if (mView != null) {
                mView.setTranslationX(-mView.getWidth() / 2f);
                mView.setAlpha(0.5f);
            }
        }, 3000);
    }

    private void unhide() {
        // Passing null clears every pending runnable on this handler, including any tuck still
        // waiting.
        mHandler.removeCallbacksAndMessages(null);
        // Resets both properties the tuck changed, so a tucked ball comes back in place and fully
        // opaque.
        mView.setTranslationX(0);
        mView.setAlpha(1f);
    }

    public void hide() {
        mActivity.runOnUiThread(() -> {
            if (mView != null) {
                // GONE keeps the view attached, so display or show can bring it back without
                // inflating it again.
                mView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Unlike show, this never creates the view; before the first show it does nothing.
     */
    public void display() {
        mActivity.runOnUiThread(() -> {
            if (mView != null) {
                mView.setVisibility(View.VISIBLE);
            }
        });
    }

    /** Takes the ball away for good; the next getInstance makes a new one. */
    public void close() {
        // The singleton is cleared at once on the calling thread, while the view removal waits in
        // the UI queue. A getInstance call in that gap already gets a new instance, whose mView is
        // null.
        synchronized (SyFloatView.class) {
            mSyFloatView = null;
        }
        mActivity.runOnUiThread(() -> {
            // Cancels a pending tuck first, so nothing later touches the detached view.
            mHandler.removeCallbacksAndMessages(null);
            if (mView != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
                mView = null;
            }
        });
    }
}
