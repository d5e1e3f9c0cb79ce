/*
 * Makes list items overlap: every item except the one at adapter position 0 gets a negative left
 * offset, so it starts offset pixels inside its predecessor.
 */
package com.beltavo.voicebase.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Des: 重叠
 */
public class OverlapItemDecoration extends RecyclerView.ItemDecoration {
    private int offset;

    public OverlapItemDecoration(int offset) {
        this.offset = offset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.left = -offset;
        }
    }
}
