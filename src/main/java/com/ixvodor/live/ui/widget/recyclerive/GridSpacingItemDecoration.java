package com.ixvodor.live.ui.widget.recyclerive;

/**
 * The grid spacing of ui.mall under the widget package that the search screen imports; the
 * offsets are worked out there.
 */
public class GridSpacingItemDecoration extends com.ixvodor.live.ui.mall.GridSpacingItemDecoration {

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }
}
