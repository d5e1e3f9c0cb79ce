/*
 * Scrolls the list forward by one item every four seconds from start until stop. A single
 * AutoPollTask reposts itself on the view's message queue and keeps the next target position. On
 * each tick it picks a scroll method based on where that position sits relative to the visible
 * rows.
 */
package com.ixvodor.live.ui.video.comment;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class AutoRecyclerView extends RecyclerView {
    //设置滚动间隔
    private static final long TIME_AUTO_POLL = 2 * 2000;
    private AutoPollTask autoPollTask = new AutoPollTask(this);
    private boolean running; //标示是否正在自动轮询
    private boolean canRun;  //标示是否可以自动轮询

    public AutoRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //开启RecyclerView自动轮询
    public void start() {
        // Stopping first resets the position to 0 and removes any queued task, so a second start
        // never leaves two chains running.
        if (running) stop();
        canRun = true;
        running = true;
        // A zero delay runs the first tick on the next pass of the message loop.
        postDelayed(autoPollTask, 0);
    }

    //停止RecyclerView自动轮询
    public void stop() {
        running = false;
        autoPollTask.clearPosition();
        removeCallbacks(autoPollTask);
    }

    //自动轮询任务
    static class AutoPollTask implements Runnable {
        private int position;
        /**
         * The view is reached only through a weak reference, so a queued task does not keep a
         * discarded view alive.
         */
        private final WeakReference<AutoRecyclerView> mReference;

        AutoPollTask(AutoRecyclerView reference) {
            this.mReference = new WeakReference<>(reference);
        }

        @Override
        public void run() {
            AutoRecyclerView recyclerView = mReference.get();
            // Once stop clears running, a tick that was already dequeued does nothing and does not
            // repost, which ends the chain.
            if (recyclerView != null && recyclerView.running && recyclerView.canRun) {
                smoothMoveToPosition(recyclerView, position);
                recyclerView.postDelayed(recyclerView.autoPollTask, TIME_AUTO_POLL);
                position++;
            }
        }

        public void clearPosition(){
            position = 0;
        }
    }
    /**
     * RecyclerView 移动到当前位置，
     *
     * @param recyclerView 需要移动的RecyclerView
     * @param n  表示需要移动到的位置
     */
    private static void smoothMoveToPosition(RecyclerView recyclerView, final int n) {
        // 第一个可见位置
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (n < firstItem) {
            // 如果跳转位置在第一个可见位置之前，就smoothScrollToPosition可以直接跳转
            recyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            // 跳转位置在第一个可见项之后，最后一个可见项之前
            // smoothScrollToPosition根本不会动，此时调用smoothScrollBy来滑动到指定位置
            int movePosition = n - firstItem;
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(movePosition).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 如果要跳转的位置在最后可见项之后，则调用smoothScrollToPosition将要跳转的位置滚动到可见位置
            recyclerView.smoothScrollToPosition(n);
        }
    }
}
