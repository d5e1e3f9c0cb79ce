/*
 * Shows a bottom-sheet dialog that lists the videos of one video set page by page and lets the
 * user add one video, a chosen subset, or every video in the set. Arguments passed to show are
 * read back in initView, which also fills the header, and initData loads the first page; each
 * load-more then appends the next page, using the shared pageNum. A single tap, the confirm button
 * and the add-all button all pass their id lists to commit. commit either creates a room
 * (optionType 1) or adds the videos to the current room, then dismisses the dialog and posts a
 * select_video_complete event. isMultiMode drives both the header layout and the adapter's
 * selection mode, so updateModeUI runs after every selection change to keep the counts current.
 */
package com.beltavo.videosdk.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltavo.videosdk.adapter.VideoListAdapter;
import com.beltavo.voicebase.base.BaseDialogFragment;
import com.beltavo.voicebase.callback.OnDataListener;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.manage.VideoRoomManager;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.CreateRoomParam;
import com.beltavo.voicebase.model.MediaResourceInfo;
import com.beltavo.voicebase.model.NetResponse;
import com.beltavo.voicebase.model.VideoListResp;
import com.beltavo.voicebase.model.VideoSetInfo;
import com.beltavo.voicebase.model.VoiceRoomResp;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.ListUtils;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.ScreenUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicebase.widget.StatusViewLayout;
import com.beltavo.voicesdk.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;

/**
 * 从视频库中添加视频
 */
public class SelectVideoDialog extends BaseDialogFragment {

    private ImageView mDsvvIvCover;
    private TextView mDsvvTvName;
    private LinearLayout mDsvvLayoutNotMultiSelect;
    private TextView mDsvvTvTotalCount;
    private TextView mDsvvBtMulti;
    private LinearLayout mDsvvLayoutMultiSelect;
    private TextView mDsvvBtAllSelect;
    private TextView mDsvvTvSelectCount;
    private TextView mDsvvBtCancel;
    private RecyclerView mDsvvRlv;
    private TextView mDsvvBtConfirmAdd;
    private CardView mDsvvLayoutCover;
    private View btBack;
    private VideoListAdapter adapter;
    private StatusViewLayout mDsvvStatusLayout;
    private SmartRefreshLayout mDsvvFreshLayout;
    /**
     * Holds the current page request so a new load can cancel it, and onDestroyView cancels it
     * too.
     */
    private Subscription subscribe;
    /**
     * Holds the add-all id request for the same reasons as subscribe.
     */
    private Subscription getAllIdsSubscribe;
    private TextView allAdd;

    /**
     * The set whose videos are listed; its id is the query key for both the page request and the
     * add-all request.
     */
    private VideoSetInfo videoSetInfo;
    /**
     * Starts false, so the dialog opens in single-tap mode.
     */
    private boolean isMultiMode;

    /**
     * Next page to request: a fresh load resets it to 1, and each successful response increments
     * it, so it is 2 after the first page.
     */
    private int pageNum = 1;
    /**
     * In commit, 1 maps to room type 1 and any other value maps to 3.
     */
    private int type = 1;
    /**
     * 1 selects the create-room path and sends a null room id to the list query; any other value
     * adds to an existing room and sends roomId.
     */
    private int optionType = 1;
    private String roomId;

    /**
     * Packs the arguments under the keys initView reads back, shows the dialog with the tag
     * "selectVideo", and returns the shown instance.
     */
    public static SelectVideoDialog show(FragmentManager manager, VideoSetInfo info, int type, int optionType, String roomId) {
        SelectVideoDialog dialog = new SelectVideoDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        bundle.putInt("type", type);
        bundle.putInt("optionType", optionType);
        bundle.putString("roomId", roomId);
        dialog.setArguments(bundle);
        dialog.show(manager, "selectVideo");
        return dialog;

    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_select_video_vs;
    }

    @Override
    protected void initView(View view) {

        // Expects the arguments Bundle that show sets; the keys here must match those used in
        // show.
        videoSetInfo = (VideoSetInfo) getArguments().getSerializable("info");
        type = getArguments().getInt("type");

        optionType = getArguments().getInt("optionType");
        roomId = getArguments().getString("roomId");

        btBack = view.findViewById(R.id.dsvv_bt_back);
        mDsvvIvCover = (ImageView) view.findViewById(R.id.dsvv_iv_cover);
        mDsvvTvName = (TextView) view.findViewById(R.id.dsvv_tv_name);
        mDsvvLayoutNotMultiSelect = (LinearLayout) view.findViewById(R.id.dsvv_layout_not_multi_select);
        mDsvvTvTotalCount = (TextView) view.findViewById(R.id.dsvv_tv_total_count);
        mDsvvBtMulti = (TextView) view.findViewById(R.id.dsvv_bt_multi);
        mDsvvLayoutMultiSelect = (LinearLayout) view.findViewById(R.id.dsvv_layout_multi_select);
        mDsvvBtAllSelect = (TextView) view.findViewById(R.id.dsvv_bt_all_select);
        mDsvvTvSelectCount = (TextView) view.findViewById(R.id.dsvv_tv_select_count);
        mDsvvBtCancel = (TextView) view.findViewById(R.id.dsvv_bt_cancel);
        mDsvvRlv = (RecyclerView) view.findViewById(R.id.dsvv_rlv);
        mDsvvBtConfirmAdd = (TextView) view.findViewById(R.id.dsvv_bt_confirm_add);
        mDsvvStatusLayout = (StatusViewLayout) view.findViewById(R.id.dsvv_status_layout);
        mDsvvFreshLayout = (SmartRefreshLayout) view.findViewById(R.id.dsvv_fresh_layout);
        allAdd = (TextView) view.findViewById(R.id.dsvv_bt_all_add);
        // Starts empty; the first page is supplied by loadData(false).
        adapter = new VideoListAdapter(null);
        mDsvvRlv.setAdapter(adapter);

        // Runs after the adapter is set up, because the multi-mode branch of updateModeUI reads
        // the adapter's selection.
        updateModeUI();
        updateTopUI();

    }

