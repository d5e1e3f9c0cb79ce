/*
 * Adds spacing between items of a grid RecyclerView, splitting the horizontal spacing across
 * spanCount columns so all cells keep the same width. A header at position 0 and a footer at the
 * last position can be left out. With edges included, the public spacLeft and spacRight add extra
 * space on the first and last column.
 */
package com.beltavo.voicebase.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int verticalSpacing;
    public int spacLeft;
    public int spacRight;
    public int spanCount;
    private boolean includeEdge;
    private boolean hasHeaderView;
    private boolean hasFooterView;

    public void setHasHeaderView(boolean hasHeaderView) {
        this.hasHeaderView = hasHeaderView;
    }

    public void setHasFooterView(boolean hasFooterView) {
        this.hasFooterView = hasFooterView;
    }


    public void setPar(int spanCount, int spacing, boolean includeEdge) {
        setPar(spanCount, spacing, spacing, includeEdge);
    }

    public void setPar(int spanCount, int spacing, int verticalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
    }

    /**
     * @param spanCount    一行几个
     * @param spacing      宽度间距, 同时用作高度间距
     * @param includeEdge  是否包含边缘间距
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.verticalSpacing = spacing;
    }
    public GridSpacingItemDecoration(int spanCount, int spacing, int verticalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = 0;

        // The last adapter item counts as the footer and gets no spacing.
        if (hasFooterView && position == parent.getAdapter().getItemCount() - 1) {
            return;
        }
        if (hasHeaderView) {
            if (position == 0) {
                return;
            }
            // Shifts the index so the first real item counts as position 0 for both column and
            // row.
            position--;
        }

        column = position % spanCount; // item column
        if (includeEdge) {
            // E.g. spanCount 3, spacing 30 gives left/right of 30/10, 20/20 and 10/30, so every
            // gap, inside or at the edge, is 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (spacLeft != 0) {
                // count 1 marks the first column and 0 the last; with spanCount 1 only 0 occurs,
                // so only spacRight applies.
                int count = (position + 1) % spanCount;

                if (count == 1) {
                    outRect.left = spacing - column * spacing / spanCount + spacLeft;
                } else if (count == 0) {
                    outRect.right = (column + 1) * spacing / spanCount + spacRight;
                }
            }

            if (position < spanCount) { // top edge
                outRect.top = this.verticalSpacing;
            }
            outRect.bottom = this.verticalSpacing; // item bottom
        } else {
            // E.g. spanCount 3, spacing 30 gives 0/20, 10/10 and 20/0: only inner gaps of 30, and
            // the first row gets no top space.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = this.verticalSpacing; // item top
            }
        }
    }
}
