/*
 * Draws a white bar that grows from the centre toward both edges while it fades, driven by one
 * repeating ValueAnimator. start makes the view visible, builds the animator on first use and
 * starts it if it is idle. Each tick stores the fraction and redraws. cancle stops the animator
 * and hides the view, and detaching from the window calls it as well.
 */
package com.ixvodor.live.ui.video;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * The thin loading bar at the foot of a playing video: a line that keeps growing from the centre
 * out to both ends while the player buffers. start shows and runs it, cancle stops and hides it.
 */
public class LoadingView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mFraction;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        // The view starts hidden, so it takes no space until start is called.
        setVisibility(GONE);
    }

    public void start() {
        setVisibility(VISIBLE);
        // The animator is built only once and reused by every later start.
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            // One 600 ms sweep from 0 to 1, repeated without end, and each repeat starts again at
            // 0.
            mAnimator.setDuration(600);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mAnimator.addUpdateListener(animation -> {
                mFraction = (float) animation.getAnimatedValue();
                // Triggers onDraw with the new fraction on every animation frame.
                invalidate();
            });
        }
        // Calling start while the bar is already running does not restart it mid-sweep.
        if (!mAnimator.isRunning()) {
            mAnimator.start();
        }
    }

    public void cancle() {
        if (mAnimator != null) {
            // Cancelling leaves mFraction at its last value, but the view is hidden, and the next
            // start begins again at 0.
            mAnimator.cancel();
        }
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animation when the view is removed, so it no longer redraws a view that is not
        // on screen.
        cancle();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With a width of 400 and a fraction of 0.5, half is 100, so the bar spans 100 to 300 with
        // alpha 127. At a fraction of 1 it spans the full width at alpha 0.
        float half = getWidth() / 2f * mFraction;
        mPaint.setAlpha((int) (255 * (1 - mFraction)));
        canvas.drawRect(getWidth() / 2f - half, 0, getWidth() / 2f + half, getHeight(), mPaint);
    }
}