    private void updateTopUI() {
        VoiceConfig.getInstance().getImageLoadEngine().load(getContext(), videoSetInfo.getCover(), mDsvvIvCover, R.mipmap.voice_sdk_room_cover_placeholder);
        mDsvvTvName.setText(videoSetInfo.getName());
        // Uses %s, so the count prints in its string form, e.g. 12 becomes "12视频".
        mDsvvTvTotalCount.setText(String.format("%s视频", videoSetInfo.getCount()));
    }

    /**
     * 多选与非多选切换逻辑
     */
    private void updateModeUI() {
        if (isMultiMode) {
            mDsvvLayoutNotMultiSelect.setVisibility(View.GONE);
            mDsvvLayoutMultiSelect.setVisibility(View.VISIBLE);
            // The button label follows the adapter's select-all state, so the same button toggles
            // in both directions.
            mDsvvBtAllSelect.setText(adapter.isSelectAll()?"取消全选":"全选");
            int selectCount = adapter.getSelectedData().size();
            mDsvvTvSelectCount.setText(String.format("已选%s视频", selectCount));
            mDsvvBtConfirmAdd.setVisibility(View.VISIBLE);
            mDsvvBtConfirmAdd.setText(String.format("确定添加 (%s)", selectCount));
            // With nothing selected the button is disabled, so it cannot send an empty list; with
            // 3 selected it reads "确定添加 (3)".
            mDsvvBtConfirmAdd.setEnabled(selectCount > 0);
        } else {
            mDsvvLayoutNotMultiSelect.setVisibility(View.VISIBLE);
            mDsvvLayoutMultiSelect.setVisibility(View.GONE);
            mDsvvBtConfirmAdd.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initData() {
        loadData(false);

    }

    /**
     * false starts over from page 1 with a loading state; true requests pageNum and appends the
     * result.
     */
    private void loadData(boolean loadMore) {

        if (!loadMore) {
            mDsvvStatusLayout.showStatus(StatusViewLayout.LOADING);
            pageNum = 1;
            // Turns load-more back on for a fresh load.
            mDsvvFreshLayout.setEnableLoadMore(true);
        }
        // Cancels any in-flight page request so an older response cannot arrive after, and
        // overwrite, the newer one.
        if (subscribe != null) subscribe.unsubscribe();

        // Requests 15 items per page.
        subscribe = HttpRequest.getApiImpl().getMusicLibrary(pageNum, 15, videoSetInfo.getId(), optionType == 1 ? null : roomId)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<VideoListResp>() {
                    @Override
                    protected void onError(ApiHttpException exception) {
                        // A failed load-more leaves the current list on screen; only a first-page
                        // failure switches to the error state, and both cases show a toast.
                        if (!loadMore) {
                            mDsvvStatusLayout.showStatus(StatusViewLayout.ERROR);
                        }
                        ToastUtils.toastS(exception.getMessage());
                    }

                    @Override
                    public void onNext(VideoListResp listResp) {
                        if (!loadMore) {
                            mDsvvStatusLayout.showStatus(StatusViewLayout.SUCCESS);
                            // The first page replaces the adapter data, so a reload drops any
                            // pages loaded earlier.
                            adapter.setNewData(listResp.getRecords());

                        } else if (!ListUtils.isEmpty(listResp.getRecords())) {
                            adapter.addData(listResp.getRecords());
                        }
                        // When there is no next page, the layout is marked as having no more data,
                        // which stops further loadData(true) calls from the load-more gesture.
                        if (!listResp.hasNext()) {
                            mDsvvFreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mDsvvFreshLayout.finishLoadMore();
                        }
                        // Increments even when a load-more page came back empty.
                        pageNum++;
                    }
                });
    }

    @Override
    protected void initListener() {
        btBack.setOnClickListener(v -> dismiss());
        mDsvvBtMulti.setOnClickListener(v -> {
            isMultiMode = true;
            updateModeUI();
            // The header is switched before the adapter is told about multi mode.
            adapter.isMultiMode(isMultiMode);
        });

        mDsvvBtCancel.setOnClickListener(v -> {
            isMultiMode = false;
            updateModeUI();
            // Clears the selection on cancel, so entering multi mode again starts from zero
            // selected.
            adapter.unSelectAllVideo();
            adapter.isMultiMode(isMultiMode);
        });

        // The lambda's adapter parameter hides the field, so the body uses this.adapter.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            MediaResourceInfo item = this.adapter.getItem(position);
            if (!isMultiMode) {
                // In single mode a tap commits that one video right away as a one-element list.
                commit(Arrays.asList(item.getId()));
            } else {
                // 已添加的视频不可再选
                if (item.isAdd()) {

                } else {
                    // Toggles the item, then refreshes the counts and the confirm button.
                    this.adapter.toggleSelectVideo(position);
                    updateModeUI();
                }

            }
        });

