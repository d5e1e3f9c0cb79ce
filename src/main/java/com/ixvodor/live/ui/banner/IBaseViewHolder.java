package com.ixvodor.live.ui.banner;

import android.view.ViewGroup;

/**
 * BaseViewHolder
 */
public interface IBaseViewHolder<T, VH> {

    /**
     * create layout for item holder
     *
     * @param parent   recyclerView
     * @param viewType data list type
     * @return item holder
     */
    VH onCreateHolder(ViewGroup parent, int viewType);

    /**
     * holder bind data
     *
     * @param holder     item holder
     * @param data       data
     * @param position   item for list position
     * @param pageSize   all data list size
     * @param realPosition pager position of the holder
     */
    void onBindView(VH holder, T data, int position, int pageSize, int realPosition);

}
