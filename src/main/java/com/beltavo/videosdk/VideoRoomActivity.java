/*
 * Runs the live video room screen: a player, a chat/details pager, a seat list and a bottom bar.
 * initViews hooks the RTC volume callback and binds views. initData reads the type, roomId and
 * roomType extras, closes any minimized window and requests permissions. initRoom starts the room
 * only when every requested permission is granted. After that, state comes from the
 * VoiceRoomManage and VideoRoomManager singletons and from MessageEvents handled on the main
 * thread, which refresh views or finish the activity. Orientation changes rerun switchUi, which
 * resizes the player and hides the portrait-only views.
 */
package com.beltavo.videosdk;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beltavo.videosdk.fragment.VideoChatFragment;
import com.beltavo.videosdk.fragment.VideoRoomDetailsFragment;
import com.beltavo.videosdk.view.VideoPlayerView;
import com.beltavo.videosdk.view.VideoSeatView;
import com.beltavo.videosdk.view.VideoTopView;
import com.beltavo.voicebase.base.BaseActivity;
import com.beltavo.voicebase.config.ImageLoadEngine;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.core.RtcManager;
import com.beltavo.voicebase.core.SimpleRtcEventListener;
import com.beltavo.voicebase.dialog.DefHintDialog;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.manage.LoginManager;
import com.beltavo.voicebase.manage.RoomCmd;
import com.beltavo.voicebase.manage.VideoRoomManager;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.manage.WordsManager;
import com.beltavo.voicebase.model.AnimationResp;
import com.beltavo.voicebase.model.BlackUserContent;
import com.beltavo.voicebase.model.InviteUpSeatContent;
import com.beltavo.voicebase.model.MediaResourceInfo;
import com.beltavo.voicebase.model.MicListInfo;
import com.beltavo.voicebase.model.OutUserContent;
import com.beltavo.voicebase.model.RoomMemberInfo;
import com.beltavo.voicebase.model.RoomNameContent;
import com.beltavo.voicebase.model.SendGiftWarmInfo;
import com.beltavo.voicebase.model.VoiceRoomRankInfo;
import com.beltavo.voicebase.model.VoiceRoomResp;
import com.beltavo.voicebase.network.GsonAdapter;
import com.beltavo.voicebase.utils.ActivityUtils;
import com.beltavo.voicebase.utils.BarUtils;
import com.beltavo.voicebase.utils.SizeUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicebase.widget.indicator.CustomMagicIndicator;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.VoiceRoomActivity;
import com.beltavo.voicesdk.anim.GiftAnimationManager;
import com.beltavo.voicesdk.dialog.FollowTipsDialog;
import com.beltavo.voicesdk.dialog.GiftTipsDialog;
import com.beltavo.voicesdk.dialog.HeadClickDialog;
import com.beltavo.voicesdk.view.BottomView;
import com.beltavo.voicesdk.view.SvgPlayView;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 显示直播间页面
 */
