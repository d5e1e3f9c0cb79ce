/*
 * Shows a paged list of gold diamond records for one record type and loads each page of 15 from
 * MyAccountInfoImpl. Every load goes through loadData. Its loadType argument picks the path: 0 is
 * the first load and drives the full-page status layout, 1 is pull-to-refresh, and 2 is load-more.
 * The fields pageNo and onSuccess carry state between requests: the page to ask for next, and the
 * callback of the latest request, which is disposed before the next request and when the view is
 * destroyed.
 */
package com.ixvodor.live.ui.myaccount;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.modle.GoldenDiamondRecordBean;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.MyAccountInfoImpl;
import com.ixvodor.live.utils.GsonTool;
import com.beltavo.voicebase.utils.ListUtils;
import com.ixvodor.live.utils.MultipleStatusLayout1;
import com.ixvodor.live.utils.ToastUtils;

import java.util.List;

public class KingDiamondRecordFragment extends BaseFragment {

    private SmartRefreshLayout mFkdrFreshLayout;
    private RecyclerView mFkdrRlv;
    private MultipleStatusLayout1 mFkdrStatusLayout;
    private KingDiamondRecordAdapter adapter;
    private MyAccountInfoImpl myAccountInfoImpl = new MyAccountInfoImpl();
    private OnSuccess onSuccess;
    /**
     * Read from the arguments in initViews and passed as the third argument to
     * getGoldDiamondRecords.
     */
    private int type;
    /**
     * One-based number of the page the next request asks for; it is reset to 1 on first load or
     * refresh and increased after each successful response.
     */
    private int pageNo = 1;


    /**
     * The type goes into the arguments bundle, which initViews reads back with a default of 0.
     */
    public static KingDiamondRecordFragment newInstance(int type) {
        KingDiamondRecordFragment instance = new KingDiamondRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_king_diamond_record;
    }

    @Override
    protected void initViews() {
        type = getArguments().getInt("type", 0);
        mFkdrFreshLayout = parentView.findViewById(R.id.fkdr_fresh_layout);

        mFkdrRlv = parentView.findViewById(R.id.fkdr_rlv);
        mFkdrStatusLayout = parentView.findViewById(R.id.fkdr_status_layout);

        // The adapter starts with no data; responses fill it through setNewData or addData.
        adapter = new KingDiamondRecordAdapter(null);
        mFkdrRlv.setAdapter(adapter);

        // The first load runs before the refresh listener is attached, so this path alone sets the
        // status layout to LOADING.
        loadData(0);

        mFkdrFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(2);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(1);
            }
        });

    }

    /**
     * loadType 0 is the first load, 1 is a refresh and 2 loads the next page; the anonymous
     * callback captures it to decide how to show the result.
     */
    private void loadData(int loadType) {
        if (onSuccess != null) {
            onSuccess.dispose();
        }
        if (loadType == 0) {
            mFkdrStatusLayout.changePageState(MultipleStatusLayout1.PageState.LOADING);
        }
        // A first load or a refresh starts again from page 1 and turns load-more back on.
        if (loadType == 0 || loadType == 1) {
            pageNo = 1;
            mFkdrFreshLayout.setEnableLoadMore(true);
        }
        onSuccess = new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String success) {
                NetJsonBean<GoldenDiamondRecordBean> netJsonBean = (NetJsonBean<GoldenDiamondRecordBean>) GsonTool.json2Bean(success, new TypeToken<NetJsonBean<GoldenDiamondRecordBean>>() {
                }.getType());
                // The list stays null when the server reports failure.
                List<GoldenDiamondRecordBean.ListBean> list = netJsonBean.isSuccess() ? netJsonBean.getData().getList() : null;
                // Both finish calls run on every response, so whichever gesture started the
                // request is ended.
                mFkdrFreshLayout.finishRefresh();
                mFkdrFreshLayout.finishLoadMore();
                if (netJsonBean.isSuccess()) {
                    if (loadType == 0) {
                        if (ListUtils.isEmpty(list)) {
                            mFkdrStatusLayout.changePageState(MultipleStatusLayout1.PageState.EMPTY);
                        } else {
                            mFkdrStatusLayout.changePageState(MultipleStatusLayout1.PageState.NORMAL);
                        }
                    }
                    // Load-more appends only a non-empty list, while a first load or a refresh
                    // replaces the adapter data, even with an empty or null list.
                    if (loadType == 2) {
                        if (!ListUtils.isEmpty(list)) {
                            adapter.addData(list);
                        }
                    } else {
                        adapter.setNewData(list);
                    }
                    // Example with totalPage 3: pages 1 and 2 leave more data enabled. Page 3
                    // gives 3 >= 3, which sets no-more-data, and pageNo still moves on to 4.
                    if (pageNo >= netJsonBean.getData().getTotalPage()) {
                        mFkdrFreshLayout.setNoMoreData(true);
                    }
                    pageNo++;
                } else {
                    // A response the server marks as failed takes the same path as a network fault
                    // and carries the server's message.
                    onFault(netJsonBean.getMsg());
                }
            }

            @Override
            public void onFault(String err) {
                // A failed first load turns the whole page into the error state; a failed refresh
                // or load-more stops the spinner and shows a toast.
                if (loadType == 0) {
                    mFkdrStatusLayout.changePageState(MultipleStatusLayout1.PageState.ERROR);
                } else {
                    mFkdrFreshLayout.finishRefresh();
                    mFkdrFreshLayout.finishLoadMore();
                    ToastUtils.show(getContext(), err);
                }
            }
        });
        // The request uses pageNo as it stands now, with a page size of 15.
        myAccountInfoImpl.getGoldDiamondRecords(pageNo, 15, type, onSuccess);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The callback of any request still in flight is disposed together with the view.
        if (onSuccess != null) {
            onSuccess.dispose();
        }
    }
}
