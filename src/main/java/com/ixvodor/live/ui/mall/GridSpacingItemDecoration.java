/*
 * Adds spacing around items in a RecyclerView grid. Each item's column is its adapter position
 * modulo spanCount, and the horizontal spacing is split per column so that each column ends up
 * with the same total inset. Optional header and footer flags give the first or last adapter item
 * no offsets and shift positions, so the grid begins after the header.
 */
package com.ixvodor.live.ui.mall;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    //X轴间距
    private int spacing;
    //Y轴间距
    private int verticalSpacing;
    //列数
    public int spanCount;
    //左边间隔
    public int spacLeft;
    //右边间隔
    public int spacRight;

    private boolean includeEdge;//设置包含边缘
    private boolean hasHeaderView;//设置包含Header布局
    private boolean hasFooterView;//设置包含Footer布局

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

    public void setHasHeaderView(boolean hasHeaderView){
        this.hasHeaderView = hasHeaderView;
    }

    public void setHasFooterView(boolean hasFooterView){
        this.hasFooterView = hasFooterView;
    }

    public void setPar(int spanCount, int spacing, boolean includeEdge) {
        setPar(spanCount,spacing,spacing,includeEdge);
    }

    public void setPar(int spanCount, int spacing, int verticalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if(hasFooterView){
            // With a footer, the last adapter item returns with the Rect untouched, so it gets no
            // spacing.
            if(position == parent.getAdapter().getItemCount() - 1) {
                return;
            }
        }
        if(hasHeaderView){
            if(position == 0) {
                return;
            }else {
                // With a header, position 0 gets no offsets and the rest shift down by one, so the
                // first grid item counts as column 0.
                position--;
            }
        }
        int column = position % spanCount;
        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: the columns get left/right of 30/10, 20/20
            // and 10/30. Both outer edges and every gap between items then come to 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // The extra edge insets apply only when spacLeft is nonzero. A (position+1)%spanCount
            // of 1 marks the first column and 0 marks the last.
            if(spacLeft != 0){  //首尾列差异化间隔
                if((position + 1) % spanCount == 1){    //第一列
                    outRect.left = spacing - column * spacing / spanCount + spacLeft;
                }else if ((position + 1) % spanCount == 0){ //最后一列
                    outRect.right = (column + 1) * spacing / spanCount + spacRight;
                }
            }
            if (position < spanCount) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
        } else {
            // Without edges, the same 3 and 30 give 0/20, 10/10 and 20/0, so only the inner gaps
            // of 30 remain; only rows after the first get a top offset.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;


            if (position >= spanCount) {
                outRect.top = verticalSpacing;
            }
        }
    }

}
