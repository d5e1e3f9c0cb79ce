/*
 * Pull-to-refresh header for SmartRefreshLayout that shows a looping eight-frame loading animation
 * instead of text. The refresh layout drives it through the RefreshHeader callbacks:
 * onStartAnimator starts the frame animation, onFinish stops it and asks for a delay before the
 * header springs back, and onStateChanged keeps the image visible. The header moves with the
 * content rather than being drawn behind it.
 */
package com.ixvodor.live.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.ixvodor.live.R;

public class MyClassicsHeader extends LinearLayout implements RefreshHeader {

    private AnimationDrawable mProgressDrawable;

    private ImageView mProgressView;


    public MyClassicsHeader(Context context) {
        super(context);
        initView(context);
    }

    public MyClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Each constructor runs this, so the animation and image view exist before the refresh layout
     * calls any callback.
     */
    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        mProgressDrawable = new AnimationDrawable();
        int[] images = {R.mipmap.loading_icon1, R.mipmap.loading_icon2, R.mipmap.loading_icon3, R.mipmap.loading_icon4, R.mipmap.loading_icon5, R.mipmap.loading_icon6, R.mipmap.loading_icon7, R.mipmap.loading_icon8};
        for (int i = 0; i < images.length; i++) {
            Drawable drawable = getResources().getDrawable(images[i]);
            // Each frame shows for 100 ms, so one loop over the eight frames lasts 800 ms; the
            // drawable repeats while it is running.
            mProgressDrawable.addFrame(drawable, 100);
        }
        mProgressView = new ImageView(context);
        mProgressView.setImageDrawable(mProgressDrawable);
        // The image is a 100 dp square, larger than the 60 dp minimum header height set below.
        int defaultHeight = DensityUtil.dp2px(100);
        LayoutParams lpProgress = new LayoutParams(defaultHeight, defaultHeight);
        addView(mProgressView, lpProgress);
        setMinimumHeight(DensityUtil.dp2px(60));
    }

    @NonNull
    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header down together with the content as the user pulls.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {
        mProgressDrawable.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Stopping here freezes the animation on its current frame while the layout waits out the
        // returned delay.
        mProgressDrawable.stop();
        return 500;//延迟500毫秒之后再弹回
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Other states leave the visibility unchanged; every listed branch makes the image
        // visible.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mProgressView.setVisibility(VISIBLE);
                break;
            case Refreshing:
                mProgressView.setVisibility(VISIBLE);//显示加载动画
                break;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is not supported, so onHorizontalDrag does nothing.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }
}
