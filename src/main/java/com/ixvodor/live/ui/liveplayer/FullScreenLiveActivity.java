/*
 * Plays a live room full screen with the room's controls laid over the player. onCreate reads the
 * room id, type, title, stream URL and cover from the intent extras, binds the chat room service,
 * loads room data, starts playback, adds the chat fragment and checks whether the room is paid.
 * Server replies fill the shared anchorRoomInfo, which the follow, share and floating-window paths
 * read later. Event-bus messages stop playback when the broadcast ends, refresh the heat value and
 * room info, and relaunch the player when the room's input type is no longer "2". Back and the
 * close icon hand the room to FloatPlayerManager.
 */
package com.ixvodor.live.ui.liveplayer;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.example.jasonutil.util.MySharedPreferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lk.games.sdk.help.GamesBuilder;
import com.lk.games.sdk.interfaces.IGamesEventCallBackHandler;
import com.lk.games.sdk.interfaces.IGamesEventListener;
import com.ixvodor.live.R;
import com.ixvodor.live.base.MyApp;
import com.ixvodor.live.dialog.ChatRoomGiftInputDialog;
import com.ixvodor.live.dialog.ChatRoomInputDialog;
import com.ixvodor.live.dialog.DiamondShortageDialogUtil;
import com.ixvodor.live.dialog.JoinFanGroupDialog;
import com.ixvodor.live.dialog.ShareDialog;
import com.ixvodor.live.modle.GetRoomType;
import com.ixvodor.live.modle.MyCustomerServiceInfo;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.AnchorRoom;
import com.ixvodor.live.modle.response.AnchorRoomInfo;
import com.ixvodor.live.modle.response.AttentionTotal;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.newtwork.ChatRoomImpl;
import com.ixvodor.live.ui.activity.HtmlActivity;
import com.ixvodor.live.ui.activity.MainActivity;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.ui.chatroom.ChatRoomService;
import com.ixvodor.live.ui.chatroom.NoticeInfo;
import com.ixvodor.live.ui.fansclub.FansClubDialog;
import com.ixvodor.live.ui.livechatroom.ChatRoomFullScreenFragment;
import com.ixvodor.live.ui.liveplayer.choice.LiveDialog;
import com.ixvodor.live.ui.liveplayer.choice.LiveNoticePopup;
import com.ixvodor.live.ui.liveplayer.view.LivePlayerView;
import com.ixvodor.live.ui.liveplayer.view.PlayParameter;
import com.ixvodor.live.ui.myaccount.ExchangeCenterActivity;
import com.ixvodor.live.utils.CommonUtils;
import com.ixvodor.live.utils.Constants;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.StateUtils;
import com.ixvodor.live.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 全屏播放类
 * */
public class FullScreenLiveActivity extends AppCompatActivity {
    /**
     * These view fields are filled by ButterKnife.inject in onCreate, so they are null before that
     * call and again after reset. livePlayerView is also nulled in onDestroy.
     */
    LivePlayerView livePlayerView;
    ImageView closeImage;
    ImageView anchorPhoto;
    TextView name;
    TextView fansCount;
    TextView followBtn;
    ImageView followImage;
    LinearLayout anchorLayout;
    TextView fanGroupBtn;
    TextView heatText;
    LinearLayout heatLayout;
    ImageView noticeBtn;
    ImageView shareBtn;
    TextView recommendBtn;
    TextView rankingBtn;
    ImageView luckDrawImage;
    ImageView luckDrawClose;
    RelativeLayout luckDrawLayout;
    FrameLayout container;
    TextView barragelayout;
    LiveMenuListView quickEntryBallView;
    ImageView helperBtn;
    RelativeLayout sendGiftBtn;
    EndLiveView endLiveView;


    private String roomId; //房间id
    private Context mContext; //上下文对象
    private ChatRoomInputDialog mChatRoomInputDialog; //弹幕Dialog
    private ChatRoomGiftInputDialog mChatRoomGiftInputDialog; //礼物Dialog

    private String pullUrl; //直播地址
    /**
     * Defaults to 1 when the extras lack "vtype". setSendGiftBtn hides the gift button when this
     * is 4.
     */
    private int vType = 1;//直播类型
    private String title = ""; //直播标题
    private String coverUrl;    //直播场景展示图片


