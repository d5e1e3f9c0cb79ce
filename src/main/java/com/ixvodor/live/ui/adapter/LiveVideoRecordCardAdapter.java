/*
 * Binds recorded videos into recommendation cards from item_live_record_recommend: title, play
 * count and cover come from each VideoInfo, while a single AnchorInfo, when set, supplies the
 * avatar with its king flag and the name on every card. The base adapter drives it through
 * getContext, getObjectList, getItemViewHolder and bindViewData, and taps go by position to its
 * itemClickListener. When no anchor is set, the avatar and name are hidden rather than left as
 * they were.
 */
package com.ixvodor.live.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseRcvAdapter;
import com.ixvodor.live.modle.response.AnchorInfo;
import com.ixvodor.live.modle.response.VideoInfo;
import com.ixvodor.live.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveVideoRecordCardAdapter extends BaseRcvAdapter {

    private Context context;
    /**
     * Declared as ArrayList, so the constructor accepts only that type; the reference is kept, not
     * copied.
     */
    private ArrayList<VideoInfo> mVideoRecordList;

    private AnchorInfo mAnchorInfo;

    /**
     * Affects only cards bound afterwards; switching between null and non-null toggles the avatar
     * and name visibility at the next bind.
     */
    public void setAnchorInfo(AnchorInfo mAnchorInfo) {
        this.mAnchorInfo = mAnchorInfo;
    }

    public LiveVideoRecordCardAdapter(Context context, ArrayList<VideoInfo> mVideoList) {
        this.context = context;
        this.mVideoRecordList = mVideoList;
    }



    @Override
    protected Context getContext() {
        return context;
    }


    @Override
    protected List getObjectList() {
        return mVideoRecordList;
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder(int viewType) {
        return new ItemViewHolder(View.inflate(context, R.layout.item_live_record_recommend, null));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder && !mVideoRecordList.isEmpty()) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            VideoInfo videoInfo = mVideoRecordList.get(position);
            // A null entry leaves the title, count and cover as the recycled card had them, but
            // the anchor part and the click listener below are still applied.
            if (videoInfo != null) {
                itemViewHolder.tv_name.setText(videoInfo.getTitle());
                itemViewHolder.tv_browse_number.setText(String.valueOf(videoInfo.getVideoPlayedCount()));
                GlideUtil.setImg(getContext(), videoInfo.getLiveCoverImgUrl(), itemViewHolder.iv_record_cover, R.mipmap.default_video);

            }

            // Visibility is set in both branches because cards are recycled: a card once shown
            // with an anchor must be hidden again if the anchor later becomes null, and the
            // reverse.
            if (mAnchorInfo == null) {
                itemViewHolder.iv_head.setVisibility(View.GONE);
                itemViewHolder.tv_video_tag.setVisibility(View.GONE);
            } else {
                itemViewHolder.iv_head.setVisibility(View.VISIBLE);
                // The avatar widget takes the image address and the king flag together; how the
                // flag is drawn is decided inside that widget.
                itemViewHolder.iv_head.setPhotoData(mAnchorInfo.getAvatar(), mAnchorInfo.getIsKing());
                itemViewHolder.tv_video_tag.setVisibility(View.VISIBLE);
                itemViewHolder.tv_video_tag.setText(mAnchorInfo.getUsername());
            }

            // The listener captures the bound position, and a tap does nothing while no
            // itemClickListener is set.
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != itemClickListener) {
                        itemClickListener.itemClick(position);
                    }
                }
            });
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_browse_number;
        private TextView tv_video_tag;
        /**
         * Typed as the custom avatar view because setPhotoData, used in binding, is not available
         * on ImageView.
         */
        private com.ixvodor.live.ui.widget.UserPhotoView iv_head;

        private ImageView iv_record_cover;

        public ItemViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_browse_number = view.findViewById(R.id.tv_browse_number);
            tv_video_tag = view.findViewById(R.id.tv_video_tag);
            iv_head = view.findViewById(R.id.iv_head);
            iv_record_cover = view.findViewById(R.id.iv_record_cover);
        }
    }

}
