// Stand-in for Skeleton's shimmer options: a shimmering skeleton pulses its alpha once per duration.
package com.ethanhua.skeleton;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

class ShimmerSettings {
    boolean shimmer = true;
    int duration = 1000;

    /** Starts the pulse on {@code view}; the returned animator is cancelled on hide (null when not shimmering). */
    ObjectAnimator start(View view) {
        if (!shimmer) return null;
        ObjectAnimator pulse = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.4f);
        pulse.setDuration(duration);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.start();
        return pulse;
    }
}
