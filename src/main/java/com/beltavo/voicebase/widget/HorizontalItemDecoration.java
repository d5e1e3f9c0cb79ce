/*
 * Spaces items in a horizontal list: each item gets offset on its right, and only the item at
 * adapter position 0 also gets firstOffset on its left. The one-argument constructor uses the same
 * value for both.
 */
package com.beltavo.voicebase.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Des: 横向item间距
 */
public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {
    private int offset;
    private int firstOffset;

    public HorizontalItemDecoration(int offset) {
        this(offset, offset);
    }

    public HorizontalItemDecoration(int offset, int firstOffset) {
        this.offset = offset;
        this.firstOffset = firstOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = firstOffset;
        }
        outRect.right = offset;
    }
}
