/*
 * Shows one paged, pull-to-refresh list for a single menu tab, chosen by the queryType and
 * menuName arguments set in newInstance. When queryType is 5, the list holds PDF entries fetched
 * through AnchorImpl.api().getPushPDF and shown by FilePdfAdapter. Any other value fetches plan
 * entries through getPlanListInfo into PushOrderAdapter, and value 1 also adds a banner header
 * filled by getBannerImage. Both paths share pageNo: a refresh resets it to 1, a load-more raises
 * it before the request, and a failed load-more lowers it again. The status layout switches
 * between normal, empty and error, and its reload action repeats a refresh.
 */
package com.ixvodor.live.ui.homepage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lormetro.bear.faster.Convert;
import com.lormetro.bear.presenter.net.InternetClient;
import com.lormetro.bear.presenter.net.InternetException;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.BannerImage;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.PlanListInfo;
import com.ixvodor.live.modle.PushOrderBean;
import com.ixvodor.live.modle.ReplyPushPdfInfoMode;
import com.ixvodor.live.modle.ReplyPushPdfMode;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.adapter.FilePdfAdapter;
import com.ixvodor.live.ui.banner.BannerMultipleTypesView;
import com.ixvodor.live.ui.homepage.adapter.PushOrderAdapter;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.MultipleStatusLayout;
import com.ixvodor.live.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 晒中单
 */

public class PushOrderFragment extends Fragment {
    /**
     * These four view fields are filled by ButterKnife.inject in onCreateView and nulled by
     * ButterKnife.reset in onDestroyView; late network callbacks test state_layout for null to
     * detect that the view is gone.
     */
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    MultipleStatusLayout state_layout;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private BannerMultipleTypesView banner;
    private PushOrderAdapter adapter;
    private List<PushOrderBean> itemList = new ArrayList<>();
    /**
     * Stays 1 when no arguments were supplied, which also turns on the banner header.
     */
    private int queryType = 1;
    /**
     * pageNo is the page last requested; pageSize stays 10 for both list types.
     */
    private int pageNo = 1, pageSize = 10;
    /**
     * Kept so onDestroyView can dispose the plan-list and banner requests; each new request
     * replaces the stored callback.
     */
    private OnSuccess pushOrderSuccess, bannerImageOnSuccess;
    private View view;
    private Context mContext;
    LinearLayout frameLayout;
    private String menuName;

    //pdf增加部分
    private List<ReplyPushPdfInfoMode> pdfItemList = new ArrayList<>();
    /**
     * Used only when queryType is 5, over pdfItemList; itemList and adapter serve every other
     * queryType.
     */
    private FilePdfAdapter filePdfAdapter;

