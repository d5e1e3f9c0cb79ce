/*
 * Shows one page of records for a single period code, fetched 50 at a time into a RecyclerView
 * under a pull-to-refresh layout. Loading is lazy: the first page is requested only once the views
 * are set up and the page is visible, and only while a user is logged in. Pull-down reloads from
 * page 0 and pull-up asks for the next page. Both paths go through getCapitalRecord, which
 * replaces or appends to the list that the adapter shares.
 */
package com.ixvodor.live.ui.activity.person;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.BaseMapInfo2;
import com.ixvodor.live.modle.CapitalRecordBean;
import com.ixvodor.live.modle.FansBean;
import com.ixvodor.live.newtwork.OnSuccess;
import com.ixvodor.live.presenter.PersenterCommon;
import com.ixvodor.live.ui.adapter.AmountAnnalAdapter;
import com.ixvodor.live.ui.widget.ErrorView;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.SignOutUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("all")
public class AmountAnnalFragment extends Fragment {

    private Context mContext;
    private View view;
    LinearLayout headLayout;
    SmartRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private AmountAnnalAdapter adapter;
    private List<CapitalRecordBean.CapitalRecordList> mCapitalRecordList = new ArrayList<>();
    private ErrorView mErrorView;
    /**
     * Sent to the server and to the adapter; it stays 1 when no arguments were set.
     */
    private int types = 1;//1今日,2本周,3本月
    /**
     * Zero-based page number sent with each request; only getCapitalRecord and the load-more
     * callback change it.
     */
    private int pageIndex = 0;
    private int pageSize = 50;
    /**
     * Set at the end of onActivityCreated so that setUserVisibleHint never loads before the views
     * exist.
     */
    private boolean isViewCreate = false;

    public static AmountAnnalFragment newInstance(int types) {
        AmountAnnalFragment fragment = new AmountAnnalFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("types", types);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_amount_annal, container, false);
        ButterKnife.inject(this, view);
        // The check avoids a second registration when the view is re-created; onDestroyView
        // unregisters to match.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        // types must be read before initRecyclerView, because the adapter receives its value at
        // construction.
        if (getArguments() != null) {
            types = getArguments().getInt("types");
        }
        initError();
        initRecyclerView();
        initRefreshLayout();
        isViewCreate = true;
        // Covers a page that is already visible when its views finish; setUserVisibleHint covers
        // one that becomes visible later.
        if (getUserVisibleHint()) {
            requestData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible again after setup, the first page is reloaded.
        if (getUserVisibleHint()) {
            if (isViewCreate) {
                requestData();
            }
        }
    }

    private void requestData() {
        // With no logged-in user nothing is requested and the list stays as it is.
        if (SignOutUtil.getIsLogin()) {
            getCapitalRecord(true);
        }
    }

    private void initError() {
        mErrorView = new ErrorView(getContext(), view);
        mErrorView.setTvError(getString(R.string.error));
        mErrorView.setTvNoData("暂无数据");
        mErrorView.setOnContinueListener(() -> {

        });
    }

    private void initRecyclerView() {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        // The adapter holds the same list instance, so later clear and addAll calls followed by
        // notifyDataSetChanged update what it shows.
        adapter = new AmountAnnalAdapter(mContext,mCapitalRecordList,types);
        mRecyclerView.setAdapter(adapter);
        adapter.setListClickListener(new AmountAnnalAdapter.ListClickListener() {
            @Override
            public void onListClick(int positin, FansBean bean) {

            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears any earlier no-more-data state so pull-up works again after a reload.
                refreshLayout.setNoMoreData(false);
                getCapitalRecord(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; for example, from 0 it asks for page 1, and a
                // failure sets it back to 0 so the next pull-up retries page 1.
                pageIndex++;
                getCapitalRecord(false);
            }
        });
    }

    private void getCapitalRecord(boolean isRefresh) {
        if (isRefresh) {
            // A reload always restarts at page 0 and turns loading more back on.
            pageIndex = 0;
            refreshLayout.setEnableLoadMore(true);
        }
        PersenterCommon.getInstance().getCapitalRecord(String.valueOf(types),SignOutUtil.getUserId(),String.valueOf(pageIndex),String.valueOf(pageSize),
                new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
                    @Override
                    public void onSuccess(Object data) {
                        // The refresh or load-more indicator is stopped first, whatever the
                        // response holds.
                        finishRefreshLayout(isRefresh);
                        BaseMapInfo2 baseMapInfo = (BaseMapInfo2) data;
                        // The response data is turned into a string and parsed again as a
                        // CapitalRecordBean.
                        CapitalRecordBean capitalRecordBean = GsonTool.json2Bean(baseMapInfo.getData().toString(),CapitalRecordBean.class);
                        List<CapitalRecordBean.CapitalRecordList> list = capitalRecordBean.getList();
                        if (isRefresh) {
                            // Only a reload replaces the rows; a load-more appends to them.
                            mCapitalRecordList.clear();
                        }
                        // An empty page ends paging until the next reload or refresh resets the
                        // no-more-data state.
                        noMore(list.size() <= 0);
                        mCapitalRecordList.addAll(list);
                        // The no-data view depends on the total list, not on the last page, so an
                        // empty later page keeps the rows already shown.
                        if (mCapitalRecordList.size() <= 0) {
                            mErrorView.notDataShow(false);
                        } else {
                            headLayout.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mErrorView.hint();
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        finishRefreshLayout(isRefresh);
                        // Undoes the increment from onLoadMore so the failed page is asked for
                        // again.
                        if (!isRefresh) {
                            pageIndex--;
                        }
                        mErrorView.errorShow(true);
                    }
                }));
    }

    private void noMore(boolean isFinishLoadMore) {
        if (isFinishLoadMore) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void finishRefreshLayout(boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls headLayout and refreshLayout through the generated injector.
        ButterKnife.reset(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {

    }

}
