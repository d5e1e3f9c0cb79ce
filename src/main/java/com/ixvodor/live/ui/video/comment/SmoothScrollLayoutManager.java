/*
 * Makes smoothScrollToPosition move at a fixed, slower pace by handing the layout manager a
 * LinearSmoothScroller with its own speed.
 */
package com.ixvodor.live.ui.video.comment;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LayoutManager for RecyclerView.
 * Adjust scrolling speed for smoothScrollToPosition.
 */

public class SmoothScrollLayoutManager extends LinearLayoutManager {


    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                //control move speed of list
                //控制列表的移动速度
                float speed = (float) 150 / displayMetrics.densityDpi;
                return speed;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
