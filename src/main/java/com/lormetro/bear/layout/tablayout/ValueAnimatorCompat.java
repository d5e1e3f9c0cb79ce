package com.lormetro.bear.layout.tablayout;

/**
 * A value animator behind a replaceable implementation; ViewUtils hands out instances through
 * its Creator.
 */
public class ValueAnimatorCompat {

    public interface Creator {
        ValueAnimatorCompat createAnimator();
    }

    private final ValueAnimatorCompatImpl impl;

    public ValueAnimatorCompat(ValueAnimatorCompatImpl impl) {
        this.impl = impl;
    }
}
