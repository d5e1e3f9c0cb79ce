package com.beltavo.videosdk.utils.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.beltavo.videosdk.view.VideoPlayerView;

/**
 * 手势控制: turns the touches on a player view into taps and drags for its GestureListener. A
 * drag is horizontal or vertical by its first move; a vertical drag on the left half is
 * brightness, on the right half volume. Distance callbacks get the start and the current
 * coordinate of the drag. In multi-window mode only taps are reported.
 */
public class GestureControl {

    private Context mContext;
    private View mGestureView;
    private GestureDetector mGestureDetector;
    private VideoPlayerView.GestureListener mGestureListener;
    private boolean isMultiWindow;

    private static final int NONE = 0, HORIZONTAL = 1, LEFT_VERTICAL = 2, RIGHT_VERTICAL = 3;
    /** The kind of the drag in progress, fixed by its first move. */
    private int mDragType = NONE;

    public GestureControl(Context context, View gestureView) {
        mContext = context;
        mGestureView = gestureView;
        mGestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mDragType = NONE;
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mGestureListener != null) {
                    mGestureListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mGestureListener != null) {
                    mGestureListener.onDoubleTap();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (e1 == null || mGestureListener == null || isMultiWindow) {
                    return false;
                }
                if (mDragType == NONE) {
                    float dx = Math.abs(e2.getX() - e1.getX());
                    float dy = Math.abs(e2.getY() - e1.getY());
                    if (dx >= dy) {
                        mDragType = HORIZONTAL;
                    } else if (e1.getX() < mGestureView.getWidth() / 2f) {
                        mDragType = LEFT_VERTICAL;
                    } else {
                        mDragType = RIGHT_VERTICAL;
                    }
                }
                if (mDragType == HORIZONTAL) {
                    mGestureListener.onHorizontalDistance(e1.getX(), e2.getX());
                } else if (mDragType == LEFT_VERTICAL) {
                    mGestureListener.onLeftVerticalDistance(e1.getY(), e2.getY());
                } else {
                    mGestureListener.onRightVerticalDistance(e1.getY(), e2.getY());
                }
                return true;
            }
        });
    }

    /**
     * 设置是否多窗口模式
     */
    public void setMultiWindow(boolean multiWindow) {
        isMultiWindow = multiWindow;
    }

    /**
     * The view whose touches are watched.
     */
    public void setView(View view) {
        mGestureView = view;
        mGestureView.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                    && mDragType != NONE && mGestureListener != null) {
                mDragType = NONE;
                mGestureListener.onGestureEnd();
            }
            return mGestureDetector.onTouchEvent(event);
        });
    }

    public void setOnGestureControlListener(VideoPlayerView.GestureListener listener) {
        mGestureListener = listener;
    }
}