    /**
     * Fetched again from FloatPlayerManager.getIntance() on each use, in onResume and in
     * floatPlayerView.
     */
    private FloatPlayerManager floatPlayerManager; //悬浮对象

    private AnchorImpl mAnchorImpl = new AnchorImpl(); //主播Api类
    /**
     * Stays null until the first successful room-info reply. share and the follow click skip their
     * work while it is null.
     */
    private AnchorRoomInfo anchorRoomInfo; //房间信息类
    /**
     * Reset to false on every onResume. Its only other use is as a public flag.
     */
    public boolean isLmMark = false;
    Button btn_pay_room_cancel;
    Button btn_pay_room_confirm;
    RelativeLayout rl_pay_room;
    TextView tv_pay_room_time;
    TextView tv_pay_room_content;

    //答题游戏成员变量
    IGamesEventCallBackHandler iGamesEventCallBackHandler;

    public int getvType() {
        return vType;
    }
    public void setvType(int vType) {
        this.vType = vType;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_live);
        // This must follow setContentView, because the lookups search the layout that was just
        // set.
        ButterKnife.inject(this);


        /*--设置状态导航栏--*/
        StateUtils.setLightStatusBar(this, false);
        StateUtils.setStatusBarColor(this, R.color.black);

        // The check guards against registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);//订阅eventbus！！！


        pauseMusic();

        mContext = this;
        // This must run before addCharRoom, because the chat fragment is built from the roomId and
        // vType read here. Those fields stay null and 1 when the intent has no extras.
        getIntentData();
        if (!TextUtils.isEmpty(coverUrl)) livePlayerView.setCoverUri(coverUrl);
        //添加聊天室
        addCharRoom();

        // The paid-room check runs only once, at creation. switchLiveRoom and onNewIntent do not
        // repeat it.
        if (!TextUtils.isEmpty(roomId)) {
            //获取当前房间类型
            iniGetRoomType(roomId);
        }

