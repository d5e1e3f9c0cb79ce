// Stand-in for Transferee's ProgressPieIndicator: a spinner over a page while its image loads.
package com.hitomi.tilibrary.style.progress;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class ProgressPieIndicator {
    /** Shows the spinner on {@code page}; the returned runnable takes it away. */
    public Runnable attach(FrameLayout page) {
        ProgressBar bar = new ProgressBar(page.getContext());
        page.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return () -> page.removeView(bar);
    }
}
