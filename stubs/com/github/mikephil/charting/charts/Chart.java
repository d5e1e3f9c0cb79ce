// Stand-in for MPAndroidChart's Chart: a view that draws its data, with animations that reveal it.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;

public abstract class Chart<D> extends View {
    protected D mData;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(D data) {
        mData = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** The stand-in charts take no touch gestures. */
    public void setTouchEnabled(boolean enabled) {
    }

    /** Reveals the data left to right. */
    public void animateX(int durationMillis) {
        animate(durationMillis, null, true);
    }

    /** Grows the data from nothing. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        animate(durationMillis, easing, false);
    }

    private void animate(int durationMillis, Easing.EasingFunction easing, boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        // With no easing, as from animateX, the ValueAnimator keeps its default
        // accelerate-decelerate curve; the library's animateX without an easing runs linearly.
        if (easing != null) animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            if (x) mPhaseX = (float) a.getAnimatedValue();
            else mPhaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
