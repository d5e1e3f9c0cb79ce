/*
 * Shows a grid of images picked for a post, where an entry equal to the literal "添加" stands for
 * the add button instead of a picture. onCreateViewHolder inflates a row, and onBindViewHolder
 * picks which of the three views are shown and wires their clicks. Each click is passed on to the
 * single OnItemListener set through addOnItemListener. The adapter keeps the caller's list by
 * reference, so the caller edits that list and notifies the adapter itself.
 */
package com.ixvodor.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvodor.live.R;
import com.ixvodor.live.utils.GlideUtil;

import java.util.List;

public class PublishDynamicAdapter extends RecyclerView.Adapter<PublishDynamicAdapter.MyViewHolder> {

    private final Context mContext;
    /**
     * Null until addOnItemListener is called; every handler checks it, so clicks before then do
     * nothing.
     */
    public  OnItemListener onItemListener;
    private final List<String> mData;

    public PublishDynamicAdapter(Context context, List<String> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_publish_dynamic_img, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // An entry equal to 添加 shows only the add layout; any other string is treated as an image
        // source and shown with its delete icon. Both branches set all three views because holders
        // are reused between rows.
        if ("添加".equals(mData.get(position))) {
            holder.ivImg.setVisibility(View.GONE);
            holder.ivAdd.setVisibility(View.VISIBLE);
            holder.ivDel.setVisibility(View.GONE);
        } else {
            holder.ivImg.setVisibility(View.VISIBLE);
            holder.ivAdd.setVisibility(View.GONE);
            holder.ivDel.setVisibility(View.VISIBLE);
        }
        // Runs for the add entry as well, where ivImg has just been hidden, so the load there has
        // no visible effect.
        GlideUtil.setRoundedCornersImg(mContext, mData.get(position), holder.ivImg, R.mipmap.album);

        // The position handed to the listener is the one captured at this bind, so rows must be
        // rebound after entries are inserted or removed for clicks to name the right entry.
        holder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemListener != null) {
                    onItemListener.onAddClick(position);
                }
            }
        });
        holder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemListener != null) {
                    onItemListener.onDelClick(position);
                }
            }
        });
        holder.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemListener != null) {
                    onItemListener.onImgClick(position);
                }
            }
        });

        // Passes the whole holder rather than a position; returning false leaves the long press
        // unconsumed.
        holder.ivImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onItemListener != null) {
                    onItemListener.onlongPress(holder);
                }
                return false;
            }
        });
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter; the ButterKnife
     * call in the constructor fills the three annotated fields from the row view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.ivAdd)
        RelativeLayout ivAdd;
        @InjectView(R.id.ivImg)
        ImageView ivImg;
        @InjectView(R.id.ivDel)
        ImageView ivDel;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    public void addOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * Callbacks for the add button, delete icon, image tap and image long press; only the long
     * press receives the holder instead of an index.
     */
    public interface OnItemListener {
        void onAddClick(int position);

        void onDelClick(int position);

        void onImgClick(int position);

        void onlongPress(MyViewHolder holder);
    }

}
