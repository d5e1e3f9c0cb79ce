/*
 * Draws rings from a progress value that a ValueAnimator moves linearly from 0 to 1 over DURATION.
 * Each update stores the value and invalidates, and onDraw places RINGS rings evenly apart in
 * phase. With two rings, one is always half a cycle ahead of the other, and each ring fades as it
 * grows. When the animator ends, progress returns to -1 and nothing is drawn.
 */
package com.beltavo.voicesdk.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The ripple around a seat's avatar while its user speaks: rings spread from the avatar's edge to
 * the view's edge and fade. Each startAnimation plays one spread; a call while it plays starts it
 * over.
 */
public class SpreadView extends View {

    private static final long DURATION = 1000;
    private static final int RINGS = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    /**
     * -1 means no animation is running, and onDraw then draws nothing.
     */
    private float mProgress = -1f;

    public SpreadView(Context context) {
        super(context);
        init();
    }

    public SpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpreadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFFFFFFFF);
    }

    public void startAnimation() {
        if (mAnimator != null) {
            // cancel calls the old animator's end listener, which resets progress before the new
            // animator starts.
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Back to idle, so the last frame's rings are cleared.
                mProgress = -1f;
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animator from invalidating the view after it leaves the window.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mProgress < 0f) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float max = Math.min(cx, cy);
        // Rings start at 70% of the largest radius; for example a 100 px square gives radii from
        // 35 to 50.
        float min = max * 0.7f;
        for (int i = 0; i < RINGS; i++) {
            // Shifts each ring by i/RINGS and wraps it below 1; at progress 0.8 the second ring is
            // at 0.3.
            float p = (mProgress + (float) i / RINGS) % 1f;
            // Alpha falls from 120 to 0 as a ring grows.
            mPaint.setAlpha((int) (120 * (1f - p)));
            canvas.drawCircle(cx, cy, min + (max - min) * p, mPaint);
        }
    }
}
