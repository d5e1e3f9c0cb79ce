/*
 * Shows a paged, vertical feed of mixed items under a banner header, with pull-to-refresh and
 * load-more, and starts a video once the list has new rows. init binds the views and then sets up
 * the refresh layout, the adapter and the header, in that order. onResume and onRefresh both go
 * through loadingData, which fetches the banner and reloads page one. getKingInfoList shares
 * pageNo, hasNextMark and the newId, videoId and planId cursors with the listeners: each reply
 * moves the cursors to the last item of each type, and the next load-more sends them back.
 * onDestroyView releases the view bindings, the EventBus registration, the pending video start and
 * the banner callback.
 */
package com.ixvodor.live.ui.homepage;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.lormetro.bear.faster.Convert;
import com.lormetro.bear.layout.INABadLayout;
import com.lormetro.bear.presenter.net.InternetException;
import com.lormetro.bear.view.AliFragment;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.BannerImage;
import com.ixvodor.live.modle.HotInfoListBean;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.ReplyKingAttentionMode;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.banner.BannerMultipleTypesView;
import com.ixvodor.live.ui.liveplayer.gsyvideoplayer.ScrollCalculatorHelper;
import com.ixvodor.live.ui.liveplayer.view.ScreenUtils;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KingNumberFragment extends AliFragment {
    /**
     * Filled by KingNumberFragment$$ViewInjector in init and nulled by ButterKnife.reset in
     * onDestroyView, so both are usable only between those calls.
     */
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * Never reassigned, only cleared and appended, and each change is followed by
     * notifyDataSetChanged on the adapter built from it.
     */
    private List<HotInfoListBean> hotInfoList = new ArrayList<>();
    private HotInfoAdapter adapter;
    private int pageSize = 10;
    private int pageNo = 1;
    /**
     * Set from the last non-empty reply; onLoadMore asks for another page only while it is true.
     */
    private boolean hasNextMark = false;
    /**
     * Paging cursors sent with each request: each holds the id of the last item of its type seen
     * so far, and loadingData zeroes all three before page one.
     */
    private int newId = 0;
    private int planId = 0;
    private int videoId = 0;
    private INABadLayout inaBadlayout;
    private BannerMultipleTypesView banner;
    private OnSuccess bannerImageOnSuccess;
    private ScrollCalculatorHelper scrollCalculatorHelper;
    private Handler mHandler;
    private ImageView bannerBg;
    private RelativeLayout bannerRl;


    public static KingNumberFragment newInstance() {
        return new KingNumberFragment();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_king_number;
    }

    @Override
    public void init() {
        // Injection must come first because every following step uses mRecyclerView or
        // mRefreshLayout.
        ButterKnife.inject(this, view);
        // EventBus throws when the same subscriber registers twice, so registration is checked
        // first; onDestroyView unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        inaBadlayout = view.findViewById(R.id.inaBadlayout);
        initRefreshLayout();
        // initAdapter must run before addHeader, which hands the header to the adapter that
        // initAdapter creates.
        initAdapter();
        addHeader();
        fitStatusBar(false, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears a no-more-data state left from earlier paging, so the footer can load again after
        // the reload below.
        mRefreshLayout.setNoMoreData(false);
        // Reloads on every resume, not only the first, so returning to the screen shows page one
        // with a fresh banner and fresh cursors.
        loadingData();
    }

    /**
     * Zeroes the cursors before page one because getKingInfoList sends them with the request.
     */
    private void loadingData(){
        getBannerImage();
        newId = 0;
        planId = 0;
        videoId = 0;
        getKingInfoList(1);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableNestedScroll(true);
        mRefreshLayout.setEnableLoadMore(true);//是否启用加载
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // setNoMoreData(false) re-enables the footer after an earlier last page.
                pageNo = 1;
                refreshlayout.setNoMoreData(false);
                loadingData();
                showToast("已刷新");
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // hasNextMark reflects the last reply; when it is false no request is made and the
                // footer switches to its no-more-data state.
                if (hasNextMark) {
                    getKingInfoList(0);
                } else {
                    refreshlayout.setNoMoreData(true);
                    showToast(getString(R.string.srl_footer_nothing));
                }
            }
        });
    }

    private void addHeader() {
        // The header is inflated without a parent and handed to the adapter. bannerBg starts
        // invisible, and bannerRl is the container that bannerViewInit shows or hides.
        View view = getLayoutInflater().inflate(R.layout.king_number_header, null, false);
        banner = view.findViewById(R.id.banner);
        bannerRl = view.findViewById(R.id.banner_rl);
        bannerBg = view.findViewById(R.id.bannerBg);
        bannerBg.setVisibility(View.INVISIBLE);
        adapter.addHeaderView(view);
        getLifecycle().addObserver(banner);
        banner.setRecyclerView(mRecyclerView);
    }

    private void initAdapter() {
        // The play window is a 360 dp band centred on the screen. On a 2000 px screen at 3 px per
        // dp, 180 dp is 540 px, so start = 1000 - 540 = 460 and end = 1000 + 540 = 1540.
        int start = ScreenUtils.getHeight(mContext) / 2 - DensityUtil.dp2px(180);
        int end = ScreenUtils.getHeight(mContext) / 2 + DensityUtil.dp2px(180);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.videoPlay, start, end);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new HotInfoAdapter(hotInfoList, getContext(), false,true);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // The last argument is last minus first, one less than the number of visible rows;
                // for example, with rows 3 to 6 visible it is 3.
                scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
            }
        });
    }

    /**
     * The Handler is kept in mHandler so onDestroyView can clear it. The 300 ms delay gives the
     * rows from the preceding notifyDataSetChanged time to be laid out before playVideo looks at
     * the list.
     */
    private void resumeVideo() {
        mHandler = new Handler();
        mHandler.postDelayed(() -> scrollCalculatorHelper.playVideo(mRecyclerView), 300);
    }


    /**
     * 获取转播大图
     */
    private void getBannerImage() {
        // The callback is kept in a field so onDestroyView can dispose the one from the latest
        // call. A failed reply shows the server msg as a toast, and a fault shows errorMsg.
        bannerImageOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                NetJsonBean<BannerImage> bean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<BannerImage>>() {
                }.getType());
                if (bean.isSuccess()) {
                    // When data or the image list is null the banner is left as it was; only a
                    // non-null list reaches bannerViewInit.
                    if (bean.getData() != null && bean.getData().getWheelPlayImages() != null)
                        bannerViewInit(bean.getData().getWheelPlayImages());
                } else {
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
        mAnchorImpl.getNewsBannerImage(bannerImageOnSuccess, 16);
    }

    /**
     * 图片轮播初始化
     */
    private void bannerViewInit(List<BannerImage.WheelPlayImagesBean> list) {
        // An empty list hides the whole banner container instead of showing an empty carousel.
        if (list.size() == 0) {
            bannerRl.setVisibility(View.GONE);
        } else {
            bannerRl.setVisibility(View.VISIBLE);
            banner.setBannerList(list);
        }
    }

    /**
     * 获取王牌预测
     */
    private void getKingInfoList(int first) {
        // A firstFlag of 1 restarts at page one, and 0 from onLoadMore advances pageNo before it
        // is sent; for example, after page 2 a load-more sends pageNo 3.
        if (first == 1) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        Map<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("pageNo", pageNo);
        parameterMap.put("firstFlag", first);
        // The cursors sent are the ones the previous reply left, or 0 after loadingData.
        parameterMap.put("newId", newId);
        parameterMap.put("planId", planId);
        parameterMap.put("videoId", videoId);
        parameterMap.put("pageSize", pageSize);
        parameterMap.put("queryType", -1);
        addDispose(AnchorImpl.api().kAttention(parameterMap).compose(Convert.io_main())
                .subscribe(bean -> {
                    ReplyKingAttentionMode replyKingAttentionMode = bean.getData();
                    // Both spinners are stopped on every successful reply, whichever of refresh or
                    // load-more started it.
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    if (replyKingAttentionMode != null) {
                        // 王牌预测列表
                        replyKingAttentionMode.getKingUserList();
                        // 0 marks the last page, and the footer then shows no more data.
                        if (replyKingAttentionMode.getHasNextMark() == 0) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // A first-page reply replaces the list instead of appending to it.
                        if (first == 1) {
                            hotInfoList.clear();
                        }
                        List<HotInfoListBean> listBeans = replyKingAttentionMode.getHotInfoList();
                        // Walks the whole page, so each cursor ends at the last item of its type;
                        // types other than 1, 2 and 4 leave all cursors alone. For example, types
                        // 1 (newId 50), 2 (videoId 7) and 1 (newId 48) leave newId 48, videoId 7
                        // and planId unchanged.
                        for (int i = 0; i < listBeans.size(); i++) {
                            switch (listBeans.get(i).getInfoType()) {
                                case 1:
                                    newId = listBeans.get(i).getNewsCollectInfo().getNewInfo().getNewId();
                                    break;
                                case 2:
                                    videoId = listBeans.get(i).getVideoCollectInfo().getVideoId();
                                    break;
                                case 4:
                                    planId = listBeans.get(i).getPlanCollectInfo().getPlanInfo().getPlanId();
                                    break;
                            }
                        }
                        // An empty first page shows the empty-state layout and leaves the list and
                        // hasNextMark untouched. An empty later page goes to the else branch and
                        // appends nothing.
                        if (pageNo == 1 && listBeans.size() == 0) {
                            UiUtil.showBadLayout(inaBadlayout, "暂无数据");
                        } else {
                            inaBadlayout.trigger();
                            if (pageNo == 1) {
                                hotInfoList.clear();
                            }
                            hotInfoList.addAll(listBeans);
                            adapter.notifyDataSetChanged();
                            // Only 1 enables further load-more; any other value sets the
                            // no-more-data state.
                            if (replyKingAttentionMode.getHasNextMark() == 1) {
                                hasNextMark = true;
                            } else {
                                hasNextMark = false;
                                mRefreshLayout.setNoMoreData(true);
                            }
                        }
                        // Runs after every non-null reply, including an empty first page.
                        resumeVideo();
                    } else {
                        UiUtil.showBadLayout(inaBadlayout, "暂无数据");
                    }
                }, new InternetException() {
                    @Override
                    public void onError(int i, String s) {
                        // An error shows the empty-state layout and stops both spinners, leaving
                        // the list and the cursors as they were.
                        UiUtil.showBadLayout(inaBadlayout, "暂无数据！");
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int msgId = event.getMsgId();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views. The delayed video start below uses mRecyclerView, so it is
        // cleared here too.
        ButterKnife.reset(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (bannerImageOnSuccess != null)
            bannerImageOnSuccess.dispose();

    }
}
