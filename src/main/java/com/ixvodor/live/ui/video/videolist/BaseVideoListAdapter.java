package com.ixvodor.live.ui.video.videolist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.modle.response.VideoListResp;
import com.ixvodor.live.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a VideoListView: one full-screen page a video. The base binds the cover and hides
 * the error view; a subclass binds the rest and says through its holder where the player goes.
 */
public abstract class BaseVideoListAdapter<VH extends BaseVideoListAdapter.BaseHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected List<VideoListResp.ShortVideoList> list = new ArrayList<>();

    public BaseVideoListAdapter(Context context) {
        this.context = context;
    }

    public List<VideoListResp.ShortVideoList> getDataList() {
        return list;
    }

    void setData(List<VideoListResp.ShortVideoList> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    void addMoreData(List<VideoListResp.ShortVideoList> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int start = list.size();
        list.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        ImageView cover = holder.getCoverView();
        if (cover != null) {
            cover.setVisibility(View.VISIBLE);
            GlideUtil.showNetImg(context, list.get(position).getCoverImageUrl(), cover);
        }
        if (holder.getErrorView() != null) {
            holder.getErrorView().setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * What VideoListView needs of a page: the cover shown until the video draws, the container the
     * player's surface goes into, the info layer, the rolling-comment layer and the error view.
     */
    public abstract static class BaseHolder extends RecyclerView.ViewHolder {

        public BaseHolder(View itemView) {
            super(itemView);
        }

        public abstract ImageView getCoverView();

        public abstract ViewGroup getContainerView();

        public abstract View getVideoInfoView();

        public abstract RelativeLayout getClearCommentView();

        public abstract FrameLayout getErrorView();
    }
}
