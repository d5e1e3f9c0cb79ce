// Stand-in for SmartRefreshLayout 1.x OnMultiPurposeListener: 1.x types over the 2.x OnMultiListener.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

public interface OnMultiPurposeListener extends OnRefreshLoadMoreListener, OnStateChangedListener,
        com.scwang.smart.refresh.layout.listener.OnMultiListener {
    void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);

    void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight);

    void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight);

    void onHeaderFinish(RefreshHeader header, boolean success);

    void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight);

    void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight);

    void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight);

    void onFooterFinish(RefreshFooter footer, boolean success);

    /** The 1.x header behind a 2.x one (the layout may wrap it), or null for a header of 2.x only. */
    static RefreshHeader v1(com.scwang.smart.refresh.layout.api.RefreshHeader header) {
        return header.getView() instanceof RefreshHeader ? (RefreshHeader) header.getView() : null;
    }

    static RefreshFooter v1(com.scwang.smart.refresh.layout.api.RefreshFooter footer) {
        return footer.getView() instanceof RefreshFooter ? (RefreshFooter) footer.getView() : null;
    }

    /**
     * The 1.x overloads can receive a null header or footer here when the 2.x one's view is not a
     * 1.x type, which 1.x itself never passes.
     */
    @Override
    default void onHeaderMoving(com.scwang.smart.refresh.layout.api.RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
        onHeaderMoving(v1(header), isDragging, percent, offset, headerHeight, maxDragHeight);
    }

    @Override
    default void onHeaderReleased(com.scwang.smart.refresh.layout.api.RefreshHeader header, int headerHeight, int maxDragHeight) {
        onHeaderReleased(v1(header), headerHeight, maxDragHeight);
    }

    @Override
    default void onHeaderStartAnimator(com.scwang.smart.refresh.layout.api.RefreshHeader header, int headerHeight, int maxDragHeight) {
        onHeaderStartAnimator(v1(header), headerHeight, maxDragHeight);
    }

    @Override
    default void onHeaderFinish(com.scwang.smart.refresh.layout.api.RefreshHeader header, boolean success) {
        onHeaderFinish(v1(header), success);
    }

    @Override
    default void onFooterMoving(com.scwang.smart.refresh.layout.api.RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
        onFooterMoving(v1(footer), isDragging, percent, offset, footerHeight, maxDragHeight);
    }

    @Override
    default void onFooterReleased(com.scwang.smart.refresh.layout.api.RefreshFooter footer, int footerHeight, int maxDragHeight) {
        onFooterReleased(v1(footer), footerHeight, maxDragHeight);
    }

    @Override
    default void onFooterStartAnimator(com.scwang.smart.refresh.layout.api.RefreshFooter footer, int footerHeight, int maxDragHeight) {
        onFooterStartAnimator(v1(footer), footerHeight, maxDragHeight);
    }

    @Override
    default void onFooterFinish(com.scwang.smart.refresh.layout.api.RefreshFooter footer, boolean success) {
        onFooterFinish(v1(footer), success);
    }
}
