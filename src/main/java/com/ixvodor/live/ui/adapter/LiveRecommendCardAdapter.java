/*
 * Shows recommendation cards, each built from a Recommend that may carry a recorded video, an
 * anchor room or a live room, plus optional anchor details. bindViewData takes the first non-null
 * of videoInfo, anchorRoomInfo and liveRoomInfo, in that order, and copies its title, view count
 * and cover URL into the card. The anchor block then decides whether the avatar and name tag show.
 * Taps are forwarded by position to the itemClickListener that BaseRcvAdapter provides. The list
 * is the caller's own object, so edits to it appear once the adapter is refreshed.
 */
package com.ixvodor.live.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseRcvAdapter;
import com.ixvodor.live.modle.response.AnchorRoomInfo;
import com.ixvodor.live.modle.response.LiveRoomInfo;
import com.ixvodor.live.modle.response.Recommend;
import com.ixvodor.live.modle.response.VideoInfo;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.GlideUtil;

import java.util.List;

public class LiveRecommendCardAdapter extends BaseRcvAdapter {

    private List<Recommend> videoRecordList;
    private Context context;

    public LiveRecommendCardAdapter(Context context, List<Recommend> list){
        this.context = context;
        this.videoRecordList = list;
    }

    @Override
    protected Context getContext() {
        return context;
    }

    @Override
    protected List getObjectList() {
        return videoRecordList;
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder(int viewType) {
        return new ItemViewHolder(View.inflate(context, R.layout.item_live_record_recommend, null));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            if (!videoRecordList.isEmpty()) {
                Recommend recommend = videoRecordList.get(position);
                // Only one of these three sources is used per card. If a Recommend carries both a
                // video and a live room, for example, the video branch wins and the live room is
                // ignored.
                VideoInfo videoInfo = recommend.getVideoInfo();
                AnchorRoomInfo anchorRoomInfo = recommend.getAnchorRoomInfo();
                LiveRoomInfo liveRoomInfo = recommend.getLiveRoomInfo();
                if (videoInfo != null) {
                    if (!TextUtils.isEmpty(videoInfo.getTitle())) {
                        viewHolder.tv_name.setText(videoInfo.getTitle());
                    } else {
                        viewHolder.tv_name.setText("");
                    }
                    // Counts arrive as strings. A null or empty count is shown as "0".
                    if (!TextUtils.isEmpty(videoInfo.getVideoPlayedCount())) {
                        viewHolder.tv_browse_number.setText(videoInfo.getVideoPlayedCount());
                    } else {
                        viewHolder.tv_browse_number.setText("0");
                    }
                    GlideUtil.setImg(getContext(), videoInfo.getLiveCoverImgUrl(), viewHolder.iv_record_cover, R.mipmap.default_video);
                } else if (anchorRoomInfo != null) {
                    if (!TextUtils.isEmpty(anchorRoomInfo.getTitle())) {
                        viewHolder.tv_name.setText(anchorRoomInfo.getTitle());
                    } else {
                        viewHolder.tv_name.setText("");
                    }
                    if (!TextUtils.isEmpty(anchorRoomInfo.getLivePv())) {
                        viewHolder.tv_browse_number.setText(anchorRoomInfo.getLivePv());
                    } else {
                        viewHolder.tv_browse_number.setText("0");
                    }
                    GlideUtil.setImg(getContext(), anchorRoomInfo.getLiveCoverImgUrl(), viewHolder.iv_record_cover, R.mipmap.default_video);
                } else if (liveRoomInfo != null) {
                    if (!TextUtils.isEmpty(liveRoomInfo.getTitle())) {
                        viewHolder.tv_name.setText(liveRoomInfo.getTitle());
                    } else {
                        viewHolder.tv_name.setText("");
                    }
                    if (!TextUtils.isEmpty(liveRoomInfo.getLivePv())) {
                        viewHolder.tv_browse_number.setText(liveRoomInfo.getLivePv());
                    } else {
                        viewHolder.tv_browse_number.setText("0");
                    }
                    GlideUtil.setImg(getContext(), liveRoomInfo.getLiveCoverImgUrl(), viewHolder.iv_record_cover, R.mipmap.default_video);
                }

                // If all three sources were null, the title, count and cover keep whatever the
                // reused card last had. A missing AnchorInfo hides both the avatar and the name
                // tag. A present one sets them visible again, which a card hidden on an earlier
                // bind needs.
                if (recommend.getAnchorInfo() == null) {
                    viewHolder.iv_head.setVisibility(View.GONE);
                    viewHolder.tv_video_tag.setVisibility(View.GONE);
                } else {
                    viewHolder.iv_head.setVisibility(View.VISIBLE);
                    // getIsKing is passed along with the avatar URL to UserPhotoView.setPhotoData.
                    viewHolder.iv_head.setPhotoData(recommend.getAnchorInfo().getAvatar(), recommend.getAnchorInfo().getIsKing());
                    viewHolder.tv_video_tag.setVisibility(View.VISIBLE);
                    viewHolder.tv_video_tag.setText(recommend.getAnchorInfo().getUsername());
                }
                // A new listener is set on each bind and captures this bind's position. The tap is
                // dropped when no itemClickListener is registered.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //点击item
                        if (itemClickListener != null) itemClickListener.itemClick(position);
                    }
                });
            }
        }
    }


    /**
     * Holds the five views of item_live_record_recommend. iv_head is the custom UserPhotoView.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_browse_number;
        private TextView tv_video_tag;
        private UserPhotoView iv_head;
        private ImageView iv_record_cover;
        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_browse_number = itemView.findViewById(R.id.tv_browse_number);
            tv_video_tag = itemView.findViewById(R.id.tv_video_tag);
            iv_head = itemView.findViewById(R.id.iv_head);
            iv_record_cover = itemView.findViewById(R.id.iv_record_cover);
        }
    }
}
