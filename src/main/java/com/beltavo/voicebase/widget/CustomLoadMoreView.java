/*
 * Supplies the layout and the three state view ids that the base LoadMoreView switches between in
 * the list footer.
 */
package com.beltavo.voicebase.widget;

import com.beltavo.voicebase.R;
import com.obrevia.library.adapter.base2.loadmore.LoadMoreView;

/**
 * 列表底部的加载更多：加载中、加载失败（点击重试）、没有更多
 */
public class CustomLoadMoreView extends LoadMoreView {

    /**
     * Each id returned below has to exist in this layout.
     */
    @Override
    public int getLayoutId() {
        return R.layout.view_load_more_vs;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.vlm_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.vlm_load_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.vlm_load_end;
    }
}
