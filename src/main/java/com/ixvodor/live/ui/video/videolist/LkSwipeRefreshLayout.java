/*
 * Lets the pull-to-refresh gesture take over only when the child is at its top and the finger has
 * moved down since touching. Interception state is kept in the fields across the events of one
 * gesture and is reset on up or cancel.
 */
package com.ixvodor.live.ui.video.videolist;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class LkSwipeRefreshLayout extends SwipeRefreshLayout {
    private float startY;
    private float startX;
    private boolean mIsDragger;

    public LkSwipeRefreshLayout(Context context) {
        super(context);
    }

    public LkSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The parent still sees every event, so its own drag tracking stays current, but its
        // answer is ignored in favor of the rule below.
        super.onInterceptTouchEvent(event);
        boolean childCanScrollUp = canChildScrollUp();
        if (!childCanScrollUp){
            // 根据返回的boolean值判断是否拦截事件处理
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    startY = event.getY();
                    startX = event.getX();
                    mIsDragger = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveY = event.getY();
                    float distanceY = moveY - startY;
                    Log.e("test", "distanceY" + distanceY);
                    // Down at y 100 and a move to y 130 give distanceY 30, so the gesture is
                    // intercepted; once set, the flag stays true until up or cancel.
                    if (distanceY > 0){
                        mIsDragger = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    mIsDragger = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mIsDragger = false;
                    break;
            }
        }else {
            // While the child can still scroll up, the child keeps the events.
            return false;
        }
        return mIsDragger;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touch handling is left to the parent; only its result is logged.
        boolean handled = super.onTouchEvent(ev);
        Log.e("test","onTouchEvent" + handled);
        return handled;
    }
}