        mDsvvBtAllSelect.setOnClickListener(v -> {
            // Toggles selection for every item based on the adapter's current select-all state,
            // then refreshes the labels.
            adapter.toggleSelectAllVideo();
            updateModeUI();
        });
        mDsvvBtConfirmAdd.setOnClickListener(v -> {
            // Ids are collected in the order the adapter returns the selected items.
            List<MediaResourceInfo> selectData = adapter.getSelectedData();
            List<Long> newData = new ArrayList<>();
            for (MediaResourceInfo ent : selectData) {
                newData.add(ent.getId());
            }
            commit(newData);
        });
        // Skips the selection and asks the server for every id in the set.
        allAdd.setOnClickListener(view -> getAllIds());
        mDsvvFreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(true));
    }

    /**
     * Shows a loading dialog, fetches all ids of the set, closes the loading dialog, and passes
     * the ids to commit, which opens its own loading dialog.
     */
    private void getAllIds() {
        showLoadingDialog();
        if (getAllIdsSubscribe != null) getAllIdsSubscribe.unsubscribe();
        // The set id is sent as a string here, while the page request passes it as returned by
        // getId.
        getAllIdsSubscribe = HttpRequest.getApiImpl().getMusicLibraryIds(String.valueOf(videoSetInfo.getId()))
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<List<Long>>() {

                    @Override
                    protected void onError(ApiHttpException exception) {
                        dismissLoadingDialog();
                        ToastUtils.toastS(exception.getMessage());
                    }

                    @Override
                    public void onNext(List<Long> ids) {
                        dismissLoadingDialog();
                        commit(ids);
                    }
                });
    }

    /**
     * Sends the ids down one of two paths chosen by optionType; both paths close the loading
     * dialog, and only success dismisses this dialog.
     */
    private void commit(List<Long> videoIds) {
        showLoadingDialog();
        if (optionType == 1) {

            // Builds a CreateRoomParam from the room type, an empty string and the ids; for
            // example, type 2 becomes room type 3.
            VoiceRoomManage.getInstance().createVoiceRoom(getContext(), new CreateRoomParam(type == 1 ? 1 : 3, "", videoIds), new OnDataListener<VoiceRoomResp>() {
                @Override
                public void onSuccess(VoiceRoomResp roomResp) {
                    dismissLoadingDialog();
                    // Dismisses the dialog before posting the event, so listeners react after the
                    // sheet has closed.
                    dismiss();
                    VoiceEventBus.post(new MessageEvent(MessageEvent.select_video_complete));
                }

                @Override
                public void onError(ApiHttpException exception) {
                    dismissLoadingDialog();
                    ToastUtils.toastS(exception.getMessage());
                }
            });
        } else {

            // Takes the target room id from VoiceRoomManage, not from the roomId argument.
            HttpRequest.getApiImpl().addToVoiceRoom(videoIds, VoiceRoomManage.getInstance().getRoomId())
                    .compose(RxUtils.rxSchedulerHelper())
                    .subscribe(new HttpSubscriber<NetResponse>() {
                        @Override
                        protected void onError(ApiHttpException exception) {
                            dismissLoadingDialog();
                            ToastUtils.toastS(exception.getMessage());
                        }

                        @Override
                        public void onNext(NetResponse netResponse) {
                            // A response that is not successful is converted and sent through the
                            // same onError, so the loading dialog is still closed and the message
                            // is toasted.
                            if (netResponse.isSuccess()) {
                                dismissLoadingDialog();
                                ToastUtils.toastS("添加成功");
                                dismiss();
                                // Reloads the room's video list so it includes the videos just
                                // added.
                                VideoRoomManager.getInstance().loadVideoList();
                                VoiceEventBus.post(new MessageEvent(MessageEvent.select_video_complete));
                            } else {
                                onError(ApiHttpException.createError(netResponse));
                            }
                        }
                    });

        }
    }

    @Override
    protected int setDialogHeight() {
        // 85% of the app screen height, e.g. 2000 px gives 1700.
        return (int) (ScreenUtils.getAppScreenHeight() * 0.85F);
    }

    @Override
    protected int getStyleId() {
        return R.style.voice_dialog_bottom_style;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending list and id requests so their callbacks do not update views after they
        // are destroyed.
        if (subscribe != null) subscribe.unsubscribe();
        if (getAllIdsSubscribe != null) getAllIdsSubscribe.unsubscribe();
    }
}
