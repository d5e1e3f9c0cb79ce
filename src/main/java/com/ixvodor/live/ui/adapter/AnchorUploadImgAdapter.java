/*
 * Shows a list of image strings as tiles: an entry equal to the literal marker "添加" renders as an
 * add tile, and any other entry renders as an image with a delete icon. Each bind reattaches click
 * and long-press handlers that forward the position, or the holder for a long press, to a single
 * OnItemListener. The data list is final and shared with the caller, which must notify the adapter
 * after changing it.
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

public class AnchorUploadImgAdapter extends RecyclerView.Adapter<AnchorUploadImgAdapter.MyViewHolder> {
    public OnItemListener onItemListener;
    private  final  Context  mContext;
    private  final  List<String>  mData;

    public AnchorUploadImgAdapter(Context context, List<String>  data){
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so mData must be non-null.
        return mData.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_anchor_img,parent,false);
        return new  MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final  int position) {
        // Visibility is set in both branches so a recycled tile switches cleanly between the add
        // form and the image form.
        if ("添加".equals(mData.get(position))){
            holder.ivImg.setVisibility(View.GONE);
            holder.ivAdd.setVisibility(View.VISIBLE);
            holder.ivDel.setVisibility(View.GONE);
        }else {
            holder.ivImg.setVisibility(View.VISIBLE);
            holder.ivAdd.setVisibility(View.GONE);
            holder.ivDel.setVisibility(View.VISIBLE);
        }
        // Called for every entry, including the marker row whose ivImg is GONE.
        GlideUtil.setRoundedCornersImg(mContext,mData.get(position),holder.ivImg,R.mipmap.album);
        // Listeners are replaced on each bind, and onItemListener is read at click time, so it may
        // be set or changed after binding.
        holder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener!=null){
                    onItemListener.onAddClick(position);
                }
            }
        });

        holder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener!=null){
                    onItemListener.onDelClick(position);
                }
            }
        });
        holder.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener!=null){
                    onItemListener.onImgClick(position);
                }
            }
        });

        holder.ivImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemListener!=null){
                    onItemListener.onlongPress(holder);
                }
                // Returning false leaves the touch unconsumed, so releasing after a long press can
                // still deliver the ordinary click and call onImgClick.
                return false;
            }
        });
    }

    /**
     * Declared non-static, so each holder keeps a reference to its adapter instance.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        @InjectView(R.id.ivAdd)
        RelativeLayout ivAdd;
        @InjectView(R.id.ivImg)
        ImageView ivImg;
        @InjectView(R.id.ivDel)
        ImageView ivDel;

        MyViewHolder(View view){
            super(view);
            ButterKnife.inject(this,view);
        }
    }

    public void addOnItemListener(OnItemListener onItemListener){
        this.onItemListener   = onItemListener;
    }

    public interface OnItemListener{
        void  onAddClick(int position);
        void  onDelClick(int position);
        void  onImgClick(int position);
        void  onlongPress(MyViewHolder holder);
    }
}
