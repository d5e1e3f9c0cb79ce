/*
 * Shows recorded videos as rows, each with title, play count and cover, and puts the same anchor
 * name and round avatar on every row once an anchor has been set. The base adapter reads the list
 * through getObjectList and the context through getContext, creates rows through getItemViewHolder
 * and fills them in bindViewData. A row tap is passed by position to the base class's
 * itemClickListener. The constructor keeps the caller's list reference rather than a copy.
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

import java.util.List;

public class LiveVideoRecordAdapter extends BaseRcvAdapter {

    private Context context;
    private List<VideoInfo> videoRecordList;


    /**
     * Shared by every row and null until setAnchorInfo is called; while null, bindViewData leaves
     * the name and avatar views as they were, which on a recycled row is the content of its
     * previous binding.
     */
    private AnchorInfo mAnchorInfo;

    /**
     * Affects only rows bound after this call; rows already on screen are not rebound here.
     */
    public void setAnchorInfo(AnchorInfo mAnchorInfo) {
        this.mAnchorInfo = mAnchorInfo;
    }

    public LiveVideoRecordAdapter(Context context, List<VideoInfo> videoRecordList) {
        this.context = context;
        this.videoRecordList = videoRecordList;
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
        // Inflated with no parent, so the inflater applies no layout params from the row's root
        // element.
        return new ItemViewHolder(View.inflate(context, R.layout.item_live_record, null));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, final int position) {
        // Skips binding when the list is empty; position comes from the base adapter and is used
        // directly as the list index.
        if (holder instanceof ItemViewHolder && !videoRecordList.isEmpty()) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            VideoInfo videoInfo = videoRecordList.get(position);
            itemViewHolder.tv_name.setText(videoInfo.getTitle());
            itemViewHolder.tv_browse_number.setText(String.valueOf(videoInfo.getVideoPlayedCount()));
            GlideUtil.setImg(getContext(), videoInfo.getLiveCoverImgUrl(), itemViewHolder.iv_record_cover, R.mipmap.default_video);

            if (mAnchorInfo != null) {
                itemViewHolder.tv_video_tag.setText(mAnchorInfo.getUsername());
                GlideUtil.showNetCircleImg(getContext(), mAnchorInfo.getAvatar(), itemViewHolder.iv_head);
            }

            // A new listener is set on every bind and captures that bind's position, so a tap
            // reports the position the row had when it was last bound.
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

    /**
     * Looks up the five views once per inflated row so that each bind does not search the
     * hierarchy again.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_browse_number;
        private TextView tv_video_tag;
        private ImageView iv_head;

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