public class VideoRoomActivity extends BaseActivity implements View.OnClickListener {
    /**
     * initData overwrites this with the "type" extra, which defaults to 0. In initRoom, 2 joins by
     * roomId, 1 starts Agora and opens the current video resource, and any other value only fills
     * the UI from existing room info.
     */
    private int type = 1;
    private VideoPlayerView videoPlayerView;
    private VideoTopView vvTopView;
    private ImageView voiceRoomImg;
    private LinearLayout vvChatContent;
    private VideoSeatView vvVideoSeatView;
    private CustomMagicIndicator tabLayout;
    private ViewPager viewPager;
    private LinearLayout mGiftContent;
    private SvgPlayView vvSvgPlayView;
    private ImageLoadEngine imageLoadEngine = VoiceConfig.getInstance().getImageLoadEngine();
    private BottomView vvBottomView;
    private Context mContext;
    private String roomId;
    /**
     * The array length sets the pager page count and the offscreen limit, and its entries become
     * the tab labels. Index 0 is the chat page; any other index is the details page.
     */
    private String[] titles = {"聊天", "详情"};
    /**
     * Kept in a field so a second invite event is ignored while this dialog is still showing.
     */
    private DefHintDialog hintDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_video_room_vs;
    }

    @Override
    protected void initViews(View view) {
        mContext = this;
        // The volume callback can run off the main thread, so every seat update is posted through
        // runOnUiThread before it touches views.
        RtcManager.getInstance().setRtcEventListener(new SimpleRtcEventListener() {
            //有用户正在发言回调 用来更新麦位动画
            @Override
            public void onAudioVolumeIndication(final int uid, final int volume) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (vvVideoSeatView != null) {
                            VoiceRoomResp roomResp = VoiceRoomManage.getInstance().getRoomInfo();
                            // Volume reports that arrive before room info exists are dropped.
                            if(roomResp==null){
                                return;
                            }
                            // The uid is compared as a string with the creator id; while the owner
                            // is muted, the owner's speaking animation is suppressed.
                            if (String.valueOf(uid).equals(roomResp.getCreateUserId()) && VoiceRoomManage.getInstance().isHouseOwnerMute()) {
                                return;
                            }
                            vvVideoSeatView.notifyItemChangedByUid(String.valueOf(uid), true);

                            //横屏麦位
                            VideoSeatView videoSeatViewLand = videoPlayerView.getVideoSeatViewLand();
                            if (videoSeatViewLand != null)//横屏麦位可能尚未创建
                            {
                                videoSeatViewLand.notifyItemChangedByUid(String.valueOf(uid), true);
                            }
                        }
                    }
                });

            }
        });
        // Views are bound after the listener is set; the listener reads vvVideoSeatView only when
        // it runs and checks it for null.
        initView();
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so onMessageEvent receives room events
        // only while the activity exists.
        VoiceEventBus.register(this);
        type = getIntent().getIntExtra("type", 0);
        roomId = getIntent().getStringExtra("roomId");
        // Stored in VideoRoomManager; initRoom reads it back to set up the player's bottom tools.
        int roomType=getIntent().getIntExtra("roomType",VoiceRoomManage.ROOM_TYPE_VIDEO);
        VideoRoomManager.getInstance().setRoomType(roomType);

        // Clears the minimized flag and broadcasts room_close_minimized_window, so any floating
        // room window closes when the full screen opens.
        closeMinWindow();
        // The request is asynchronous; the room starts later from the granted callback, not here.
        showPermissions();
        LoginManager.getInstance().updateUserInfo();
    }

    @Override
    protected void initListener() {
        // Gift animations are drawn into mGiftContent; onDestroy releases the manager.
        GiftAnimationManager.init(this);
        GiftAnimationManager.addGiftContainer(mGiftContent);
    }

    /**
     * onDestroy clears any callbacks queued on this handler.
     */
    private Handler handler=new Handler();
    private void initRoom() {
        // Keeps the screen on while the room is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        if (type == 2) {
            VoiceRoomManage.getInstance().joinRoom(roomId);
            WordsManager.getInstance().getWordList();
        } else if (type == 1) {
            VoiceRoomManage.getInstance().initAgora();
            MediaResourceInfo videoInfo=VideoRoomManager.getInstance().getCurrentResourceInfo();
            // Playback resumes at the play time recorded on the current resource.
            VideoRoomManager.getInstance().openVideo(videoInfo,videoInfo.getPlayTime(),null);
            WordsManager.getInstance().getWordList();
        } else {
            initRoomUI();
        }
        // Runs whichever branch was taken, so the bottom tools always match the stored room type.
        videoPlayerView.initBottomTools(VideoRoomManager.getInstance().getRoomType());
    }


    private void closeMinWindow() {
        VoiceRoomManage.getInstance().setMinWindow(false);
        VoiceEventBus.post(new MessageEvent(MessageEvent.room_close_minimized_window));
    }

    /**
     * 设置屏幕亮度
     *
     * @param brightness
     */
    public void setWindowBrightness(int brightness) {

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 0到1
        lp.screenBrightness = brightness / 255.0f;
        window.setAttributes(lp);
    }


    public void showPermissions() {

        XXPermissions.with(this)
                // 申请录音权限
                .permission(Permission.RECORD_AUDIO)
                // 申请多个权限
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // A partial grant (allGranted false) is handled like a denial: toast, exit
                        // the room, finish.
                        if (allGranted) {
                            //加入房间
                            initRoom();
                            return;
                        }
                        ToastUtils.toastS("权限申请失败");
                        exitRoom();
                        finish();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        ToastUtils.toastS("权限申请失败");
                        exitRoom();
                        finish();
                    }
                });
    }
    /**
     * With no room info, the title and head count are skipped, but the seats are still refreshed
     * from the mic list.
     */
    private void initRoomUI() {
        VoiceRoomResp data=VoiceRoomManage.getInstance().getRoomInfo();
        if(data!=null){
            vvTopView.setRoomName(data.getTitle());
            videoPlayerView.setRoomName(data.getTitle());
            videoPlayerView.setPersonCount(data.getEnterNum());
        }
        updateSeatView();
        showSeatView();

    }
    public void updateSeatView() {
        // Seats come from the shared mic list; the mute button is refreshed too, so both follow
        // the same room state.
        vvVideoSeatView.setData(VoiceRoomManage.getInstance().getMicList());
        vvBottomView.updateMuteBtn();


    }

    private void showSeatView(){
        // The seat list is visible only in portrait and only while the room manager has not closed
        // it; anything else gives GONE.
        if(!VoiceRoomManage.getInstance().isCloseSeatView()&&!isLand()){
            vvVideoSeatView.setVisibility(View.VISIBLE);
        }else {
            vvVideoSeatView.setVisibility(View.GONE);
        }
    }

    public void exitRoom() {
        VoiceRoomManage.getInstance().exitVoiceRoom(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }


    private void initView() {
        // Views are looked up in mRootView, which BaseActivity supplies.
        videoPlayerView = mRootView.findViewById(R.id.videoPlayerView);
        vvTopView = mRootView.findViewById(R.id.vv_topView);
        tabLayout = mRootView.findViewById(R.id.tabLayout);
        viewPager = mRootView.findViewById(R.id.viewPager);
        voiceRoomImg = mRootView.findViewById(R.id.voiceRoomImg);
        vvChatContent = mRootView.findViewById(R.id.vv_chatListContent);
        vvVideoSeatView = mRootView.findViewById(R.id.vv_videoSeatView);
        vvBottomView = mRootView.findViewById(R.id.vv_bottomView);
        mGiftContent = mRootView.findViewById(R.id.giftContent);
        vvSvgPlayView = mRootView.findViewById(R.id.vvSvgPlayView);
        initViewPager();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vvTopView.getLayoutParams();
        // Pushes the top bar below the status bar: for a 24dp status bar, the margin is 24dp plus
        // 5dp, both in pixels.
        layoutParams.topMargin = BarUtils.getStatusBarHeight() + SizeUtils.dp2px(5);
        vvTopView.setLayoutParams(layoutParams);

        // Applies the orientation layout at once, so an activity created in landscape starts
        // fullscreen.
        switchUi();

    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        VoiceEventBus.unregister(this);
        GiftAnimationManager.release();
        // The room is left on destroy only when one exists and is not minimized; a minimized room
        // stays live after this screen closes.
        if (VoiceRoomManage.getInstance().getRoomInfo() != null && !VoiceRoomManage.getInstance().isMinWindow()) {
            exitRoom();
        }
        handler.removeCallbacksAndMessages(null);

    }

    @Override
    public void onBackPressed() {
        // While VideoRoomManager reports a lock, back is ignored.
        if (VideoRoomManager.getInstance().isLock()) {
            return;
        }
        //关闭横屏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else if (VoiceRoomManage.getInstance().isHouseOwner()) {
            DefHintDialog.DefHintBuilder builder = new DefHintDialog.DefHintBuilder();
            builder.content("确定退出房间吗？");
            DefHintDialog dialog = builder.onRightButtonClickListener(new DefHintDialog.OnRightButtonClickListener() {
                @Override
                public boolean onRightButtonClick(DefHintDialog dialog) {
                    exitRoom();
                    finish();
                    return false;
                }
            }).build();
            dialog.show(getSupportFragmentManager(), "room_invite_up_seat");

        } else {
            VoiceRoomManage.getInstance().setMinWindow(true);
            VoiceEventBus.post(new MessageEvent(MessageEvent.room_minimized_window));
            overridePendingTransition(0, R.anim.anim_min_zoom_out_vs);
        }

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The player relayouts first, then this activity, then isLand is broadcast so other
        // listeners can adapt.
        videoPlayerView.switchUi();
        switchUi();
        VoiceEventBus.post(new MessageEvent(MessageEvent.screen_orientation_change, isLand()));
    }

    public void switchUi() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoPlayerView.getLayoutParams();
        int orientation = getResources().getConfiguration().orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                // With height 0 and ratio "h,16:9", the height comes from the width: a 1080px-wide
                // player becomes about 608px tall.
                layoutParams.dimensionRatio = "h,16:9";
                layoutParams.height = 0;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.topMargin = SizeUtils.dp2px(5);
                videoPlayerView.setLayoutParams(layoutParams);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                vvBottomView.setVisibility(View.VISIBLE);
                showSeatView();
                vvSvgPlayView.setVisibility(View.VISIBLE);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                // Landscape goes fullscreen: the player fills the parent and the bottom bar, seats
                // and SVGA view are hidden.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.topMargin = 0;
                videoPlayerView.setLayoutParams(layoutParams);
                vvBottomView.setVisibility(View.GONE);
                vvVideoSeatView.setVisibility(View.GONE);
                vvSvgPlayView.setVisibility(View.GONE);
                break;
            // Undefined orientations leave the layout unchanged.
            default:
                break;
        }

    }

    /**
     * 是否横屏显示
     * @return
     */
    private boolean isLand(){
        return getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE;
    }


    private void initViewPager() {
        // With this behavior, only the visible page's fragment reaches the resumed state.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return new VideoChatFragment();
                }
                return new VideoRoomDetailsFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            //this is title
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });

        // A limit equal to the page count keeps both fragments alive while the user swipes.
        viewPager.setOffscreenPageLimit(titles.length);
        //Important: It is used to relate Magic indicator with view pager.
        tabLayout.initIndicator(Arrays.asList(titles), viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // The seats and the bottom bar appear only on the chat page; showSeatView still
                // applies its portrait and closed checks.
                if (position == 0) {
                    showSeatView();
                    vvBottomView.setVisibility(View.VISIBLE);

                } else {
                    vvVideoSeatView.setVisibility(View.GONE);
                    vvBottomView.setVisibility(View.GONE);
                }
                super.onPageSelected(position);
            }
        });
    }

    /**
     * 切换viewPager页面
     */
    public void changeViewPage(int position) {
        viewPager.setCurrentItem(position);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int eventType = event.getEventType();
        if (eventType == MessageEvent.update_change_viewpage) {
            // Switches to the details page, index 1.
            changeViewPage(1);
        } else if (eventType == MessageEvent.without_attention_room_master) {
            // Follow and gift tips appear only in portrait and are dropped in landscape.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                FollowTipsDialog dialog = new FollowTipsDialog();
                dialog.show(getSupportFragmentManager(), VoiceRoomActivity.class.getName());
            }

        } else if (eventType == MessageEvent.send_gift_warm) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                SendGiftWarmInfo info = (SendGiftWarmInfo) event.getData();
                GiftTipsDialog.show(getSupportFragmentManager(), info);
            }
        } else if (eventType == MessageEvent.room_people_num) {
            videoPlayerView.setPersonCount((int) event.getData());
        } else if (eventType == MessageEvent.room_user_rank) {
            // The payload is serialized to JSON and parsed back, which turns any object the event
            // carries into a typed List<VoiceRoomRankInfo>. The local named type shadows the int
            // field inside this branch.
            String json = GsonAdapter.getGson().toJson(event.getData());
            Type type = new TypeToken<List<VoiceRoomRankInfo>>() {
            }.getType();
            List<VoiceRoomRankInfo> dataList = GsonAdapter.getGson().fromJson(json, type);
            if(dataList!=null){
                vvTopView.notifyDataSetChanged(dataList);
            }
        } else if (eventType == MessageEvent.offline_warn) {

        } else if (eventType == MessageEvent.seat_list) {
            updateSeatView();
        } else if (eventType == MessageEvent.room_bg) {

        } else if (eventType == MessageEvent.room_minimized_window) {
            finish();
        } else if (eventType == MessageEvent.room_homeowner_exit_room) {
            finish();
        }
        else if (eventType == MessageEvent.room_black_user) {
            // The same JSON round-trip turns the payload into BlackUserContent; only the blocked
            // user, matched by string id, sees the toast and leaves.
            BlackUserContent content = GsonAdapter.getGson().fromJson(GsonAdapter.getGson().toJson(event.getData()), BlackUserContent.class);
            if (String.valueOf(content.getUserId()).equals(LoginManager.getInstance().getVoiceUserInfo().getId())) {
                ToastUtils.toastS("你已被管理员拉黑");
                finish();
                ToastUtils.toastS(content.getUserName()+"已被管理员拉黑");
            }
        } else if (eventType == MessageEvent.room_set_manager) {
            BlackUserContent data = (BlackUserContent) event.getData();
            if (String.valueOf(data.getUserId()).equals(LoginManager.getInstance().getVoiceUserInfo().getId())) {
                // operateType 1 means the user was made a manager; any other value means the role
                // was removed.
                if (data.getOperateType()==1) {
                    ToastUtils.toastS("你已成为管理员");
                } else {
                    ToastUtils.toastS("你已被解除管理员");
                }
            }
        } else if (eventType == MessageEvent.room_invite_up_seat) {

            InviteUpSeatContent inviteUpSeatContent = GsonAdapter.getGson().fromJson(GsonAdapter.getGson().toJson(event.getData()), InviteUpSeatContent.class);
            // If an invite dialog is already showing, the new invite is ignored.
            if (hintDialog != null&&hintDialog.getDialog()!=null&&hintDialog.getDialog().isShowing()) {
                return;
            }
            DefHintDialog.DefHintBuilder builder = new DefHintDialog.DefHintBuilder();
            builder.content("房主想拉你上麦");
            builder.leftButtonText("算了");
            builder.rightButtonText("上麦");
            hintDialog = builder.onRightButtonClickListener(new DefHintDialog.OnRightButtonClickListener() {
                @Override
                public boolean onRightButtonClick(DefHintDialog dialog) {
                  String userId = LoginManager.getInstance().getVoiceUserInfo().getId();
                    // The micNum in the invite is 1-based, while the command takes a 0-based seat
                    // index: micNum 3 becomes index 2.
                    VoiceRoomManage.getInstance().sendCmd(RoomCmd.CMD_UP_SEAT, inviteUpSeatContent.getMicNum()-1, userId);
                    return false;
                }
            }).build();
            // The dialog is shown on the top activity so it appears even when another screen
            // covers this one; that activity must be a FragmentActivity, or the cast throws.
            FragmentActivity activity = (FragmentActivity) ActivityUtils.getTopActivity();
            hintDialog.show(activity.getSupportFragmentManager(), "room_invite_up_seat");

        } else if (eventType == MessageEvent.room_setting_room_name) {
            RoomNameContent data = (RoomNameContent) event.getData();
            vvTopView.setRoomName(data.getTitle());
        } else if (eventType == MessageEvent.room_out_room_user) {
            OutUserContent outUserContent = GsonAdapter.getGson().fromJson(GsonAdapter.getGson().toJson(event.getData()), OutUserContent.class);
            // Only the kicked user acts on this: a toast, then finish.
            if (outUserContent.getUserId().equals(LoginManager.getInstance().getVoiceUserInfo().getId())) {
                ToastUtils.toastS("你已被房主踢出房间");
                finish();
            }
        } else if (eventType == MessageEvent.homeowner_down_seat) {
            // When the owner leaves the seat, the room is exited before finishing, so onDestroy
            // finds no room left to exit.
            exitRoom();
            finish();
        } else if (eventType == MessageEvent.send_seat_animation) {
            AnimationResp data = (AnimationResp) event.getData();
            // The same 1-based micNum picks both the mic-list entry and the seat-view item: micNum
            // 2 updates index 1 in each.
            MicListInfo.MicDataListBean micDataListBean = VoiceRoomManage.getInstance().getMicList().get(data.getMicNum() - 1);
            micDataListBean.setSeatAnimationContent(data);
            vvVideoSeatView.notifyItemChanged(data.getMicNum() - 1);
        } else if (eventType == MessageEvent.room_join_voice_room) {
            // Sent after a join finishes, so the type 2 path fills the title, head count and seats
            // here.
            initRoomUI();
        } else if (eventType == MessageEvent.rtm_remote_login) {
            // After a remote login or a heartbeat error the screen just finishes; onDestroy then
            // exits the room if it still exists and is not minimized.
            finish();
        } else if (eventType == MessageEvent.heartbeat_error_close_room) {
            finish();
        } else if (eventType == MessageEvent.show_user_info_dialog) {
            RoomMemberInfo memberInfo = (RoomMemberInfo) event.getData();
            HeadClickDialog dialog = new HeadClickDialog(memberInfo.id);
            dialog.show(this, dialog.getClass().getName());
        }

    }
}
