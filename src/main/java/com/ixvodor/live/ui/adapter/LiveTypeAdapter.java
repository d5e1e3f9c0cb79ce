/*
 * Shows a fixed array of live-type labels as a multi-select list. liveSelectMap records selected
 * rows as position mapped to label. Binding marks a row selected when its position is a key. Each
 * tap toggles that key, redraws every row and then tells the OnItemListener. Callers read the
 * selection through getLiveSelectMap or seed it with setSelectMap.
 */
package com.ixvodor.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

import java.util.HashMap;
import java.util.Map;

public class LiveTypeAdapter extends RecyclerView.Adapter<LiveTypeAdapter.MyViewHolder> {
    private final Context mContext;
    private final String[] mlist;
    /**
     * Keys are positions into mlist, so they only stay meaningful while the array is unchanged.
     */
    private Map<Integer, String> liveSelectMap = new HashMap<>();

    public LiveTypeAdapter(Context mContext, String[] list) {
        this.mContext = mContext;
        this.mlist = list;
        liveSelectMap.clear();
    }

    @Override
    public int getItemCount() {
        return mlist.length;
    }
    /**
     * Returns the live map itself, not a copy, so later taps keep changing what the caller holds.
     */
    public Map<Integer, String> getLiveSelectMap() {
        return liveSelectMap;
    }

    /**
     * Stores the caller's map itself, so later taps change that map. A null map makes the next
     * bind throw on containsKey.
     */
    public void setSelectMap(Map<Integer, String> selectMap){
        liveSelectMap = selectMap;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_live_type, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.TvLiveType.setText(mlist[position]);
        if (liveSelectMap.containsKey(position)) {
            holder.TvLiveType.setSelected(true);
        } else {
            holder.TvLiveType.setSelected(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (liveSelectMap.containsKey(position)) {
                    // position is boxed to Integer here, so this removes the key rather than
                    // anything by index.
                    liveSelectMap.remove(position);
                } else {
                    liveSelectMap.put(position, mlist[position]);
                }
                // The full refresh updates the tapped row's selected state. The listener then runs
                // with the map already changed.
                notifyDataSetChanged();
                if (onItemListener != null) {
                    onItemListener.onItemClick(view, position);
                }
            }
        });
    }

    private OnItemListener onItemListener;

    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Left package-private so the injector can assign it directly.
         */
        TextView TvLiveType;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void addOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public interface OnItemListener {
        void onItemClick(View view, int Position);
    }
}
