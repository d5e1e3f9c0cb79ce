/*
 * A RelativeLayout whose children can be dragged by touch through a ViewDragHelper. Drags are kept
 * inside the group's bounds, and a released child snaps to the left or right side. Touch events
 * reach the helper from onInterceptTouchEvent and onTouchEvent, and computeScroll drives the
 * settle after release. Every position change is stored in viewRectMap, so onLayout can put
 * dragged children back where they were left.
 */
package com.beltavo.voicebase.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.customview.widget.ViewDragHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DraggableGroup extends RelativeLayout {
    private ViewDragHelper mDragHelper;
    /**
     * Read by tryCaptureView on each capture attempt, so turning it off stops new drags.
     */
    private boolean enableDrag = true;
    /**
     * Entries are keyed by child and nothing here removes them, so a child once dragged keeps its
     * stored bounds through every later layout.
     */
    private Map<View, Rect> viewRectMap = new HashMap<>();  // 记录拖动后的位置，重新布局时恢复

    public DraggableGroup(Context context) {
        super(context);
        initializeView();
    }

    public DraggableGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView();
    }

    public DraggableGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeView();
    }

    private void initializeView() {
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return enableDrag;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Clamps only on the side the drag moves toward; e.g. parent 1000, child 200, dy
                // 30 and top 850 gives 800.
                if (dy > 0) {
                    //下移
                    if (top > getMeasuredHeight() - child.getMeasuredHeight()) {
                        top = getMeasuredHeight() - child.getMeasuredHeight();
                    }
                } else {
                    //上移
                    if (top < 0) {
                        top = 0;
                    }
                }
                return top;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps left within 0 to parentWidth - childWidth; e.g. parent 1080, child 180:
                // left -20 gives 0 and left 950 gives 900.
                return Math.min(getMeasuredWidth() - child.getMeasuredWidth(), Math.max(left, 0));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getMeasuredWidth() - child.getMeasuredWidth();
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return getMeasuredHeight() - child.getMeasuredHeight();
            }


            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Picks the side from where the child's left edge is relative to its centred
                // position; e.g. parent 1080, child 180 gives a threshold of 450, so x 300 goes to
                // marginStart and x 600 goes to 900 - marginEnd.
                float x = releasedChild.getX();
                float y = releasedChild.getY();
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) releasedChild.getLayoutParams();
                if (x < getMeasuredWidth() / 2f - releasedChild.getMeasuredWidth() / 2f) {//靠左
                    x = layoutParams.getMarginStart();
                } else {//靠右
                    x = getMeasuredWidth() - releasedChild.getMeasuredWidth() - layoutParams.getMarginEnd();
                }

                // A child released near the bottom is lifted by bottomMargin, one above topMargin
                // is pushed down to it, and any other y is kept.
                if (y >= getMeasuredHeight() - releasedChild.getMeasuredHeight() - layoutParams.bottomMargin) {
                    y = y - layoutParams.bottomMargin;
                } else if (y < layoutParams.topMargin) {
                    y = layoutParams.topMargin;
                }
                // settleCapturedViewAt only starts the move; invalidate leads to computeScroll,
                // which keeps stepping it.
                mDragHelper.settleCapturedViewAt((int) x, (int) y);
                invalidate();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(changedView, left, top, dx, dy);
                // Runs for settling frames too, so the stored bounds end at the final snapped
                // spot.
                viewRectMap.put(changedView, new Rect(changedView.getLeft(), changedView.getTop(), changedView.getRight(), changedView.getBottom()));
            }
        });

        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return mDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // A down event that hits no child goes to RelativeLayout, so taps on empty space are left
        // alone; otherwise returning true keeps the move and up events coming to the helper.
        if (action == MotionEvent.ACTION_DOWN && !isTouchChildView(event)) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    private boolean isTouchChildView(MotionEvent event) {
        for (int i = 0; i < getChildCount(); i++) {
            if (mDragHelper.isViewUnder(getChildAt(i), (int) event.getX(), (int) event.getY())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Normal RelativeLayout placement runs first, and then each child in viewRectMap is moved
        // back to its stored bounds.
        super.onLayout(changed, l, t, r, b);
        // 重新布局时 更新原有 view的位置
        Set<View> views = viewRectMap.keySet();
        for (View view : views) {
            Rect rec = viewRectMap.get(view);
            view.layout(rec.left, rec.top, rec.right, rec.bottom);
        }
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    public void enableDrag(boolean enableDrag) {
        this.enableDrag = enableDrag;
    }

    public boolean isEnableDrag() {
        return enableDrag;
    }
}
