/*
 * Spaces the items of a staggered grid by span. Span 0 is treated as the left column and any other
 * span as the right column. Every item gets a full divider below and half a divider on its inner
 * side. When includeEdge is set, each item also gets a full divider on its outer side, and adapter
 * positions 0 and 1 get one on top.
 */
package com.ixvodor.live.ui.mall;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 瀑布流列表item间距
 *
 */
public class StaggeredGridItemDecoration extends RecyclerView.ItemDecoration {
    private int divider;
    private boolean includeEdge;

    public StaggeredGridItemDecoration( int divider, boolean includeEdge) {
        this.divider = divider;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView recyclerView, RecyclerView.State state) {
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanIndex = layoutParams.getSpanIndex();
        int position = layoutParams.getViewAdapterPosition();
        outRect.bottom = divider;
        // Two half dividers meet between the columns, so the gap equals one full divider. For
        // example, a divider of 20 gives a gap of 10 + 10.
        if (spanIndex == 0) {
            // 左侧
            if (includeEdge) {
                outRect.left = divider;
            }
            outRect.right = divider / 2;
        } else {
            // 右侧
            if (includeEdge) {
                outRect.right = divider;
            }
            outRect.left = divider / 2;
        }

        if (includeEdge) {
            // 顶部
            if (position == 0 || position == 1) {
                outRect.top = divider;
            } else {
                outRect.top = 0;
            }
        }
    }
}