    /**
     * Packs queryType and menuName into the arguments bundle, which onActivityCreated reads back;
     * queryType picks the data source, with 5 for PDF entries and 1 for the list with a banner on
     * top.
     */
    public static PushOrderFragment newInstance(int queryType, String menuName) {
        PushOrderFragment fragment = new PushOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("queryType", queryType);
        bundle.putString("menuName", menuName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_push_order, container, false);
        ButterKnife.inject(this, view);
        // The isRegistered check prevents registering twice with the bus; onDestroyView undoes
        // this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContext must be set before the adapters are built below, because both adapter
        // constructors receive it.
        mContext = getActivity();
        if (getArguments() != null) {
            queryType = getArguments().getInt("queryType");
            menuName = getArguments().getString("menuName");
        }
        initRefreshLayout();
        // The adapter must exist before addHeader runs, because the header is attached to
        // PushOrderAdapter; queryType 1 never takes the PDF branch, so that adapter is always
        // present there.
        if (queryType == 5) {
            frameLayout.setBackgroundColor(getResources().getColor(R.color.PDF_PATCH_BACKGROUND));
            initFileAdapter();
        } else {
            frameLayout.setBackgroundColor(getResources().getColor(R.color.ColorWhite));
            initAdapter();
        }
        if (queryType == 1) {
            addHeader();
            //Banner图
            getBannerImage();
        }
        //获取中奖晒单数据
        getPushOrderList(true);
        // Retrying from the error or empty state does a full refresh from page 1.
        state_layout.setReloadListener(() -> getPushOrderList(true));
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableLoadMore(true);
        // A pull-down calls getPushOrderList(true), which restarts at page 1 and turns load-more
        // back on; a pull-up passes false to fetch the next page.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPushOrderList(true);
                //刷新Banner
                if (queryType == 1) {
                    // The banner is fetched again only on the tab that shows it.
                    getBannerImage();
                }

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getPushOrderList(false);
            }
        });
    }


    private void initFileAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        filePdfAdapter = new FilePdfAdapter(mContext, pdfItemList);
        mRecyclerView.setAdapter(filePdfAdapter);
    }


    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        adapter = new PushOrderAdapter(itemList, queryType, menuName, mContext);
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Inflates the banner header, attaches it to PushOrderAdapter and lets the banner follow the
     * fragment's lifecycle through addObserver.
     */
    private void addHeader() {
        //Banner头部
        View headerView = getLayoutInflater().inflate(R.layout.push_order_header, null, false);
        banner = headerView.findViewById(R.id.banner);
        adapter.addHeaderView(headerView);
        getLifecycle().addObserver(banner);
        banner.setRecyclerView(mRecyclerView);
    }

    /**
     * Sends a load to the PDF request or the plan-list request by queryType; isRefresh true means
     * page 1, false means the next page.
     */
    private void getPushOrderList(boolean isRefresh) {
        if (queryType == 5) {
            getPdfList(isRefresh);
        } else {
            getOriginPushOrderList(isRefresh);
        }
    }


    private void getPdfList(boolean isRefresh) {
        // A refresh resets paging and clears the no-more-data flag so load-more works again;
        // otherwise pageNo is raised before the request, for example from 2 to 3.
        if (isRefresh) {
            pageNo = 1;
            mRefreshLayout.setNoMoreData(false);
        } else {
            pageNo++;
        }
        Map<String, Object> map = new HashMap<>();
        // This endpoint names the page parameter pageNum, while the plan-list request uses pageNo.
        map.put("pageSize", pageSize);
        map.put("pageNum", pageNo);
        InternetClient.getInstance().addDispose(
                AnchorImpl.api().getPushPDF(map).compose(Convert.io_main()).
                        subscribe(this::pdfList, new InternetException() {
                            @Override
                            public void onError(int code, String msg) {
                                // A failed load-more undoes the increment, so the next pull-up
                                // asks for the same page again: page 3 fails, pageNo goes back to
                                // 2, and the retry requests 3. This runs before the null check so
                                // paging stays consistent even after the view is gone.
                                if (!isRefresh) {
                                    pageNo--;
                                }
                                // state_layout is null once the view has been reset, so late
                                // errors stop here without touching any view.
                                if (state_layout == null) {
                                    return;
                                }
                                ToastUtils.show(getContext(), "网络错误");
                                state_layout.setEmptyText("暂无数据！").changePageState(MultipleStatusLayout.PageState.ERROR);
                                finishRefreshLayout();
                            }
                        }));
    }


    /**
     * Applies one PDF page: it shows the normal state, stops the refresh indicators, marks the end
     * of data when hasNextMark is 0, replaces the list on page 1 or appends to it otherwise, then
     * switches to the empty state if nothing has loaded at all.
     */
    private void pdfList(NetJsonBean<ReplyPushPdfMode> netJsonBean) {
        if (netJsonBean != null && state_layout != null) {
            state_layout.setEmptyText("暂无数据").changePageState(MultipleStatusLayout.PageState.NORMAL);
            finishRefreshLayout();
            ReplyPushPdfMode data = netJsonBean.getData();
            if (data.getHasNextMark() == 0) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            // Page 1 replaces the list; later pages are appended in the order they arrive.
            if (pageNo == 1)
                pdfItemList.clear();
            pdfItemList.addAll(data.getCompetitiveLottery());
            if (pdfItemList.size() <= 0) {
                state_layout.setEmptyText("暂无数据").changePageState(MultipleStatusLayout.PageState.EMPTY);
            }
            filePdfAdapter.notifyDataSetChanged(pdfItemList);
        }
    }


    /**
     * Uses the same paging steps as getPdfList, on the shared pageNo.
     */
    private void getOriginPushOrderList(boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
            mRefreshLayout.setNoMoreData(false);
        } else {
            pageNo++;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("queryType", queryType);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        // A new OnSuccess is built for each request and stored so onDestroyView can dispose it;
        // isRefresh is captured so the callback knows whether to clear the list or append to it.
        pushOrderSuccess = new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                if (state_layout == null) {
                    return;
                }
                finishRefreshLayout();
                state_layout.setEmptyText("暂无数据").changePageState(MultipleStatusLayout.PageState.ERROR);
                state_layout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                NetJsonBean<PlanListInfo> netJsonBean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<PlanListInfo>>() {
                }.getType());
                // The list changes only when the response succeeds and carries data; a refresh
                // clears it just before adding page 1, so an unsuccessful refresh keeps the old
                // rows.
                if (netJsonBean.isSuccess() && netJsonBean.getData() != null) {
                    if (netJsonBean.getData().getHasNextMark() == 0) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    if (isRefresh) {
                        itemList.clear();
                    }
                    itemList.addAll(netJsonBean.getData().getPlanListInfoList());
                }
                // Checked even when the response was unsuccessful, so an empty list always ends in
                // the empty state rather than the normal one.
                if (itemList.size() <= 0) {
                    state_layout.setEmptyText("暂无数据").changePageState(MultipleStatusLayout.PageState.EMPTY);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFault(String s) {
                // Rolls back a failed load-more before the view check, as getPdfList's error
                // handler does.
                if (!isRefresh) {
                    pageNo--;
                }
                if (state_layout == null) {
                    return;
                }
                finishRefreshLayout();
                state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
            }
        });
        mAnchorImpl.getPlanListInfo(map, pushOrderSuccess);
    }

    /**
     * Stops both the pull-down and the pull-up indicators, whichever one started the request.
     */
    private void finishRefreshLayout() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    //获取新消轮播
    private void getBannerImage() {
        // The response's wheel image list goes to bannerViewInit; a null list leaves the banner
        // unchanged, and failures are ignored.
        bannerImageOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                NetJsonBean<BannerImage> netJsonBean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<BannerImage>>() {
                }.getType());
                if (netJsonBean.isSuccess() && netJsonBean.getData() != null) {
                    if (netJsonBean.getData().getWheelPlayImages() != null) {
                        bannerViewInit(netJsonBean.getData().getWheelPlayImages());
                    }
                }
            }

            @Override
            public void onFault(String s) {

            }
        });
        mAnchorImpl.getNewsBannerImage(bannerImageOnSuccess, 19);
    }

    /**
     * Only called on queryType 1 tabs, where addHeader has already set banner.
     */
    private void bannerViewInit(List<BannerImage.WheelPlayImagesBean> wheelPlayImagesBean) {
        if (wheelPlayImagesBean.size() == 0) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            banner.setBannerList(wheelPlayImagesBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        event.getMsgId();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting nulls the bound views, which the request callbacks check; the bus registration
        // from onCreateView and both pending callbacks are then released.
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
