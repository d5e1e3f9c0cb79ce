/*
 * Turns banner items into pages that show either a still image or a video player, choosing the
 * page type from each item's has-video flag. Binding a video page sets up one shared option
 * builder, applies the adapter's mute flag to the global video manager, and stores the holder
 * under its real position. A controller can then fetch that holder with getVideoHolder or reset
 * every player with stopVideo. Sound-button toggles update the global manager, isBannerMuted and
 * the listener together.
 */
package com.ixvodor.live.ui.banner.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.BannerImage;
import com.ixvodor.live.ui.liveplayer.gsyvideoplayer.BannerCoverVideo;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.IntentStart;
import com.youth.banner.util.BannerUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * describe：图片、视频多类型轮播
 */
public class BannerMultipleTypesAdapter extends BaseBannerAdapter<BannerImage.WheelPlayImagesBean, RecyclerView.ViewHolder> {

    /**
     * Holds the mute flag: true means muted, as set from isNeedMute() in the
     * sound button handler.
     */
    private Context context;
    private BannerAdapterListener mListener;
    /**
     * Starts from the constructor argument and afterwards changes only in the sound button
     * handler; it is pushed to the global manager on every video bind.
     */
    private boolean isBannerMuted;
    /**
     * A later bind for the same real position replaces the earlier holder, and entries are never
     * removed, so stopVideo walks every video page bound so far.
     */
    private Map<Integer, VideoHolder> videoHolderMap;

    public boolean isBannerMuted() {
        return isBannerMuted;
    }

    public BannerMultipleTypesAdapter(Context context, List<BannerImage.WheelPlayImagesBean> datas,boolean isBannerMuted) {
        super(datas);
        this.context = context;
        this.isBannerMuted = isBannerMuted;
        videoHolderMap = new HashMap<>();
        // Created once and reused: each video bind sets the same fields again before calling build
        // on that page's player.
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
    }

    private GSYVideoOptionBuilder gsyVideoOptionBuilder;

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Only view type 1 gives a video page; 0 and any other flag value give an image page,
        // though onBindView loads an image only for 0.
        if (viewType == 1) {
            return new VideoHolder(BannerUtils.getView(parent, R.layout.banner_video));
        } else {
            return new ImageHolder(BannerUtils.getView(parent, R.layout.banner_image));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The has-video flag itself serves as the view type, and the item is found through
        // getRealPosition.
        return getData(getRealPosition(position)).getBannerInfo().getIsHasVideo();
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, BannerImage.WheelPlayImagesBean data, int position, int pageSize, int realPosition) {
        switch (holder.getItemViewType()) {
            case 0:
                ImageHolder imageHolder = (ImageHolder) holder;
                Glide.with(holder.itemView)
                        .load(data.getBannerInfo().getLogo())
                        .placeholder(R.mipmap.icon_placeholder)
                        .error(R.mipmap.icon_placeholder)
                        .into(imageHolder.imageView);
                break;
            case 1:
                final VideoHolder videoHolder = (VideoHolder) holder;

                //增加封面
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (!TextUtils.isEmpty(data.getBannerInfo().getLogo())) {
                    GlideUtil.setImg(context, data.getBannerInfo().getLogo(), imageView, R.mipmap.default_video);
                } else {
                    GlideUtil.setImg(context, data.getBannerInfo().getVideoCover(), imageView, R.mipmap.default_video);
                }
                // Mute lives in the GSYVideoManager singleton, so this affects whichever video
                // plays next, not only this page.
                GSYVideoManager.instance().setNeedMute(this.isBannerMuted);
                gsyVideoOptionBuilder
                        .setIsTouchWiget(false)
                        .setThumbImageView(imageView)
                        .setUrl(data.getBannerInfo().getVideoUrl())
                        .setVideoTitle("")
                        .setCacheWithPlay(false)
                        .setRotateViewAuto(false)
                        .setLooping(false)
                        .setPlayTag(position + "")
                        .setPlayPosition(position)
                        .build(videoHolder.player);

                //隐藏标题
                videoHolder.player.getTitleTextView().setVisibility(View.GONE);
                //隐藏返回键
                videoHolder.player.getBackButton().setVisibility(View.GONE);
                //隐藏全屏选项
                videoHolder.player.getFullscreenButton().setVisibility(View.GONE);

                videoHolder.player.setVideoSoundBtnClickListener(new BannerCoverVideo.VideoSoundBtnClickListener() {
                    @Override
                    public void onVideoSoundBtnClick() {
                        // Toggles the global flag and passes the opposite to updateSoundImage,
                        // meaning true when sound is on; e.g. muted true becomes false, the icon
                        // shows sound on and the listener gets false.
                        GSYVideoManager.instance().setNeedMute(!GSYVideoManager.instance().isNeedMute());
                        videoHolder.player.updateSoundImage(!GSYVideoManager.instance().isNeedMute());
                        isBannerMuted = GSYVideoManager.instance().isNeedMute();
                        if (null != mListener) {
                            mListener.onSoundClick(isBannerMuted);
                        }
                    }

                    @Override
                    public void onSingleClick() {
                        // Finds the item by the adapter position this page was bound with and
                        // passes its event info to IntentStart.
                        IntentStart.jumpEvent(context, getData(position).getEventInfo());
                    }
                });

                videoHolderMap.put(realPosition, videoHolder);
                break;
            default:
                break;
        }
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        ImageHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.image);
        }
    }

    public static class VideoHolder extends RecyclerView.ViewHolder {
        public BannerCoverVideo player;

        VideoHolder(View itemView) {
            super(itemView);
            this.player = itemView.findViewById(R.id.player);
        }
    }

    public VideoHolder getVideoHolder(Integer key) {
        return videoHolderMap.get(key);
    }

    public void stopVideo() {
        // Errors are caught inside the loop, so one failing player does not stop the others from
        // being reset.
        for (Integer key : videoHolderMap.keySet()) {
            try {
                if (getVideoHolder(key) != null) {
                    getVideoHolder(key).player.onVideoReset();
                }
            } catch (Throwable e) {
                Log.e("VideoBannerError", "停止视频播放出错 " + e.getLocalizedMessage());
            }
        }
    }

    public void setBannerAdapterListener(BannerAdapterListener listener) {
        this.mListener = listener;
    }

    /**
     * Called after each sound-button toggle with the new global mute value.
     */
    public interface BannerAdapterListener {
        /**
         * isMuted receives the mute flag: true means muted.
         */
        void onSoundClick(boolean isMuted);

    }
}
