/*
 * Shows a paged list of hot activity entries in a pull-to-refresh list, loaded through AnchorImpl,
 * with video playback driven by ScrollCalculatorHelper as the list scrolls. initViews sets up the
 * refresh layout and the adapter before the first load, because the load callback uses both.
 * Pull-to-refresh and the reload button start again at page 1 with newId reset to 0. Load-more
 * moves pageNo forward and sends the newId taken from the last type 1 entry seen. Each response
 * either replaces or extends hotInfoList, which the adapter reads directly, and then sets the page
 * state and closes the dialog.
 */
package com.ixvodor.live.ui.homepage;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.modle.HotActivityInfoList;
import com.ixvodor.live.modle.HotInfoListBean;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.liveplayer.gsyvideoplayer.ScrollCalculatorHelper;
import com.ixvodor.live.ui.liveplayer.view.ScreenUtils;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.MessageEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述: 这是首页的最热活动界面
 */
public class HomeActivityFragment extends BaseFragment implements BaseFragment.ReloadInterface {

    /**
     * The generated view injector sets this field and mRecyclerView, not this class. Both are
     * package-private so the injector can write them.
     */
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * Backing list shared with the adapter. It is changed in place and then notifyDataSetChanged
     * is called, so the adapter keeps seeing the same instance.
     */
    private List<HotInfoListBean> hotInfoList = new ArrayList<>();
    private HotInfoAdapter adapter;
    private ScrollCalculatorHelper scrollCalculatorHelper;
    private Context mContext;
    /**
     * Page counter sent to the server. A fresh query resets it to 1, and each load-more request
     * raises it by one before sending.
     */
    private int pageNo = 1;
    /**
     * Cursor sent with every request. It is 0 for a fresh query; otherwise it holds the news id of
     * the last type 1 entry in the latest page.
     */
    private int newId = 0;
    /**
     * Holds the callback of the latest request so onDestroyView can dispose it. Each query
     * replaces it.
     */
    private OnSuccess onSuccess;
    /**
     * Display mode passed to the adapter through setType. It stays 0 when the fragment has no
     * arguments or the key is missing.
     */
    private int start_type;
    public static HomeActivityFragment newInstance() {
        return new HomeActivityFragment();
    }

    /**
     * Puts start_type in the argument bundle, which is where initArguments reads it.
     */
    public static HomeActivityFragment newInstance(int start_type) {
        HomeActivityFragment homeNewsFragment = new HomeActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("start_type",start_type);
        homeNewsFragment.setArguments(bundle);
        return homeNewsFragment;
    }

    @Override
    protected void initArguments(Bundle arguments) {
        if(arguments != null){
            start_type = arguments.getInt("start_type",0);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_news;
    }


    /**
     * The isRegistered check keeps a repeated initViews from registering twice. onDestroy
     * unregisters.
     */
    @Override
    protected void initViews() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mContext = getActivity();
        initRefreshLayout();
        initAdapter();
        // Registers this fragment as the ReloadInterface, whose reloadClickListener shows the
        // dialog and reloads from page 1.
        setReloadInterface(this);
        loadingData();
    }

    /**
     * Starts over: clears the newId cursor and asks for page 1 with firstFlag 1.
     */
    private void loadingData(){
        newId = 0;
        queryActivityList(1);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableNestedScroll(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears any earlier no-more-data state, so load-more works again after a refresh.
                refreshLayout.setNoMoreData(false);
                loadingData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Flag 0 makes queryActivityList move pageNo forward and keep the current newId
                // cursor.
                queryActivityList(0);
            }
        });
    }

    private void initAdapter() {
        // Builds a band 180dp above and below the screen's vertical center and gives it, with the
        // videoPlay id, to the scroll helper. For example, a 1920px-tall screen at 3x density
        // gives a band from 420px to 1500px.
        int top = ScreenUtils.getHeight(mContext) / 2 - DensityUtil.dp2px(180);
        int bottom = ScreenUtils.getHeight(mContext) / 2 + DensityUtil.dp2px(180);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.videoPlay, top, bottom);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The adapter reads hotInfoList directly, so later clear and addAll calls only need a
        // notify.
        adapter = new HotInfoAdapter(hotInfoList, getContext(),true,true);
        adapter.setType(start_type);
        mRecyclerView.setAdapter(adapter);
        // On every scroll, passes the scroll state and the visible position range to the helper.
        // The last argument is last minus first; positions 2 to 5 give 3.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //第一个可见子项的位置
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                //最后一个可见子项的位置
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        event.getMsgId();
    }
    /**
     * 从服务器获取活动
     */
    private void queryActivityList(int flag){
        if (flag == 1) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo",pageNo);
        map.put("firstFlag",flag);  //查询新数据标识 1：查询最新消息 0：加载更多
        map.put("newId",newId);
        // The new callback replaces the stored one before the request goes out, so onDestroyView
        // disposes this latest request.
        onSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                // Stops both the refresh and load-more spinners first, whatever the result.
                finishRefreshLayout();
                NetJsonBean<HotActivityInfoList> jsonBean = GsonTool.json2Bean(json,
                        new TypeToken<NetJsonBean<HotActivityInfoList>>(){}.getType());
                if(jsonBean.isSuccess()){
                    changePageState(PageState.NORMAL);
                    closeDialog();
                    // A hasNextMark of 0 shows the no-more-data footer and blocks load-more until
                    // the next refresh clears it.
                    if(jsonBean.getData().getHasNextMark() == 0){
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // A fresh query replaces the list; load-more appends to it.
                    if(flag == 1){
                        hotInfoList.clear();
                    }
                    hotInfoList.addAll(jsonBean.getData().getHotActivesInfoList());
                    List<HotInfoListBean> list = jsonBean.getData().getHotActivesInfoList();
                    // Scans the new page so newId ends as the news id of the last type 1 entry. A
                    // page with no type 1 entry leaves the previous cursor as it was.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getInfoType() == 1) {
                            newId = list.get(i).getNewsCollectInfo().getNewInfo().getNewId();
                        }
                    }
                    adapter.notifyDataSetChanged();

                }else{
                    changePageState(PageState.ERROR);
                    closeDialog();
                }
            }

            @Override
            public void onFault(String message) {
                finishRefreshLayout();
                changePageState(PageState.ERROR);
                closeDialog();
            }
        });
        mAnchorImpl.queryActivityInfoList(map,onSuccess);
    }
    /**
     * Ends whichever of refresh or load-more is running. Calling both covers either trigger.
     */
    private void finishRefreshLayout(){
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    /**
     * Shows the loading dialog and then reloads from page 1. Both callbacks close the dialog.
     */
    @Override
    public void reloadClickListener() {
        showDialog();
        loadingData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the callback of the most recent request once the view is gone, since that
        // callback uses mRefreshLayout and the adapter.
        if (onSuccess != null) {
            onSuccess.dispose();
        }
    }
}
