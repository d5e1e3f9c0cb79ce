/*
 * Lists voice rooms of one room type as a lazily loaded paged list and joins a room when its row
 * is tapped. The room type is passed in through the fragment arguments by newInstance and read
 * back in init. The first request is made in lazyInitData instead of initData. loadData fetches 10
 * rooms per page and keeps a single in-flight request, replacing the list on a first load or
 * refresh and appending on load-more. The refresh indicator is closed through the hosting
 * VoiceRoomListActivity, so the fragment must be placed in that activity.
 */
package com.beltavo.voicesdk.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltavo.voicebase.base.BaseLazyFragment;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.RoomTypeInfo;
import com.beltavo.voicebase.model.VoiceRoomListInfo;
import com.beltavo.voicebase.model.VoiceRoomListResp;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.ListUtils;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.SizeUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicebase.widget.GridSpacingItemDecoration;
import com.beltavo.voicebase.widget.StatusViewLayout;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.VoiceRoomListActivity;
import com.beltavo.voicesdk.adapter.VoiceRoomListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import rx.Subscription;

public class RoomListFragment extends BaseLazyFragment {

    private SmartRefreshLayout mAvrlFreshLayout;
    private RecyclerView mAvrlRlv;
    private StatusViewLayout mAvrlStatusLayout;
    private VoiceRoomListAdapter adapter;
    /**
     * Room type that this tab lists. Its value is sent with every page request.
     */
    private RoomTypeInfo roomTypeInfo;
    /**
     * Next page to request. It is reset to 1 for a first load or refresh and advanced after each
     * successful response.
     */
    private int pageNum;
    private Subscription subscribe;

    public static RoomListFragment newInstance(RoomTypeInfo roomTypeInfo) {
        RoomListFragment fragment = new RoomListFragment();
        Bundle bundle = new Bundle();
        // Arguments survive fragment recreation, so the type is restored in init rather than kept
        // only in the field.
        bundle.putSerializable("typeInfo", roomTypeInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init() {
        super.init();
        // getArguments is only populated when the fragment is created through newInstance.
        roomTypeInfo = (RoomTypeInfo) getArguments().getSerializable("typeInfo");
    }

    @Override
    protected void lazyInitData() {
        loadData(0);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_room_list_vs;
    }

    @Override
    protected void initViews(View view) {
        mAvrlStatusLayout = (StatusViewLayout) view.findViewById(R.id.avrl_status_layout);
        mAvrlFreshLayout = (SmartRefreshLayout) view.findViewById(R.id.avrl_fresh_layout);
        mAvrlRlv = (RecyclerView) view.findViewById(R.id.avrl_rlv);
        mAvrlRlv.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(10), true));
        adapter = new VoiceRoomListAdapter(null);
        mAvrlRlv.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        mAvrlFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(1);
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            VoiceRoomListInfo item = this.adapter.getItem(position);
            // The room id arrives as a string and is parsed with Integer.parseInt, so a
            // non-numeric id throws NumberFormatException here.
            VoiceRoomManage.getInstance().joinVoiceRoom(getActivity(), item.type, Integer.parseInt(item.id));
        });
        mAvrlStatusLayout.setOnReloadListener(() -> loadData(0));


    }

    // loadType: 0 = first load, 1 = pull to refresh, 2 = load more
    public void loadData(int loadType) {
        if (loadType == 0) {
            mAvrlStatusLayout.showStatus(0);
        }
        if (loadType == 0 || loadType == 1) {
            this.pageNum = 1;
            mAvrlFreshLayout.setEnableLoadMore(true);
        }
        if (subscribe != null) {
            // Any older request is cancelled, so a late response from a previous page cannot
            // overwrite or duplicate the current list.
            subscribe.unsubscribe();
        }
        subscribe = HttpRequest.getApiImpl()
                .getVoiceRoomList(10, pageNum, roomTypeInfo.getValue())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<VoiceRoomListResp>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        if (loadType == 0) {
                            mAvrlStatusLayout.showStatus(3);
                        }
                        if (loadType == 2) {
                            // A failed load-more only resets the footer. A failed first load or
                            // refresh asks the activity to end its refresh indicator.
                            mAvrlFreshLayout.finishLoadMore();
                        } else {
                            ((VoiceRoomListActivity) getActivity()).finishFresh();
                        }
                        ToastUtils.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(VoiceRoomListResp resp) {
                        // Unlike a load-more, a first load and a refresh both update the status
                        // layout: status 2 for an empty page and status 1 otherwise.
                        if (loadType == 0 || loadType == 1) {
                            if (ListUtils.isEmpty(resp.getRecords())) {
                                mAvrlStatusLayout.showStatus(2);
                            } else {
                                mAvrlStatusLayout.showStatus(1);
                            }
                        }
                        // On success, the activity's refresh indicator is closed only for a
                        // pull-to-refresh.
                        if (loadType == 1) {
                            ((VoiceRoomListActivity) getActivity()).finishFresh();
                        }
                        if (loadType == 0 || loadType == 1) {
                            adapter.setNewData(resp.getRecords());
                        } else {
                            // An empty load-more page leaves the list unchanged, and the footer
                            // state below still reflects hasNext.
                            if (!ListUtils.isEmpty(resp.getRecords())) {
                                adapter.addData(resp.getRecords());
                            }
                        }
                        if (resp.hasNext()) {
                            mAvrlFreshLayout.finishLoadMore();
                        } else {
                            mAvrlFreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // For example, after a refresh loads page 1 and this runs, the next
                        // load-more requests page 2.
                        pageNum++;
                    }
                });
    }

    @Override
    public void onDestroyView() {
        if (subscribe != null) {
            subscribe.unsubscribe();
            // The handle is cleared so a later loadData does not cancel a request that has already
            // been released.
            subscribe = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void initData() {}
}
