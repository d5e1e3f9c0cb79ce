package com.ixvodor.live.ui.banner.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.ui.banner.IBaseViewHolder;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * A banner adapter whose pages are also told their pager position: with more than one page the
 * banner adds a page at each end for its loop, so the pager position of real page i is i + 1.
 */
public abstract class BaseBannerAdapter<T, VH extends RecyclerView.ViewHolder> extends BannerAdapter<T, VH>
        implements IBaseViewHolder<T, VH> {

    public BaseBannerAdapter(List<T> datas) {
        super(datas);
    }

    @Override
    public void onBindView(VH holder, T data, int position, int size) {
        // The holder is bound at its pager position, which the adapter set before binding.
        onBindView(holder, data, position, size, holder.getLayoutPosition());
    }
}
