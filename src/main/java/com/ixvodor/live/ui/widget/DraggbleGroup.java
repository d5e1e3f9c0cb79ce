package com.ixvodor.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Full-screen layer whose children (a floating button) can be dragged with a finger and then
 * snap to the nearer side edge. Touches outside the children pass through to what lies below; a
 * tap without movement still reaches the child.
 */
public class DraggbleGroup extends FrameLayout {

    private final int touchSlop;
    private View dragView;
    private float downX, downY, startTx, startTy;
    private boolean dragging;
    /** Space kept free at the bottom, e.g. for a tab bar. */
    protected int bottomSpace;

    public DraggbleGroup(Context context) {
        this(context, null);
    }

    public DraggbleGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Opening or closing the column below puts the floating children back where the layout
     * placed them.
     */
    public void isOpenLayout(boolean open) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(0);
            getChildAt(i).setTranslationY(0);
        }
    }

    private View childAt(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View c = getChildAt(i);
            if (c.getVisibility() == VISIBLE && x >= c.getX() && x < c.getX() + c.getWidth()
                    && y >= c.getY() && y < c.getY() + c.getHeight()) {
                return c;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragView = childAt(ev.getX(), ev.getY());
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                if (dragView != null) {
                    startTx = dragView.getTranslationX();
                    startTy = dragView.getTranslationY();
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (dragView != null && (Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop)) {
                    dragging = true;
                }
                return dragging;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging || dragView == null) {
            return false;
        }
        View v = dragView;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float tx = startTx + ev.getRawX() - downX;
                float ty = startTy + ev.getRawY() - downY;
                // Keeps the child inside this layer, above the bottom space.
                float left = v.getLeft() + tx, top = v.getTop() + ty;
                left = Math.max(0, Math.min(left, getWidth() - v.getWidth()));
                top = Math.max(0, Math.min(top, getHeight() - bottomSpace - v.getHeight()));
                v.setTranslationX(left - v.getLeft());
                v.setTranslationY(top - v.getTop());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                float centre = v.getX() + v.getWidth() / 2f;
                float edge = centre < getWidth() / 2f ? 0 : getWidth() - v.getWidth();
                v.animate().translationX(edge - v.getLeft()).setDuration(200).start();
                return true;
        }
        return true;
    }
}
