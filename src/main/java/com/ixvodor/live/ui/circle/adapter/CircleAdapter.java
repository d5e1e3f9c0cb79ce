/*
 * Lists circles in a RecyclerView. Each row inflates item_circle, loads the circle avatar as a
 * round network image through GlideUtil, and shows the circle name. Tapping a row passes its
 * current adapter position to a ListClickListener set from outside. A null list shows zero rows.
 */
package com.ixvodor.live.ui.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.R;
import com.ixvodor.live.modle.CircleInfoListBean;
import com.ixvodor.live.utils.GlideUtil;

import java.util.List;

/**
 * 圈子列表的适配器
 */
public class CircleAdapter extends RecyclerView.Adapter<CircleAdapter.ViewHolder>{
    private Context mContext;
    /**
     * Stored as passed in; callers must notify the adapter themselves after changing it.
     */
    private List<CircleInfoListBean> listItems;
    private ListClickListener mListener;

    public CircleAdapter(Context mContext, List<CircleInfoListBean> listItems) {
        this.mContext = mContext;
        this.listItems = listItems;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemRootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_circle, parent, false);

        CircleAdapter.ViewHolder viewHolder = new CircleAdapter.ViewHolder(itemRootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CircleAdapter.ViewHolder holder, int position) {
        CircleInfoListBean item = listItems.get(position);
        //设置头像
        GlideUtil.showNetCircleImg(mContext,item.getCircleAvatar(), holder.avatar);
        //设置昵称
        holder.username.setText(item.getCircleName());
        // A new click listener is attached on every bind, replacing the one from the view's
        // earlier use.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind, so it stays correct
                // after items move. NO_POSITION, returned while the holder is being removed or
                // laid out, is ignored.
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION) {
                    mListener.onListClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of failing.
        return listItems == null ? 0 : listItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView avatar;
        TextView username;
        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView)itemView.findViewById(R.id.avatar);
            username = (TextView) itemView.findViewById(R.id.username);
        }
    }

    /**
     * Receives the adapter position of the tapped row; the caller looks up the item itself.
     */
    public interface ListClickListener {
        void onListClick(int position);
    }

    /**
     * Clicks that happen before a listener is set are ignored.
     */
    public void setListClickListener(ListClickListener listener) {
        mListener = listener;
    }

}
