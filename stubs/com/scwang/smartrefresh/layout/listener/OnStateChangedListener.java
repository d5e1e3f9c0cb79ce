// Stand-in for SmartRefreshLayout 1.x OnStateChangedListener: 1.x types over the 2.x callback.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface OnStateChangedListener extends com.scwang.smart.refresh.layout.listener.OnStateChangedListener {
    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    @Override
    default void onStateChanged(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout,
                                @NonNull com.scwang.smart.refresh.layout.constant.RefreshState oldState,
                                @NonNull com.scwang.smart.refresh.layout.constant.RefreshState newState) {
        onStateChanged((RefreshLayout) refreshLayout, RefreshState.of(oldState), RefreshState.of(newState));
    }
}
