/*
 * Shows live or video search results in a RecyclerView, one item_search_video row per map in the
 * list. The holder's constructor injects its views and sets a click handler. onBindViewHolder
 * passes each map to setData, which loads the cover image and writes the label, title and
 * view-count text. Clicks are reported to the listener given to addOnItemListener as the position
 * last bound to that row.
 */
package com.ixvodor.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvodor.live.R;
import com.ixvodor.live.utils.GlideUtil;

import java.util.List;
import java.util.Map;

public class SearchLiveAdapter extends RecyclerView.Adapter{
    private final List<Map> mData;
    private final Context mContext;
    private boolean isPartData = false;

    public SearchLiveAdapter(Context context, List<Map> data, boolean isPartData){
        this.mContext = context;
        this.mData = data;
        this.isPartData = isPartData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder itemViewHolder = (ViewHolder) holder;
        itemViewHolder.setData(mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        if (mData.size() != 0) {
            return mData.size();
        }
        return 0;
    }
    
    /**
     * This is an inner class, so setData and the click handler use the adapter's mContext and
     * onItemListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        @InjectView(R.id.iv_image)
        ImageView ivImage;
        @InjectView(R.id.labelText)
        TextView labelText;
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.tv_see_number)
        TextView tvSeeNumber;
        int position;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // While the listener is null, clicks are ignored. Because the field is read on
                    // each click, setting it later still takes effect.
                    if (onItemListener != null) {
                        onItemListener.onItemClick(position);
                    }
                }
            });
        }

        public void setData(Map map, int position){
            this.position = position;
            // The cover value is passed as it is, not converted to a string, together with a
            // placeholder resource.
            GlideUtil.setImg(mContext, map.get("cover"), ivImage, R.mipmap.icon_placeholder);
            labelText.setText(""+map.get("zbtype_detail"));
            tvTitle.setText(""+map.get("title"));
            // If the pageview_virtual entry is missing, the text "null" is appended after the
            // look_number prefix.
            tvSeeNumber.setText(mContext.getString(R.string.look_number)+map.get("pageview_virtual"));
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
