/*
 * A VideoView that sizes itself from the width its parent offers, not from the video's own size,
 * with a height about 1.5 times that width. The other overrides only pass through to VideoView.
 */
package com.android.splus.sdk.apiinterface.splash;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {
    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize gives the spec size for EXACTLY or AT_MOST and 0 for UNSPECIFIED. The
        // height is w/0.667 truncated, so w=1080 gives 1619 and w=0 gives 0.
        int w = getDefaultSize(0, widthMeasureSpec);
        System.out.println("display=====1"+w);
        System.out.println("display=====CustomVideoView w:"+w);
        System.out.println("display=====CustomVideoView h"+(int)(w/0.667));
        setMeasuredDimension(w, (int)(w/0.667));//根据视频的属性调整
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        super.setOnPreparedListener(l);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
