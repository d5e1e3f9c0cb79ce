/*
 * Shows a paged, pull-to-refresh list of recommendations for the signed-in user. Views are found
 * in onCreateView, the adapter and refresh listener are wired in onActivityCreated, and lazyLoad
 * requests the first page. Later pages come from the refresh layout's callbacks. Both refresh and
 * load-more go through getRecommendList, which sets pageIndex and sends the request. The reply
 * either replaces or extends recommendList, the same list the adapter holds, and then the adapter
 * is notified, while finishRefreshLayout stops whichever indicator the request started.
 */
package com.ixvodor.live.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.BaseMapInfo;
import com.ixvodor.live.modle.RecommendListBean;
import com.ixvodor.live.newtwork.OnSuccess;
import com.ixvodor.live.presenter.PersenterPersonal;
import com.ixvodor.live.ui.adapter.RecommendListAdapter;
import com.ixvodor.live.ui.widget.ErrorView;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.SignOutUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RecommendListFragment extends AbstractLazyFragment {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecommendListAdapter mAdapter;
    private ErrorView mErrorView;
    private Context mContext;
    /**
     * The adapter is given this exact list object, so rows added or cleared here appear after
     * notifyDataSetChanged. The field is never reassigned, which keeps that link intact.
     */
    private List<RecommendListBean.ListBean> recommendList = new ArrayList<>();
    /**
     * Page number sent with each request, starting at 1. It is reset to 1 on refresh and raised by
     * one on each load-more.
     */
    private int pageIndex = 1;

    public static RecommendListFragment newInstance() {
        return new RecommendListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend_list, container, false);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRecyclerView = view.findViewById(R.id.rv_recycler_view);

        mErrorView = new ErrorView(getContext(), view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        initRecyclerView();
    }

    @Override
    protected void lazyLoad() {
        getRecommendList(true);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new RecommendListAdapter(mContext, recommendList);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state that an empty page sets, so load-more works again
                // after a pull to refresh.
                mRefreshLayout.setNoMoreData(false);
                getRecommendList(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getRecommendList(false);
            }
        });
    }

    /**
     * The page is chosen before the request is sent: a refresh asks for page 1, and a load-more
     * moves from, say, 3 to 4. The callbacks capture isRefresh, which decides both which indicator
     * to stop and whether the reply replaces or extends the list.
     */
    private void getRecommendList(final boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        PersenterPersonal.getInstance().getRecommendList(SignOutUtil.getUserId(), pageIndex + "", new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(Object data) {
                finishRefreshLayout(isRefresh);
                BaseMapInfo baseInfo = (BaseMapInfo) data;
                Type type = new TypeToken<RecommendListBean>() {
                }.getType();
                // The page arrives as the "info" entry of the reply's data map. It is turned into
                // a string and parsed into RecommendListBean using the TypeToken type.
                RecommendListBean recommendListBean = (RecommendListBean) GsonTool.json2Bean(baseInfo.getData().get("info").toString(), type);
                List<RecommendListBean.ListBean> tempRecommendList = recommendListBean.getList();
                // An empty page marks the end of data, so load-more stops until the next refresh
                // clears that state.
                if (tempRecommendList.size() <= 0) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                if (isRefresh) {
                    // The list is cleared only once the reply has arrived, so the old rows stay on
                    // screen while a refresh runs.
                    recommendList.clear();
                }
                recommendList.addAll(tempRecommendList);
                // The empty state checks the whole list, not the page just received: an empty
                // load-more page after 20 rows keeps those rows visible and hides the error view.
                if (recommendList.size() <= 0) {
                    mErrorView.setTvNoData(getContext().getString(R.string.no_recommend));
                    mErrorView.notDataShow(false);
                } else {
                    mErrorView.hint();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFault(String message) {
                finishRefreshLayout(isRefresh);
                mErrorView.errorShow(true);
            }
        }));
    }

    private void finishRefreshLayout(boolean isRefresh) {
        // Returns without touching any indicator when the layout field has not been set.
        if (mRefreshLayout == null) {
            return;
        }
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }
}
