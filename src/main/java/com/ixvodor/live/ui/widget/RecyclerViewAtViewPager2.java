/*
 * Before normal dispatch, each touch event decides whether the parent may intercept, from the
 * drag's distance to the down point and from whether the list can still scroll that way.
 */
package com.ixvodor.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView inside a ViewPager2: a drag along the list's own direction stays with the list
 * while it can still scroll that way; other drags go to the pager.
 */
public class RecyclerViewAtViewPager2 extends RecyclerView {

    private float startX, startY;

    public RecyclerViewAtViewPager2(Context context) {
        super(context);
    }

    public RecyclerViewAtViewPager2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewAtViewPager2(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // At down the parent is barred from intercepting, so the list sees the first move
                // before the pager can claim it.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - startX;
                float dy = ev.getY() - startY;
                LayoutManager lm = getLayoutManager();
                boolean horizontal = lm != null && lm.canScrollHorizontally();
                boolean mine;
                if (horizontal) {
                    // A finger moving right (dx > 0) would reveal earlier items, so the check is
                    // direction -1. For example, dx 30 and dy 5 on a horizontal list already at
                    // its start gives false, and the pager takes the drag.
                    mine = Math.abs(dx) > Math.abs(dy) && canScrollHorizontally(dx > 0 ? -1 : 1);
                } else {
                    mine = Math.abs(dy) > Math.abs(dx) && canScrollVertically(dy > 0 ? -1 : 1);
                }
                // Decided again on every move, so a drag can pass to the pager once the list
                // reaches its end.
                getParent().requestDisallowInterceptTouchEvent(mine);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the flag at the end lets the next gesture start without the bar.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
