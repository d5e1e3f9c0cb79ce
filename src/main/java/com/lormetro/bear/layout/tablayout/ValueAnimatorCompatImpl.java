package com.lormetro.bear.layout.tablayout;

import android.animation.ValueAnimator;

/**
 * The platform ValueAnimator that a ValueAnimatorCompat drives.
 */
public class ValueAnimatorCompatImpl {

    private final ValueAnimator animator = new ValueAnimator();
}
