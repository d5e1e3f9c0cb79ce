/*
 * Shows a room header (owner avatar and name, follow button, notice text, list title) above a
 * paged list of the room's media, and lets the room owner add, play or delete items. The header is
 * drawn from voiceRoomResp, which starts from VoiceRoomManage's cached room info and is replaced
 * by each server reply; updateTopUI redraws it from that state. The first lazy load,
 * pull-to-refresh and load-more all call loadData, which also refetches room info. Each of the
 * three stored requests is cancelled before it is reissued and again in onDestroyView, which also
 * unregisters from the event bus.
 */
package com.beltavo.videosdk.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltavo.videosdk.adapter.RoomDetailsVideoListAdapter;
import com.beltavo.videosdk.dialog.AllVideoSetDialog;
import com.beltavo.videosdk.dialog.EditRoomNoticeDialog;
import com.beltavo.voicebase.base.BaseLazyFragment;
import com.beltavo.voicebase.callback.OnDataListener;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.helper.IconHelper;
import com.beltavo.voicebase.manage.LoginManager;
import com.beltavo.voicebase.manage.VideoRoomManager;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.MediaResourceInfo;
import com.beltavo.voicebase.model.NetResponse;
import com.beltavo.voicebase.model.VideoListResp;
import com.beltavo.voicebase.model.VoiceRoomResp;
import com.beltavo.voicebase.model.VoiceUserInfo;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.ListUtils;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.SizeUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicebase.widget.CircleImageView;
import com.beltavo.voicebase.widget.GridSpacingItemDecoration;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.view.UserNameView;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class VideoRoomDetailsFragment extends BaseLazyFragment {

    private SmartRefreshLayout mFvrdvFreshLayout;
    private RecyclerView mFvrdvRlv;

    private RoomDetailsVideoListAdapter adapter;
    private CircleImageView mHriIvIcon;
    private UserNameView mHriUserView;
    private TextView mHriBtFollow;
    private TextView mHriBtEdit;
    private TextView mHriTvListTitle;
    private TextView mHriBtAdd;
    /**
     * A new request of each kind cancels the pending one, so only the latest room-info, list or
     * follow response updates the UI.
     */
    private Subscription followSubscribe, subscribe, roomInfoSubscribe;
    /**
     * Next page to request. It starts at 1, is reset by a refresh and goes up by one after each
     * successful page.
     */
    private int pageNum = 1;
    /**
     * Can be null until room info is known; updateTopUI and followOrUnFollow do nothing while it
     * is null.
     */
    private VoiceRoomResp voiceRoomResp;
    private View headerView;
    private ExpandableTextView expandableTextView;

    private ImageView houseOwnerIcon;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_video_room_details_vs;
    }

    @Override
    protected void initViews(View view) {
        // Seeding from the manager lets the header render before loadRoomInfo returns.
        voiceRoomResp = VoiceRoomManage.getInstance().getRoomInfo();
        mFvrdvFreshLayout = (SmartRefreshLayout) view.findViewById(R.id.fvrdv_fresh_layout);
        mFvrdvRlv = (RecyclerView) view.findViewById(R.id.fvrdv_rlv);
        headerView = View.inflate(getContext(), R.layout.header_room_info_vs, null);
        expandableTextView = headerView.findViewById(R.id.hriv_tv_content);
        mHriIvIcon = (CircleImageView) headerView.findViewById(R.id.hri_iv_icon);
        mHriUserView = (UserNameView) headerView.findViewById(R.id.hri_user_view);
        mHriBtFollow = (TextView) headerView.findViewById(R.id.hri_bt_follow);
        mHriBtEdit = (TextView) headerView.findViewById(R.id.hri_bt_edit);
        mHriTvListTitle = (TextView) headerView.findViewById(R.id.hri_tv_list_title);
        mHriBtAdd = (TextView) headerView.findViewById(R.id.hri_bt_add);
        houseOwnerIcon = headerView.findViewById(R.id.hri_iv_house_owner_icon);
        //房主头标
        VoiceConfig.getInstance().getImageLoadEngine().load(getContext(), IconHelper.getIconUrlByKey("homeowner"), houseOwnerIcon, R.mipmap.voice_live_fangzhu_normal_vs);
        mFvrdvRlv.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(10.0F), false));
        // The adapter starts with no data; rows arrive only when lazyInitData runs the first
        // loadData(false).
        adapter = new RoomDetailsVideoListAdapter(null);
        adapter.addHeaderView(headerView);
        // Runs before setAdapter so the header already shows cached room info when the list first
        // lays out.
        updateTopUI();
        mFvrdvRlv.setAdapter(adapter);
        // Registered with the view and unregistered in onDestroyView, so events never reach a
        // destroyed view.
        VoiceEventBus.register(this);
    }

    private void updateTopUI() {
        if (voiceRoomResp == null) {
            return;
        }
        // The add button's final visibility is set further down by the owner check; only the list
        // title keeps this visibility.
        mHriBtAdd.setVisibility(View.VISIBLE);
        mHriTvListTitle.setVisibility(View.VISIBLE);
        expandableTextView.setContent(voiceRoomResp.getContent());
        VoiceUserInfo homeOwner = voiceRoomResp.getHomeOwner();
        VoiceConfig.getInstance().getImageLoadEngine().load(getContext(), homeOwner.getAvatar(), mHriIvIcon, R.mipmap.voice_sdk_def_icon);
        mHriUserView.setTextColor(R.color.white);
        mHriUserView.updateUI(homeOwner.getUserName(), homeOwner.getShowLevel());
        // A followed owner gets the grey "followed" style and a non-followed one the main-colour
        // "+follow" style, each followed by the fans count text from getFansStr.
        if (voiceRoomResp.isFollowHomeOwner()) {
            mHriBtFollow.setBackgroundResource(R.drawable.shape_ccc_r15_vs);
            mHriBtFollow.setText(String.format("已关注%s", homeOwner.getFansStr()));
        } else {
            mHriBtFollow.setBackgroundResource(R.drawable.shape_main_r15_vs);
            mHriBtFollow.setText(String.format("+关注%s", homeOwner.getFansStr()));
        }
        // The owner cannot follow themselves, so the follow button is disabled, and only the owner
        // sees the edit and add buttons.
        boolean isHouseOwner = VoiceRoomManage.getInstance().isHouseOwner();
        mHriBtFollow.setEnabled(!isHouseOwner);
        mHriBtEdit.setVisibility(isHouseOwner ? View.VISIBLE : View.GONE);
        mHriBtAdd.setVisibility(isHouseOwner ? View.VISIBLE : View.GONE);
        // A video room gets the screening-list labels; every other room type gets the music-list
        // labels.
        boolean isVideo = voiceRoomResp.getType() == VoiceRoomManage.ROOM_TYPE_VIDEO;
        mHriTvListTitle.setText(isVideo ? "放映列表" : "音乐列表");
        mHriBtAdd.setText(isVideo ? "添加视频" : "添加音乐");
    }

    private void loadData(boolean isLoadMore) {
        // Every call refetches room info, load-more included, so the header follows server state
        // on each page load.
        loadRoomInfo();
        // A refresh restarts from page 1 and turns load-more back on, so a list that earlier ran
        // out of pages can page again.
        if (!isLoadMore) {
            pageNum = 1;
            mFvrdvFreshLayout.setEnableLoadMore(true);
        }
        // Cancelling the pending list request keeps an old page from landing after a newer one,
        // for example when a refresh starts while a load-more is still running.
        if (subscribe != null) {
            subscribe.unsubscribe();
        }

        // Pages hold 15 items. For example, the first refresh asks for page 1, success makes
        // pageNum 2, and the next load-more asks for page 2.
        subscribe = HttpRequest.getApiImpl().getAddMusicLibrary(pageNum, 15, VoiceRoomManage.getInstance().getRoomId())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<VideoListResp>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        // Both indicators are closed because the mode that was running is not
                        // tracked; pageNum is unchanged, so a retry asks for the same page.
                        mFvrdvFreshLayout.finishRefresh();
                        mFvrdvFreshLayout.finishLoadMore();
                        ToastUtils.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(VideoListResp resp) {
                        if (!isLoadMore) {
                            // A refresh replaces every row, while load-more appends records only
                            // when the page is non-empty.
                            adapter.setNewData(resp.getRecords());
                            mFvrdvFreshLayout.finishRefresh();
                        } else {
                            if (!ListUtils.isEmpty(resp.getRecords())) {
                                adapter.addData(resp.getRecords());
                            }
                        }
                        // With no next page the layout is marked as having no more data; otherwise
                        // load-more is just closed. This is also the only place the load-more
                        // branch ends its indicator.
                        if (!resp.hasNext()) {
                            mFvrdvFreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mFvrdvFreshLayout.finishLoadMore();
                        }
                        // The counter goes up even after an empty page.
                        pageNum++;
                    }

                });
    }

    //加载房间信息
    private void loadRoomInfo() {
        if (roomInfoSubscribe != null) {
            roomInfoSubscribe.unsubscribe();
        }
        // Errors are ignored, so the header keeps its previous content when this fails.
        roomInfoSubscribe = HttpRequest.getApiImpl().getRoomInfo(VoiceRoomManage.getInstance().getRoomId())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<VoiceRoomResp>() {
                    @Override
                    protected void onError(ApiHttpException e) {

                    }

                    @Override
                    public void onNext(VoiceRoomResp resp) {
                        // The fresh reply replaces the header state entirely, including the follow
                        // flag and fans count.
                        voiceRoomResp = resp;
                        updateTopUI();
                    }
                });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The delete button removes the row; a tap on the row content switches playback.
            if (view.getId() == R.id.irdv_bt_delete) {
                //删除视频
                deleteVideo(position);
            } else if (view.getId() == R.id.irdv_layout_content) {
                //播放视频
                if (!VoiceRoomManage.getInstance().isHouseOwner()) {
                    // Only the room owner can switch what is playing; other users' taps do
                    // nothing.
                    return;
                }
                MediaResourceInfo item = this.adapter.getItem(position);
                // Tapping the item that is already current does nothing, so the open request is
                // not repeated.
                if (item.equals(VideoRoomManager.getInstance().getCurrentResourceInfo())) {
                    // 已经在播放该视频了
                    return;
                }
                playVideo(item);
            }
        });

        // Pull-down refreshes from page 1, and pull-up appends the next page.
        mFvrdvFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });

        mHriBtAdd.setOnClickListener(v -> {
            VoiceRoomResp roomInfo = VoiceRoomManage.getInstance().getRoomInfo();
            if (roomInfo == null) {
                return;
            }
            // The dialog gets 1 for a video room and 2 for any other type. It reads the manager's
            // room info, not voiceRoomResp.
            int type = roomInfo.getType() == VoiceRoomManage.ROOM_TYPE_VIDEO ? 1 : 2;
            AllVideoSetDialog.show(getChildFragmentManager(), type, 2, VoiceRoomManage.getInstance().getRoomId());
        });
        mHriBtFollow.setOnClickListener(v -> followOrUnFollow());
        mHriBtEdit.setOnClickListener(v -> new EditRoomNoticeDialog().show(getChildFragmentManager(), "editNotice"));
    }

    private void playVideo(MediaResourceInfo mediaResourceInfo) {
        // The loading dialog is dismissed in both callbacks, whatever the outcome of opening the
        // item.
        showLoadingDialog();
        VideoRoomManager.getInstance().openVideo(mediaResourceInfo, 0, new OnDataListener<MediaResourceInfo>() {
            @Override
            public void onSuccess(MediaResourceInfo mediaResourceInfo) {
                dismissLoadingDialog();
                //播放列表里的切换 信息变动不做处理了

            }

            @Override
            public void onError(ApiHttpException e) {
                dismissLoadingDialog();
            }
        });
    }

    //关注和取消关注
    private void followOrUnFollow() {
        if (voiceRoomResp == null) {
            return;
        }
        // Stops here whenever isGuestAndLogin returns true.
        if (LoginManager.getInstance().isGuestAndLogin(getContext())) {
            return;
        }
        VoiceUserInfo homeOwner = voiceRoomResp.getHomeOwner();
        if (followSubscribe != null) {
            followSubscribe.unsubscribe();
        }
        showLoadingDialog();
        // Status 0 is sent when the owner is already followed (unfollow) and 1 otherwise (follow).
        int status = voiceRoomResp.isFollowHomeOwner() ? 0 : 1;
        followSubscribe = HttpRequest.getApiImpl().attentionUser(homeOwner.getId(), status)
                .compose(RxUtils.rxSchedulerHelper()).subscribe(new HttpSubscriber<NetResponse<String>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        dismissLoadingDialog();
                        ToastUtils.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(NetResponse<String> response) {
                        // On success the follow flag is flipped locally, the returned string
                        // becomes the new fans text, and the header is redrawn. A non-success
                        // reply goes to onError, which closes the dialog and shows the message.
                        if (response.isSuccess()) {
                            dismissLoadingDialog();
                            voiceRoomResp.setFollowHomeOwner(!voiceRoomResp.isFollowHomeOwner());
                            voiceRoomResp.getHomeOwner().setFansStr(response.getData());
                            updateTopUI();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }

    //删除视频
    private void deleteVideo(int position) {
        showLoadingDialog();
        // The item is read before the request because the callback removes the row by position
        // afterward.
        MediaResourceInfo item = adapter.getItem(position);
        HttpRequest.getApiImpl().delMediaResource(VoiceRoomManage.getInstance().getRoomId(), List.of(item.getId())).compose(RxUtils.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<NetResponse>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        dismissLoadingDialog();
                        ToastUtils.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(NetResponse response) {
                        if (response.isSuccess()) {
                            // 删除本地视频列表里面的数据
                            List<MediaResourceInfo> mediaResourceInfos = VideoRoomManager.getInstance().getVideoList();
                            if (!ListUtils.isEmpty(mediaResourceInfos)) {
                                int indexOf = ListUtils.getPosition(mediaResourceInfos, item);
                                if (indexOf != -1) {
                                    mediaResourceInfos.remove(indexOf);
                                }
                            }
                            dismissLoadingDialog();
                            ToastUtils.toastS("删除成功");
                            adapter.remove(position);
                            //发送消息 通知其他页面刷新列表
                            VoiceEventBus.post(new MessageEvent(MessageEvent.update_video_list, VideoRoomDetailsFragment.this));
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int eventType = event.getEventType();
        if (eventType == MessageEvent.room_announcement) {
            // An announcement change rereads the room info from the manager, not from the server,
            // then redraws the header.
            voiceRoomResp = VoiceRoomManage.getInstance().getRoomInfo();
            updateTopUI();
        } else if (eventType == MessageEvent.update_video_list) {
            //视频列表更新
            if (this != event.getData()) {
                loadData(false);
            }
        } else if (eventType == MessageEvent.select_video_complete) {
            // A finished selection reloads the list from page 1.
            loadData(false);
        } else if (eventType == MessageEvent.room_join_voice_room) {
            updateTopUI();
        } else if (eventType == MessageEvent.video_update_state_ui_playing) {
            // A playback state change redraws every row.
            adapter.notifyDataSetChanged();
        } else if (eventType == MessageEvent.FOLLOW_USER) {
            // A follow change elsewhere refetches room info so the follow button reflects it.
            loadRoomInfo();
        } else if (eventType == MessageEvent.CONFIG_UPDATE) {
            updateTopUI();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All three stored requests are cancelled so that no callback touches views after they are
        // destroyed.
        if (followSubscribe != null) {
            followSubscribe.unsubscribe();
        }
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
        if (roomInfoSubscribe != null) {
            roomInfoSubscribe.unsubscribe();
        }
        VoiceEventBus.unregister(this);
    }

    @Override
    protected void lazyInitData() {
        // The first data load runs here, when the fragment is first shown, not when its view is
        // created.
        loadData(false);
    }
}
