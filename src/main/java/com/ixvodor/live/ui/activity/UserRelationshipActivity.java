/*
 * Shows one paged list of follow entries in one of three modes, picked by the "type" extra: 1 and
 * 2 use UserListAdapter and getUserAttention, while 3 uses KingFouceAdapter and getPushAttention.
 * Both request methods call the same uAttention endpoint with pageSize, pageNo and queryType=type.
 * They share pageNo, hasNextMark and itemList: refresh and a restored network reset pageNo to 1,
 * load-more advances it only when the last response reported a next page, and a failed request
 * steps it back. Page 1 replaces itemList, and later pages append to it. EventBus is registered in
 * initView and unregistered in onDestroy, and message 44 closes the screen.
 */
package com.ixvodor.live.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.lormetro.bear.engine.gif.GifImageView;
import com.lormetro.bear.faster.Convert;
import com.lormetro.bear.faster.LaLog;
import com.lormetro.bear.layout.INABadLayout;
import com.lormetro.bear.presenter.net.InternetException;
import com.lormetro.bear.view.AliActivity;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.response.AttentionBean;
import com.ixvodor.live.modle.response.AttentionList;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.ui.adapter.KingFouceAdapter;
import com.ixvodor.live.ui.adapter.UserListAdapter;
import com.ixvodor.live.ui.pushorder.UserAttentionPushOderDetailsActivity;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述  关注我的界面、我的关注界面、今日关注作者
 */

public class UserRelationshipActivity extends AliActivity {

    /**
     * The four views are filled by ButterKnife.inject in initView, so they are null before that
     * call.
     */
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    LinearLayout loadImageView;
    GifImageView loadImageView1;

    /**
     * Only one of the two adapters is created, chosen by type in initRecyclerView; code paths that
     * depend on type use the matching one.
     */
    private UserListAdapter adapter;
    private KingFouceAdapter fouceAdapter;
    /**
     * The adapter receives this list, and the list is only changed in place by clear and addAll,
     * never replaced, so a notify call is enough for the adapter to show new rows.
     */
    private List<AttentionList> itemList = new ArrayList<>();
    /**
     * Stays -1 until initView reads the extra; it then selects the title, the adapter, the request
     * method and the queryType sent to the server.
     */
    private int type = -1;
    private int pageSize = 10;
    /**
     * The page is 1-based; page 1 means "replace the list" in both response handlers.
     */
    private int pageNo = 1;
    /**
     * Holds whether the last successful response reported more pages; the load-more listener reads
     * it before asking for the next page.
     */
    private boolean hasNextMark = false;
    private INABadLayout inaBadlayout;

