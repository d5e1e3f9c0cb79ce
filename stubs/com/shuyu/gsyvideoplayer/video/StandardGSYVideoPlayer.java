// Stands in for GSYVideoPlayer's StandardGSYVideoPlayer.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * The base player plus a cover (thumb) view that shows until the video plays and again when it ends.
 */
public class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {

    protected FrameLayout mThumbImageViewLayout;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.init(context);
    }

    public void setThumbImageView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void changeUiToNormal() {
        mThumbImageViewLayout.setVisibility(VISIBLE);
    }

    @Override
    protected void changeUiToPreparingShow() {
        mThumbImageViewLayout.setVisibility(VISIBLE);
    }

    @Override
    protected void changeUiToPlayingShow() {
        mThumbImageViewLayout.setVisibility(INVISIBLE);
    }

    @Override
    protected void changeUiToPauseShow() {
        mThumbImageViewLayout.setVisibility(INVISIBLE);
    }

    @Override
    protected void changeUiToCompleteShow() {
        mThumbImageViewLayout.setVisibility(VISIBLE);
    }

    @Override
    protected void changeUiToError() {
        mThumbImageViewLayout.setVisibility(VISIBLE);
    }
}
