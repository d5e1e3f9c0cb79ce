/*
 * Abstract base for quick adapters: each of the three constructors passes its arguments to the
 * parent adapter and then calls init.
 */
package com.beltavo.voicebase.widget;

import com.obrevia.library.adapter.base2.BaseQuickAdapter;
import com.obrevia.library.adapter.base2.BaseViewHolder;

import java.util.List;

public abstract class CustomBaseQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public CustomBaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
        init();
    }

    public CustomBaseQuickAdapter(List<T> data) {
        super(data);
        init();
    }

    public CustomBaseQuickAdapter(int layoutResId) {
        super(layoutResId);
        init();
    }

    /**
     * Runs after the parent constructor, so every subclass gets a CustomLoadMoreView as its
     * load-more view without setting one itself.
     */
    private void init() {
        setLoadMoreView(new CustomLoadMoreView());
    }
}
