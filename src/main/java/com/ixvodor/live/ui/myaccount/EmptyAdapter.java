/*
 * Wraps another RecyclerView adapter and adds an empty state. While the inner adapter has no items
 * it reports one row of a reserved view type and inflates layout_empty for that row. Otherwise
 * count, view type, holder creation and binding are passed straight to the inner adapter. An
 * observer on the inner adapter turns each of its change signals into a full refresh of this one,
 * so both stay consistent.
 */
package com.ixvodor.live.ui.myaccount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.R;

/**
 * 包一层列表:被包的列表没有数据时显示一个空View(layout_empty),有数据时原样交给它。
 * The wrapped adapter's notifications are passed on, so a list that fills later shows its rows.
 */
public class EmptyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Reserved view type for the empty row. The inner adapter must not use -1 itself, or its rows
     * would be inflated as layout_empty.
     */
    private static final int EMPTY_VIEW = -1;

    private final RecyclerView.Adapter adapter;
    private final Context mContext;

    public EmptyAdapter(RecyclerView.Adapter adapter, Context context) {
        this.adapter = adapter;
        this.mContext = context;
        // Range updates cannot be forwarded as ranges, because the visible count jumps between 1
        // and n. Inserting 3 items into an empty list changes this adapter from 1 row to 3, not
        // from 0 to 3, so every change becomes notifyDataSetChanged.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    private boolean isEmpty() {
        return adapter.getItemCount() == 0;
    }

    @Override
    public int getItemCount() {
        // An empty inner list still yields 1, so that the placeholder row gets laid out.
        return isEmpty() ? 1 : adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // While the list is empty, position is ignored because the only row is the placeholder.
        return isEmpty() ? EMPTY_VIEW : adapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTY_VIEW) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, parent, false);
            // An anonymous holder is enough here, since the empty row is never bound.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is skipped for the placeholder. Real rows go to the inner adapter with the same
        // position, because no extra rows are inserted when there is data.
        if (getItemViewType(position) != EMPTY_VIEW) {
            adapter.onBindViewHolder(holder, position);
        }
    }
}
