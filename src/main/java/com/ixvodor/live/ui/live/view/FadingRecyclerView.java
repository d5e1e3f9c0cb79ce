/*
 * A RecyclerView whose top edge fades over a 40 dp band while the bottom stays sharp.
 */
package com.ixvodor.live.ui.live.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 全屏直播间的聊天列表：浮在画面上，只有顶边渐隐，旧消息淡出。
 */
public class FadingRecyclerView extends RecyclerView {

    public FadingRecyclerView(Context context) {
        this(context, null);
    }

    public FadingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVerticalFadingEdgeEnabled(true);
        // 40 dp in pixels, for example density 3 gives 120 px.
        setFadingEdgeLength((int) (40 * getResources().getDisplayMetrics().density));
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        // A strength of zero turns off fading at the bottom edge.
        return 0;
    }
}
