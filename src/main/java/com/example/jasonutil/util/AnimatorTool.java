package com.example.jasonutil.util;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Small view animations shared by the forms.
 */
public class AnimatorTool {
    private static final AnimatorTool INSTANCE = new AnimatorTool();

    public static AnimatorTool getInstance() {
        return INSTANCE;
    }

    /** Shakes a field sideways to point at what is missing. */
    public void editTextAnimator(View view) {
        ObjectAnimator.ofFloat(view, "translationX", 0, 20, -20, 15, -15, 8, -8, 0)
                .setDuration(500)
                .start();
    }
}
