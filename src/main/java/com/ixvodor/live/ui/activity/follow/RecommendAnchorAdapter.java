/*
 * Turns a list of user entries into recommendation rows with avatar, name, signature and a live
 * badge, and reports a row tap with its position and entry to one optional listener. The list is
 * kept by reference, so the owner changes it in place and calls notifyDataSetChanged.
 */
package com.ixvodor.live.ui.activity.follow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;
import com.ixvodor.live.modle.FansBean;
import com.ixvodor.live.utils.GlideUtil;

import java.util.List;

public class RecommendAnchorAdapter extends RecyclerView.Adapter<RecommendAnchorAdapter.ViewHolder> {

    private Context mContext;
    private List<FansBean> listItems;
    private ListClickListener mListener;

    public RecommendAnchorAdapter(Context mContext, List<FansBean> listItems) {
        this.mContext = mContext;
        this.listItems = listItems;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recommend_anchor, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FansBean bean = listItems.get(position);
        GlideUtil.showNetCircleImg(mContext, bean.getAvatar(), holder.avatar);
        holder.nicename.setText(bean.getUser_nicename());
        // TextUtils.isEmpty covers both null and empty, so either falls back to the fixed
        // placeholder text.
        if (TextUtils.isEmpty(bean.getSignature()))
            holder.signature.setText("这家伙很懒,什么都没留下");
        else
            holder.signature.setText(bean.getSignature());

        // Only islive equal to 1 shows the badge. Both branches are needed because recycled
        // holders keep their last visibility.
        if (bean.getIslive() == 1) holder.isLive.setVisibility(View.VISIBLE);
        else holder.isLive.setVisibility(View.GONE);

        holder.itemLayout.setOnClickListener(view -> {
            // Without a listener the tap is ignored; the position passed is the one captured at
            // bind time.
            if (mListener != null) {
                mListener.onListClick(position, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return listItems == null ? 0 : listItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemLayout;
        ImageView avatar;
        TextView isLive;
        TextView nicename;
        TextView signature;

        public ViewHolder(View view) {
            super(view);
            // Fills these fields by resource id once per inflated row, when the holder is created.
            ButterKnife.inject(this, view);
        }
    }

    public void setListClickListener(ListClickListener listener) {
        mListener = listener;
    }

    public interface ListClickListener {
        void onListClick(int position, FansBean bean);
    }
}
