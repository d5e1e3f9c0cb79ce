/*
 * Pulls every item after the first left by a fixed pixel amount, so each one overlaps the item
 * before it.
 */
package com.ixvodor.live.ui.pushorder;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.base.MyApp;
import com.ixvodor.live.ui.liveplayer.view.DensityUtils;

public class OverlapItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The default overlap is 10 dp converted to pixels through the application context, while the
     * int constructor takes a raw pixel value.
     */
    private int offset = DensityUtils.dip2px(MyApp.getInstance(), 10);

    public OverlapItemDecoration() {

    }

    public OverlapItemDecoration(int offset) {
        this.offset = offset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For a view being removed this is RecyclerView.NO_POSITION (-1), which falls into the
        // zero-offset branch.
        int position = parent.getChildAdapterPosition(view);
        // every item after the first is pulled left so it overlaps the previous one
        outRect.left = position > 0 ? -offset : 0;
    }
}
