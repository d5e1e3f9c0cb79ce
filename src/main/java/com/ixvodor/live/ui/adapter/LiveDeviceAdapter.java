/*
 * Lists device names from a fixed array as selectable rows, and tapping a row toggles it in or out
 * of a selection map keyed by position. Bind marks a row selected whenever its position is in the
 * map. A tap updates the map, redraws all rows and then tells the OnItemListener.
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

public class LiveDeviceAdapter extends RecyclerView.Adapter<LiveDeviceAdapter.MyViewHolder> {
    private final Context mContext;
    private final String[] mlist;
    /**
     * Maps position to label for each selected row, and a missing key means the row is unselected.
     */
    private Map<Integer, String> deviceSelectMap = new HashMap<>();
    private OnItemListener onItemListener;

    public LiveDeviceAdapter(Context context, String[] list) {
        mContext = context;
        mlist = list;
        deviceSelectMap.clear();
    }

    @Override
    public int getItemCount() {
        return mlist.length;
    }

    /**
     * Returns the live map, not a copy, so later taps keep changing what the caller holds.
     */
    public Map<Integer, String> getDeviceSelectMap() {
        return deviceSelectMap;
    }

    /**
     * The given map is used from then on and is changed by taps. Setting it does not redraw the
     * rows by itself.
     */
    public void setDeviceSelectMap(Map<Integer, String> deviceSelectMap) {
        this.deviceSelectMap = deviceSelectMap;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_live_device, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.TvLiveType.setText(mlist[position]);
        if (deviceSelectMap.containsKey(position)) {
            holder.TvLiveType.setSelected(true);
        } else {
            holder.TvLiveType.setSelected(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {//单击事件
            @Override
            public void onClick(View view) {
                // Toggle example: tapping row 2 twice first stores mlist[2] under key 2, then
                // removes it.
                if (deviceSelectMap.containsKey(position)) {
                    deviceSelectMap.remove(position);
                } else {
                    deviceSelectMap.put(position, mlist[position]);
                }
                // Redraws every row so the tapped row's selected state is reapplied from the map.
                notifyDataSetChanged();
                if (onItemListener != null) {
                    onItemListener.onItemClick(view, position);
                }

            }
        });
    }

    public void addOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public interface OnItemListener {
        void onItemClick(View view, int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView TvLiveType;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

}
