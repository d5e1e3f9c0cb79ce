/*
 * Feeds a RecyclerView with a user's video entries. Each row inflates item_center_video_list and
 * shows a cover image, play count, time text and title from the list given to the constructor.
 * Tapping a row opens LkVideoListActivity for that video's id and collection id. The overrides
 * give BaseRcvAdapter the context, the list and a row holder, and bindViewData fills one row per
 * position.
 */
package com.ixvodor.live.ui.circle.center;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseRcvAdapter;
import com.ixvodor.live.modle.response.CenterVideoListResp;
import com.ixvodor.live.ui.video.LkVideoListActivity;
import com.ixvodor.live.utils.GlideUtil;

import java.util.List;

/**
 * 用户中心视频列表
 */
public class CenterVideoListAdapter extends BaseRcvAdapter {

    private Context context;
    /**
     * Only the reference is stored, so later changes the caller makes to this list show up in the
     * rows once the adapter is refreshed.
     */
    private List<CenterVideoListResp.VideoListBean> mVideoList;
    /**
     * Holds the holder from the latest onCreateViewHolder call, which is what getItemViewHolder
     * returns.
     */
    private ItemViewHolder itemViewHolder;

    public CenterVideoListAdapter(Context context, List<CenterVideoListResp.VideoListBean> videoList) {
        this.context = context;
        this.mVideoList = videoList;
    }

    @Override
    protected Context getContext() {
        return context;
    }

    @Override
    protected List getObjectList() {
        return mVideoList;
    }

    @Override
    public void setOnItemClickListener(BaseRcvAdapter.OnItemClickListener itemClickListener) {
        // Stores the listener in the inherited itemClickListener field; bindViewData below does
        // not read it.
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_center_video_list, parent, false);
        itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder(int viewType) {
        return itemViewHolder;
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        // The empty check keeps mVideoList.get from running on an empty list; holders of any other
        // type are left as they are.
        if (holder instanceof ItemViewHolder && !mVideoList.isEmpty()) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            CenterVideoListResp.VideoListBean info = mVideoList.get(position);
            String coverImageUrl = info.getCoverImageUrl();
            // Falls back to the first-frame image when the cover URL is null or empty; e.g. cover
            // "" and first frame "f.jpg" loads "f.jpg".
            String url = TextUtils.isEmpty(coverImageUrl) ? info.getFirstFrameUrl() : coverImageUrl;
            GlideUtil.setImg(context, url, itemViewHolder.coverImage, R.mipmap.item_bg_error);
            // %d needs an integral page-view count and adds no grouping, so 1532 shows as "1532".
            itemViewHolder.playCount.setText(String.format("%d", info.getPageView()));
            itemViewHolder.video_time.setText(info.getTimeDistance());
            itemViewHolder.video_title.setText(info.getVideoTitle());
            // A new listener is set on every bind, so a recycled row always opens the entry now at
            // its position, captured as info.
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //获取列表的  videoId collectionId(合集ID)
                    LkVideoListActivity.startVideoList(context, info.getVideoId(), info.getCollectionId());
                }
            });
        }
    }

    /**
     * Looks up the four row views once per inflated row, so binding does not repeat findViewById.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;
        private TextView video_title, playCount, video_time;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.coverImage);
            video_title = itemView.findViewById(R.id.video_title);
            playCount = itemView.findViewById(R.id.playCount);
            video_time = itemView.findViewById(R.id.video_time);
        }
    }
}
