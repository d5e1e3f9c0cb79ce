/*
 * Lets the user drag the layout sideways and uses the drag to show or hide its first child. When a
 * gesture moves more horizontally than vertically, the layout takes it over from its children. A
 * rightward drag moves the layout by the drag distance, and releasing snaps it back to its place.
 * A drag of more than 100dp hides the first child when moving right and shows it again when moving
 * left.
 */
package com.ixvodor.live.ui.liveplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SizeUtils;

public class LiveDragLayout extends RelativeLayout {
    private View mAutoBackView;
    private int startX = 0;
    private int startY = 0;

    public LiveDragLayout(Context context) {
        super(context);
    }

    public LiveDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Takes over the gesture once the horizontal movement is larger than the vertical, so taps and
     * vertical swipes still reach the children. For example, going down at x=100, y=200 and moving
     * to x=130, y=210 gives 30 > 10, so the gesture is taken over.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Both handlers store the starting point here, because onTouchEvent only gets
                // ACTION_DOWN when no child uses it.
                startX = (int) ev.getRawX();
                startY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getRawX();
                int moveY = (int) ev.getRawY();
                if (Math.abs(moveX - startX) > Math.abs(moveY - startY)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:

                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getRawX();
                int moveY = (int) event.getRawY();
                if (Math.abs(moveX - startX) > Math.abs(moveY - startY)) {
                    // dis equals the absolute horizontal distance, |moveX - startX|.
                    int dis= (int) Math.abs(startX-event.getRawX());
                    // Only rightward drags move the layout. A leftward drag of more than 100dp
                    // shows the first child again without moving the layout.
                    if(moveX>startX){//拖动
                        setTranslationX(dis);
                        if(dis>SizeUtils.dp2px(100)){
                            mAutoBackView.setVisibility(GONE);
                        }

                    }else {
                        if(dis>SizeUtils.dp2px(100)){
                            mAutoBackView.setVisibility(VISIBLE);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Moves the layout back to its starting position. Any visibility change made
                // during the drag stays.
                setTranslationX(0);
                break;
        }
        // Returns true so that the rest of the gesture, its moves and its release, keeps coming to
        // this layout.
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout needs at least one child, because the drag code changes the visibility of
        // this first one.
        mAutoBackView = getChildAt(0);
    }
}
