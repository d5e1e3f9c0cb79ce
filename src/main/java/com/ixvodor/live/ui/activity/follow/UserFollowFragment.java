/*
 * Shows one of four user lists chosen by the types argument: followed users, fans, admins or
 * blacklist. All four share mFansList through a UserFollowAdapter. Loading starts only when the
 * fragment is visible, its view is set up and a user is logged in. Fans and blacklist load in
 * pages with pull-to-refresh and load-more, and the admin list loads whole. The follow list is
 * never fetched here; it is pushed in through showFollowListData, and refreshes for it are
 * requested by posting MessageEvent 29. EventBus events 6 and 7 trigger a reload while the view
 * exists.
 */
package com.ixvodor.live.ui.activity.follow;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.BaseMapInfo;
import com.ixvodor.live.modle.FansBean;
import com.ixvodor.live.newtwork.OnSuccess;
import com.ixvodor.live.presenter.PersenterCommon;
import com.ixvodor.live.ui.widget.ErrorView;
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

/**
 * 关注列表
 */
public class UserFollowFragment extends Fragment {
    /**
     * The same instance is handed to the adapter, so every load clears or appends to it in place
     * and then notifies; reassigning it would detach the adapter.
     */
    private List<FansBean> mFansList = new ArrayList<>();
    /**
     * 1-based page for the fans and blacklist requests: reset to 1 on refresh, incremented before
     * a load-more, and decremented back if that load fails.
     */
    private int pageIndex = 1;
    private UserFollowAdapter adapter;

    private Context mContext;
    private RecyclerView mRecyclerView;
    /**
     * True only between onActivityCreated and onDestroyView; it keeps setUserVisibleHint from
     * loading while the injected views are null.
     */
    private boolean isViewCreate = false;
    private ErrorView mErrorView;
    TextView pageType;
    SmartRefreshLayout refreshLayout;
    /**
     * Read from the arguments in onActivityCreated and then handed to the adapter, which uses the
     * same numbering.
     */
    private int types; //0 关注列表   1 粉丝列表   2 管理员列表   3 黑名单

    public UserFollowFragment() {
    }

    /**
     * 新建实例
     */
    public static UserFollowFragment newInstance(int types) {
        // The mode travels in the arguments bundle, so a fragment recreated by the system gets it
        // back.
        UserFollowFragment fragment = new UserFollowFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("types", types);
        fragment.setArguments(bundle);
        return fragment;
    }

    private View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept in a field because initError and initRecyclerView build on it
        // later.
        view = inflater.inflate(R.layout.fragment_user_follow, container, false);
        ButterKnife.inject(this, view);
        // EventBus throws if the same subscriber registers twice, so the check covers onCreateView
        // running again for this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.mContext = getActivity();
        // Without arguments the fragment falls back to the follow-list mode 0.
        if (getArguments() == null){
            types = 0;
        }else {
            types = getArguments().getInt("types");
        }

        // types must be set before initRecyclerView builds the adapter with it. initRefreshLayout
        // must also run before requestData, because it turns load-more on and pageTypeText may
        // turn it off again for modes 0 and 2.
        initError();
        initRecyclerView();
        initRefreshLayout();

        isViewCreate = true;
        // Loads now if already visible; otherwise the later setUserVisibleHint(true) call performs
        // the first load.
        if (getUserVisibleHint()) {
            requestData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the views exist, so isViewCreate gates it. Once views exist,
        // every switch to visible reloads.
        if (getUserVisibleHint() && isViewCreate) {
            requestData();
        }
    }

    private void requestData(){
        // Without a login nothing runs, and the title is not set either.
        if(!SignOutUtil.getIsLogin()){ return; }
        pageTypeText();
    }

