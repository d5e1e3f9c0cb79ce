/*
 * Shows a news feed: a header with a banner carousel above a paged list of mixed item types,
 * filled by two network requests. initViews reads headShowType from the arguments, builds the
 * refresh layout, adapter and scroll tracking, adds the header and starts loading. Pull-to-refresh
 * resets the page number and three last-seen ids. Load-more raises the page and sends the last id
 * of each item type from the previous batch. Each list response updates hotInfoList, those ids and
 * the no-more-data state, then schedules video playback. onDestroyView unregisters from EventBus,
 * drops pending handler work and disposes the last request callbacks.
 */
package com.ixvodor.live.ui.homepage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.modle.BannerImage;
import com.ixvodor.live.modle.HotInfoList;
import com.ixvodor.live.modle.HotInfoListBean;
import com.ixvodor.live.modle.KingHotInfoBean;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.banner.BannerMultipleTypesView;
import com.ixvodor.live.ui.liveplayer.gsyvideoplayer.ScrollCalculatorHelper;
import com.ixvodor.live.ui.liveplayer.view.ScreenUtils;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.MessageEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeNewsFragment extends BaseFragment implements BaseFragment.ReloadInterface {
    /**
     * Issues the banner and news-list requests whose results arrive in the OnSuccess callbacks
     * below.
     */
    private AnchorImpl mAnchorImpl = new AnchorImpl();

    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;

    private Context mContext;

    private BaseMultiItemQuickAdapter adapter;
    // 轮播
    private BannerMultipleTypesView banner;
    private ImageView bannerBg;
    private RelativeLayout bannerRl;

    /**
     * The list given to HotInfoAdapter; the list callback clears or appends to this same object
     * and then calls notifyDataSetChanged.
     */
    private List<HotInfoListBean> hotInfoList = new ArrayList<>();

    /**
     * Shows bannerBg when 1 and hides it (INVISIBLE) otherwise; read from the "headShowType"
     * argument in initViews.
     */
    private int headShowType = 1;

    /**
     * Set to 1 on refresh and incremented once per load-more, so two load-mores after a refresh
     * request page 3.
     */
    private int pageNo = 1;

    /**
     * The id of the last item of each type in the latest batch, sent with the next request;
     * loadingData resets all three to 0 before a refresh.
     */
    private int newId = 0;
    private int hotListId = 0;
    private int videoId = 0;

    private ScrollCalculatorHelper scrollCalculatorHelper;

    public HomeNewsFragment() {
        // Required empty public constructor
    }

    /**
     * Sets headShowType to 1, which makes the banner background visible.
     */
    public static HomeNewsFragment newInstance() {
        HomeNewsFragment fragment = new HomeNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("headShowType", 1);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets headShowType to 2, which leaves the banner background invisible.
     */
    public static HomeNewsFragment newInstance(String item) {
        HomeNewsFragment fragment = new HomeNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("headShowType", 2);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_news;
    }

    @Override
    protected void initViews() {
        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // initViews from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mContext = getActivity();

        // Without arguments headShowType keeps its default of 1.
        if (getArguments() != null) {
            headShowType = getArguments().getInt("headShowType");
        }

        initRefreshLayout();

        // initAdapter needs mContext, which is set above, and it must run before addHeader,
        // because addHeader attaches the header to the adapter created here.
        initAdapter();

        addHeader();

        // Lets the base fragment's error state call reloadClickListener for a retry.
        setReloadInterface(this);
        loadingData();
    }

    private void addHeader() {
        View headView = getLayoutInflater().inflate(R.layout.home_new_header, null, false);
        banner = headView.findViewById(R.id.banner);
        bannerRl = headView.findViewById(R.id.banner_rl);
        bannerBg = headView.findViewById(R.id.bannerBg);

        // Uses INVISIBLE rather than GONE, so the background keeps its place in the header layout.
        if(headShowType == 1) {
            bannerBg.setVisibility(View.VISIBLE);
        }else {
            bannerBg.setVisibility(View.INVISIBLE);
        }

        adapter.addHeaderView(headView);


        // Registers the banner as a lifecycle observer, so it follows this fragment's lifecycle
        // events.
        getLifecycle().addObserver(banner);
        banner.setRecyclerView(mRecyclerView);
    }

    /**
     * Fires the banner and first-page list requests together; they complete independently, and
     * either one can set the page state.
     */
    private void loadingData() {
        // 获取Banner List
        getBannerImage();

        // 获取新闻列表
        newId = 0;
        hotListId = 0;
        videoId = 0;
        queryHotInfoList(1);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableNestedScroll(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears any earlier no-more-data state, so load-more works again after a refresh.
                refreshLayout.setNoMoreData(false);
                loadingData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                    // Any type other than 1 counts as load-more: the page number goes up and the
                    // stored last ids are sent.
                    queryHotInfoList(0);
            }
        });
    }

    private void      initAdapter() {
        // 初始化ScrollCalculatorHelper
        int offset = ScreenUtils.getHeight(mContext) / 2 - DensityUtil.dp2px(180);
        int endOffset = ScreenUtils.getHeight(mContext) / 2 + DensityUtil.dp2px(180);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.videoPlay, offset, endOffset);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Adding the header later through this adapter puts it before the list items.
        adapter = new HotInfoAdapter(hotInfoList, this.getContext(),true, true);
        mRecyclerView.setAdapter(adapter);


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int lastVisibleItem;
            private int firstVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                this.firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                this.lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // The count passed is last minus first; with positions 2 to 5 visible it is 3.
                scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem,
                        lastVisibleItem - firstVisibleItem);

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Removes the delayed playVideo posted by resumeVideo, so it cannot run against a
        // destroyed view.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Disposes the most recently created request callbacks of each kind.
        if (hotInfoListOnSuccess != null) {
            hotInfoListOnSuccess.dispose();
        }

        if (bannerImageOnSuccess != null) {
            bannerImageOnSuccess.dispose();
        }
    }

    private OnSuccess bannerImageOnSuccess;

    /**
     * A parsed response with isSuccess sets the page to NORMAL and fills the banner when the data
     * and the image list are non-null; a failed response or fault sets ERROR. Both paths close the
     * dialog.
     */
    private void getBannerImage() {
        bannerImageOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                NetJsonBean<BannerImage> netJsonBean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<BannerImage>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    HomeNewsFragment.this.changePageState(PageState.NORMAL);
                    HomeNewsFragment.this.closeDialog();

                    if (netJsonBean.getData() != null && netJsonBean.getData().getWheelPlayImages() != null) {
                        bannerViewInit(netJsonBean.getData().getWheelPlayImages());
                    }
                } else {
                    HomeNewsFragment.this.changePageState(PageState.ERROR);
                    HomeNewsFragment.this.closeDialog();
                }
            }

            @Override
            public void onFault(String e) {
                HomeNewsFragment.this.changePageState(PageState.ERROR);
                HomeNewsFragment.this.closeDialog();
            }
        });
        mAnchorImpl.getNewsBannerImage(bannerImageOnSuccess, 2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int msgId = event.getMsgId();
    }

    //滚动banner初始化
    private void bannerViewInit(List<BannerImage.WheelPlayImagesBean> bannerImage) {
       // An empty list hides the whole banner container; the caller has already ruled out null.
       if (bannerImage.size() == 0){
           bannerRl.setVisibility(View.GONE);
       }else {
           bannerRl.setVisibility(View.VISIBLE);
           banner.setBannerList(bannerImage);
       }
    }

    private OnSuccess hotInfoListOnSuccess;

    /**
     * An operateType of 1 is a refresh and any other value loads more; the same value goes to the
     * server as firstFlag.
     */
    private void queryHotInfoList(int operateType) {
        if (operateType == 1) {    // 刷新
            pageNo = 1;
        } else {
            pageNo++;    // 加载更多
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);

        map.put("firstFlag", operateType);

        // 上一批数据中各类型最后一条的id
        map.put("newId", newId);
        map.put("hotListId", hotListId);
        map.put("videoId", videoId);

        hotInfoListOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                // Stops both the refresh and load-more indicators, because either may have started
                // this request.
                HomeNewsFragment.this.finishRefreshLayout();

                NetJsonBean<HotInfoList> netJsonBean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<HotInfoList>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    HomeNewsFragment.this.changePageState(PageState.NORMAL);
                    HomeNewsFragment.this.closeDialog();

                    // A hasNextMark of 0 disables further load-more until the next pull-to-refresh
                    // clears the flag.
                    if (netJsonBean.getData().getHasNextMark() == 0) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }

                    // 刷新数据
                    if(operateType == 1){
                        HomeNewsFragment.this.hotInfoList.clear();
                    }

                    HomeNewsFragment.this.hotInfoList.addAll(netJsonBean.getData().getHotInfoList());
                    List<HotInfoListBean> infoList = netJsonBean.getData().getHotInfoList();

                    // Later items overwrite earlier ones, so each id ends as the last of its type
                    // in this batch. If the types read 1, 2, 1, newId comes from the third item. A
                    // type missing from the batch keeps its previous id, and types other than 1, 2
                    // and 5 are ignored.
                    for (int i = 0; i < infoList.size(); i++) {
                        switch(infoList.get(i).getInfoType()){
                            case 1:        // newId
                                newId = infoList.get(i).getNewsCollectInfo().getNewInfo().getNewId();
                                break;
                            case 2:
                                // videoId
                                videoId = infoList.get(i).getVideoCollectInfo().getVideoId();
                                break;
                            case 5:        //king hotListId
                                List<KingHotInfoBean> kingHotInfoBeanList = infoList.get(i).getKingHotInfo();
                            // For type 5 the id comes from the last entry of that item's list; a
                            // null or empty list leaves hotListId unchanged.
                            if(kingHotInfoBeanList !=null && kingHotInfoBeanList.size()>0)
                                hotListId = kingHotInfoBeanList.get(kingHotInfoBeanList.size()-1).getHotListId();
                                break;
                        }
                    }

                    adapter.notifyDataSetChanged();

                    // 重新启动Video
                    resumeVideo();
                } else {
                    HomeNewsFragment.this.changePageState(PageState.ERROR);
                    HomeNewsFragment.this.closeDialog();
                }

            }

            @Override
            public void onFault(String e) {
                HomeNewsFragment.this.finishRefreshLayout();
                HomeNewsFragment.this.changePageState(PageState.ERROR);
                HomeNewsFragment.this.closeDialog();
            }
        });

        mAnchorImpl.queryNewsHotInfoList(map, hotInfoListOnSuccess);

    }

    /**
     * Finishing both indicators is harmless when only one of them is active.
     */
    private void finishRefreshLayout() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void reloadClickListener() {
        // The dialog shown here is closed by whichever banner or list callback completes.
        showDialog();
        loadingData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also restarts playback each time the fragment resumes, not only after new data arrives.
        resumeVideo();
    }

    private Handler mHandler;

    private void resumeVideo() {
        // Each call creates a new Handler on the calling thread's looper and posts playVideo to
        // run 300 ms later.
        mHandler = new Handler();
        mHandler.postDelayed(() -> {
            scrollCalculatorHelper.playVideo(mRecyclerView);
        }, 300);
    }

}
