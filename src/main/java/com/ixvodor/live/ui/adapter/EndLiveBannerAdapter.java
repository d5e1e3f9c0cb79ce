/*
 * Feeds a youth Banner carousel with recommended content, one rounded banner_end_live card per
 * Recommend. For each card, onBindView takes the title, view count and cover from the first
 * non-null of the item's video info, anchor-room info and live-room info, then fills in the
 * anchor's name and avatar. All binding runs inside one try block, so an exception leaves that
 * card partly filled and prints a stack trace instead of propagating.
 */
package com.ixvodor.live.ui.adapter;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.response.AnchorRoomInfo;
import com.ixvodor.live.modle.response.LiveRoomInfo;
import com.ixvodor.live.modle.response.Recommend;
import com.ixvodor.live.modle.response.VideoInfo;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class EndLiveBannerAdapter extends BannerAdapter<Recommend, EndLiveBannerAdapter.BannerImageImageHolder> {


    public EndLiveBannerAdapter(List<Recommend> mDatas) {
        super(mDatas);
    }

    /**
     * Holds the views of one banner_end_live card. They are looked up by id once, when BannerUtils
     * inflates the card.
     */
    public static class BannerImageImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public UserPhotoView iv_head;
        public TextView tv_title, tv_name, tv_browse_number;

        BannerImageImageHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
            iv_head = view.findViewById(R.id.iv_head);
            tv_title = view.findViewById(R.id.tv_title);
            tv_name = view.findViewById(R.id.tv_name);
            tv_browse_number = view.findViewById(R.id.tv_browse_number);
        }
    }

    @Override
    public BannerImageImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = BannerUtils.getView(parent, R.layout.banner_end_live);
        // The rounding helper, with radius 10, runs only on API 21 and above, so older devices
        // show unrounded cards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BannerUtils.setBannerRound(view, 10);
        }
        return new BannerImageImageHolder(view);
    }

    @Override
    public void onBindView(BannerImageImageHolder holder, Recommend data, int position, int size) {
        try {
            // Only one source is used per card, checked in this order. An item carrying both video
            // and room info shows the video data. If all three are null, the title, count and
            // cover are not written in this bind.
            VideoInfo videoInfo = data.getVideoInfo();
            AnchorRoomInfo anchorRoomInfo = data.getAnchorRoomInfo();
            LiveRoomInfo liveRoomInfo = data.getLiveRoomInfo();
            if (videoInfo!=null){
                if (!TextUtils.isEmpty(videoInfo.getTitle()))
                    holder.tv_title.setText(videoInfo.getTitle());
                else
                    holder.tv_title.setText("");

                // An empty count shows "0" rather than a blank. The two room branches below follow
                // the same rule with getLivePv.
                if (!TextUtils.isEmpty(videoInfo.getVideoPlayedCount()))
                    holder.tv_browse_number.setText(videoInfo.getVideoPlayedCount());
                else
                    holder.tv_browse_number.setText("0");
                // Glide is bound to the item view's lifecycle and shows icon_placeholder both
                // while loading and when the cover fails to load.
                Glide.with(holder.itemView)
                        .load(videoInfo.getLiveCoverImgUrl())
                        .placeholder(R.mipmap.icon_placeholder)
                        .error(R.mipmap.icon_placeholder)
                        .into(holder.imageView);
            } else if (anchorRoomInfo != null) {
                if (!TextUtils.isEmpty(anchorRoomInfo.getTitle()))
                    holder.tv_title.setText(anchorRoomInfo.getTitle());
                else
                    holder.tv_title.setText("");

                if (!TextUtils.isEmpty(anchorRoomInfo.getLivePv()))
                    holder.tv_browse_number.setText(anchorRoomInfo.getLivePv());
                else
                    holder.tv_browse_number.setText("0");
                Glide.with(holder.itemView)
                        .load(anchorRoomInfo.getLiveCoverImgUrl())
                        .placeholder(R.mipmap.icon_placeholder)
                        .error(R.mipmap.icon_placeholder)
                        .into(holder.imageView);
            } else if (liveRoomInfo != null) {
                if (!TextUtils.isEmpty(liveRoomInfo.getTitle()))
                    holder.tv_title.setText(liveRoomInfo.getTitle());
                else
                    holder.tv_title.setText("");

                if (!TextUtils.isEmpty(liveRoomInfo.getLivePv()))
                    holder.tv_browse_number.setText(liveRoomInfo.getLivePv());
                else
                    holder.tv_browse_number.setText("0");
                Glide.with(holder.itemView)
                        .load(liveRoomInfo.getLiveCoverImgUrl())
                        .placeholder(R.mipmap.icon_placeholder)
                        .error(R.mipmap.icon_placeholder)
                        .into(holder.imageView);

            }

            // Runs after the source branches, so if getAnchorInfo returns null the
            // NullPointerException is caught below, with the title, count and cover already set.
            holder.tv_name.setText(data.getAnchorInfo().getUsername());
            holder.iv_head.setPhotoData(data.getAnchorInfo().getAvatar(), data.getAnchorInfo().getIsKing());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