    private void pageTypeText(){
        // Sets the title and starts the first load. The admin list is unpaged, so load-more is off
        // for mode 2. Mode 0 turns off both gestures because its data arrives through
        // showFollowListData.
        if(types==1){
            pageType.setText("我的粉丝");
            getFansList(true);
        }else if(types==2){
            pageType.setText("管理员");
            refreshLayout.setEnableLoadMore(false);
            getAdminList();
        }else if(types==3){
            pageType.setText("黑名单");
            getBlackList(true);
        }else {
            pageType.setText("我的关注列表");
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    private void initError() {
        mErrorView = new ErrorView(getContext(), view);
        mErrorView.setTvError(getString(R.string.error));
        mErrorView.setTvNoData("暂无数据");
        // Retry mirrors onRefreshdata: mode 0 asks elsewhere for the follow list through event 29,
        // and the other modes reload here.
        mErrorView.setOnContinueListener(() -> {
            if(types==0){
                EventBus.getDefault().post(new MessageEvent(29));
            }else {
                refreshData();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        adapter = new UserFollowAdapter(mContext, mFansList, types);
        mRecyclerView.setAdapter(adapter);
        adapter.setListClickListener(new UserFollowAdapter.ListClickListener() {
            @Override
            public void onListClick(int position, FansBean bean) {
                // A live user opens the player with the video type derived from the live url and
                // with the pull url. Otherwise the player gets type 1, empty urls and the user id.
                if (bean.getIslive() == 1) {
                    IntentStart.jumpLivePlayer(mContext
                            , CommonUtils.getVType(bean.getLive().getUrl())
                            , "", bean.getLive().getPull_url(), bean.getId());
                } else {
                    IntentStart.jumpLivePlayer(mContext, 1, "", "", bean.getId());
                }
            }

            @Override
            public void onRefreshdata() {
                if(types==0){
                    EventBus.getDefault().post(new MessageEvent(29));
                }else {
                    refreshData();
                }
            }
        });
    }

    private void initRefreshLayout(){
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                // Clears the no-more-data state left by an empty page, so load-more works again
                // after a refresh.
                refresh.setNoMoreData(false);
                refreshData();
            }

            @Override
            public void onLoadMore(RefreshLayout refresh) {
                // The page is bumped before the request; only modes 1 and 3 page, and the other
                // modes have load-more turned off in pageTypeText.
                pageIndex++;
                if(types==1){
                    getFansList(false);
                }else if(types==3){
                    getBlackList(false);
                }

            }
        });
    }

    private void refreshData(){
        // Mode 0 has no branch here, so a refresh gesture does nothing; it is off for that mode
        // anyway.
        if(types==1){
            getFansList(true);
        }else if(types==2){
            getAdminList();
        }else if(types==3){
            getBlackList(true);
        }
    }

    private void getFansList(boolean isRefresh) {
        // A refresh restarts at page 1 and re-enables load-more. For example, after pages 1 and 2
        // have loaded, pageIndex goes from 2 back to 1.
        if (isRefresh) {
            pageIndex = 1;
            refreshLayout.setEnableLoadMore(true);
        }
        PersenterCommon.getInstance().getFansList(SignOutUtil.getUserId(), "" + pageIndex,
                new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
                    @Override
                    public void onSuccess(Object data) {
                        // The gesture is finished before parsing, so the spinner stops even if the
                        // data turns out empty.
                        finishRefreshLayout(isRefresh);

                        List<FansBean> mList = GsonTool.json2List(((BaseMapInfo) data).getData().get("info").toString(),
                                new TypeToken<List<FansBean>>() {});
                        // Only a refresh clears the list; load-more appends the new page after the
                        // rows already shown.
                        if (isRefresh) {
                            mFansList.clear();
                        }
                        // An empty page marks the end: if page 3 returns no items, the footer
                        // switches to no-more-data and the list stays unchanged.
                        noMore(mList.size() <= 0);
                        mFansList.addAll(mList);
                        if (mFansList.size() <= 0) {
                            mErrorView.notDataShow(false);
                        } else {
                            mErrorView.hint();
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFault(String err) {
                        // Undoes the load-more increment so the next attempt asks for the same
                        // page; for example, 3 goes back to 2.
                        if (!isRefresh) {
                            pageIndex--;
                        }
                        finishRefreshLayout(isRefresh);
                        mErrorView.errorShow(true);
                    }
                }));
    }


    private void noMore(boolean isLastPage) {
        // Guards against a response arriving after onDestroyView has nulled the injected layout.
        if (isLastPage && refreshLayout != null) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Stops whichever gesture started the request, a refresh or a load-more, and makes the list
     * visible. It returns early once the view has been destroyed.
     */
    private void finishRefreshLayout(boolean isRefresh){
        if (refreshLayout == null) {
            return;
        }
        mRecyclerView.setVisibility(View.VISIBLE);
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }


    private void getAdminList() {
        // The admin list has no paging, so each result replaces the whole list and is always
        // finished as a refresh.
        PersenterCommon.getInstance().getAdminList(SignOutUtil.getUserId(),
                new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
                    @Override
                    public void onSuccess(Object data) {
                        finishRefreshLayout(true);

                        List<FansBean> mList = GsonTool.json2List(((BaseMapInfo) data).getData().get("info").toString(), new TypeToken<List<FansBean>>() {});
                        mFansList.clear();
                        mFansList.addAll(mList);
                        if (mFansList.size() <= 0) {
                            mErrorView.notDataShow(false);
                        } else {
                            mErrorView.hint();
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFault(String err) {
                        finishRefreshLayout(true);
                        mErrorView.errorShow(true);
                    }
                }));
    }



    private void getBlackList(boolean isRefresh) {
        // Same paging rules as getFansList: a refresh resets to page 1, an empty page ends
        // load-more, and a failed load-more rolls pageIndex back.
        if (isRefresh) {
            pageIndex = 1;
            refreshLayout.setEnableLoadMore(true);
        }
        PersenterCommon.getInstance().getBlackList(SignOutUtil.getUserId(), "" + pageIndex,
                new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
                    @Override
                    public void onSuccess(Object data) {
                        finishRefreshLayout(isRefresh);

                        List<FansBean> mList = GsonTool.json2List(((BaseMapInfo) data).getData().get("info").toString(),
                                new TypeToken<List<FansBean>>() {});
                        if (isRefresh) {
                            mFansList.clear();
                        }
                        noMore(mList.size() <= 0);
                        mFansList.addAll(mList);
                        if (mFansList.size() <= 0) {
                            mErrorView.notDataShow(false);
                        } else {
                            mErrorView.hint();
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFault(String err) {
                        if (!isRefresh) {
                            pageIndex--;
                        }
                        finishRefreshLayout(isRefresh);

                        mErrorView.errorShow(true);
                    }
                }));
    }



    /***显示关注列表**/
    public void showFollowListData(List<FansBean> list){
        // Entry point for the follow list in mode 0; it replaces the rows with the given list. It
        // uses mErrorView and mRecyclerView, so it must be called after onActivityCreated.
        mFansList.clear();
        mFansList.addAll(list);
        if (mFansList.size() <= 0) {
            mErrorView.notDataShow(false);
        } else {
            mErrorView.hint();
        }
        mRecyclerView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }



    /**
     * MAIN thread mode delivers events on the UI thread, which lets requestData touch the views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getMsgId()) {
            case 6:
            case 7:
                requestData();
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife.reset nulls pageType and refreshLayout. Clearing isViewCreate then stops
        // later visibility changes from loading, and unregistering ends the EventBus reloads until
        // the view is created again.
        ButterKnife.reset(this);
        isViewCreate = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
