/*
 * Shows two lists on one screen: a horizontal strip of topics at the top and a vertical, paged
 * list of news items below it. loadingData starts both lists on first display, on pull-down
 * refresh and on the status layout's reload action, resetting the page numbers and the newId
 * cursor. Pull-up only fetches the next news page. Each news reply either replaces or extends
 * itemList, records the last item's newId for the next request and stops load-more once the server
 * reports no further page. Tapping a topic opens SpecialDetailsActivity with its id, and onDestroy
 * unregisters from EventBus and disposes both request callbacks.
 */
package com.ixvodor.live.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.HotInfoListBean;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.NewsTopicInfo;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.SpecialNews;
import com.ixvodor.live.modle.TopicInfoBean;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.adapter.TopicsAdapter;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.MultipleStatusLayout;
import com.ixvodor.live.utils.StateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectedTopicsActivity extends AppCompatActivity {
    @InjectView(R.id.backBtn)
    ImageView backBtn;
    @InjectView(R.id.titleText)
    TextView titleText;
    @InjectView(R.id.title_view)
    ConstraintLayout titleView;
    @InjectView(R.id.topicsRv)
    RecyclerView topicsRv;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @InjectView(R.id.state_layout)
    MultipleStatusLayout state_layout;

    private Context mContext;//上下文对象
    private HotInfoAdapter adapter;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private List<HotInfoListBean> itemList = new ArrayList<>();
    private List<SpecialNews> topicsList = new ArrayList<>();
    private BaseQuickAdapter topicsAdapter;
    private int lastItemCount = 0;
    private int lastPosition = 0;
    private int itemCount;
    private OnSuccess topicListOnSuccess, newsTopicInfoListOnSuccess;
    /**
     * Page counters for the two lists; each is set to 1 on refresh and incremented before a
     * follow-up request.
     */
    private int topicPageNo = 1;
    private int pageNo = 1;
    /**
     * Cursor sent with each news request: 0 after a refresh, then the newId of the last item
     * received.
     */
    private int newId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_topics);
        // Fills the @InjectView fields through the view injector, so it must run before any of
        // them is used below.
        ButterKnife.inject(this);
        mContext = this;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        StateUtils.setLightStatusBar(this,false);
        StateUtils.setStatusBarColor(this, R.color.red);
        titleText.setText("原创专题");
        titleText.setTextColor(Color.WHITE);
        titleView.setBackgroundResource(R.color.red);
        backBtn.setImageResource(R.mipmap.nav_back_normal);
        backBtn.setOnClickListener(v ->finish());
        state_layout.setReloadListener(() -> {
            loadingData();
        });
        initRefreshLayout();
        initTopicsAdapter();
        initAdapter();
        loadingData();
    }

    private void initRefreshLayout() {
        // Lets the refresh layout take part in nested scrolling; the inner news list has its own
        // nested scrolling turned off in initAdapter.
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the no-more-data state set by an earlier final page, so pull-up can load
                // again after a refresh.
                refreshLayout.setNoMoreData(false);
                loadingData();
            }
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 0 means append: pageNo is incremented and the current newId cursor is sent.
                getNewsTopicInfoList(0);
            }
        });
    }

    private void loadingData() {
        // Reset before the requests so the first news page is fetched without a cursor.
        newId = 0;
        query_topic_list_info(true);
        getNewsTopicInfoList(1);
    }

    //专题列表
    private void initTopicsAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        topicsRv.setLayoutManager(linearLayoutManager);
        topicsAdapter = new TopicsAdapter(topicsList);
        topicsRv.setAdapter(topicsAdapter);
        topicsAdapter.setOnItemClickListener(((adapter, view, position) -> {
            // Any exception from the list lookup or from starting the activity is printed and the
            // tap is otherwise ignored.
            try {
                Intent intent = new Intent(mContext, SpecialDetailsActivity.class);
                intent.putExtra("topicId",topicsList.get(position).getId());
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
    }

    /**
     * 查询专题列表
     */
    private void query_topic_list_info(boolean isRefresh) {
        if (isRefresh) {
            topicPageNo = 1;
        } else {
            topicPageNo++;
        }
        topicListOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                NetJsonBean<TopicInfoBean> netJsonBean = (NetJsonBean<TopicInfoBean>) GsonTool.json2Bean(result, new TypeToken<NetJsonBean<TopicInfoBean>>() {
                }.getType());
                if(netJsonBean.isSuccess()){
                    // A refresh replaces the strip and a later page is appended; unsuccessful
                    // replies and failures leave the current topics on screen.
                    if(isRefresh){topicsList.clear();}
                    topicsList.addAll(netJsonBean.getData().getTopicList().getTopicList());
                    topicsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFault(String errorMag) {

            }
        });
        mAnchorImpl.query_topic_list_info(topicListOnSuccess, topicPageNo);
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The news list does not scroll by itself; scrolling is left to the enclosing layout.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new HotInfoAdapter(itemList, mContext, false, false, 1);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 获取资讯列表
     */
    private void getNewsTopicInfoList(int firstFlag) {
        //1:下拉刷新 0：上拉加载
        if (firstFlag == 1) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        Map<String, Object> params = new HashMap<>();
        // Example: a refresh sends pageNo 1, firstFlag 1 and newId 0; if the last item received
        // had newId 57, the next pull-up sends pageNo 2, firstFlag 0 and newId 57.
        params.put("pageNo", pageNo);
        params.put("firstFlag", firstFlag);
        params.put("newId", newId);
        params.put("topicId", 0);
        newsTopicInfoListOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                // Ends whichever gesture started this request, refresh or load-more.
                finishRefreshLayout();
                state_layout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                NetJsonBean<NewsTopicInfo> netJsonBean = (NetJsonBean<NewsTopicInfo>) GsonTool.json2Bean(result, new TypeToken<NetJsonBean<NewsTopicInfo>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    // hasNextMark 0 marks the last page; load-more stays off until onRefresh
                    // clears the flag.
                    if (netJsonBean.getData().getHasNextMark() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    if(firstFlag == 1){
                        // Only a refresh clears the list; a load-more page is appended after the
                        // existing items.
                        itemList.clear();
                    }
                    List<HotInfoListBean> list = netJsonBean.getData().getTopicList();
                    if(list.size() > 0){
                        // The cursor moves only when the page has items, so an empty page keeps
                        // the previous newId.
                        newId = list.get(list.size()-1).getNewsCollectInfo().getNewInfo().getNewId();
                    }
                    itemList.addAll(list);
                    adapter.notifyDataSetChanged();
                    // Checked after appending, so the empty state shows only when there is nothing
                    // at all to display.
                    if(itemList.size()<=0) {
                        state_layout.setEmptyText("暂无数据").changePageState(MultipleStatusLayout.PageState.EMPTY);
                    }
                } else {//异常返回
                    // An unsuccessful reply keeps the current items but switches the layout to its
                    // error page and toasts the server's message.
                    state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                    Toast.makeText(mContext, netJsonBean.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMag) {
                // Shows the error page and toasts errorMag; the page counter keeps the value it
                // was given before the request.
                state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                finishRefreshLayout();
                Toast.makeText(mContext, errorMag,Toast.LENGTH_SHORT).show();
            }
        });
        mAnchorImpl.getNewsTopicInfoList(params, newsTopicInfoListOnSuccess);
    }

    private void finishRefreshLayout() {
        // Both are finished because this helper serves refresh and load-more alike.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // EventBus.register needs at least one @Subscribe method on the class; this one runs on
        // the main thread and only reads the message id.
        messageEvent.getMsgId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Only the callback of the latest request of each kind is held, so those two are the ones
        // disposed.
        if( newsTopicInfoListOnSuccess != null) newsTopicInfoListOnSuccess.dispose();
        if( topicListOnSuccess != null) topicListOnSuccess.dispose();
    }
}
