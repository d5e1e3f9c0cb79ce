/*
 * Shows a list of PostDetails as rows inflated from item_topline_circle, each with an avatar, a
 * username, a time-distance line and a user level icon. onCreateViewHolder builds each holder,
 * whose fields ButterKnife fills, and onBindViewHolder reads the post's user info, relate info and
 * user mark to fill it. notifyDataSetChanged(List) swaps the whole backing list before redrawing.
 */
package com.ixvodor.live.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lormetro.bear.engine.GlideEngine;
import com.lormetro.bear.model.adapter.SmartRecyclerAdapter;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.PostDetails;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.CommonUtils;

import java.util.List;

public class TopLineCircleAdapter extends SmartRecyclerAdapter<PostDetails, TopLineCircleAdapter.ViewHolder> {

    public TopLineCircleAdapter(Context mContext, List<PostDetails> data) {
        super(mContext, data);
    }

    @Override
    public TopLineCircleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopLineCircleAdapter.ViewHolder(getInflaterView(R.layout.item_topline_circle, parent));
    }

    @Override
    public void onBindViewHolder(TopLineCircleAdapter.ViewHolder holder, int position) {
        // With an empty list the row's frameLayout is hidden and nothing else is bound.
        if (data.size() == 0) {
            holder.frameLayout.setVisibility(View.GONE);
        } else {
            PostDetails postDetails = data.get(position);
            holder.avatar.setPhotoData(postDetails.getUserInfo().getAvatar(), 0);
            holder.username.setText(postDetails.getUserInfo().getUsername());
            // The time distance is followed directly by the circle_daka_finished text with no
            // separator, so a distance "2h" gives "2h" then the resource text.
            holder.followBtn.setText(postDetails.getRelateInfo().getTimeDistance() + getString(R.string.circle_daka_finished));
            String userLevel = postDetails.getUserMark().getUserLevel();
            // Only a non-empty level containing a dot gets an icon: "1.2" becomes "12" (every dot
            // is removed) before getLevelIcon maps it. "" or "12" clears the image instead, so a
            // recycled row does not keep the previous user's icon.
            if (!TextUtils.isEmpty(userLevel) && userLevel.contains(".")) {
                userLevel = userLevel.replace(".", "");
                GlideEngine.getInstance().loadImage(CommonUtils.getLevelIcon(userLevel), holder.ivLevel);
            } else {
                holder.ivLevel.setImageDrawable(null);
            }
            enableItemClick(holder.itemView, position);
        }
    }

    @Override
    public void notifyDataSetChanged(List<PostDetails> data) {
        // Only the reference is stored, so later changes to the caller's list show through here.
        this.data = data;
        super.notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.frameLayout)
        LinearLayout frameLayout;

        @InjectView(R.id.avatar)
        UserPhotoView avatar;

        @InjectView(R.id.username)
        TextView username;

        @InjectView(R.id.followBtn)
        TextView followBtn;

        @InjectView(R.id.isLive)
        ImageView ivLevel;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
