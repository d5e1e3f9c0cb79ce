/*
 * Binds video search results into item_video_collect_search rows. Each row shows a title set
 * through KeywordColorUtil with the search term, the uploader, a play count and an embedded
 * SampleCoverVideo player that shows a cover image. setSearchContent supplies the term, which is
 * read on later binds. Tapping the row's player area opens one of two video screens, chosen by the
 * entry's jumpType.
 */
package com.ixvodor.live.ui.activity.search.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.SearchBean;
import com.ixvodor.live.ui.activity.search.KeywordColorUtil;
import com.ixvodor.live.ui.liveplayer.gsyvideoplayer.SampleCoverVideo;
import com.ixvodor.live.ui.shortvideo.ShortVideoActivity;
import com.ixvodor.live.ui.video.LkVideoListActivity;
import com.ixvodor.live.utils.GlideUtil;

import java.util.List;

/**
 * description "搜索 > 视频搜索结果列表"
 */
public class VideoAdapter extends BaseQuickAdapter<SearchBean.VideoCollectInfoListBean, BaseViewHolder> {
    private String TAG = "searchVideo";
    private String searchContent = "";
    private GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();

    public VideoAdapter(List<SearchBean.VideoCollectInfoListBean> data) {
        super(R.layout.item_video_collect_search,data);
    }

    public void setSearchContent(String searchContent){
        this.searchContent = searchContent;
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchBean.VideoCollectInfoListBean item) {
        // The title, the current searchContent and the colour #FF3441 go to
        // KeywordColorUtil.findSearch, as PlanAdapter does with usernames.
        holder.setText(R.id.title, KeywordColorUtil.findSearch(Color.parseColor("#FF3441"), item.getVideoCollectInfo().getVideoTitle(), searchContent));
        holder.setText(R.id.username,item.getVideoCollectInfo().getUserInfo().getUsername());
        // The page-view count gets the suffix "播放", so 120 becomes "120播放".
        holder.setText(R.id.pageView,item.getVideoCollectInfo().getRelateInfo().getPageView() + "播放");

        SampleCoverVideo gsyVideoPlayer = holder.getView(R.id.videoPlay);
        gsyVideoPlayer.getVideoSoundBtn().setVisibility(View.GONE);
        // A new ImageView is made on each bind so every row's player gets its own thumbnail,
        // loaded from coverImageUrl with R.drawable.ft_gray_bt2 passed to GlideUtil alongside it.
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideUtil.setImg(mContext, item.getVideoCollectInfo().getCoverImageUrl(), imageView, R.drawable.ft_gray_bt2);
        gsyVideoPlayer.setThumbImageView(imageView);
        item.getVideoCollectInfo().getVideoUrl();
        //隐藏标题、返回和全屏按钮
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
        gsyVideoPlayer.getFullscreenButton().setVisibility(View.GONE);
        // The player's total-time label is filled from videoTimeDistance.
        gsyVideoPlayer.updateTotalTime(item.getVideoCollectInfo().getVideoTimeDistance());
        holder.getView(R.id.video_item_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // jumpType 1 opens the video list with the videoId and collectionId. Any other
                // value opens single play, which takes both ids as strings with collectionId
                // first.
                if(item.getJumpType() == 1){

                    LkVideoListActivity.startVideoList(mContext, item.getVideoCollectInfo().getVideoId(), item.getVideoCollectInfo().getCollectionId());
                }else {
                    ShortVideoActivity.startSinglePlay(mContext,""+ item.getVideoCollectInfo().getCollectionId(),""+item.getVideoCollectInfo().getVideoId());
                }
            }
        });
        gsyVideoPlayer.setVideoSoundBtnClickListener(new SampleCoverVideo.VideoSoundBtnClickListener() {
            @Override
            public void onVideoSoundBtnClick() {

            }
        });
    }

}
