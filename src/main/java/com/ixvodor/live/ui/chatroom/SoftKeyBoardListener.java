/*
 * Reports the soft keyboard opening and closing by watching the height of the window's visible
 * area. The constructor adds a global-layout callback to the activity's decor view. That callback
 * compares each new visible height with the last one it accepted and calls the single registered
 * listener. The listener can be set or replaced at any time, and events before that are dropped.
 */
package com.ixvodor.live.ui.chatroom;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出和收起的监听：根据窗口可见区域高度的变化判断
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    /** 可见高度变化超过这个值才算键盘弹出或收起 */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    /**
     * The visible height accepted last; 0 means no layout has been measured yet.
     */
    private int visibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    public SoftKeyBoardListener(Activity activity) {
        final View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                // The first layout only records the starting height and reports nothing.
                if (visibleHeight == 0) {
                    visibleHeight = height;
                    return;
                }
                // Example: baseline 1920 px, keyboard opens to 1120 px, gap 800 > 200, so
                // keyBoardShow(800) and baseline 1120; back to 1920 gives keyBoardHide(800). A
                // change of 200 px or less is ignored and leaves the baseline as it was.
                if (visibleHeight - height > MIN_KEYBOARD_HEIGHT) {
                    if (listener != null) listener.keyBoardShow(visibleHeight - height);
                    visibleHeight = height;
                } else if (height - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (listener != null) listener.keyBoardHide(height - visibleHeight);
                    visibleHeight = height;
                }
            }
        });
    }

    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }
}
