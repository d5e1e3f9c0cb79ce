/*
 * Lists news search results in a RecyclerView, one item_search_news row per map. Each row shows
 * the map's title and, after the time label, its publishtime. Tapping a row sends its last bound
 * position to the listener set via addOnItemListener.
 */
package com.ixvodor.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvodor.live.R;

import java.util.List;
import java.util.Map;

public class SearchNewsAdapter extends RecyclerView.Adapter{
    private final List<Map> mData;
    private final Context mContext;

    public SearchNewsAdapter(Context context, List<Map> data){
        this.mContext = context;
        this.mData = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_news, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder itemViewHolder = (ViewHolder) holder;
        // setData stores the position here, so a recycled row reports the index of the item it now
        // shows.
        itemViewHolder.setData(mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows, so onBindViewHolder is not called for it.
        if (mData.size() != 0) {
            return mData.size();
        }
        return 0;
    }
    
    class ViewHolder extends RecyclerView.ViewHolder{
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        int position;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // One listener object is created per holder and reused as the holder is recycled.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemListener != null) {
                        onItemListener.onItemClick(position);
                    }
                }
            });
        }

        public void setData(Map map, int position){
            this.position = position;

            // Concatenating with "" turns a missing title into the text "null". The time line is
            // the time string resource followed directly by the value, with no separator added.
            tvTitle.setText(""+map.get("title"));
            tvTime.setText(mContext.getString(R.string.time)+map.get("publishtime"));
        }
    }

    private OnItemListener onItemListener;
    public void addOnItemListener(OnItemListener onItemListener){
        this.onItemListener = onItemListener;
    }
    public interface OnItemListener {
        void onItemClick(int position);
    }
}
