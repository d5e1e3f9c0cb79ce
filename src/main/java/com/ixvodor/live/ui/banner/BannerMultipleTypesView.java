/*
 * Hosts a carousel of mixed image and video items inflated from its own layout. It plays or pauses
 * video as the page lifecycle changes and as an outer RecyclerView scrolls. setBannerList copies
 * the items and rebuilds the adapter and a BannerVideoManager around them. The manager is then
 * driven by the lifecycle methods and by the scroll listener that setRecyclerView installs. That
 * listener compares the summed vertical scroll with half the banner height measured on first
 * layout, and the annotated methods run only once the view is registered as a LifecycleObserver.
 */
package com.ixvodor.live.ui.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.BannerImage;
import com.ixvodor.live.ui.banner.adapter.BannerMultipleTypesAdapter;
import com.ixvodor.live.ui.banner.manager.BannerVideoManager;
import com.ixvodor.live.utils.IntentStart;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名 BannerMultipleTypesView
 * @描述 banner视频轮播
 */
public class BannerMultipleTypesView extends RelativeLayout implements LifecycleObserver{

    /**
     * Found in initView after inflation, so the layout must contain a ChangeBanner with id
     * mBanner.
     */
    ChangeBanner banner;

    private Context mContext;

    private BannerMultipleTypesAdapter adapter;
    private List<BannerImage.WheelPlayImagesBean> bannerList = new ArrayList<>();
    private boolean isBannerMuted = true;
    private BannerVideoManager mBannerVideoManager;

    private RecyclerView mRecyclerView;
    /**
     * Running sum of every dy from onScrolled. It is never reset, so it measures the distance from
     * where scrolling stood when the listener was added.
     */
    private int totalDy = 0;
    /**
     * This is 0 until the first layout pass, and while it is 0 any positive totalDy counts as past
     * half.
     */
    private int bannerHeight = 0;


    private BannerViewClickListener mListener;

    public BannerMultipleTypesView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public BannerMultipleTypesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.banner_multiple_types_view, this);
        banner = (ChangeBanner) findViewById(R.id.mBanner);

        /*TODO 获取banner高度*/
        banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bannerHeight = banner.getHeight();
                // Removing the listener keeps the first measured height, so later size changes are
                // not picked up.
                banner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


    public void setRecyclerView(RecyclerView recyclerView){
        mRecyclerView = recyclerView;
        /*TODO RecyclerView滚动监听*/
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This acts only when scrolling stops, not on every frame. For example, with a
                // 400px banner, stopping at totalDy 200 resumes and stopping at 201 pauses.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    if (totalDy <= bannerHeight/2){  //滚动未超过banner一半时恢复视频
                        //恢复播放
                        if (mBannerVideoManager != null){
                            mBannerVideoManager.onResume();
                        }
                    } else {  //滚动超过banner一半时暂停视频
                        //暂停播放
                        if (mBannerVideoManager != null){
                            mBannerVideoManager.onPause();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy += dy;
            }
        });
    }

    /**
     * 设置banner视频数据
     * @param bannerImages
     */
    public void setBannerList(List<BannerImage.WheelPlayImagesBean> bannerImages){
        // Copies the items into the view's own list, which is the one instance later shared with
        // the adapter and the manager.
        bannerList.clear();
        bannerList.addAll(bannerImages);

        initBannerView();
    }

    private void initBannerView() {
        // Adapter and manager are rebuilt on every setBannerList call. isBannerMuted carries the
        // last sound choice into the new adapter.
        adapter = new BannerMultipleTypesAdapter(mContext, bannerList,isBannerMuted);
        /*关闭自动轮播*/
        banner.isAutoLoop(false);

        // The adapter reports mute toggles here, and nothing reads the value until the next
        // rebuild.
        adapter.setBannerAdapterListener(isMuted -> isBannerMuted = isMuted);

        banner.setAdapter(adapter);
        banner.setIndicator(new CircleIndicator(mContext));
        banner.setIndicatorSelectedColorRes(R.color.alivc_common_font_red);
        banner.setIndicatorNormalColorRes(R.color.white);
        banner.setIndicatorGravity(IndicatorConfig.Direction.RIGHT);

        // The manager gets the same banner, adapter and list as the carousel, so the positions it
        // handles match bannerList indices.
        mBannerVideoManager = new BannerVideoManager(mContext, banner, adapter, bannerList);
        mBannerVideoManager.setPageChangeMillis(4000L);
        /*TODO 视频播放延迟*/
        mBannerVideoManager.setVideoPlayLoadWait(1000L);

        //设置banner条目点击事件
        banner.setOnBannerListener((data, position) -> IntentStart.jumpEvent(mContext, bannerList.get(position).getEventInfo()));

        // Marks item 0 as selected so the manager can start on the first item; an empty list skips
        // this.
        if (bannerList.size() > 0) {
            mBannerVideoManager.onSelected(0);
        }
    }



    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(){

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(){

    }

    /**
     * 播放视频的方法
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(){
        // Null until setBannerList has run once.
        if (mBannerVideoManager != null){
            mBannerVideoManager.onResume();
        }
    }

    /**
     * 暂停视频的方法
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(){
        if (mBannerVideoManager != null) {
            mBannerVideoManager.onPause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(){

    }

    /**
     * 销毁视频的方法
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(){
        // Releases every video held by GSYVideoManager, not only this banner's.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setBannerViewClickListener(BannerViewClickListener listener){
        mListener = listener;
    }

    public interface BannerViewClickListener{
        void onClick(int position);
    }
}
