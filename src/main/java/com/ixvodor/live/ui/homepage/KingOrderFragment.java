/*
 * Drives a RecyclerView through PushOrderAdapter with pull-to-refresh and load-more, and adds an
 * image carousel header only when its queryType argument is 1. newInstance stores queryType and
 * menuName as arguments, and init reads them before initAdapter because the adapter is built with
 * both. The first load, refresh, load-more and a tap on the empty-state layout all call
 * getPushOrderList. It pages by sending the planId of the last item from the previous reply that
 * reported more pages. onDestroyView releases the view bindings, the EventBus registration and the
 * stored callbacks.
 */
package com.ixvodor.live.ui.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lormetro.bear.faster.Convert;
import com.lormetro.bear.layout.INABadLayout;
import com.lormetro.bear.presenter.net.InternetException;
import com.lormetro.bear.view.AliFragment;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.BannerImage;
import com.ixvodor.live.modle.HotInfoListBean;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.PushOrderBean;
import com.ixvodor.live.modle.response.ReplyKingAttentionMode;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.homepage.adapter.PushOrderAdapter;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.UiUtil;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KingOrderFragment extends AliFragment {
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    INABadLayout inaBadlayout;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private PushOrderAdapter adapter;
    private List<PushOrderBean> itemList = new ArrayList<>();
    /**
     * Read from the arguments in init; without arguments it stays 1, which also turns on the
     * banner header.
     */
    private int queryType = 1;
    private int pageNo = 1;
    private Banner banner;
    /**
     * Kept so onDestroyView can dispose them; bannerImageOnSuccess is replaced on each
     * getBannerImage call.
     */
    private OnSuccess pushOrderSuccess,bannerImageOnSuccess;
    private String menuName;
    /**
     * Paging cursor: 0 for the first request, then the plan id of the last item in the latest
     * reply that reported more pages.
     */
    private int planId = 0;
    private boolean hasNextMark = false;


    /**
     * Values go into the arguments Bundle, which Android keeps when it re-creates the fragment,
     * and init reads them back.
     */
    public static KingOrderFragment newInstance(int type, String menuName) {
        KingOrderFragment fragment = new KingOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("queryType", type);
        bundle.putString("menuName", menuName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_king_order;
    }

    @Override
    public void init() {
        ButterKnife.inject(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the key is missing, and 0 skips the banner header.
            queryType = getArguments().getInt("queryType");
            menuName = getArguments().getString("menuName");
        }
        initRefreshLayout();
        initAdapter();
        // The header must be added after initAdapter creates the adapter, and getBannerImage fills
        // the banner that addHeader finds.
        if (queryType == 1) {
            addHeader();
            getBannerImage();
        }
        getPushOrderList();
        // Tapping the empty-state layout retries the same request.
        inaBadlayout.setOnClickListener(view -> getPushOrderList());
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableLoadMore(true);//是否启用加载
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getPushOrderList();
                // The banner is reloaded only for queryType 1, the only case where addHeader has
                // created it.
                if (queryType == 1)
                    getBannerImage();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getPushOrderList();
            }
        });
    }

    /**
     * 初始当化适配器
     */
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new PushOrderAdapter(itemList, queryType, menuName, mContext);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 添加头部
     */
    private void addHeader() {
        // Inflated without a parent and passed to the adapter as a header; the Banner inside it is
        // kept for bannerViewInit.
        View view = getLayoutInflater().inflate(R.layout.push_order_header, null, false);
        banner = view.findViewById(R.id.banner);
        adapter.addHeaderView(view);
    }


    /**
     * 获取王牌预测
     */
    private void getPushOrderList() {
        Map<String, Object> parameterMap = new HashMap<>();
        // The request always uses query type 3, whatever this fragment's queryType is; only planId
        // changes between calls.
        parameterMap.put("queryType", 3);
        parameterMap.put("planId", planId);
        addDispose(AnchorImpl.api().kAttention(parameterMap).compose(Convert.io_main())
                .subscribe(bean -> {
                    ReplyKingAttentionMode replyKingAttentionMode = bean.getData();
                    if (replyKingAttentionMode != null) {
                        List<HotInfoListBean> listBeans = replyKingAttentionMode.getHotInfoList();
                        // An empty first page stops the spinners and shows the empty-state layout.
                        if (pageNo == 1 && listBeans.size() == 0) {
                            finishRefreshLayout();
                            UiUtil.showBadLayout(inaBadlayout, "暂无数据");
                        } else {
                            inaBadlayout.trigger();
                            finishRefreshLayout();
                            if (pageNo == 1) {
                                itemList.clear();
                            }
                            // 1 means more pages, and the last item's plan id becomes the next
                            // cursor; for example, plan ids 12, 9, 5 set planId to 5. Any other
                            // value marks the footer as having no more data.
                            if (replyKingAttentionMode.getHasNextMark() == 1) {
                                hasNextMark = true;
                                planId = listBeans.get(listBeans.size() - 1).getPlanCollectInfo().getPlanInfo().getPlanId();
                            } else {
                                hasNextMark = false;
                                mRefreshLayout.setNoMoreData(true);
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A reply without data shows the server message as a toast.
                        Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }, new InternetException() {
                    @Override
                    public void onError(int i, String s) {
                        // On failure only the spinners stop; the list and the empty-state layout
                        // stay as they were.
                        finishRefreshLayout();
                    }
                }));
    }

    /**
     * Stops both animations because the same request serves refresh and load-more.
     */
    private void finishRefreshLayout() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }


    /**
     * 获取转播大图
     */
    private void getBannerImage() {
        // Faults and unsuccessful replies are ignored, leaving the banner as it was.
        bannerImageOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                NetJsonBean<BannerImage> bean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<BannerImage>>() {
                }.getType());
                if (bean.isSuccess()) {
                    if (bean.getData() != null && bean.getData().getWheelPlayImages() != null) {
                        bannerViewInit(bean.getData().getWheelPlayImages());
                    }
                }

            }

            @Override
            public void onFault(String errorMsg) {

            }
        });
        mAnchorImpl.getNewsBannerImage(bannerImageOnSuccess, 19);
    }

    /**
     * 图片轮播初始化
     */
    private void bannerViewInit(List<BannerImage.WheelPlayImagesBean> list) {
        // An empty list hides the banner, but the adapter, indicator and click handler are still
        // set and start is still called.
        if (list.size() == 0) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
        }
        banner.setAdapter(new BannerImageAdapter(list));
        banner.setIndicator(new CircleIndicator(mContext));
        banner.setIndicatorSelectedColorRes(R.color.alivc_common_font_red);
        banner.setIndicatorNormalColorRes(R.color.white);
        banner.setIndicatorGravity(2);
        // The click handler uses the list from this call, so position indexes the same images the
        // adapter shows.
        banner.setOnBannerListener((data, position) -> {
            IntentStart.jumpEvent(mContext, list.get(position).getEventInfo());
        });
        banner.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int msgId = event.getMsgId();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three injected views; the unregister below matches the guarded register in
        // init.
        ButterKnife.reset(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (pushOrderSuccess != null)
            pushOrderSuccess.dispose();
        if (bannerImageOnSuccess != null)
            bannerImageOnSuccess.dispose();
    }
}
