/*
 * Shows anchor search results in a RecyclerView, one item_search_anchor row per map in the
 * supplied list. The holder's constructor injects its views through ButterKnife and attaches a
 * click handler. onBindViewHolder then fills the row from the map's avatar, user_nicename,
 * last_login_time and fansnum entries. Rows whose islive entry is set and not "0" also show an
 * animated live marker. A tap hands the row's last bound position to the single listener set
 * through addOnItemListener.
 */
package com.ixvodor.live.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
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

public class SearchAnchorAdapter extends RecyclerView.Adapter{
    private final List<Map> mData;
    private final Context mContext;
    private boolean isPartData = false;

    public SearchAnchorAdapter(Context context, List<Map> data, boolean isPartData){
        this.mContext = context;
        this.mData = data;
        this.isPartData = isPartData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_anchor, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder itemViewHolder = (ViewHolder) holder;
        itemViewHolder.setData(mData.get(position), position);
        // Example: islive "1" or 1 shows the marker, while islive "0", integer 0 (toString gives
        // "0") or a missing key hides it. The else branch is needed because a recycled holder may
        // still have the marker visible from an earlier row.
        if (mData.get(position).get("islive") != null && !TextUtils.equals(mData.get(position).get("islive").toString(),"0")) {
            GlideUtil.setImg(mContext, R.drawable.live_anin, itemViewHolder.acv, -1);
            itemViewHolder.acv.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.acv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if (mData.size() != 0) {
            return mData.size();
        }
        return 0;
    }
    
    class ViewHolder extends RecyclerView.ViewHolder{
        @InjectView(R.id.iv_image)
        ImageView ivImage;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_number)
        TextView tvNumber;
        @InjectView(R.id.acv)
        ImageView acv;
        int position;

        ViewHolder(View itemView) {
            super(itemView);
            // The fields must be injected here, before any setData call, because setData writes
            // straight to them.
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so it can be set after holders exist.
                    // The reported position is the value last stored by setData.
                    if (onItemListener != null) {
                        onItemListener.onItemClick(position);
                    }
                }
            });
        }

        public void setData(Map map, int position){
            this.position = position;
            GlideUtil.showNetCircleImg(mContext, "" + map.get("avatar"), ivImage);
            tvName.setText(""+map.get("user_nicename"));
            tvTime.setText(mContext.getString(R.string.last_time)+map.get("last_login_time"));
            tvNumber.setText(mContext.getString(R.string.fan)+map.get("fansnum"));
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
