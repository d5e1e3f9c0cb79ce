/*
 * Shows a user's videos as a cursor-paged list: each request sends the id of the last video
 * received as queryId. A response either replaces the list (first load, refresh, reload) or
 * extends it (load-more). The first page is requested as soon as the views are set up, and refresh
 * or reload reset the cursor to 0 before asking again. Responses set the page state and end the
 * refresh and load-more indicators, and a next-page flag of 0 tells the layout there is no more
 * data.
 */
package com.ixvodor.live.ui.circle.center;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.CenterVideoListResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.MessageEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CenterVideoFragment extends BaseFragment implements BaseFragment.ReloadInterface {

    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    private String uid;
    /**
     * Cursor for the next page: 0 requests the first page, and after each non-empty response it
     * holds the last video's id.
     */
    private int queryId;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private List<CenterVideoListResp.VideoListBean> mVideoList = new ArrayList<>();
    private CenterVideoListAdapter circleListAdapter;

    public static CenterVideoFragment newInstance(String uID) {
        CenterVideoFragment circleVideoListFragment = new CenterVideoFragment();
        Bundle bundle = new Bundle();
        // The key "uID" must match the one initArguments reads.
        bundle.putString("uID", uID);
        circleVideoListFragment.setArguments(bundle);
        return circleVideoListFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle_video_list;
    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {
        super.initArguments(savedInstanceState);
        if (savedInstanceState != null) {
            uid = savedInstanceState.getString("uID");
        }

    }

    @Override
    protected void initViews() {
        setReloadInterface(this);
        initRefreshLayout();
        initRecyclerView();
        // Unlike a later refresh, this does not reset queryId; it relies on the field's starting
        // value of 0.
        getCenterVideoList(true);
    }

    private void initRecyclerView() {
        circleListAdapter = new CenterVideoListAdapter(getContext(), mVideoList);
        mRecyclerView.setAdapter(circleListAdapter);
    }

    private void getCenterVideoList(boolean isFirst) {
        Map<String, Object> params = new HashMap<>();
        params.put("queryId", queryId);
        params.put("pageSize", 10);
        params.put("uid", uid);
        mAnchorImpl.getCenterVideoList(params, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                // Ends both indicators before parsing, so they stop even when the response is not
                // successful.
                finishRefreshLayout();
                initDataList(response, isFirst);
            }

            @Override
            public void onFault(String errorMsg) {
                finishRefreshLayout();
                changePageState(PageState.ERROR);
                closeDialog();
            }
        }));
    }

    private void initDataList(String response, boolean isFirst) {
        NetJsonBean<CenterVideoListResp> netJsonBean = (NetJsonBean<CenterVideoListResp>) GsonTool.json2Bean(response, new TypeToken<NetJsonBean<CenterVideoListResp>>() {
        }.getType());
        if (netJsonBean.isSuccess()) {
            changePageState(PageState.NORMAL);
            closeDialog();
            List<CenterVideoListResp.VideoListBean> videoList = netJsonBean.getData().getVideoList();
            // hasNextMark 0:无下一页，1:有下一页
            if (netJsonBean.getData().getHasNextMark() == 0) {
                // Set before any list change, so load-more stops even when the final page also has
                // rows.
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            // A first load clears the list before the empty check, so a refresh that returns
            // nothing leaves no stale rows.
            if (isFirst) {
                mVideoList.clear();
                circleListAdapter.notifyDataSetChanged();
            }
            // An empty page shows the empty state and leaves queryId unchanged.
            if (videoList == null || videoList.size() == 0) {
                changePageState(PageState.EMPTY);
                closeDialog();
                return;
            }
            // For example, if the last video on this page has id 812, the next load-more sends 812
            // as queryId.
            queryId = videoList.get(videoList.size() - 1).getVideoId();
            mVideoList.addAll(videoList);
            circleListAdapter.notifyDataSetChanged();
        } else {
            changePageState(PageState.ERROR);
            closeDialog();
        }
    }

    private void initRefreshLayout() {
        // Skips setup when the injector has not bound the layout.
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.setEnableNestedScroll(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears any no-more-data state left by an earlier last page, and resets the
                // cursor so the list restarts from the top.
                refreshLayout.setNoMoreData(false);
                queryId = 0;
                getCenterVideoList(true);
                EventBus.getDefault().post(new MessageEvent(42));
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getCenterVideoList(false);
            }
        });
    }

    private void finishRefreshLayout() {
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void reloadClickListener() {
        showDialog();
        // Resets the cursor as a refresh does, but leaves the layout's no-more-data state as it
        // is.
        queryId = 0;
        getCenterVideoList(true);
    }
}
