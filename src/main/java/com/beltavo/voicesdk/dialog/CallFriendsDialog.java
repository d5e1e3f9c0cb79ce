/*
 * Dialog at 70% of the screen height that lists friends who can be invited into the current voice
 * room, 15 per page. Each row has an invite button, and a separate button fetches a room
 * passphrase and hands it to PassphraseUtils to copy and share. loadData handles both the first
 * load, which drives the status layout, and load-more, which drives the adapter's footer state.
 * Three Subscription fields hold the in-flight list, invite and passphrase requests. Each new
 * request cancels the earlier one of its kind, and onDestroyView cancels all three so that no
 * callback touches a destroyed view.
 */
package com.beltavo.voicesdk.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltavo.voicebase.base.BaseDialogFragment;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.CallFriendListResp;
import com.beltavo.voicebase.model.NetResponse;
import com.beltavo.voicebase.model.RoomCallInfo;
import com.beltavo.voicebase.model.VoiceRoomResp;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.ListUtils;
import com.beltavo.voicebase.utils.PassphraseUtils;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.ScreenUtils;
import com.beltavo.voicebase.utils.SizeUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicebase.widget.GridSpacingItemDecoration;
import com.beltavo.voicebase.widget.StatusViewLayout;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.adapter.CallFriendsAdapter;

import rx.Subscription;

public class CallFriendsDialog extends BaseDialogFragment {

    private TextView mDmlPackUp;
    private TextView mDcfBtCopyCommand;
    private RecyclerView mDcfRlv;
    private StatusViewLayout statusViewLayout;
    private Subscription subscribe;
    private Subscription callSubscribe;
    private Subscription passphraseSubscribe;
    private CallFriendsAdapter adapter;
    /**
     * The next page to request, counted from 1; it is reset on a full reload and advanced only
     * after a successful response.
     */
    private int pageIndex = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_call_friends_vs;
    }

    @Override
    protected void initView(View view) {
        mDmlPackUp = view.findViewById(R.id.dml_pack_up);
        mDcfBtCopyCommand = view.findViewById(R.id.dcf_bt_copy_command);
        mDcfRlv = view.findViewById(R.id.dcf_rlv);
        statusViewLayout = view.findViewById(R.id.dcf_status_layout);
        mDcfRlv.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(20),
                true));
        // The adapter starts empty; the first successful page fills it through setNewData.
        adapter = new CallFriendsAdapter(null);
        mDcfRlv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadData(false);
    }

    private void loadData(boolean isLoadMore) {
        if (!isLoadMore) {
            // 0: loading
            statusViewLayout.showStatus(StatusViewLayout.LOADING);
            // A full reload starts again from page 1 and turns load-more back on, in case an
            // earlier last page turned it off.
            pageIndex = 1;
            //重置加载更多状态
            adapter.setEnableLoadMore(true);
        }
        // Cancels any list request still running, so a late page from an earlier load cannot land
        // after a reload and advance pageIndex twice.
        if (this.subscribe != null) {
            this.subscribe.unsubscribe();
        }
        subscribe = HttpRequest.getApiImpl()
                .getCallFriendsList(15, pageIndex, VoiceRoomManage.getInstance().getRoomId())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<CallFriendListResp>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        // On the first load the error view is shown, and its reload listener calls
                        // loadData(false). A failed load-more page instead marks the adapter
                        // footer as failed so the user can retry it.
                        if (!isLoadMore) {
                            // 3: failed
                            statusViewLayout.showStatus(StatusViewLayout.ERROR);
                        } else {
                            adapter.loadMoreFail();
                        }
                        if (e.getMessage() != null) {
                            ToastUtils.toastS(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(CallFriendListResp resp) {
                        // Example: the first load returns 15 items with hasNext true, so the
                        // status becomes SUCCESS, the list is set, load-more completes and
                        // pageIndex becomes 2. Reaching the list end then calls loadData(true) for
                        // page 2.
                        if (!isLoadMore) {
                            if (ListUtils.isEmpty(resp.getList())) {
                                // 2: empty
                                statusViewLayout.showStatus(StatusViewLayout.EMPTY);
                            } else {
                                // 1: success
                                statusViewLayout.showStatus(StatusViewLayout.SUCCESS);
                            }
                            adapter.setNewData(resp.getList());
                        } else {
                            // An empty load-more page appends nothing, but it still sets the
                            // footer from hasNext and advances pageIndex.
                            if (!ListUtils.isEmpty(resp.getList()))
                                adapter.addData(resp.getList());
                        }
                        if (resp.hasNext()) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                        pageIndex++;
                    }
                });
    }

    @Override
    protected void initListener() {
        mDmlPackUp.setOnClickListener(view -> dismiss());
        adapter.setOnLoadMoreListener(() -> loadData(true), mDcfRlv);
        statusViewLayout.setOnReloadListener(() -> loadData(false));
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.icf_bt_call) {
                // The lambda's adapter parameter shadows the field, so this.adapter is named to
                // look up the row's item.
                invite(this.adapter.getItem(position));
            }
        });
        mDcfBtCopyCommand.setOnClickListener(view -> createPassphrase());
    }

    private void createPassphrase() {
        if (this.passphraseSubscribe != null) {
            this.passphraseSubscribe.unsubscribe();
        }
        // The loading dialog is closed in both callbacks.
        showLoadingDialog();
        passphraseSubscribe = HttpRequest.getApiImpl()
                .createPassphrase(VoiceRoomManage.getInstance().getRoomId())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        dismissLoadingDialog();
                        ToastUtils.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(String passphrase) {
                        dismissLoadingDialog();
                        PassphraseUtils.copyAndShare(getContext(), passphrase);
                    }
                });
    }

    private void invite(RoomCallInfo item) {
        VoiceRoomResp roomInfo = VoiceRoomManage.getInstance().getRoomInfo();
        // With no room info nothing happens, and no loading dialog is shown.
        if (roomInfo == null) return;
        showLoadingDialog();
        if (this.callSubscribe != null)
            this.callSubscribe.unsubscribe();
        this.callSubscribe = HttpRequest.getApiImpl()
                .invite(roomInfo.getId(), item.id)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<NetResponse>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        dismissLoadingDialog();
                        ToastUtils.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(NetResponse response) {
                        // On success the item is marked as invited in place and every row is
                        // redrawn. A non-success response goes through onError, so it shares that
                        // path's loading-dialog dismissal and toast.
                        if (response.isSuccess()) {
                            dismissLoadingDialog();
                            item.isInvite = true;
                            adapter.notifyDataSetChanged();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }

    @Override
    protected int getStyleId() {
        return R.style.voice_dialog_bottom_style;
    }

    @Override
    protected int setDialogHeight() {
        // For example, a 2000px screen gives a 1400px dialog; the result is truncated to an int.
        return (int) (ScreenUtils.getAppScreenHeight() * 0.7f);
    }

    @Override
    public void onDestroyView() {
        // Cancels all three requests, so none of their callbacks reaches views or a status layout
        // that no longer exist.
        super.onDestroyView();
        if (this.subscribe != null) {
            this.subscribe.unsubscribe();
        }
        if (this.callSubscribe != null) {
            this.callSubscribe.unsubscribe();
        }
        if (this.passphraseSubscribe != null) {
            this.passphraseSubscribe.unsubscribe();
        }
    }
}
