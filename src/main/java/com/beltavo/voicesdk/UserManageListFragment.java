/*
 * Shows one room member list chosen by the type argument: type 0 loads the whole list in one
 * request, and any other type loads a paged list with pull-to-load-more. Both paths fill itemList,
 * which the adapter also holds, then refresh the adapter and set the status view according to
 * whether rows exist or the request failed. Tapping a row's operate button opens a confirm dialog;
 * its yes button sends a removal request and drops the row on success. Each request kind keeps its
 * own Subscription, which is cancelled before that kind is resent, and onDestroyView cancels all
 * of them.
 */
package com.beltavo.voicesdk;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltavo.voicebase.base.BaseLazyFragment;
import com.beltavo.voicebase.dialog.DefHintDialog;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.NetResponse;
import com.beltavo.voicebase.model.RoomMemberInfo;
import com.beltavo.voicebase.model.RoomMemberResp;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.SizeUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicebase.widget.GridSpacingItemDecoration;
import com.beltavo.voicebase.widget.StatusViewLayout;
import com.beltavo.voicesdk.adapter.UserManageListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 房间管理员、拉黑列表
 */
public class UserManageListFragment extends BaseLazyFragment {

    private SmartRefreshLayout refreshLayout;
    private StatusViewLayout statusViewLayout;
    private RecyclerView recyclerView;

    private Context mContext;

    /**
     * The adapter receives this same list in initAdapter, and the list is only cleared and
     * appended in place, each time followed by notifyDataSetChanged.
     */
    private List<RoomMemberInfo> itemList = new ArrayList<>();

    private int type;//0、管理员  1、拉黑列表
    /**
     * Last blacklist page that loaded; it starts at 1 and is set only in getBlacklist's success
     * callback, so a failed load-more asks for the same page again.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    private UserManageListAdapter adapter;

    /**
     * One handle per request kind, so a new request of one kind cancels only the pending request
     * of that same kind.
     */
    private Subscription subscribe, blacklistSubscribe, setManagerSubscribe, cancelBlacklistSubscribe;

    /**
     * The type is stored in the arguments under "types" and read back in initViews; the activity
     * passes its pager position, so page 0 gives type 0.
     */
    public static UserManageListFragment getInstance(int types) {
        UserManageListFragment fragment = new UserManageListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("types", types);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_user_manage_list_vs;
    }

