/*
 * Shows at most the first four followed users as rows, each with an avatar, a name and an optional
 * badge. onCreateViewHolder inflates a row and its ViewHolder binds the views through ButterKnife.
 * onBindViewHolder then fills the row from the list entry and restyles the avatar by live status.
 * Row taps go to a single optional listener, which the caller registers with setListClickListener.
 * The adapter keeps the caller's list and reads it on every bind and count, so the caller's
 * changes show after a notify call.
 */
package com.ixvodor.live.ui.adapter;

import android.content.Context;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.response.AttentionList;
import com.ixvodor.live.utils.GlideUtil;

import java.util.List;

public class MyPageAttentionAdapter extends RecyclerView.Adapter<MyPageAttentionAdapter.ViewHolder>  {

    private List<AttentionList> mList;
    private Context context;
    private ListClickListener mListener;

    public MyPageAttentionAdapter(Context context, List<AttentionList> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false inflates with the parent's layout params but leaves attaching the row to
        // RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_page_attention,parent,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AttentionList attentionList = mList.get(position);
        holder.username.setText(attentionList.getUsername());
        // The badge shows only when the flag is exactly 1; any other value removes it from layout
        // with GONE rather than INVISIBLE.
        holder.iv_isKing.setVisibility(attentionList.getIsKing() == 1?View.VISIBLE:View.GONE);
        // A live user gets an oval avatar with a 1-unit red border; otherwise the radius, border
        // and oval flag are reset to zero or false so a recycled holder does not keep a live
        // style.
        if (attentionList.getIsLive() == 1){
            holder.iv_avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.iv_avatar.setCornerRadius(15.0F);
            holder.iv_avatar.setBorderWidth(1.0F);
            holder.iv_avatar.setBorderColor(context.getResources().getColor(R.color.red));
            holder.iv_avatar.mutateBackground(true);
            holder.iv_avatar.setOval(true);
            holder.iv_avatar.setTileModeX(Shader.TileMode.CLAMP);
            holder.iv_avatar.setTileModeY(Shader.TileMode.CLAMP);
        }else {

            holder.iv_avatar.setCornerRadius(0.0F);
            holder.iv_avatar.setBorderWidth(0.0F);
            holder.iv_avatar.setOval(false);
        }
        // The image load comes after the styling, whichever branch ran.
        GlideUtil.showNetCircleImg(context, attentionList.getAvatar(), (ImageView) holder.iv_avatar);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // clicks.
                if (mListener !=null){
                    mListener.onListClick(position, attentionList);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the count at four: a list of 7 gives 4, a list of 3 gives 3, an empty list gives 0.
        if (mList.size() == 0){
            return 0;
        }else if (mList.size() <= 4){
            return mList.size();
        }else {
            return 4;
        }

    }

    public interface ListClickListener {
        void onListClick(int position, AttentionList attentionList);
    }

    public void setListClickListener(ListClickListener listener) {
        mListener = listener;
    }

    /**
     * Fields are filled by the injector when the constructor runs, so they are non-null from then
     * on.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        RoundedImageView iv_avatar;
        TextView username;
        ImageView iv_isKing;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
