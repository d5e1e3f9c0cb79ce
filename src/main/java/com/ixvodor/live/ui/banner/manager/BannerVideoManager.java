/*
 * Times a banner's auto-advance around its video pages. BannerPageChange forwards each page
 * selection to onSelected. An image page schedules a move to the next page after
 * mPageChangeMillis. A video page cancels that move and, after mVideoPlayLoadWait, restarts the
 * player the adapter stored for the page, advancing once playback completes. Both delays post to
 * one Handler, so removing a runnable cancels whatever is still pending, and the host drives
 * onPause, onResume and onDetachedFromWindow.
 */
package com.ixvodor.live.ui.banner.manager;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.ixvodor.live.modle.BannerImage;
import com.ixvodor.live.ui.banner.ChangeBanner;
import com.ixvodor.live.ui.banner.adapter.BannerMultipleTypesAdapter;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.List;

public class BannerVideoManager {


    /**
     * In milliseconds: 4 s per image page and a 0.5 s wait before a video starts, both changeable
     * through the setters.
     */
    private long mPageChangeMillis = 4000;
    private long mVideoPlayLoadWait = 500;
    private Context context;
    private ChangeBanner banner;
    private BannerMultipleTypesAdapter adapter;
    private List<BannerImage.WheelPlayImagesBean> list;

    private BannerMultipleTypesAdapter.VideoHolder currentVideoHolder = null;
    private int mPosition = 0;
    private Handler mHandler = new Handler();

    private Runnable runnable= new Runnable() {
        @Override
        public void run() {
            // Removes any other queued copies of this runnable, so several startScroll calls
            // before it fires collapse into one single-page advance.
            mHandler.removeCallbacks(runnable);
            banner.setCurrentItem(banner.getCurrentItem() + 1,true);
        }
    };

    public BannerVideoManager(Context context, ChangeBanner banner, BannerMultipleTypesAdapter adapter, List<BannerImage.WheelPlayImagesBean> list) {
        this.context = context;
        this.banner = banner;
        this.adapter = adapter;
        this.list = list;
        this.banner.addOnPageChangeListener(new BannerPageChange());
    }

    public void setPageChangeMillis(long mPageChangeMillis) {
        this.mPageChangeMillis = mPageChangeMillis;
    }

    public void setVideoPlayLoadWait(long mVideoPlayLoadWait) {
        this.mVideoPlayLoadWait = mVideoPlayLoadWait;
    }

    public void onSelected(int selectPosition) {
        mPosition = selectPosition;
        if (adapter == null) {
            return;
        }
        // Cleared so onPause does not pause the previous page's player before the new one has
        // started.
        currentVideoHolder = null;

        // Non-video page: every stored player is reset and any pending play is cancelled before
        // the image timer starts.
        if(list.get(mPosition).getBannerInfo().getIsHasVideo() != 1){
            adapter.stopVideo();
            if(videoPlayRunnable != null){
                mHandler.removeCallbacks(videoPlayRunnable);
            }
            startScroll(mPageChangeMillis);
        }else{
            // The holder key is selectPosition for a single item and selectPosition + 1 otherwise;
            // e.g. selecting position 2 in a three-item list asks for the holder stored under 3.
            if(list.size() == 1){
                playVideo(mVideoPlayLoadWait,selectPosition);
            }else{
                playVideo(mVideoPlayLoadWait,selectPosition+1);
            }
            stopScroll();
        }
    }

    private Runnable videoPlayRunnable;
    private void playVideo(final long wait, final int position) {
        // Only the latest pending play survives, so a quick page change cancels the earlier one
        // before it starts a player.
        if(videoPlayRunnable != null){
            mHandler.removeCallbacks(videoPlayRunnable);
        }
        videoPlayRunnable = new Runnable() {
            @Override
            public void run() {
                final BannerMultipleTypesAdapter.VideoHolder videoHolder = adapter.getVideoHolder(position);
                if (videoHolder == null) {
                    // With no holder stored under that key, only a toast is shown and neither
                    // playback nor scrolling is scheduled from here.
                    showToast("获取视频播放控件出错");
                    return;
                }
                // Reset before starting so the video plays from the beginning each time its page
                // is selected.
                videoHolder.player.onVideoReset();
                videoHolder.player.startPlayLogic();
                videoHolder.player.setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String s, Object... objects) {
                        super.onPrepared(s, objects);
                        // Mute is applied again once the video is ready, read from the adapter so
                        // a sound-button choice carries over between videos.
                        GSYVideoManager.instance().setNeedMute(adapter.isBannerMuted());
                        videoHolder.player.updateSoundImage(!adapter.isBannerMuted());
                    }

                    @Override
                    public void onAutoComplete(String s, Object... objects) {
                        super.onAutoComplete(s, objects);
                        // Key 0 occurs only for a one-item list, so a lone video loops; any other
                        // key advances to the next page at once.
                        if (position == 0) {
                            GSYVideoManager.instance().setNeedMute(adapter.isBannerMuted());
                            videoHolder.player.updateSoundImage(!adapter.isBannerMuted());
                            videoHolder.player.startPlayLogic();
                        } else {
                            startScroll(0);
                        }
                    }
                });
                currentVideoHolder = videoHolder;
            }
        };
        mHandler.postDelayed(videoPlayRunnable, wait);
    }

    private void startScroll(long millis) {
        mHandler.postDelayed(runnable, millis);
    }

    private void stopScroll() {
        mHandler.removeCallbacks(runnable);
    }

    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void onPause() {
        stopScroll();
        if (currentVideoHolder != null) {
            currentVideoHolder.player.onVideoPause();
        }
        mHandler.removeCallbacks(videoPlayRunnable);
    }

    public void onResume() {
        if(list == null){
            return;
        }
        // An empty list returns here because onSelected would call list.get(0).
        if(list.size() == 0){
            return;
        }
        stopScroll();
        // A single item goes through onSelected again, restarting its video or image timer; with
        // more items the banner advances immediately.
        if(list.size() == 1){
            onSelected(0);
        }else{
            startScroll(0);
        }
    }

    public void onDetachedFromWindow() {
        // Only the auto-advance runnable is removed here.
        stopScroll();
    }

    private class BannerPageChange implements OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            onSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }
}
