/*
 * Loads the signed-in user's follow list and a recommended list from one paged request.
 * Recommendations go to a horizontal recycler, and the followed entries go to an embedded child
 * fragment. Loading waits until the view exists and the page is visible, and also runs on
 * pull-to-refresh, load-more and some bus events. pageIndex, mFollowList and the refresh layout's
 * state are shared by refresh and load-more, so a refresh resets the page to 1 and rebuilds the
 * list.
 */
package com.ixvodor.live.ui.activity.follow;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.BaseMapInfo;
import com.ixvodor.live.modle.FansBean;
import com.ixvodor.live.modle.RecommendAnchorBean;
import com.ixvodor.live.newtwork.OnSuccess;
import com.ixvodor.live.presenter.PersenterCommon;
import com.ixvodor.live.utils.CommonUtils;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.SignOutUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFollowFragment extends Fragment {

    SmartRefreshLayout mRefreshLayout;

    private View view;
    private Context mContext;
    private RecommendAnchorAdapter adapter;
    private RecyclerView mRecyclerView;
    /**
     * The adapter holds this same instance, so updates must change it in place with clear and
     * addAll, not reassign it.
     */
    private List<FansBean> mRecommendList = new ArrayList<>();
    private List<FansBean> mFollowList = new ArrayList<>();
    private UserFollowFragment mUserFollowFragment;
    private int pageIndex = 1;
    /**
     * True only between onActivityCreated and onDestroyView; with the visibility hint it keeps
     * loading from running before the views exist.
     */
    private boolean isViewCreate = false;

    public static MyFollowFragment newInstance() {
        return new MyFollowFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_follow, container, false);
        ButterKnife.inject(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The child is found by id in this fragment's child manager and given types 0 through its
        // arguments before any response fills it.
        mUserFollowFragment = (UserFollowFragment) getChildFragmentManager().findFragmentById(R.id.userFollowFragment);
        Bundle bundle = new Bundle();
        bundle.putInt("types", 0);
        mUserFollowFragment.setArguments(bundle);
        mContext = getActivity();
        initRecyclerView();
        initRefreshLayout();
        isViewCreate = true;
        if (getUserVisibleHint())
            requestData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager may set the hint before the view is created; isViewCreate stops a request
        // then, and onActivityCreated loads later if the page is visible.
        if (getUserVisibleHint()) {
            if (isViewCreate)
                requestData();
        }
    }

    private void requestData() {
        if (SignOutUtil.getIsLogin())
            getAttention(true);
    }

    private void initRecyclerView() {
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);

        adapter = new RecommendAnchorAdapter(mContext, mRecommendList);
        mRecyclerView.setAdapter(adapter);
        adapter.setListClickListener((i, bean) -> {
            if (bean.getIslive() == 1)
                IntentStart.jumpLivePlayer(mContext, CommonUtils.getVType(bean.getLive().getUrl()), "", bean.getLive().getPull_url(), bean.getId());
            else
                IntentStart.jumpLivePlayer(mContext, 1, "", "", bean.getId());
        });
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableNestedScroll(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears a no-more state left by an earlier load-more so the footer works again
                // after a refresh.
                mRefreshLayout.setNoMoreData(false);
                requestData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request and lowered in onFault, so a failed
                // load-more retries the same page: on page 2 it asks for 3, and a failure puts it
                // back to 2.
                if (SignOutUtil.getIsLogin()) {
                    pageIndex++;
                    getAttention(false);
                }
            }
        });
    }

    /**
     * 获取关注列表和推荐列表
     */
    private void getAttention(boolean refresh) {
        if (refresh) {
            pageIndex = 1;
            mRefreshLayout.setEnableLoadMore(true);
        }

        PersenterCommon.getInstance().getAttention(SignOutUtil.getUserId(), pageIndex + "", new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(Object result) {
                // onDestroyView clears the bindings, so a response arriving after the view is gone
                // is dropped here.
                if (mRefreshLayout == null) return;
                finishRefreshLayout(refresh);
                BaseMapInfo mapInfo = (BaseMapInfo) result;
                RecommendAnchorBean bean = GsonTool.json2Bean(mapInfo.getData().get("info").toString(), RecommendAnchorBean.class);
                // Recommendations are replaced on every response, load-more pages included, while
                // the follow list is reset only on refresh and otherwise appended.
                mRecommendList.clear();
                mRecommendList.addAll(bean.getRecommend());
                adapter.notifyDataSetChanged();

                if (refresh) mFollowList.clear();
                // An empty page marks the end: a refresh that returns 0 entries shows an empty
                // list and puts the footer into its no-more state.
                noMore(bean.getList().size() <= 0);
                mFollowList.addAll(bean.getList());
                mUserFollowFragment.showFollowListData(mFollowList);
            }

            @Override
            public void onFault(String errorMsg) {
                if (!refresh) pageIndex--;
                if (mRefreshLayout == null) return;
                finishRefreshLayout(refresh);
            }
        }));
    }

    private void noMore(boolean noMore) {
        if (noMore)
            mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * Closes the header after a refresh or the footer after a load-more, matching the gesture that
     * started the request.
     */
    private void finishRefreshLayout(boolean refresh) {
        if (refresh)
            mRefreshLayout.finishRefresh();
        else
            mRefreshLayout.finishLoadMore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Ids 6, 7 and 29 each reload from page 1 when the user is signed in.
        switch (event.getMsgId()) {
            case 6:
            case 7:
            case 29:
                requestData();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreate = false;
        ButterKnife.reset(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
