/*
 * Lays the first child out at the full row width and places the others side by side beyond its
 * right edge, then scrolls the whole row sideways to reveal them. onInterceptTouchEvent and
 * onTouchEvent share the down position and the drag flag: a mostly horizontal move past the touch
 * slop starts a drag that follows the finger, clamped to the menu width. On release, smoothTo
 * settles the row. It drives the OverScroller that computeScroll advances frame by frame and
 * reports open-state changes to the listener.
 */
package com.beltavo.voicebase.widget.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * A row whose first child is the content and whose other children form a menu on its right. A
 * left swipe past half the menu width opens it, anything less closes it again. A tap on the
 * content of an open row closes it.
 */
public class SwipeMenuLayout extends ViewGroup {

    public interface OnMenuStatusChangeListener {
        void onMenuStatusChange(boolean isOpen);
    }

    /**
     * Animates scrollX between 0 and the menu width; computeScroll advances it each frame.
     */
    private final OverScroller scroller;
    private final int touchSlop;
    private boolean swipeEnable = true;
    /**
     * The target state of the last smoothTo, set when the animation starts, not when it ends.
     */
    private boolean isOpen;
    /**
     * True once a gesture is judged a horizontal swipe; reset on each down.
     */
    private boolean dragging;
    private float downX, downY;
    /**
     * scrollX at touch down, so a drag on an already open row continues from its current offset.
     */
    private int downScrollX;
    private OnMenuStatusChangeListener onMenuStatusChangeListener;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        // Disabling swipe also animates an open row shut.
        if (!swipeEnable) {
            smoothTo(false);
        }
    }

    public void setOnMenuStatusChangeListener(OnMenuStatusChangeListener listener) {
        this.onMenuStatusChangeListener = listener;
    }

    /**
     * Sum of the measured widths of every child after the first, valid only after measuring; for
     * example buttons of 80 and 120 px give 200.
     */
    private int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        // Only the content gets the parent's specs, and its height fixes the row height.
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        for (int i = 1; i < getChildCount(); i++) {
            // Menu children take their own natural width and exactly the content's height.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // Menu widths are not added, so the menu lies outside the measured bounds and shows only
        // through scrolling.
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The content spans the row's full width, so the menu starts at its right edge; for
            // example a width of 400 with menus of 80 and 120 lays them out at 400-480 and
            // 480-600.
            int width = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(left, 0, left + width, getMeasuredHeight());
            left += width;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downScrollX = getScrollX();
                dragging = false;
                // Stops a running settle so a new gesture takes hold of the row where it is.
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Claims only mostly horizontal moves beyond the slop, so vertical moves still
                // reach the parent list; the parent is then told not to intercept the rest.
                if (swipeEnable && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the visible content of an open row closes it instead of clicking.
                if (isOpen && ev.getX() < getWidth() - getScrollX()) {
                    smoothTo(false);
                    return true;
                }
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent and cancels it for the
        // child.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down keeps the gesture coming here when no child consumed it.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Same test as in onInterceptTouchEvent, for gestures that start where no child
                // takes the touch.
                if (!dragging && swipeEnable && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // A leftward move (negative dx) raises scrollX; for example downScrollX 0 and
                    // a 50 px move to the left give 50, then the value is clamped to 0 through the
                    // menu width.
                    int x = downScrollX - (int) (ev.getX() - downX);
                    scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Settles by the halfway mark: with a 200 px menu, scrollX 101 opens and 100
                    // closes.
                    smoothTo(getScrollX() > getMenuWidth() / 2);
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && isOpen && ev.getX() < getWidth() - getScrollX()) {
                    // Reached by a tap left of the menu's on-screen edge, which lies at getWidth()
                    // minus scrollX.
                    smoothTo(false);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void smoothTo(boolean open) {
        int target = open ? getMenuWidth() : 0;
        // Starts from the current offset, so it works mid-drag or mid-animation; invalidate
        // triggers the first computeScroll.
        scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0);
        invalidate();
        // The listener fires only on a real change, and it fires as the animation starts.
        if (open != isOpen) {
            isOpen = open;
            if (onMenuStatusChangeListener != null) {
                onMenuStatusChangeListener.onMenuStatusChange(open);
            }
        }
    }

    @Override
    public void computeScroll() {
        // Keeps scheduling frames until the scroller reports it has finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }
}
