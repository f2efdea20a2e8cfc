/*
 * Builds a PopupWindow from a layout through chained, self-typed setters. Callers set the context,
 * layout, size and options, then call apply(). apply() runs the subclass's initAttributes before
 * it inflates anything, so the layout and options chosen there still take effect. It then hands
 * the inflated view to initViews. showAtLocation puts a black layer on the parent's root overlay
 * when dimming is on, and dismiss removes that layer, so the dim lasts exactly one showing. The
 * context must be set before apply, because inflation reads it.
 */
package com.android.splus.sdk.floatui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Base of the account-menu popups. A subclass sets its layout and options in initAttributes and
 * looks up its views in initViews; apply() builds it, showAtLocation shows it over a dim layer.
 */
public abstract class BasePopup<T extends BasePopup<T>> extends PopupWindow {
    /**
     * Read only by apply, to get the LayoutInflater; nothing else here keeps or uses it.
     */
    private Context mContext;
    private int mLayoutId;
    private int mWidth;
    private int mHeight;
    /**
     * Defaults to true, so a popup closes on an outside touch unless a subclass or caller turns
     * this off before apply.
     */
    private boolean mFocusAndOutsideEnable = true;
    private boolean mBackgroundDimEnable;
    /**
     * With the default 0.7, showAtLocation gives the dim layer alpha (int) (255 * 0.7) = 178 out
     * of 255.
     */
    private float mDimValue = 0.7f;
    /**
     * Non-null exactly while this popup's layer sits on mDimRoot's overlay; showAtLocation checks
     * it so a second show never stacks a second layer.
     */
    private ColorDrawable mDim;
    /**
     * The root view whose overlay holds mDim, kept so that dismiss removes the layer from the same
     * overlay it was added to.
     */
    private View mDimRoot;

    /**
     * Runs first inside apply, before inflation, which makes it the place for a subclass to call
     * setContentView(layoutId, width, height) and the option setters.
     */
    protected abstract void initAttributes();

    /**
     * Receives the freshly inflated content and this popup as the subclass type, after the size is
     * set but before focus and outside-touch handling are configured.
     */
    protected abstract void initViews(View view, T popup);

    /**
     * The cast is sound as long as every subclass names itself as T, as in class X extends
     * BasePopup<X>.
     */
    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setContext(Context context) {
        mContext = context;
        return self();
    }

    /**
     * Only records the values; nothing is inflated until apply. This three-argument overload is
     * separate from PopupWindow.setContentView(View), which apply calls with the inflated view.
     */
    public T setContentView(int layoutId, int width, int height) {
        mLayoutId = layoutId;
        mWidth = width;
        mHeight = height;
        return self();
    }

    /** true: a touch outside closes the popup; false: only its own buttons and back do. */
    public T setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutsideEnable = enable;
        return self();
    }

    public T setBackgroundDimEnable(boolean enable) {
        mBackgroundDimEnable = enable;
        return self();
    }

    /** Darkness of the layer behind the popup, 0 (none) to 1 (black). */
    public T setDimValue(float value) {
        mDimValue = value;
        return self();
    }

    /**
     * Each call inflates a new view and replaces the content, so calling apply twice rebuilds the
     * popup from scratch.
     */
    public T apply() {
        initAttributes();
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        setContentView(view);
        setWidth(mWidth);
        setHeight(mHeight);
        initViews(view, self());
        // A focusable PopupWindow receives the back key and dismisses on it, which is why back
        // still closes the popup when outside touches are blocked.
        setFocusable(true);
        setOutsideTouchable(mFocusAndOutsideEnable);
        // The transparent background leaves the popup's look unchanged and lets PopupWindow treat
        // a touch outside the content as a dismissal.
        if (mFocusAndOutsideEnable) {
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            // a touch outside is swallowed instead of closing the popup
            setTouchInterceptor((v, e) -> e.getAction() == MotionEvent.ACTION_OUTSIDE
                    || e.getAction() == MotionEvent.ACTION_DOWN && (e.getX() < 0 || e.getY() < 0
                    || e.getX() >= v.getWidth() || e.getY() >= v.getHeight()));
        }
        return self();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The dim size comes from the root's size at the moment of showing. For example, a
        // 1080x2340 root gets a 1080x2340 black layer, and the bounds do not follow a later
        // resize.
        if (mBackgroundDimEnable && mDim == null) {
            mDimRoot = parent.getRootView();
            mDim = new ColorDrawable(Color.BLACK);
            mDim.setBounds(0, 0, mDimRoot.getWidth(), mDimRoot.getHeight());
            mDim.setAlpha((int) (255 * mDimValue));
            // The overlay draws over the activity's content, while the popup lives in its own
            // window above it, so only the screen behind the popup darkens.
            mDimRoot.getOverlay().add(mDim);
        }
        // The layer is added before the window appears, so the popup never shows over an undimmed
        // screen.
        super.showAtLocation(parent, gravity, x, y);
    }

    /** Closes the popup and takes away its own dim layer (not another popup's). */
    @Override
    public void dismiss() {
        // Clearing mDim after removing the layer lets the next showAtLocation add a fresh layer
        // sized to the root at that time.
        super.dismiss();
        if (mDim != null) {
            mDimRoot.getOverlay().remove(mDim);
            mDim = null;
        }
    }

    /**
     * The lookup goes through getContentView, so it only works after apply has set the content;
     * the return type is inferred at the call site.
     */
    public <V extends View> V findViewById(int id) {
        return getContentView().findViewById(id);
    }
}
