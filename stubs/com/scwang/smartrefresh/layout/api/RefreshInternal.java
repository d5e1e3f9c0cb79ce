// Stand-in for SmartRefreshLayout 1.x RefreshInternal: a 2.x component whose callbacks may take 1.x types.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnStateChangedListener;

/**
 * The 2.x layout calls the 2.x callbacks; each hands on to its 1.x form and back, so a component overrides either
 * form (a 1.x one written against this API, or a 2.x class taken over under the 1.x name).
 */
public interface RefreshInternal extends com.scwang.smart.refresh.layout.api.RefreshComponent, OnStateChangedListener {

    default void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        onInitialized((com.scwang.smart.refresh.layout.api.RefreshKernel) kernel, height, maxDragHeight);
    }

    default void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        onReleased((com.scwang.smart.refresh.layout.api.RefreshLayout) refreshLayout, height, maxDragHeight);
    }

    default void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        onStartAnimator((com.scwang.smart.refresh.layout.api.RefreshLayout) refreshLayout, height, maxDragHeight);
    }

    default int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return onFinish((com.scwang.smart.refresh.layout.api.RefreshLayout) refreshLayout, success);
    }

    @Override
    default void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        onStateChanged((com.scwang.smart.refresh.layout.api.RefreshLayout) refreshLayout, oldState.toV2(), newState.toV2());
    }

    @Override
    default void onInitialized(@NonNull com.scwang.smart.refresh.layout.api.RefreshKernel kernel, int height, int maxDragHeight) {
        onInitialized((RefreshKernel) kernel, height, maxDragHeight);
    }

    @Override
    default void onReleased(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, int height, int maxDragHeight) {
        onReleased((RefreshLayout) refreshLayout, height, maxDragHeight);
    }

    @Override
    default void onStartAnimator(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, int height, int maxDragHeight) {
        onStartAnimator((RefreshLayout) refreshLayout, height, maxDragHeight);
    }

    @Override
    default int onFinish(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, boolean success) {
        return onFinish((RefreshLayout) refreshLayout, success);
    }
}
