/*
 * Makes tagged children of the scroll view's single content group stick by recomputing their
 * vertical translation on every scroll change.
 */
package com.lormetro.bear.layout.swipe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView whose content children tagged "sticky" stop at the top edge instead of
 * scrolling away, until the content below pushes past them.
 */
public class StickyNestedScrollView extends NestedScrollView {

    public static final String STICKY_TAG = "sticky";

    public StickyNestedScrollView(Context context) {
        this(context, null);
    }

    public StickyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Sticky children are looked up only among the direct children of one ViewGroup content
        // child; with any other content, nothing sticks.
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) return;
        ViewGroup content = (ViewGroup) getChildAt(0);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (STICKY_TAG.equals(child.getTag())) {
                // Once the scroll passes the child's top, the child is pushed down by exactly that
                // overshoot so it stays at the visible top. With top 300, scroll 450 gives 150 and
                // scroll 200 gives 0.
                child.setTranslationY(Math.max(0, t - child.getTop()));
                // Lifts sticky children above the siblings that scroll beneath them.
                ViewCompat.setTranslationZ(child, 1f);
            }
        }
    }
}
