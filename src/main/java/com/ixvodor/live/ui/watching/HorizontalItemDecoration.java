/*
 * Adds horizontal spacing around the items of a RecyclerView. The first item takes firstDivider on
 * its left, and the other outer and inner edges share divider. The layout manager must be a
 * LinearLayoutManager, or the cast fails.
 */
package com.ixvodor.live.ui.watching;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {
    private int divider;
    private int firstDivider;

    public HorizontalItemDecoration(int firstDivider, int divider) {
        this.divider = divider;
        this.firstDivider = firstDivider;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
        int position = manager.getPosition(view);
        // With firstDivider 16 and divider 10, the first item gets left 16 and right 5. Middle
        // items get 5 on each side, so neighbours are 10 apart. The last item gets left 5 and
        // right 10. An odd divider of 9 gives 4 per half, because of integer division. A list with
        // one item uses only this first branch.
        if (position == 0) {
            outRect.left = firstDivider;
            outRect.right = divider/2;
        } else if (position == manager.getItemCount() - 1) {
            outRect.left = divider/2;
            outRect.right = divider;
        } else {
            outRect.left = divider/2;
            outRect.right = divider/2;
        }
    }
}
