/*
 * Lists a fixed array of event names as rows the user can toggle, and keeps the picks in a map
 * from row position to name. A tap adds or removes that position, rebinds every row so the
 * selected state matches the map, and then tells the item listener. Callers read the picks with
 * getSelectMap or preset them with setSelectMap.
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

public class SportingEventsAdapter extends RecyclerView.Adapter<SportingEventsAdapter.MyViewHolder>{

    private OnItemListener onItemListener = null;
    private final String[] mlist;
    /**
     * A row counts as selected only when its position is a key here; the value is the label at
     * that position.
     */
    private Map<Integer,String> selectMap = new HashMap<>();
    private final Context mContext;

    public Map<Integer, String> getSelectMap() {
        return selectMap;
    }

    public void setSelectMap(Map<Integer, String> selectMap) {
        // Swaps in the caller's map by reference without notifying, so visible rows change only
        // when they are next bound.
        this.selectMap = selectMap;
    }

    public SportingEventsAdapter(Context mContext, String[] list) {
        this.mContext = mContext;
        this.mlist = list;
        selectMap.clear();
    }

    @Override
    public int getItemCount() {
        return mlist.length;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sporting_events, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.TvSportingEvents.setText(mlist[position]);

        // setSelected sets the text view's selected state, which its drawables and colors can
        // style.
        if(selectMap.containsKey(position)) {
            holder.TvSportingEvents.setSelected(true);
        } else {
            holder.TvSportingEvents.setSelected(false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the pick: tapping position 2 gives {2=label}, and tapping it again
                // removes the key.
                if(selectMap.containsKey(position)){
                    selectMap.remove(position);
                } else {
                    selectMap.put(position,mlist[position]);
                }
                // Selected state is applied only in onBindViewHolder, so every row is rebound to
                // show the change.
                notifyDataSetChanged();

                // Runs after the map update, so the listener sees the new picks.
                if(onItemListener != null){
                    onItemListener.onItemClick(v,position);
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView TvSportingEvents;
        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    public interface OnItemListener{
        void onItemClick(View view, int position);
    }

    /**
     * Despite its name, this keeps only the most recent listener and replaces any earlier one.
     */
    public void addOnItemListener(OnItemListener item){
        onItemListener = item;
    }
}
