package com.ixvodor.live.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Base of the plain RecyclerView adapters: a subclass gives its context, its list, a holder per
 * view type and the binding; a row's click reaches itemClickListener through itemClick.
 */
public abstract class BaseRcvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected OnItemClickListener itemClickListener;

    protected abstract Context getContext();

    protected abstract List getObjectList();

    protected abstract RecyclerView.ViewHolder getItemViewHolder(int viewType);

    protected abstract void bindViewData(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getItemViewHolder(viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewData(holder, position);
    }

    @Override
    public int getItemCount() {
        List list = getObjectList();
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void itemClick(int position);
    }
}
