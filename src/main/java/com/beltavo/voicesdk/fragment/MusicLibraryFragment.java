/*
 * Shows the room's music library as a paged list in which tracks can be selected and added to the
 * current voice room in one request. loadData fetches 15 records per page, and it always cancels
 * the previous request so that only the latest response updates the list. Tapping a row toggles
 * its selection, and the confirm button shows the current selection count. After a successful add,
 * the added rows are marked and the selection is cleared. If nothing is playing yet, the first
 * added track is handed to MusicManager. An UPDATE_MUSIC_LIST event on the event bus forces a full
 * reload.
 */
package com.beltavo.voicesdk.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beltavo.voicebase.base.BaseFragment;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.manage.MusicManager;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.MediaResourceInfo;
import com.beltavo.voicebase.model.NetResponse;
import com.beltavo.voicebase.model.VideoListResp;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.ListUtils;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.SizeUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicebase.widget.GridSpacingItemDecoration;
import com.beltavo.voicebase.widget.StatusViewLayout;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.adapter.MusicLibraryListAdapter;
import com.beltavo.voicesdk.dialog.MusicListDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class MusicLibraryFragment extends BaseFragment {

    private StatusViewLayout mFmlvStatusLayout;
    private SmartRefreshLayout mFmlvFreshLayout;
    private RecyclerView mFmlvRlv;
    private MusicLibraryListAdapter adapter;
    private TextView mFmlvBtConfirmAdd;
    /**
     * Next page to request. It is reset to 1 by a first load or refresh and advanced only after a
     * successful response.
     */
    private int pageNo;

    /**
     * Handle of the in-flight library request. loadData and onDestroyView use it to cancel that
     * request.
     */
    private Subscription subscribe;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_music_library_vs;
    }

    @Override
    protected void initViews(View view) {
        mFmlvStatusLayout = (StatusViewLayout) view.findViewById(R.id.fmlv_status_Layout);
        mFmlvFreshLayout = (SmartRefreshLayout) view.findViewById(R.id.fmlv_fresh_layout);
        mFmlvRlv = (RecyclerView) view.findViewById(R.id.fmlv_rlv);
        mFmlvBtConfirmAdd = (TextView) view.findViewById(R.id.fmlv_bt_confirm_add);

        mFmlvRlv.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(10), false));
        adapter = new MusicLibraryListAdapter(null);
        mFmlvRlv.setAdapter(adapter);
        // Runs before any selection exists so the button starts out disabled and shows a count of
        // zero.
        updateCommitButtonUI();
        // Registration is paired with the unregister in onDestroyView. Each time the view is
        // recreated, the fragment registers again.
        VoiceEventBus.register(this);
    }

    @Override
    protected void initData() {
        loadData(0);
    }

    @Override
    protected void initListener() {
        mFmlvStatusLayout.setOnReloadListener(() -> loadData(0));
        mFmlvFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(1);
            }
        });
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // Rows already added to the room ignore taps, so they can never enter the selection
            // list that commit sends.
            if (adapter.getItem(i).isAdd()) {
                return;
            }
            adapter.toggleSelect(i);
            updateCommitButtonUI();
        });
        mFmlvBtConfirmAdd.setOnClickListener(view -> commit());
    }

    private void commit() {
        ArrayList<MediaResourceInfo> selectedList = adapter.getSelectedList();
        // Nothing is sent with an empty selection. The button is disabled in that case anyway.
        if (ListUtils.isEmpty(selectedList)) {
            return;
        }
        showLoadingDialog();
        List<Long> list = new ArrayList<>();
        for (MediaResourceInfo resourceInfo : selectedList) {
            // The server expects numeric ids, so each resource id is converted with Long.valueOf.
            // A non-numeric id would throw before any request is made.
            list.add(Long.valueOf(resourceInfo.getId()));
        }
        HttpRequest.getApiImpl()
                .addToVoiceRoom(list, VoiceRoomManage.getInstance().getRoomId())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<NetResponse>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        dismissLoadingDialog();
                        ToastUtils.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(NetResponse resp) {
                        if (resp.isSuccess()) {
                            dismissLoadingDialog();
                            ToastUtils.toastS("添加成功");
                            VoiceEventBus.post(new MessageEvent(MessageEvent.UPDATE_SELECTED_MUSIC_LIST));
                            // The first selected track is captured here because the selection list
                            // is cleared a few lines below.
                            MediaResourceInfo firstAddMusic = adapter.getSelectedList().get(0);
                            for (MediaResourceInfo info : adapter.getSelectedList()) {
                                // Flagging the rows as added makes the click listener skip them
                                // from now on.
                                info.setAdd(true);
                            }
                            adapter.getSelectedList().clear();
                            adapter.notifyDataSetChanged();
                            updateCommitButtonUI();
                            Fragment parentFragment = getParentFragment();
                            // When the fragment is hosted inside MusicListDialog, the dialog is
                            // switched to page 1.
                            if (parentFragment instanceof MusicListDialog) {
                                ((MusicListDialog) parentFragment).changePage(1);
                            }
                            // Start playing the first added track if nothing is playing yet
                            if (MusicManager.getInstance().getCurrentResourceInfo() == null) {
                                MusicManager.getInstance().applyMusic(firstAddMusic, null);
                            }
                        } else {
                            // A non-success response is routed through onError, so the loading
                            // dialog is dismissed and the server message is shown as a toast.
                            onError(ApiHttpException.createError(resp));
                        }
                    }
                });
    }

    private void updateCommitButtonUI() {
        int selectCount = ListUtils.getSize(adapter.getSelectedList());
        // The button is enabled only when at least one track is selected. For example, three
        // selected rows give an enabled button whose label ends in (3).
        mFmlvBtConfirmAdd.setEnabled(selectCount > 0);
        mFmlvBtConfirmAdd.setText(String.format("确定添加(%s)", selectCount));
    }

    // loadType: 0 = first load, 1 = pull to refresh, 2 = load more
    private void loadData(int loadType) {
        // Only the first load puts the status layout into status 0. Refresh and load-more keep the
        // current list visible while they run.
        if (loadType == 0) {
            mFmlvStatusLayout.showStatus(0);
        }
        if (loadType == 0 || loadType == 1) {
            this.pageNo = 1;
            // Load-more is switched back on because a previous last page may have ended the
            // load-more state.
            mFmlvFreshLayout.setEnableLoadMore(true);
        }
        if (subscribe != null) {
            // Cancelling the older request stops a slow earlier page from arriving after a refresh
            // and appending stale or duplicate rows.
            subscribe.unsubscribe();
        }
        subscribe = HttpRequest.getApiImpl()
                .getMusicLibrary(pageNo, 15, -1L, VoiceRoomManage.getInstance().getRoomId())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<VideoListResp>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        if (loadType == 0) {
                            // On failure, only the widget that started the request is reset: the
                            // status layout for a first load, the refresh header for a refresh,
                            // and the footer for a load-more.
                            mFmlvStatusLayout.showStatus(3);
                        } else if (loadType == 1) {
                            mFmlvFreshLayout.finishRefresh();
                        } else {
                            mFmlvFreshLayout.finishLoadMore();
                        }
                        ToastUtils.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(VideoListResp resp) {
                        if (loadType == 0) {

                            // An empty first page selects status 2, and a non-empty one selects
                            // status 1.
                            if (ListUtils.isEmpty(resp.getRecords())) {
                                mFmlvStatusLayout.showStatus(2);
                            } else {
                                mFmlvStatusLayout.showStatus(1);
                            }
                        }
                        // finishRefresh is called for every load type. For a load-more this has no
                        // refresh to end.
                        mFmlvFreshLayout.finishRefresh();
                        if (loadType == 2) {
                            // Load-more appends records. A first load or a refresh replaces the
                            // whole list.
                            adapter.addData(resp.getRecords());
                        } else {
                            adapter.setNewData(resp.getRecords());
                        }

                        if (!resp.hasNext()) {
                            // With no next page, the footer moves to its no-more-data state until
                            // a later first load or refresh enables load-more again.
                            mFmlvFreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mFmlvFreshLayout.finishLoadMore();
                        }
                        // For example, a first load requests page 1 and leaves pageNo at 2, so the
                        // next load-more asks for page 2.
                        pageNo++;
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent message) {
        if (message.getEventType() == MessageEvent.UPDATE_MUSIC_LIST) {

            // The library is reloaded from page 1 with the first-load status, which discards any
            // current selection shown by the adapter.
            loadData(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the request prevents its callbacks from touching views that no longer exist.
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
        VoiceEventBus.unregister(this);
    }
}
