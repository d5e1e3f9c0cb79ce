/*
 * Shows a page-by-page list of plans fetched over the network, inside a pull-to-refresh layout and
 * a status layout that switches between normal, empty and error pages. newInstance stores
 * queryType and menuName as arguments. onActivityCreated reads them, wires refresh and load-more,
 * builds the adapter over itemList and requests page 1; when queryType is 1 it also adds a banner
 * header and loads its images. Each list response updates pageNo, itemList and the refresh footer,
 * then notifies the adapter. onDestroyView nulls the injected views, which is why the list
 * callbacks check state_layout first.
 */
package com.ixvodor.live.ui.homepage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.BannerImage;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.PlanListInfo;
import com.ixvodor.live.modle.PushOrderBean;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.homepage.adapter.PushOrderAdapter;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.MultipleStatusLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KindOrderFragment extends Fragment {
    /**
     * Set by ButterKnife.inject in onCreateView and set back to null by ButterKnife.reset in
     * onDestroyView.
     */
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    MultipleStatusLayout state_layout;

    private Banner banner;
    private Context mContext;
    private View view;
    private PushOrderAdapter adapter;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * Handed to the adapter in initAdapter; the list callbacks clear or extend this same list and
     * then call notifyDataSetChanged.
     */
    private List<PushOrderBean> itemList = new ArrayList<>();
    /**
     * Stays 1 when no arguments are set; the value 1 also turns on the banner header and banner
     * loading.
     */
    private int queryType = 1;
    private String menuName;
    /**
     * One-based page number sent with each list request; it is raised before a load-more request
     * and lowered again if that request fails.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    /**
     * Each holds the latest callback of its kind so onDestroyView can dispose it.
     */
    private OnSuccess bannerImageOnSuccess;
    private OnSuccess pushOrderSuccess;


    /**
     * The values go into the arguments Bundle so they are kept when the system recreates the
     * fragment.
     */
    public static KindOrderFragment newInstance(int queryType, String menuName) {
        KindOrderFragment fragment = new KindOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("queryType", queryType);
        bundle.putString("menuName", menuName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_push_order, container, false);
        ButterKnife.inject(this, view);
        // EventBus throws when the same subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null) {
            queryType = getArguments().getInt("queryType");
            menuName = getArguments().getString("menuName");
        }
        //刷新
        initRefreshLayout();
        //initView
        initAdapter();
        // addHeader needs the adapter, so it must run after initAdapter; banner is created only
        // here, and every getBannerImage call sits under the same queryType check.
        if (queryType == 1) {
            addHeader();
            getBannerImage();
        }
        getPushOrderList(true);
        // Retrying from the error page reloads page 1 of the list but not the banner.
        state_layout.setReloadListener(() -> getPushOrderList(true));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getPushOrderList(true);
                if (queryType == 1) {
                    getBannerImage();
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getPushOrderList(false);
            }
        });
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new PushOrderAdapter(itemList, queryType, menuName, mContext);
        mRecyclerView.setAdapter(adapter);
    }

    private void addHeader() {
        View view = getLayoutInflater().inflate(R.layout.push_order_header, null, false);
        banner = view.findViewById(R.id.banner);
        adapter.addHeaderView(view);
    }


    /**
     * 计划列表
     */
    private void getPushOrderList(boolean isRefresh) {//isRefresh，是否是刷新
        // For example, with pageNo at 3 a load-more asks for page 4, while a refresh asks for page
        // 1 whatever pageNo was.
        if (isRefresh) {
            pageNo = 1;
            //刷新时再设置false
            mRefreshLayout.setNoMoreData(false);
        } else {
            pageNo++;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("queryType", queryType);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        pushOrderSuccess = new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                // The response can arrive after onDestroyView has nulled the views; returning here
                // avoids touching a detached layout.
                if (state_layout == null) {
                    return;
                }
                finishRefreshLayout();
                // The page ends in NORMAL here, with the empty text already set for the check
                // below.
                state_layout.setEmptyText("暂无数据").changePageState(MultipleStatusLayout.PageState.ERROR);
                state_layout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                //解析
                NetJsonBean<PlanListInfo> bean = GsonTool.json2Bean(json, new TypeToken<NetJsonBean<PlanListInfo>>() {
                }.getType());
                if (bean.isSuccess() && bean.getData() != null) {
                    // A hasNextMark of 0 makes the footer report that no more pages exist, until
                    // setNoMoreData(false) on the next refresh.
                    if (bean.getData().getHasNextMark() == 0) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    if (isRefresh) {
                        itemList.clear();
                    }
                    itemList.addAll(bean.getData().getPlanListInfoList());

                } else if (!isRefresh) {
                    pageNo--;
                }
                // The empty page appears only when no rows are loaded at all, so an empty later
                // page keeps the rows already shown.
                if (itemList.size() <= 0) {
                    state_layout.setEmptyText("暂无数据").changePageState(MultipleStatusLayout.PageState.EMPTY);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFault(String errorMsg) {
                if (state_layout == null) {
                    return;
                }
                finishRefreshLayout();
                // Same rollback as a rejected response, so a network failure on page 4 leaves
                // pageNo at 3.
                if (!isRefresh) {
                    pageNo--;
                }
                state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
            }
        });
        mAnchorImpl.getPlanListInfo(map, pushOrderSuccess);
    }

    /**
     * The callbacks do not know which gesture started the request, so both the refresh and the
     * load-more animation are stopped.
     */
    private void finishRefreshLayout() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    /**
     * 获取轮播图列表
     */
    private void getBannerImage() {
        // Failures are ignored, leaving the banner as it was.
        bannerImageOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                NetJsonBean<BannerImage> bean = GsonTool.json2Bean(json, new TypeToken<NetJsonBean<BannerImage>>() {
                }.getType());
                if (bean.isSuccess() && bean.getData() != null) {
                    if (bean.getData().getWheelPlayImages() != null) {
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
     * An empty list hides the banner but still gets an adapter, so a later non-empty reply shows
     * it again.
     */
    private void bannerViewInit(List<BannerImage.WheelPlayImagesBean> list) {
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
        // The click looks up the item by position in the list passed to this call.
        banner.setOnBannerListener((data, position) -> IntentStart.jumpEvent(mContext, list.get(position).getEventInfo()));
        banner.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent message) {
        switch (message.getMsgId()) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (pushOrderSuccess != null) {
            pushOrderSuccess.dispose();
        }
        if (bannerImageOnSuccess != null) {
            bannerImageOnSuccess.dispose();
        }

    }

}
