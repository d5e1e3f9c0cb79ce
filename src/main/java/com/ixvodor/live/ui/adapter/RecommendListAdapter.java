/*
 * Lists recommended users, one row per ListBean, showing avatar, nickname, login, creation time
 * and a badge whose visibility depends on the vip value. The list passed in is stored as is and
 * may be null, in which case the adapter shows no rows.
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
import com.ixvodor.live.modle.RecommendListBean;
import com.ixvodor.live.utils.GlideUtil;

import java.util.List;

public class RecommendListAdapter extends RecyclerView.Adapter<RecommendListAdapter.MyViewHolder> {
    private final Context mContext;
    private final List<RecommendListBean.ListBean> mData;

    public RecommendListAdapter(Context context, List<RecommendListBean.ListBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with it and needs
        // no null check of its own.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context, while images load with the context given to the
        // constructor.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_list, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        RecommendListBean.ListBean bean = mData.get(position);
        GlideUtil.showNetCircleImg(mContext, bean.getAvatar(), holder.ivAvatar);
        holder.user_name.setText(bean.getUser_nicename());
        holder.user_telephone.setText(bean.getUser_login());
        holder.user_registertime.setText(bean.getCreate_time());
        // Only vip -2 hides fansImage; any other value, including 0 or -1, shows it. The VISIBLE
        // branch is needed because holders are reused: without it, a row recycled from a -2 user
        // would keep the badge hidden.
        if (bean.getVip() == -2) {
            holder.fansImage.setVisibility(View.GONE);
        } else {
            holder.fansImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Package-private inner class; ButterKnife fills its five annotated fields from the row view
     * in the constructor.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.user_avatar)
        ImageView ivAvatar;
        @InjectView(R.id.user_name)
        TextView user_name;
        @InjectView(R.id.fansImage)
        ImageView fansImage;
        @InjectView(R.id.user_registertime)
        TextView user_registertime;
        @InjectView(R.id.user_telephone)
        TextView user_telephone;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
