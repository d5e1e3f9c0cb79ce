/*
 * Shows the members of the current voice room as a paged list, fetched 20 at a time, with
 * pull-to-refresh and load-more. A refresh resets to page 1 and clears the list before it
 * requests. A load-more asks for the next page, and a filter first removes any member already
 * shown. pageNum is shared between loadData and its subscriber and goes up after each successful
 * page. Tapping a member posts an event carrying that member and closes the screen. The title
 * bar's right button is visible only when VoiceRoomManage reports the user as house owner, and it
 * opens the user management screen.
 */
package com.beltavo.voicesdk;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltavo.voicebase.base.BaseActivity;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.RoomMemberInfo;
import com.beltavo.voicebase.model.RoomMemberResp;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.BarUtils;
import com.beltavo.voicebase.utils.ListUtils;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.SizeUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicebase.widget.GridSpacingItemDecoration;
import com.beltavo.voicebase.widget.StatusViewLayout;
import com.beltavo.voicebase.widget.TitleBar;
import com.beltavo.voicesdk.adapter.OnLineUserListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class OnLineUserListActivity extends BaseActivity {

    private TitleBar titleBar;
    private SmartRefreshLayout refreshLayout;
    private StatusViewLayout statusViewLayout;
    private RecyclerView recyclerView;

    private OnLineUserListAdapter adapter;
    /**
     * The adapter is built on this list; after that, the code reads and changes the rows only
     * through adapter.getData().
     */
    private List<RoomMemberInfo> itemList = new ArrayList<>();
    // 页码
    private int pageNum = 1;
    /**
     * The member-list request now in flight. loadData cancels it before starting another, so an
     * older page cannot arrive after a newer one; onDestroy also cancels it.
     */
    private Subscription subscribe;

    private Context mContext;

    @Override
    protected void init() {
        super.init();
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_on_line_user_list_vs;
    }

    @Override
    protected void initViews(View mRootView) {
        titleBar = findViewById(R.id.titleBar);
        refreshLayout = findViewById(R.id.refreshLayout);
        statusViewLayout = findViewById(R.id.statusViewLayout);
        recyclerView = findViewById(R.id.recyclerView);
        mContext = this;
        titleBar.getRightTextButton().setVisibility(VoiceRoomManage.getInstance().isHouseOwner() ? View.VISIBLE : View.GONE);
        initRefreshLayout();
        initAdapter();
        // Delivers events to onMessageEvent until onDestroy unregisters this screen.
        VoiceEventBus.register(this);
    }

    @Override
    protected void initData() {
        // Sets the status view before the first load. onNext switches it to 1, or to 2 when a
        // refresh returns no records, and onError switches it to 3 when a refresh fails.
        statusViewLayout.showStatus(0);
        loadData(false);
    }

    @Override
    protected void initListener() {
        // 点击重新加载
        statusViewLayout.setOnReloadListener(() -> {
            loadData(false);
        });
        titleBar.setOnRightButtonClickListener(view -> {
            startActivity(new Intent(this, UserManageListActivity.class));
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(false);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
    }

    private void initAdapter(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // One column with 20dp spacing, so the grid decoration acts as plain row spacing for this
        // vertical list.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(20), true));
        adapter = new OnLineUserListAdapter(itemList, mContext);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Read through the adapter field, not the lambda's adapter parameter, so the item is
            // taken from the list the adapter actually shows.
            RoomMemberInfo info = this.adapter.getData().get(position);
            // Hands the tapped member to whatever handles show_user_info_dialog, then closes this
            // list.
            VoiceEventBus.post(new MessageEvent(MessageEvent.show_user_info_dialog, info));
            finish();
        });
    }

    private void loadData(boolean isLoadMore) {
        // Cancels any earlier request so its callback cannot write rows or move pageNum.
        if (subscribe != null) subscribe.unsubscribe();
        // On a refresh, the page goes back to 1, load-more works again after an earlier
        // finishLoadMoreWithNoMoreData, and the rows are cleared. Because the rows are empty, the
        // dedup filter below skips its work.
        if (!isLoadMore) {
            pageNum = 1;
            refreshLayout.resetNoMoreData();
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        // Sends the room id, a page size of 20 and the current page. For example, after a refresh
        // and one load-more have both succeeded, pageNum is 3, so the next load-more asks for page
        // 3.
        subscribe = HttpRequest.getApiImpl()
                .getRoomMemberList(VoiceRoomManage.getInstance().getRoomId(), 20, pageNum)
                .compose(RxUtils.handleResult())
                .filter(resp -> {
                    // The filter never drops the response, because every path returns true. It
                    // only removes records in place, and it skips that work when either list is
                    // empty.
                    if (ListUtils.isEmpty(resp.getRecords()) || ListUtils.isEmpty(adapter.getData())) {
                        return true;
                    }
                    // 去掉已在列表中的成员
                    ListIterator<RoomMemberInfo> it = resp.getRecords().listIterator();
                    while (it.hasNext()) {
                        RoomMemberInfo info = it.next();
                        // A record for which ListUtils.getObj finds a match among the shown rows
                        // is removed, so a member who moved across a page boundary is not listed
                        // twice.
                        if (ListUtils.getObj(adapter.getData(), info) != null) {
                            it.remove();
                        }
                    }
                    return true;
                })
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<RoomMemberResp>() {

                    @Override
                    public void onNext(RoomMemberResp resp) {
                        // Stops both the refresh spinner and the load-more spinner, whichever of
                        // them started this request.
                        finishRefreshLayout();
                        if (!isLoadMore) { // 刷新请求
                            if (ListUtils.isEmpty(resp.getRecords())) { // 没有数据
                                statusViewLayout.showStatus(2);
                            } else {
                                statusViewLayout.showStatus(1);
                            }
                            // A refresh replaces all rows with this page, even when the page is
                            // empty.
                            adapter.setNewData(resp.getRecords());
                        } else { // 加载更多
                            // An empty or fully deduplicated page adds nothing, but pageNum still
                            // advances below.
                            if (!ListUtils.isEmpty(resp.getRecords())) {
                                adapter.addData(resp.getRecords());
                            }
                        }

                        // 是否还有更多数据
                        if (!resp.hasNext()) {
                            refreshLayout.finishLoadMoreWithNoMoreData();// 将不会再次触发加载更多事件
                        }
                        // Advances after every successful page. For example, a refresh asks for
                        // page 1 and leaves pageNum at 2, so the next load-more asks for page 2.
                        pageNum++;
                    }

                    @Override
                    protected void onError(ApiHttpException e) {
                        finishRefreshLayout();
                        // A failed load-more keeps the current rows and only shows a toast.
                        // pageNum does not change, so the next attempt asks for the same page.
                        if (!isLoadMore) {
                            statusViewLayout.showStatus(3);
                        }
                        ToastUtils.toastS(e.getMessage());
                    }
                });
    }

    /**
     * 关闭刷新控件
     */
    private void finishRefreshLayout() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // CONFIG_UPDATE redraws every row. A room-close event closes this list.
        if (event.getEventType() == MessageEvent.CONFIG_UPDATE) {
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }
        }else if (event.getEventType() == MessageEvent.room_close_voice_room) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending request and stops event delivery, both set up earlier in this
        // screen's life.
        if(subscribe != null)subscribe.unsubscribe();
        VoiceEventBus.unregister(this);
    }
}