    @Override
    protected void initViews(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        statusViewLayout = view.findViewById(R.id.statusViewLayout);
        recyclerView = view.findViewById(R.id.recyclerView);

        mContext = getActivity();

        // Without arguments, type keeps its default of 0 and the fragment behaves as type 0.
        if (getArguments() != null) {
            type = getArguments().getInt("types");
        }

        initRefreshLayout();
        initAdapter();

        // Status 0 is set before any request; the callbacks later choose 1 for rows, 2 for an
        // empty list and 3 for an error.
        statusViewLayout.showStatus(0);
        // Only non-zero types are paged, so load-more is off for type 0, whose list arrives in one
        // response.
        refreshLayout.setEnableLoadMore(type != 0);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void lazyInitData() {
        // Both the first load and the refresh callbacks use the same split, and the blacklist
        // always restarts at page 1 here.
        if (type == 0) {
            getUserManageList();
        } else {
            getBlacklist(true);
        }
    }

    @Override
    protected void initListener() {
        statusViewLayout.setOnReloadListener(() -> {
            if (type == 0) {
                getUserManageList();
            } else {
                getBlacklist(true);
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (type == 0) {
                    getUserManageList();
                } else {
                    getBlacklist(true);
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (type != 0) {
                    getBlacklist(false);
                }
            }
        });
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(20), true));

        adapter = new UserManageListAdapter(itemList, type, mContext);
        recyclerView.setAdapter(adapter);

        // Only taps on the operate button act; the dialog text and the request sent on yes both
        // depend on type.
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            if (view.getId() == R.id.operateBtn) {
                DefHintDialog.DefHintBuilder builder = new DefHintDialog.DefHintBuilder();
                builder.content(type == 0 ? "取消管理员" : "取消拉黑").leftButtonText("否")
                        .rightButtonText("是")
                        .onRightButtonClickListener(view1 -> {
                            // The position is captured when the button is tapped and used
                            // unchanged when yes is pressed.
                            if (type == 0) {
                                setManager(position);
                            } else {
                                cancelBlacklist(position);
                            }
                            return false;
                        }).build().show(((FragmentActivity) mContext).getSupportFragmentManager(), "defHintDialog");
            }
        });
    }

    /**
     * Fetches the current room's list in one request. Any pending request of this kind is
     * unsubscribed first, so an older response is not delivered over a newer one.
     */
    private void getUserManageList() {
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
        subscribe = HttpRequest.getApiImpl().getUserManageList(VoiceRoomManage.getInstance().getRoomId())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<RoomMemberResp>() {
                    @Override
                    public void onNext(RoomMemberResp resp) {
                        refreshLayout.finishRefresh();

                        // The whole list is replaced; a null response or null records leave it
                        // empty, which leads to status 2.
                        itemList.clear();
                        if (resp != null && resp.getRecords() != null) {
                            itemList.addAll(resp.getRecords());
                        }
                        adapter.notifyDataSetChanged();

                        if (itemList.size() > 0) {
                            statusViewLayout.showStatus(1);
                        } else {
                            statusViewLayout.showStatus(2);
                        }
                    }

                    @Override
                    protected void onError(ApiHttpException e) {
                        refreshLayout.finishRefresh();
                        statusViewLayout.showStatus(3);
                        ToastUtils.toastS(e.getMessage());
                    }
                });
    }

    /**
     * With isRefresh the request restarts at page 1 and the list is cleared on success; otherwise
     * the next page is appended. Example: after pages 1 and 2 have loaded, pageNo is 2, so
     * load-more requests page 3 and refresh requests page 1.
     */
    private void getBlacklist(boolean isRefresh) {
        if (blacklistSubscribe != null) {
            blacklistSubscribe.unsubscribe();
        }

        int requestPage = isRefresh ? 1 : (pageNo + 1);

        blacklistSubscribe = HttpRequest.getApiImpl().getBlacklist(VoiceRoomManage.getInstance().getRoomId(), requestPage, pageSize)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<RoomMemberResp>() {
                    @Override
                    public void onNext(RoomMemberResp resp) {
                        finishRefreshLayout();
                        pageNo = requestPage;

                        if (refreshLayout != null) {
                            // A null response, or one that reports no next page, stops load-more.
                            // Otherwise load-more is re-armed, which a refresh needs after an
                            // earlier no-more-data state.
                            if (resp == null || !resp.hasNext()) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.resetNoMoreData();
                            }
                        }

                        // The list is cleared only once the response arrives, so the old rows stay
                        // on screen while a refresh is pending.
                        if (isRefresh) {
                            itemList.clear();
                        }

                        if (resp != null && resp.getRecords() != null) {
                            itemList.addAll(resp.getRecords());
                        }
                        adapter.notifyDataSetChanged();

                        if (itemList.size() > 0) {
                            statusViewLayout.showStatus(1);
                        } else {
                            statusViewLayout.showStatus(2);
                        }
                    }

                    @Override
                    protected void onError(ApiHttpException e) {
                        finishRefreshLayout();
                        statusViewLayout.showStatus(3);
                        ToastUtils.toastS(e.getMessage());
                    }
                });
    }

    private void setManager(int position) {
        if (setManagerSubscribe != null) {
            setManagerSubscribe.unsubscribe();
        }

        // The loading dialog is dismissed in both onNext and onError.
        showLoadingDialog();

        // The member is read from the adapter when yes is pressed, not when the row was tapped.
        RoomMemberInfo memberInfo = adapter.getItem(position);
        // Unlike the list requests, no handleResult step is applied, so the raw NetResponse
        // reaches onNext and its success flag is checked there. A failed response shows its
        // message and keeps the row.
        setManagerSubscribe = HttpRequest.getApiImpl().setManager(memberInfo.id, 0)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<NetResponse>() {
                    @Override
                    public void onNext(NetResponse response) {
                        dismissLoadingDialog();

                        if (response.isSuccess()) {
                            adapter.remove(position);

                            ToastUtils.toastS("取消管理员成功");
                        } else {
                            ToastUtils.toastS(response.getMsg());
                        }
                    }

                    @Override
                    protected void onError(ApiHttpException e) {
                        dismissLoadingDialog();
                        ToastUtils.toastS(e.getMessage());
                    }
                });
    }

    private void cancelBlacklist(int position) {
        if (cancelBlacklistSubscribe != null) {
            cancelBlacklistSubscribe.unsubscribe();
        }

        showLoadingDialog();

        RoomMemberInfo memberInfo = adapter.getItem(position);
        // The request carries the current room id, the value 0 and the member id. As in
        // setManager, the raw response is checked and the row is removed only when it reports
        // success.
        cancelBlacklistSubscribe = HttpRequest.getApiImpl().setBlackUser(VoiceRoomManage.getInstance().getRoomId(), 0, memberInfo.id)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<NetResponse>() {
                    @Override
                    public void onNext(NetResponse response) {
                        dismissLoadingDialog();

                        if (response.isSuccess()) {
                            adapter.remove(position);

                            ToastUtils.toastS("取消拉黑成功");
                        } else {
                            ToastUtils.toastS(response.getMsg());
                        }
                    }

                    @Override
                    protected void onError(ApiHttpException e) {
                        dismissLoadingDialog();
                        ToastUtils.toastS(e.getMessage());
                    }
                });
    }

    /**
     * Stops both the refresh and the load-more indicators, because getBlacklist runs for either
     * gesture and only one of them is active.
     */
    private void finishRefreshLayout() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Unsubscribes all four request kinds, so their callbacks no longer run against the views
     * released here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (subscribe != null) {
            subscribe.unsubscribe();
        }

        if (blacklistSubscribe != null) {
            blacklistSubscribe.unsubscribe();
        }

        if (setManagerSubscribe != null) {
            setManagerSubscribe.unsubscribe();
        }

        if (cancelBlacklistSubscribe != null) {
            cancelBlacklistSubscribe.unsubscribe();
        }
    }


}
