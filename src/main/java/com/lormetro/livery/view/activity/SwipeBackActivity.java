package com.lormetro.livery.view.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lormetro.bear.view.AliActivity;

/**
 * A screen that closes when the user drags it from its left edge to the right: the page follows
 * the finger and the screen finishes if it is let go past a third of its width, otherwise it
 * slides back. A touch on the edge that does not move sideways still reaches the views.
 */
public abstract class SwipeBackActivity extends AliActivity {

    private static final int EDGE_DP = 24;
    private float downX;
    private boolean fromEdge;
    private boolean swiping;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View page = getWindow().getDecorView();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                fromEdge = downX <= EDGE_DP * getResources().getDisplayMetrics().density;
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (fromEdge && !swiping && ev.getRawX() - downX > ViewConfiguration.get(this).getScaledTouchSlop()) {
                    swiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    page.setTranslationX(Math.max(0, ev.getRawX() - downX));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && page.getTranslationX() > page.getWidth() / 3f) {
                        page.animate().translationX(page.getWidth()).setDuration(150).withEndAction(this::finish).start();
                    } else {
                        page.animate().translationX(0).setDuration(150).start();
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
