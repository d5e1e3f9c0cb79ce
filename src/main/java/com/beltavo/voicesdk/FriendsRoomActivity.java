/*
 * Shows a paged list of friends' voice rooms with pull-to-refresh, load-more and a status layout,
 * and joins a room when its cover or join button is tapped. Every fetch goes through loadData,
 * whose loadType says who asked: 0 comes from initData and the status layout's reload, 1 from
 * pull-to-refresh, and 2 from the adapter's load-more. pageNum is shared across these calls: types
 * 0 and 1 reset it to 1, and each successful response advances it.
 */
package com.beltavo.voicesdk;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beltavo.voicebase.base.BaseActivity;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.VoiceRoomListInfo;
import com.beltavo.voicebase.model.VoiceRoomListResp;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.BarUtils;
import com.beltavo.voicebase.utils.ListUtils;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.SizeUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicebase.widget.CustomSwipeRefreshLayout;
import com.beltavo.voicebase.widget.GridSpacingItemDecoration;
import com.beltavo.voicebase.widget.StatusViewLayout;
import com.beltavo.voicesdk.adapter.FriendsRoomAdapter;

import rx.Subscription;

/**
 * 我的好友房
 *
 */
public class FriendsRoomActivity extends BaseActivity {
    private StatusViewLayout mAfrvStatusLayout;
    private CustomSwipeRefreshLayout mAfrvFreshLayout;
    private RecyclerView mAfrRlv;
    private FriendsRoomAdapter adapter;
    /**
     * Only one page request is kept; starting a new one cancels the previous one.
     */
    private Subscription subscribe;
    //当前页码
    private int pageNum = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_friends_room_vs;
    }

    @Override
    protected void initViews(View rootView) {
        BarUtils.setStatusBarLightMode(this, true);
        mAfrRlv = findViewById(R.id.afr_rlv);
        mAfrvStatusLayout = findViewById(R.id.afrv_status_layout);
        mAfrvFreshLayout = findViewById(R.id.afrv_fresh_layout);
        mAfrRlv.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(10), SizeUtils.dp2px(25), true));
        adapter = new FriendsRoomAdapter(null);
        mAfrRlv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadData(0);
    }

    private void loadData(int loadType) {
        if (loadType == 0) {
            // Status 0 is shown only for type 0, and the response later replaces it with status 1,
            // 2 or 3 depending on the outcome.
            mAfrvStatusLayout.showStatus(0);
        }
        if (loadType == 0 || loadType == 1) {
            pageNum = 1;
        }
        // Cancelling here means a refresh started during a load-more drops the older response, so
        // that response cannot append a page to the refreshed list.
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
        // Requests 10 rooms per page, starting from the current pageNum.
        subscribe = HttpRequest.getApiImpl()
                .getFriendsVoiceRoomList(10, pageNum).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<VoiceRoomListResp>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        if (loadType == 0) {
                            mAfrvStatusLayout.showStatus(3);
                        }
                        // A failed load-more leaves pageNum unchanged, so the next load-more asks
                        // for the same page again.
                        if (loadType == 2) {
                            adapter.loadMoreFail();
                        }
                        mAfrvFreshLayout.setRefreshing(false);
                        ToastUtils.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(VoiceRoomListResp voiceRoomListResp) {
                        if (loadType == 0) {
                            if (ListUtils.isEmpty(voiceRoomListResp.getRecords())) {
                                mAfrvStatusLayout.showStatus(2);
                            } else {
                                mAfrvStatusLayout.showStatus(1);
                            }
                        }
                        // Types 0 and 1 replace the list, while type 2 appends the page and skips
                        // empty ones.
                        if (loadType == 0 || loadType == 1) {
                            mAfrvFreshLayout.setRefreshing(false);
                            adapter.setNewData(voiceRoomListResp.getRecords());
                        } else {
                            if (!ListUtils.isEmpty(voiceRoomListResp.getRecords())) {
                                adapter.addData(voiceRoomListResp.getRecords());
                            }
                        }
                        // hasNext decides whether load-more stays active or the list is marked as
                        // finished.
                        if (voiceRoomListResp.hasNext()) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                        // Advanced after every success. For example, the first load requests page
                        // 1 and leaves pageNum at 2, so the next load-more requests page 2 and
                        // leaves it at 3.
                        pageNum++;
                    }
                });
    }

    @Override
    protected void initListener() {
        mAfrvStatusLayout.setOnReloadListener(() -> loadData(0));
        mAfrvFreshLayout.setOnRefreshListener(() -> loadData(1));
        adapter.setOnLoadMoreListener(() -> {
            loadData(2);
        }, mAfrRlv);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // Only the join button and the cover start a join; other child views in the row are
            // ignored.
            if (view.getId() == R.id.ifrv_bt_join || view.getId() == R.id.ivrv_cover) {
                VoiceRoomListInfo info = adapter.getItem(position);
                // The room id is held as a string and parsed here into the int that joinVoiceRoom
                // takes.
                VoiceRoomManage.getInstance().joinVoiceRoom(this, info.type, Integer.parseInt(info.id));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
    }
}
