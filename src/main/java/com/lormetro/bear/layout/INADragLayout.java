/*
 * The dragging is split between interception and touch handling. onInterceptTouchEvent records
 * where the finger went down and the child's margins at that moment, then takes over the gesture
 * once movement passes the system touch slop. From then on, onTouchEvent moves the child by
 * changing its left and top margins. Raw screen coordinates are used, so the offset does not shift
 * as the child moves under the finger.
 */
package com.lormetro.bear.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * A layout whose first child can be dragged around with a finger, kept inside this layout. The
 * listener hears isDrag true while it moves, then false with the child's final left and top
 * margins when the finger lifts. A tap without movement still reaches the child.
 */
public class INADragLayout extends RelativeLayout {

    public interface OnDragLayoutListener {
        void onDrag(boolean isDrag, float x, float y);
    }

    private final int touchSlop;
    private OnDragLayoutListener onDragLayoutListener;
    private float downX, downY;
    private int startLeft, startTop;
    private boolean dragging;

    public INADragLayout(Context context) {
        this(context, null);
    }

    public INADragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDragLayoutListener(OnDragLayoutListener listener) {
        this.onDragLayoutListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View child = getChildAt(0);
        if (child == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                startLeft = params.leftMargin;
                startTop = params.topMargin;
                dragging = false;
                // Returning false lets the down event reach the child, so a plain tap still clicks
                // it.
                return false;
            case MotionEvent.ACTION_MOVE:
                // Movement past the slop on either axis turns the gesture into a drag; the
                // listener hears onDrag(true) with the margins from the down event.
                if (Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop) {
                    dragging = true;
                    if (onDragLayoutListener != null) onDragLayoutListener.onDrag(true, startLeft, startTop);
                }
                // Returning true takes the rest of the gesture from the child, which receives a
                // cancel instead.
                return dragging;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = getChildAt(0);
        // When no drag is in progress, the event goes to the normal RelativeLayout handling.
        if (child == null || !dragging) return super.onTouchEvent(ev);
        LayoutParams params = (LayoutParams) child.getLayoutParams();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The margin is the start margin plus the finger's travel, clamped: start 40, a
                // move of 100 to the right and 120 px of free width give 120.
                params.leftMargin = clamp(startLeft + (int) (ev.getRawX() - downX), getWidth() - child.getWidth());
                params.topMargin = clamp(startTop + (int) (ev.getRawY() - downY), getHeight() - child.getHeight());
                child.setLayoutParams(params);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (onDragLayoutListener != null) {
                    onDragLayoutListener.onDrag(false, params.leftMargin, params.topMargin);
                }
                return true;
        }
        return true;
    }

    private static int clamp(int value, int max) {
        // A child larger than the layout gives a negative max. That max becomes 0, so the margin
        // stays at 0 rather than going negative.
        return Math.max(0, Math.min(value, Math.max(0, max)));
    }
}
