/*
 * A vertical LinearLayoutManager that catches an IndexOutOfBoundsException thrown while laying out
 * children. It logs the exception and leaves that layout pass unfinished.
 */
package com.ixvodor.live.ui.activity.live;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表数据在布局时被清空重填(刷新时先clear再请求)会让RecyclerView抛"Inconsistency detected"的
 * IndexOutOfBoundsException;这里吞掉这一次布局的异常,下次notify时重新布局。
 */
public class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {

    public RecyclerViewNoBugLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("NoBugLayoutManager", "layout skipped: " + e.getMessage());
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