    /**
     * 启动方法
     * @param context
     * @param type 1:我的关注  2:关注我的  3:今日作者
     */
    public static void jumpUserRelationship(Context context,int type) {
        // A logged-out caller is sent to the login screen, and the requested type is not passed
        // on.
        if (!SignOutUtil.getIsLogin()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.setClass(context, UserRelationshipActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // The layout must be set before inject, because inject looks the views up in the content
        // view.
        setContentView(R.layout.activity_user_relationship);
        ButterKnife.inject(this);
        inaBadlayout = getInaBadlayout();
        getInaBarlayout().showCenterPb("加载中...");
        // The guard keeps a second initView call from registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A type outside 1 to 3 sets no title and takes the user-list path, with that value sent
        // as queryType.
        if(getIntent()!=null){
            type = getIntent().getIntExtra("type", -1);
            if(type==1){
                //我的关注
                getInaBarlayout().setTitle("我的关注");
            }else if(type==2){
                //我的粉丝
                getInaBarlayout().setTitle("我的粉丝");
            }else if(type==3){
                //关注作者
                getInaBarlayout().setTitle("<b><font color=\"#FFFFFF\">关注作者</font></b>");
                inaBarlayout.setBackgroundColor(getResources().getColor(R.color.ColorTransparent));
                inaBarlayout.setBackground(getResources().getDrawable(R.drawable.shape_bg_red_1));
                inaBarlayout.openbackOpp(false);
            }
            // The adapters must exist before the refresh listeners are attached, because
            // onHeaderMoving calls setLoading on them.
            initRecyclerView();
            initRefreshLayout();
            if(type==3){
                //请求数据
                getPushAttention();
            }else{
                //请求数据
                getUserAttention();
            }
        }
        // Setting a null listener removes any click handling on the title bar.
        getInaBarlayout().setOnClickListener(null);
        // The loading image keeps animating for as long as this screen is shown.
        Animation animation = AnimationUtils.loadAnimation(UserRelationshipActivity.this, R.anim.base_anim_dialog_loading);
        loadImageView1.startAnimation(animation);
    }

    private void initRefreshLayout(){
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setEnableLoadMore(true);
        // A pull-to-refresh starts again at page 1 and clears the no-more-data flag, so the footer
        // can load again after it had reached the last page.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getInaBarlayout().showCenterPb("刷新中...");
            pageNo = 1;
            refreshLayout.setNoMoreData(false);
            if(type==3){
                //请求数据
                getPushAttention();
            }else{
                //请求数据
                getUserAttention();
            }
        });
        // Load-more asks for the next page only if the previous response said one exists. Example:
        // if page 2 came back with hasNextMark 0, the next pull leaves pageNo at 2, marks the list
        // as finished and shows a toast.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if(hasNextMark){
                pageNo++;
                if(type==3){
                    //请求数据
                    getPushAttention();
                }else{
                    //请求数据
                    getUserAttention();
                }
            }else{
                refreshLayout.setNoMoreData(true);
                showToast(getString(R.string.srl_footer_nothing));
            }
        });
        // Most callbacks here only log. Header movement marks the active adapter as loading and
        // shows loadImageView, and footer movement hides it.
        refreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                LaLog.d("hong---onHeaderMoving");
                // The adapter chosen here matches the one initRecyclerView created for this type.
                if(type==3){
                    fouceAdapter.setLoading(true);
                }else{
                    adapter.setLoading(true);
                }
                loadImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {
                LaLog.d("hong---onHeaderReleased");
            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {
                LaLog.d("hong---onHeaderStartAnimator");
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                LaLog.d("hong---onHeaderFinish");
            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
                LaLog.d("hong---onFooterMoving");
                loadImageView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {
                LaLog.d("hong---onFooterReleased");
            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {
                LaLog.d("hong---onFooterStartAnimator");
            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {
                LaLog.d("hong---onFooterFinish");
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                LaLog.d("hong---onLoadMore");
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                LaLog.d("hong---onRefresh");
            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                LaLog.d("hong---onStateChanged");
            }
        });
    }

    private void initRecyclerView() {
        // The list is vertical, and both adapters read from the shared itemList.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        if(type==3){
            fouceAdapter = new KingFouceAdapter(mContext,itemList);
            // Mode 3 always passes 2 to the adapter, while the other modes pass their own type
            // value.
            fouceAdapter.setType(2);
            recyclerView.setAdapter(fouceAdapter);
            fouceAdapter.setListClickListener(new KingFouceAdapter.ListClickListener() {
                @Override
                public void onListClick(int position, AttentionList item) {
                    // Tapping an entry opens the detail screen for that entry's uid, converted to
                    // a string.
                    UserAttentionPushOderDetailsActivity.start(mContext, String.valueOf(item.getUid()));
                }

                @Override
                public void onRefreshdata() {
                    // In mode 3 this only posts event 102 and does not reload the list here,
                    // unlike the user-list listener below.
                    EventBus.getDefault().post(new MessageEvent(102));
                }
            });
        }else{
            adapter = new UserListAdapter(mContext,itemList);
            adapter.setType(type);
            recyclerView.setAdapter(adapter);
            adapter.setListClickListener(new UserListAdapter.ListClickListener() {
                @Override
                public void onListClick(int position, AttentionList item) {
                    // The stream path stays empty unless the entry is currently live.
                    String path = "" ;
                    if (item.getIsLive() == 1) {
                        path = item.getPullm3u8() ;
                    }
                    //去直播间
                    if (1 == item.getIsAnchor()) {
                        // Anchors open the live room with that path, other entries with a nonzero
                        // uid open their homepage, and a uid of 0 does nothing. Example: a live
                        // anchor passes its m3u8 path, and an anchor who is not live passes "".
                        IntentStart.jumpLiveRoom(mContext, item.getLiveInputType(),1, item.getTitle(), path, item.getUid()+"", item.getAvatar());
                    } else if(item.getUid()!=0){
                        //去主页
                        IntentStart.toHomepage(mContext, item.getUid()+"");
                    }
                }

                @Override
                public void onRefreshdata() {
                    // Reloads from page 1, the same way a manual refresh does, then notifies
                    // other subscribers.
                    pageNo = 1;
                    refreshLayout.setNoMoreData(false);
                    getUserAttention();
                    EventBus.getDefault().post(new MessageEvent(102));
                }
            });
        }
    }

    /**
     * Sends the current page request for mode 3; its results go to fouceAdapter.
     */
    private void getPushAttention(){
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", pageSize);
        map.put("pageNo", pageNo);
        map.put("queryType",type);
        addDispose(AnchorImpl.api().uAttention(map).compose(Convert.io_main())
                .subscribe(grab -> {
                    AttentionBean data = grab.getData();
                    // Both indicators are finished, since the same method serves refresh and
                    // load-more.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if(data!=null){
                        List<AttentionList> attentionLists = data.getAttentionList();
                        // An empty first page shows the empty state, and itemList keeps whatever
                        // rows it held before. An empty later page falls to the else branch and
                        // appends nothing.
                        if(pageNo==1&&attentionLists.size()==0){
                            UiUtil.showBadLayout(inaBadlayout,"暂无数据");
                        }else{
                            inaBadlayout.trigger();
                            if(pageNo==1){
                                itemList.clear();
                            }
                            itemList.addAll(attentionLists);
                            fouceAdapter.notifyDataSetChanged();
                            // Only a value of 1 counts as "more pages". This method does not set
                            // no-more-data itself; the load-more listener does that on the next
                            // pull.
                            if(data.getHasNextMark()==1){
                                hasNextMark = true;
                            }else{
                                hasNextMark = false;
                            }
                        }
                        Thread.sleep(100);
                    }else{
                        // A null data object shows the empty state and leaves the list and
                        // hasNextMark as they were.
                        UiUtil.showBadLayout(inaBadlayout,"暂无数据");
                    }
                    getInaBarlayout().hideCenterPb();
                }, new InternetException() {
                    @Override
                    public void onError(int i, String s) {
                        // The failed page is undone so the next load-more asks for the same page
                        // again. Example: if page 3 fails, pageNo goes back to 2 and the next pull
                        // requests 3. Page 1 stays 1.
                        if(pageNo>1){
                            pageNo--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // With no rows, the empty state is also shown; in both cases the bar text
                        // switches to the offline title.
                        if(itemList!=null){
                            if(itemList.size()==0){
                                UiUtil.showBadLayout(inaBadlayout,"暂无数据！");
                                titleTips();
                            }else{
                                titleTips();
                            }
                        }
                    }
                }));
    }

    /**
     * Sends the current page request for modes other than 3; its results go to UserListAdapter.
     */
    private void getUserAttention(){
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", pageSize);
        map.put("pageNo", pageNo);
        map.put("queryType", type);
        addDispose(AnchorImpl.api().uAttention(map).compose(Convert.io_main())
                .subscribe(grab -> {
                    AttentionBean data = grab.getData();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // Clears the loading state that onHeaderMoving set on this adapter.
                    adapter.setLoading(false);
                    if(data!=null){
                        List<AttentionList> attentionLists = data.getAttentionList();
                        if(pageNo==1&&attentionLists.size()==0){
                            // Unlike mode 3, an empty first page also clears the old rows, so
                            // stale entries disappear.
                            itemList.clear();
                            UiUtil.showBadLayout(inaBadlayout,"暂无数据");
                        }else{
                            inaBadlayout.trigger();
                            if(pageNo==1){
                                itemList.clear();
                            }
                            itemList.addAll(attentionLists);
                            if(data.getHasNextMark()==1){
                                hasNextMark = true;
                            }else{
                                hasNextMark = false;
                                // The footer is marked finished right away when the server reports
                                // no further page.
                                refreshLayout.setNoMoreData(true);
                            }
                            // A successful non-empty page hides the empty-state layout.
                            inaBadlayout.setVisibility(View.GONE);
                        }
                        // The adapter is notified whenever data is present, including after the
                        // list was cleared.
                        adapter.notifyDataSetChanged();
                    }else{
                        UiUtil.showBadLayout(inaBadlayout,"暂无数据");
                    }
                    Thread.sleep(100);
                    getInaBarlayout().hideCenterPb();
                }, new InternetException() {
                    @Override
                    public void onError(int i, String s) {
                        if(pageNo>1){
                            pageNo--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if(itemList!=null){
                            if(itemList.size()==0){
                                UiUtil.showBadLayout(inaBadlayout,"暂无数据！");
                                titleTips();
                            }else{
                                titleTips();
                            }
                        }
                    }
                }));
    }

    /**
     * Writes the "(no network)" variant of the current mode's title into the bar's centre text;
     * any other type leaves the text unchanged.
     */
    private void titleTips(){
        if(type==1){
            //我的关注
            getInaBarlayout().setCenterPbTx("我的关注(无网络)");
        }else if(type==2){
            //我的粉丝
            getInaBarlayout().setCenterPbTx("我的粉丝(无网络)");
        }else if(type==3){
            //关注作者
            getInaBarlayout().setCenterPbTx("关注作者(无网络)");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only message 44 is handled, and it closes the screen; every other id is ignored. The
        // subscription runs on the main thread.
        switch (event.getMsgId()) {
            case 44:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard keeps unregister from running when registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onNetChange(int netMobile) {
        super.onNetChange(netMobile);
        // -1 shows the offline text and a toast. Any other value reloads from page 1 the same way
        // a manual refresh does, with the progress text shown again.
        if (netMobile == -1) {
            getInaBarlayout().setCenterPbTx("无网络");
            showToast("网路变化，当前无网络连接");
        }else {
            getInaBarlayout().showCenterPb("加载中...");
            pageNo = 1;
            refreshLayout.setNoMoreData(false);
            if(type==3){
                //请求数据
                getPushAttention();
            }else{
                //请求数据
                getUserAttention();
            }
        }
    }
}