        //设置答题点击监听
        quickEntryBallView.setLiveMenuListener(() -> {
            // Guests are sent to login instead of starting the game. startAnswerGame relies on
            // iGamesEventCallBackHandler having been created by initAnswerGame.
            if (!(SignOutUtil.getIsLogin())) {
                IntentStart.star(mContext, LoginActivity.class);
            } else {
                startAnswerGame();
            }
        });
    }

    //添加聊天室Fragment
    private void addCharRoom() {
        ChatRoomFullScreenFragment chatRoomFragment = ChatRoomFullScreenFragment.newInstance(roomId, vType);
        // The fragment is added to R.id.container, the same view bound as container.
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatRoomFragment).commit();
    }

    /*--获取传递页面参数--*/
    protected void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The keys are "vtype", "title", "pull_url", "roomid" and "coverUrl". Missing keys
            // leave vType at 1 and title empty, and the other fields null.
            vType = bundle.getInt("vtype", 1);
            title = bundle.getString("title", "");
            pullUrl = bundle.getString("pull_url");
            roomId = bundle.getString("roomid");
            coverUrl = bundle.getString("coverUrl");
            // Loads data before the service bind so that the room requests start straight away.
            // The bind itself finishes asynchronously through conn.
            loadingData();

            //启动绑定service
            Intent service = new Intent(this, ChatRoomService.class);
            service.putExtras(bundle);
            // The service gets the same extras. isBind records whether binding succeeded, so
            // onDestroy only unbinds a connection that exists.
            isBind = bindService(service, conn, BIND_AUTO_CREATE);

        }
    }


    /**
     * Switches playback to another room in place. It refreshes the fields, hides the
     * end-of-broadcast view and reloads room data and the stream. The chat fragment and the bound
     * service keep the values they received at creation.
     */
    public void switchLiveRoom(int vType, String title, String pullUrl, String roomId) {

        this.vType = vType;
        this.title = title;
        this.pullUrl = pullUrl;
        this.roomId = roomId;

        if (endLiveView != null)
            endLiveView.setVisibility(View.GONE);

        loadingData();
    }

    /**
     * Every call rebuilds the answer-game handler, so the handler from the previous room is
     * replaced.
     */
    protected void loadingData() {
        getAnchoRoomInfo();  //获取房间相关信息
        getcallCenterURL();  //获取帮助按钮图片地址
        initAnswerGame();   //初始化答题按钮
        quickEntryBallView.getQuickEntryBallList(roomId); //获取快捷按钮

        // With an empty URL the player keeps whatever source it already had, and only the room
        // data is refreshed.
        if (!TextUtils.isEmpty(pullUrl)) {
            setPlaySource();
        }
    }


    private void setPlaySource() {
        // Writes static fields on PlayParameter, so the last value set is shared by every reader
        // of that class.
        PlayParameter.PLAY_PARAM_TYPE = "localSource";
        PlayParameter.PLAY_PARAM_URL = (pullUrl == null ? "" : pullUrl);

        LivePlayerView livePlayerView = this.livePlayerView;


        // This check always passes because the type was set just above, so a UrlSource is always
        // built.
        if ("localSource".equals(PlayParameter.PLAY_PARAM_TYPE)) {
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(PlayParameter.PLAY_PARAM_URL);
            urlSource.setTitle(title == null ? "" : title);


            // Max delay in milliseconds. For example, a URL beginning with "artp" gets 100, while
            // an ordinary stream URL keeps 5000.
            int time = 5000;

            if (PlayParameter.PLAY_PARAM_URL.startsWith("artp")) {
                time = 100;
            }

            if (livePlayerView != null) {
                PlayerConfig config = livePlayerView.getPlayerConfig();
                config.mMaxDelayTime = time;
                // Turns on SEI so the player reads SEI data carried in the stream.
                config.mEnableSEI = true;
                livePlayerView.setPlayerConfig(config);
                // 是否开启循环
                livePlayerView.setCirclePlay(true);
                // The config is applied before the source is set, so the new delay and SEI
                // settings cover this stream.
                livePlayerView.setLocalSource(urlSource);
            }
        }

    }


    //主播下播展示
    private void downLive() {
        // Fetches recommendations for the current roomId and shows the cover as the end
        // background. Playback is stopped by the caller beforehand.
        if (endLiveView != null) {
            endLiveView.setVisibility(View.VISIBLE);
            endLiveView.getRecommendVideoList(roomId);
            endLiveView.setEndLiveBg(coverUrl);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntentData read the new extras instead of the ones
        // from the first launch.
        setIntent(intent);
        getIntentData();
        // The new room's data is loaded before event 67 is posted.
        EventBus.getDefault().post(new MessageEvent(67));

    }

    @Override
    protected void onResume() {
        super.onResume();

        /*--关闭悬浮窗口--*/
        floatPlayerManager = FloatPlayerManager.getIntance();
        // Closes any floating player left over from an earlier back press, since this full-screen
        // view takes over playback.
        floatPlayerManager.closeFloatView();

        // Reloading room info on every resume also re-applies the input-type check, which can
        // relaunch and finish this screen.
        getAnchoRoomInfo();
        isLmMark = false;
        MyApp.getInstance().isRoomGift = false;
        MyApp.getInstance().isRoomLm = false;

        if (null != livePlayerView) {
            livePlayerView.setAutoPlay(true);
            livePlayerView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != livePlayerView) {
            // Auto-play is off while the activity is stopped, and onResume turns it back on.
            livePlayerView.setAutoPlay(false);
            livePlayerView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy and then nulled, so a late event that
        // checks for null skips it.
        if (null != livePlayerView) {
            livePlayerView.pause();
            livePlayerView.onDestroy();
            livePlayerView = null;
        }

        // Unbinds only if the bind succeeded. Unbinding a connection that was never bound would
        // throw.
        if (conn != null && isBind) {
            unbindService(conn);
            isBind = false;
        }

        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);//取消订阅eventbus！！！

        // Stops the paid-room countdown so that its onFinish cannot call finish on a destroyed
        // activity.
        cancelTimer();

        //关闭答题
        if (iGamesEventCallBackHandler != null) {
            iGamesEventCallBackHandler.exitGame();
            iGamesEventCallBackHandler = null;
        }
    }

    /**
     * A null or empty type is ignored. Any other value except "2" relaunches the player with the
     * current vType, title, URL and room, then closes this screen. For example, "1" relaunches and
     * "2" stays.
     */
    private void changeLiveInputType(String liveInputType) {
        if (!TextUtils.isEmpty(liveInputType)) {
            if (!(TextUtils.equals(liveInputType, "2"))) {  //类型不为2时重新打开对应的播放页面
                IntentStart.jumpLivePlayer(mContext, vType, title, pullUrl, roomId);
                finish();
            }
        }
    }


    /**
     * super.onBackPressed is not called, so back does not run the default finish here. It passes
     * the room to the floating player instead.
     */
    @Override
    public void onBackPressed() {
        floatPlayerView();
    }

    /**
     * 悬浮窗口
     */
    private void floatPlayerView() {
        floatPlayerManager = FloatPlayerManager.getIntance();
        // Passes "2", the current stream and room fields and the last anchorRoomInfo, which may
        // still be null if no room reply has arrived.
        floatPlayerManager.FloatPlayerManagerData(FullScreenLiveActivity.this, "2", vType, pullUrl, roomId, title, anchorRoomInfo, coverUrl);
      /* 创建悬浮窗口*/
        floatPlayerManager.showFloatWindowDialog();

    }

    //获取房间信息
    private void getAnchoRoomInfo() {
        // Skipped without a roomId, so no request goes out when the intent had no extras.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        mAnchorImpl.getAnchoRoomInfo(roomId, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String jsonData) {

                // Parses into NetJsonBean<AnchorRoom>. An anonymous TypeToken subclass keeps the
                // generic type so that Gson can build the nested data object.
                NetJsonBean<AnchorRoom> netJsonBeen = (NetJsonBean<AnchorRoom>) GsonTool.json2Bean(jsonData, new TypeToken<NetJsonBean<AnchorRoom>>() {
                }.getType());
                if (netJsonBeen.isSuccess()) {
                    if (netJsonBeen.getData() != null) {
                        anchorRoomInfo = netJsonBeen.getData().getAnchorRoomInfo();
                        if (anchorRoomInfo != null) {
                            String liveInputType = anchorRoomInfo.getLiveInputType();
                            // Checked first, so a relaunch can happen before the remaining UI
                            // updates run. Those updates still run on this instance.
                            changeLiveInputType(liveInputType);

                            quickEntryBallView.setAnchorRoomInfo(anchorRoomInfo);

                            heatLayout.setVisibility(View.VISIBLE);
                            // Heat is hidden when empty or "0". For example, "0" hides heatText
                            // and "1520" shows it. The event-81 handler applies the same rule.
                            if (TextUtils.isEmpty(anchorRoomInfo.getHeat()) || TextUtils.equals(anchorRoomInfo.getHeat(), "0")) {
                                heatText.setVisibility(View.GONE);
                            } else {
                                heatText.setText(anchorRoomInfo.getHeat());
                                heatText.setVisibility(View.VISIBLE);
                            }


                            updateAttentionUi();

                            // An empty total shows just the label. For example, a total of "12"
                            // shows "粉丝团12人".
                            if (TextUtils.isEmpty(anchorRoomInfo.getFansTeamMemberTotal())) {
                                fanGroupBtn.setText("粉丝团");
                            } else {
                                fanGroupBtn.setText("粉丝团" + anchorRoomInfo.getFansTeamMemberTotal() + "人");
                            }
                            fanGroupBtn.requestFocus(); //重新获取一次焦点
                        }
                    }
                } else {
                    Toast.makeText(mContext, netJsonBeen.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /*
     * 更新关注
     * */
    private void updateAttentionUi() {
        // Reads anchorRoomInfo without a null check. Callers reach this only after it was set from
        // a reply.
        GlideUtil.showNetCircleImg(mContext, anchorRoomInfo.getAvatar(), anchorPhoto);
        name.setText(anchorRoomInfo.getAnchorUserName());
        fansCount.setText("粉丝" + anchorRoomInfo.getAttentionTotal());
        // Attention mark 0 means the user does not follow the anchor, so the follow button shows.
        // Any other value shows the followed icon instead.
        if (anchorRoomInfo.getAttentionMark() == 0) {
            followBtn.setVisibility(View.VISIBLE);
            followImage.setVisibility(View.GONE);
        } else {
            followBtn.setVisibility(View.GONE);
            followImage.setVisibility(View.VISIBLE);
        }
    }



    /*
     * 获取客服中心url
     * */
    private void getcallCenterURL() {

        // Only swaps in the returned logo. On failure, or with no logo, helperBtn keeps its layout
        // image.
        mAnchorImpl.getCallCenterURL("800", new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String jsonData) {
                MyCustomerServiceInfo data = new Gson().fromJson(jsonData, MyCustomerServiceInfo.class);
                if (data != null && data.getData() != null && data.getData().getBallLogo() != null) {
                    Glide.with(mContext)
                            .load(data.getData().getBallLogo())
                            .error(R.mipmap.call_center_icon)
                            .placeholder(R.mipmap.call_center_icon)
                            .fallback(R.mipmap.call_center_icon)
                            .into(helperBtn);
                }
            }

            @Override
            public void onFault(String errorMsg) {
            }
        }));
    }


    //点击关注主播
    private void careAnchor() {
        // subscriptionMark asks for the opposite of the current state. Mark 0 sends 1, and mark 1
        // sends 0.
        Map<String, Object> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("subscriptionMark", anchorRoomInfo.getAttentionMark() == 0 ? 1 : 0);
        mAnchorImpl.careAnchor(params, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String jsonData) {

                NetJsonBean<AttentionTotal> netJsonBean = (NetJsonBean<AttentionTotal>) GsonTool.json2Bean(jsonData, new TypeToken<NetJsonBean<AttentionTotal>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    // The local mark is flipped only after the server confirms. The count comes
                    // from the reply, so the displayed total matches the server's value.
                    anchorRoomInfo.setAttentionMark(anchorRoomInfo.getAttentionMark() == 0 ? 1 : 0);
                    anchorRoomInfo.setAttentionTotal(netJsonBean.getData().getAttentionTotal());
                    updateAttentionUi();
                } else {
                    Toast.makeText(mContext, netJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.closeImage:
                floatPlayerView();
                break;
            case R.id.anchorPhoto:
                IntentStart.toHomepage(mContext, roomId);
                break;
            case R.id.followBtn:
                // The user's own id equal to roomId means the user is in their own room, and
                // following is refused.
                if (TextUtils.equals(SignOutUtil.getUserId(), roomId)) {
                    ToastUtils.show(mContext, "自己不能关注自己");
                    return;
                }
                if (anchorRoomInfo != null) {
                    if (anchorRoomInfo.getAttentionMark() == 1) {
                        // The positive button, labelled "取消", just dismisses. Only the negative
                        // button, labelled "确定", runs careAnchor to unfollow.
                        new AlertDialog.Builder(this).setMessage("您确定取消关注主播'" + anchorRoomInfo.getAnchorUserName() + "'吗？").setPositiveButton("取消", null).setNegativeButton("确定", (dialog, which) -> {
                            careAnchor();
                            dialog.dismiss();
                        }).create().show();
                    } else {
                        // Following, unlike unfollowing, needs no confirmation.
                        careAnchor();
                    }
                }
                break;
            case R.id.fanGroupBtn:
                FansClubDialog fansClubDialog = new FansClubDialog(roomId);
                fansClubDialog.show(getSupportFragmentManager(), fansClubDialog.getClass().getName());
                break;
            case R.id.heatLayout:
                // The sticky post lets MainActivity receive the "4-3" position even though it
                // subscribes after this post.
                EventBus.getDefault().postSticky(new MessageEvent.JumpAppPositionEvent("4-3"));
                Intent main = new Intent(mContext, MainActivity.class);
                startActivity(main);
                break;
            case R.id.noticeBtn:
                getRoomNoticeInfo(roomId, "0");
                break;
            case R.id.shareBtn:
                share();
                break;
            case R.id.recommendBtn:
                LiveDialog dialog1 = LiveDialog.newInstance(1, roomId);
                dialog1.show(getSupportFragmentManager(), "LiveDialog1");
                break;
            case R.id.rankingBtn:
                LiveDialog dialog2 = LiveDialog.newInstance(2, roomId);
                dialog2.show(getSupportFragmentManager(), "LiveDialog2");
                break;
            case R.id.luckDrawLayout:
                Bundle bundle = new Bundle();
                bundle.putString("source_page", "抽奖");
                bundle.putString("title", "抽奖");
                bundle.putString("url", Constants.LUCK_DRAW_URL);
                IntentStart.star(mContext, HtmlActivity.class, bundle);
                break;
            case R.id.barragelayout:
                // Guests are sent to login, and the input dialog is not created for them.
                if (!SignOutUtil.getIsLogin()) {
                    IntentStart.star(this, LoginActivity.class);
                    return;
                }
                // Both dialog callbacks are empty, so sending is handled inside the dialog and
                // this screen gets no result.
                mChatRoomInputDialog = new ChatRoomInputDialog(this, roomId, 0, new ChatRoomInputDialog.SendMsgDialogCallBack() {
                    @Override
                    public void dialogClose() {

                    }

                    @Override
                    public void sendMsg(String content) {


                    }
                });
                mChatRoomInputDialog.show();
                break;
            case R.id.helperBtn:
                startActivity(new Intent(mContext, CallCenterActivity.class));
                break;
            case R.id.sendGiftBtn:
                if (!SignOutUtil.getIsLogin()) {
                    IntentStart.star(mContext, LoginActivity.class);
                    return;
                }

                mChatRoomGiftInputDialog = new ChatRoomGiftInputDialog(this, roomId, 0, new ChatRoomGiftInputDialog.SendMsgDialogCallBack() {
                    @Override
                    public void dialogClose() {

                    }

                    @Override
                    public void sendMsg(String content) {


                    }
                });

                mChatRoomGiftInputDialog.show();

                break;
            // Tapping the countdown label closes the room, the same as cancelling payment.
            case R.id.tv_pay_room_time:
                finish();
                break;
            case R.id.btn_pay_room_confirm:
                coinForUser(roomId);
                break;
            case R.id.btn_pay_room_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    private void share() {
        if (anchorRoomInfo == null) return;
        // The dialog is built with an empty list and false. The share fields are read from
        // anchorRoomInfo only when an item is tapped.
        ShareDialog shareDialog = new ShareDialog(this, new ArrayList<>(), false);
        shareDialog.initData().showAtLocation().setListOnClick(new ShareDialog.ListOnClick() {
            @Override
            public void onClickItem(int position) {
                shareDialog.goShare(
                        FullScreenLiveActivity.this
                        , anchorRoomInfo.getLiveH5PageUrl()
                        , anchorRoomInfo.getTitle()
                        , anchorRoomInfo.getShareContent()
                        , anchorRoomInfo.getLiveCoverImgUrl()
                        , position);
            }
        });
    }


    /**
     * Shows the button only when gifts are allowed and vType is not 4. INVISIBLE, unlike GONE,
     * keeps the button's space in the layout.
     */
    public void setSendGiftBtn(boolean isGift) {
        if (isGift && vType != 4)
            sendGiftBtn.setVisibility(View.VISIBLE);
        else
            sendGiftBtn.setVisibility(View.INVISIBLE);
    }


    private ChatRoomImpl mChatRoomImpl = new ChatRoomImpl();

    //查询当前房间是否为付费房间
    private void iniGetRoomType(String roomId) {

        // Status 1 opens the pay overlay and status 4 sends the user to login. Statuses 0, 2 and 3
        // change nothing.
        Map<String, Object> map = new HashMap<>();
        map.put("roomId", roomId);
        mAnchorImpl.getRoomType(map, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String jsonData) {

                GetRoomType netJsonBeen = new Gson().fromJson(jsonData, GetRoomType.class);

                if (netJsonBeen != null && netJsonBeen.getData() != null) {
                    if (0 == netJsonBeen.getData().getStatus()) {

                    } else if (1 == netJsonBeen.getData().getStatus()) {
                        // 付费房间
                        rl_pay_room.setVisibility(View.VISIBLE);
                        // Making the overlay clickable keeps taps from reaching the controls
                        // underneath it.
                        rl_pay_room.setClickable(true);

                        // The price is inserted in red through an HTML font tag.
                        Spanned htmlTip = Html.fromHtml("该房间为付费房间,是否支付<font color=\"#FF0000\">" + netJsonBeen.getData().getCoin() + "</font>钻石?");
                        tv_pay_room_content.setText(htmlTip);

                        // Starts the ten-second close countdown. The user must pay before onFinish
                        // closes the screen.
                        payRoomtimer.start();

                    } else if (2 == netJsonBeen.getData().getStatus()) {

                    } else if (3 == netJsonBeen.getData().getStatus()) {

                    } else if (4 == netJsonBeen.getData().getStatus()) {
                        // 跳转登录
                        finish();
                        // finish is called before the login screen starts. This still works
                        // because the activity context stays valid until it is destroyed.
                        IntentStart.starLogin(mContext);
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    //付费支付接口调用
    private void coinForUser(String roomId) {

        Map<String, Object> map = new HashMap<>();
        map.put("roomId", roomId);
        mAnchorImpl.deductionCoinForUser(map, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String jsonData) {

                GetRoomType netJsonBeen = new Gson().fromJson(jsonData, GetRoomType.class);
                // A reply without a code is ignored. Only "success" removes the overlay. Any other
                // code shows the server message when there is one.
                if (netJsonBeen != null && !TextUtils.isEmpty(netJsonBeen.getCode())) {
                    if ("success".equals(netJsonBeen.getCode())) {
                        // 支付成功
                        cancelTimer();
                        rl_pay_room.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(netJsonBeen.getMsg())) {
                            ToastUtils.show(mContext, "付费成功！");
                        }
                    } else {
                        if (!TextUtils.isEmpty(netJsonBeen.getMsg())) {
                            ToastUtils.show(mContext, netJsonBeen.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }


    /**
     * Runs for 10 seconds with 1-second ticks and closes the activity when it ends.
     */
    private CountDownTimer payRoomtimer = new CountDownTimer(10 * 1000, 1 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, rounded up. For example, a tick at 9990 ms gives 9990/1000
            // + 1 = 10, and a tick at 990 ms gives 1.
            tv_pay_room_time.setText("关闭房间 " + ((millisUntilFinished / 1000) + 1));
        }

        @Override
        public void onFinish() {
            finish();
        }
    };
    private boolean isBind = false;

    /**
     * Nulled after cancelling, so a second call does nothing.
     */
    private void cancelTimer() {
        if (payRoomtimer != null) {
            payRoomtimer.cancel();
            payRoomtimer = null;
        }
    }

    /**
     * noticeType "0" is the only value passed, from the notice button.
     */
    private void getRoomNoticeInfo(String roomId, String noticeType) {

        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("roomId", roomId);
        requestMap.put("noticeType", noticeType);
        if (mChatRoomImpl == null)
            mChatRoomImpl = new ChatRoomImpl();
        mChatRoomImpl.getRoomNoticeInfo(requestMap, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String jsonData) {

                // A parse error or UI failure in this block is caught and reported as a notice
                // error instead of crashing.
                try {
                    Log.e("getRoomNoticeInfo", "--onSuccess--" + jsonData);

                    NoticeInfo netJsonBeen = new Gson().fromJson(jsonData, NoticeInfo.class);

                    // Any null along the data chain counts as no notice. The popup opens under
                    // noticeBtn only when the post object exists.
                    if (netJsonBeen != null && netJsonBeen.getData() != null && netJsonBeen.getData().getAnchorRoomPost() != null) {
                        LiveNoticePopup popup = new LiveNoticePopup(mContext, netJsonBeen.getData().getAnchorRoomPost());
                        popup.showAsDropDown(noticeBtn);
                    } else {
                        Toast toast = Toast.makeText(mContext, "暂无公告！", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } catch (Exception e) {
                    Toast toast = Toast.makeText(mContext, "公告获取错误！", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast toast = Toast.makeText(mContext, "公告获取错误！", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                Log.e("getAnchorLiveInfo", "--onSuccess--" + errorMsg);
            }
        }));
    }

    //获取服务
    private ChatRoomService myservice = null;
    /**
     * 接口ServiceConnection代表与服务的连接，它有两个方法onServiceConnected在连接成功的时候调用，onServiceDisconnected在服务异常终端的时候调用（注意，是异常中断服务的时候被调用，正常unbind不会被调用）
     * 用于服务绑定获取绑定后信息
     */
    public ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("myservice", "onServiceDisconnected>>>>>>>>");
            myservice = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder iservice) {
            Log.e("myservice", "onServiceConnected>>>>>>>>");
            // The binder is cast to ChatRoomService.MyBinder, which assumes the service returns
            // that class from onBind.
            myservice = ((ChatRoomService.MyBinder) iservice).getService();
            Log.e("myservice", myservice + ">>>>>>>>");
        }
    };


    /**
     * Runs on the main thread, so every branch can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int msgId = event.getMsgId();
        // Event 83, and event 68 with status "false", both stop the player and show the end view
        // in the same way.
        if (msgId == 83) { //关闭直播
            //停止播放
            if (livePlayerView != null) {
                livePlayerView.pause();
                livePlayerView.onStop();
            }
            //展示下播页面
            downLive();
        } else if (msgId == 95) { //加入粉丝团
            try {
                JoinFanGroupDialog mJoinFanGroupDialog = new JoinFanGroupDialog(this, roomId);
                // If the stored price does not parse as an int, the exception is caught and the
                // dialog is not shown.
                mJoinFanGroupDialog.setJoinPrice(Integer.parseInt(MySharedPreferences.getInstance().getString("join_fans_diamonds")));
                mJoinFanGroupDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (msgId == 99) { //钻石不足
            try {
                // The cast holds because mContext is this activity.
                DiamondShortageDialogUtil.normalDialog((AppCompatActivity) mContext, () -> goExchangeCenter());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msgId == 68) { //当前房间直播状态
            String roomLiveStatus = event.getRoomLiveStatus();
            if (roomLiveStatus != null && "false".equals(roomLiveStatus)) {
                if (livePlayerView != null) {
                    livePlayerView.pause();
                    livePlayerView.onStop();
                }
                //展示下播页面
                downLive();
            }

        } else if (msgId == 85) { //直播模式变更

            String inputTypeApp = event.getInputTypeApp();

            try {
                // Uses the same relaunch rule as the room-info reply, so a type other than "2"
                // relaunches and finishes this screen.
                changeLiveInputType(inputTypeApp);
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (msgId == 81) { //当前房间热度值更新

            String roomHeat = event.getRoomHeat();

            if (!TextUtils.isEmpty(roomHeat) && !TextUtils.equals(roomHeat, "0")) {
                heatText.setText(roomHeat);
                heatText.setVisibility(View.VISIBLE);
            } else {
                heatText.setVisibility(View.GONE);
            }

        } else if (msgId == 6) { //更新答题按钮状态
            // Rebuilds the game handler so that it picks up the current login token and role.
            initAnswerGame();
        } else if (msgId == 97) { //刷新房间信息
            getAnchoRoomInfo();
        }

    }

    //暂停音乐播放
    private void pauseMusic() {
        AudioManager am;
        try {
            am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (am.isMusicActive()) {
                // Requests transient focus with no listener only when music is already playing.
                // Other players are asked to pause, and this screen is not told when focus
                // returns.
                am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void startAnswerGame() {
        // The SDK callback may arrive off the main thread, so the branch is moved onto the UI
        // thread before it opens a window or screen.
        iGamesEventCallBackHandler.onGetUrl((i, s, i1) -> runOnUiThread(() -> {
            Log.e("game onGetUrl", "i>" + i + "  s:" + s + "   i1>" + i1);
            // Status 4 opens the game window with the returned URL. Any other status passes the
            // URL to the SDK's settings screen.
            if (i != 4) {
                iGamesEventCallBackHandler.onJumpSettingAct(s);
            } else {
                iGamesEventCallBackHandler.onShowGamesWind(s);
            }
        }));
    }

    private void initAnswerGame() {
        // Role is 0 when the logged-in user id equals roomId, meaning the user owns the room, and
        // 1 otherwise. The stored token is passed for the game service.
        GamesBuilder gamesBuilder = new GamesBuilder()
                .setRole((SignOutUtil.getUserId().equals(roomId)) ? 0 : 1) //0.主播 1.观众
                .setAnchorid(roomId)    //房间号
                .setPlatformid("2") //app平台
                .setBuildEnvironmental(CommonUtils.getBuildEnvironmental()) //Release平台还是Debug平台
                .setToken(SignOutUtil.getToken())
                .setGamesEventListener(new IGamesEventListener() {
                    @Override
                    public void onSuccess(int i, String message) {
                        Log.e("game", "i>" + i + "  s:" + message);
                    }

                    @Override
                    public void onError(int i, String message) {
                        Log.e("game error", "i>" + i + "  s:" + message);
                    }
                });

        // Replaces the previous handler without calling exitGame on it. Only onDestroy calls
        // exitGame.
        iGamesEventCallBackHandler = gamesBuilder.create(FullScreenLiveActivity.this);

        iGamesEventCallBackHandler.initGames();

        //返回主页面的监听
        iGamesEventCallBackHandler.onResultListener((i, s, i1) -> {
            Log.e("game onResultListener", "status>" + i + "  url:" + s);
            // Uses the same rule as startAnswerGame: status 4 shows the game window. Other
            // statuses are only logged.
            if (i == 4) //显示游戏
                iGamesEventCallBackHandler.onShowGamesWind(s);
        });
    }


    private void goExchangeCenter() {
        IntentStart.star(this, ExchangeCenterActivity.class);
    }
}
