/*
 * Lists the room's videos from the video room manager in a bottom sheet at 70% of screen height.
 * Each row shows a cover, duration and name, and a status icon is tied to the row equal to the
 * current resource. The house owner can tap another row to play it, or swipe any row that is not
 * playing to delete it on the server. The list is reloaded from the manager on pull-to-refresh and
 * on update_video_list or video_update_state_ui_playing events while the dialog is registered. The
 * add button opens the video set dialog for the current room.
 */
package com.beltavo.voicesdk.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevia.library.adapter.base2.BaseQuickAdapter;
import com.obrevia.library.adapter.base2.BaseViewHolder;
import com.beltavo.videosdk.dialog.AllVideoSetDialog;
import com.beltavo.voicebase.base.BaseDialogFragment;
import com.beltavo.voicebase.callback.OnDataListener;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.helper.IconHelper;
import com.beltavo.voicebase.manage.VideoRoomManager;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.MediaResourceInfo;
import com.beltavo.voicebase.model.NetResponse;
import com.beltavo.voicebase.model.VoiceRoomResp;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.ListUtils;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.ScreenUtils;
import com.beltavo.voicebase.utils.SizeUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicebase.widget.GridSpacingItemDecoration;
import com.beltavo.voicebase.widget.ShadowTextView;
import com.beltavo.voicebase.widget.swipemenu.SwipeMenuLayout;
import com.beltavo.voicesdk.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PlayVideoListDialog extends BaseDialogFragment {

  private Context mContext;
  private PlayVideoListDialogListener mListener;
  private RecyclerView recyclerView;
  private SmartRefreshLayout refreshLayout;
  private BaseQuickAdapter adapter;
  /**
   * Holds a copy of the manager's video list that every reload clears and refills.
   */
  private List<MediaResourceInfo> itemList = new ArrayList<>();
  private TextView videoTitle, addVideoBtn, closeBtn;

  @Override
  protected int setLayoutId() {
    return R.layout.dialog_play_video_list_vs;
  }

  @Override
  protected void initView(View view) {
    addVideoBtn = view.findViewById(R.id.addVideoBtn);
    videoTitle = view.findViewById(R.id.videoTitle);
    closeBtn = view.findViewById(R.id.closeBtn);
    refreshLayout = view.findViewById(R.id.refreshLayout);
    recyclerView = view.findViewById(R.id.recyclerView);
    mContext = getActivity();
    // Registered here and unregistered in onDestroyView, so events are handled only while the view
    // exists.
    VoiceEventBus.register(this);
    initAdapter();
  }

  @Override
  protected void initListener() {
    closeBtn.setOnClickListener(v -> dismiss());
    // Refreshing only re-reads the manager's in-memory list; no network request is made.
    refreshLayout.setOnRefreshListener(refreshLayout -> {
      if (adapter != null) {
        itemList.clear();
        itemList.addAll(VideoRoomManager.getInstance().getVideoList());
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
      }
    });
    addVideoBtn.setOnClickListener(v -> {
      final VoiceRoomResp roomInfo = VoiceRoomManage.getInstance().getRoomInfo();
      if (roomInfo == null) {
        return;
      }
      // A video room passes its own type, and every other room type is passed as the chat type.
      final int type = roomInfo.getType() == VoiceRoomManage.ROOM_TYPE_VIDEO ? VoiceRoomManage.ROOM_TYPE_VIDEO : VoiceRoomManage.ROOM_TYPE_CHAT;
      AllVideoSetDialog.show(getParentFragmentManager(),
              type, 2, roomInfo.getId());
    });
  }

  @Override
  protected void initData() {

  }

  //设置为底部弹窗
  @Override
  protected int getStyleId() {
    return R.style.voice_dialog_bottom_style;
  }

  //设置高度
  @Override
  protected int setDialogHeight() {
    return (int) (ScreenUtils.getAppScreenHeight() * 0.7f);
  }

  private void initAdapter() {
    itemList.clear();
    itemList.addAll(VideoRoomManager.getInstance().getVideoList());
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
    recyclerView.setLayoutManager(linearLayoutManager);
    // Adds a single column with 20dp spacing; initAdapter runs once per created view, so the
    // decoration is added once.
    recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(20), false));
    adapter = new BaseQuickAdapter<MediaResourceInfo, BaseViewHolder>(R.layout.item_play_video_list_vs, itemList) {
      @Override
      protected void convert(BaseViewHolder helper, MediaResourceInfo item) {

        VoiceConfig.getInstance()
                .getImageLoadEngine()
                .load(mContext, item.getCover(),
                        helper.getView(R.id.videoImage), R.mipmap.voice_sdk_room_cover_placeholder);

        ShadowTextView duration = helper.getView(R.id.duration);
        duration.setText(item.getDuration());
        helper.setText(R.id.name, item.getName());
        // 唯一性判断, 看当前是否是该视频在播放
        boolean isPlaying = item.equals(VideoRoomManager.getInstance().getCurrentResourceInfo());

        // Read on every bind, so a role change shows after the next reload.
        final boolean houseOwner = VoiceRoomManage.getInstance().isHouseOwner();
        // 仅房主可左滑删除, 当前为正在播放的视频, 不允许左滑删除
        ((SwipeMenuLayout) helper.itemView).setSwipeEnable(houseOwner && !isPlaying);

        helper.setGone(R.id.irdv_iv_status, isPlaying);  //显示播放状态icon
        VoiceConfig.getInstance()
                .getImageLoadEngine()
                .loadGifPlaceholder(mContext, IconHelper.getIconUrlByKey("playStatus"),
                        helper.getView(R.id.irdv_iv_status), R.mipmap.voice_sdk_live);

          // Reads the holder's adapter position at click time, so the right row is removed even
          // after earlier rows were deleted.
          helper.getView(R.id.irdv_bt_delete)
                  .setOnClickListener(v -> deleteVideo(helper.getAdapterPosition()));
        helper.getView(R.id.layout_item_content).setOnClickListener(v -> {
          if (!houseOwner) {
            return;
          }
          // 房主切换视频, 在当前视频不在播放状态下才执行
          if (item.equals(VideoRoomManager.getInstance().getCurrentResourceInfo())) {
            return;
          }
          playVideo(item);
        });
      }
    };
    recyclerView.setAdapter(adapter);
  }

  /**
   * Opens the video from offset 0. On success, the caller's listener hears of the item before the
   * loading dialog and sheet close; on error, only the loading dialog closes and the list stays
   * open.
   */
  private void playVideo(final MediaResourceInfo item) {
    showLoadingDialog();
    VideoRoomManager.getInstance().openVideo(item, 0L, new OnDataListener<MediaResourceInfo>() {
      @Override
      public void onSuccess(MediaResourceInfo value) {
        if (mListener != null){
          mListener.playVideoList(item);
        }
        dismissLoadingDialog();
        dismiss();
      }

      @Override
      public void onError(ApiHttpException e) {
        dismissLoadingDialog();
      }
    });
  }

  /**
   * Takes the item before the request so the same object can be matched afterwards. A successful
   * response removes it from the manager's list if ListUtils finds it, removes the row, and posts
   * update_video_list, which also makes this dialog's own handler reload. An unsuccessful response
   * becomes an ApiHttpException and is handled like a network error.
   */
  private void deleteVideo(int position) {
    showLoadingDialog();
    final MediaResourceInfo item = (MediaResourceInfo) adapter.getItem(position);
    // Sends a one-element id list, converting the item's id to Long.
    HttpRequest.getApiImpl()
            .delMediaResource(VoiceRoomManage.getInstance().getRoomId(), List.of(Long.valueOf(item.getId())))
            .compose(RxUtils.rxSchedulerHelper()).subscribe(new HttpSubscriber<NetResponse>() {
      @Override
      public void onNext(NetResponse response) {
        if (response.isSuccess()) {
          final List<MediaResourceInfo> videoList = VideoRoomManager.getInstance().getVideoList();
          if (!ListUtils.isEmpty(videoList)) {
            int i = ListUtils.getPosition(videoList, item);
            if (i != -1) {
              videoList.remove(i);
            }
          }
          dismissLoadingDialog();

          ToastUtils.toastS("删除成功");
          adapter.remove(position);
          VoiceEventBus.post(new MessageEvent(MessageEvent.update_video_list));
        } else {
          onError(ApiHttpException.createError(response));
        }
      }

      @Override
      protected void onError(ApiHttpException ex) {
        dismissLoadingDialog();
        ToastUtils.toastS(ex.getMessage());
      }
    });
  }

  @Subscribe
  @Override
  public void onMessageEvent(MessageEvent event) {
    // The adapter null check covers events that arrive before initAdapter has built the adapter.
    int eventType = event.getEventType();
    if ((eventType == MessageEvent.update_video_list
            || eventType == MessageEvent.video_update_state_ui_playing) && adapter != null) {
      itemList.clear();
      itemList.addAll(VideoRoomManager.getInstance().getVideoList());
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * A view recreated later registers again in initView, so registration always pairs with this
   * call.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    VoiceEventBus.unregister(this);
  }

  /**
   * Keeps one listener; a later call replaces it, and null turns the callback off.
   */
  public void setPlayVideoListDialogListener(PlayVideoListDialogListener l) {
    mListener = l;
  }

  public interface PlayVideoListDialogListener {
    void playVideoList(MediaResourceInfo item);
  }
}
