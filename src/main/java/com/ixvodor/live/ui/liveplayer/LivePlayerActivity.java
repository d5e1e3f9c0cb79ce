/*
 * Runs one live or replay room: it plays the room's stream and surrounds it with the anchor
 * header, quick menu balls, an anchor switch list, a draggable envelope list, barrages and a
 * landscape chat list. onCreate reads the intent extras into vType, pullUrl and roomId, binds
 * ChatRoomService and adds the chat fragment. loadingData then sets visibility for the mode and
 * plays pullUrl or, when it is empty, fetches a recommendation. switchLiveRoom moves the same
 * instance to another room by rewriting those fields. Data arrives through network callbacks,
 * main-thread EventBus events and a local broadcast, and a one-second Timer drives a
 * weak-reference Handler.
 */
package com.ixvodor.live.ui.liveplayer;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.jasonutil.util.MySharedPreferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lk.games.sdk.help.GamesBuilder;
import com.lk.games.sdk.interfaces.IGamesEventCallBackHandler;
import com.lk.games.sdk.interfaces.IGamesEventListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.lormetro.bear.callback.OnBarrageLayout;
import com.lormetro.bear.config.LoadingConfig;
import com.lormetro.bear.engine.GlideEngine;
import com.lormetro.bear.entity.Barrage;
import com.lormetro.bear.faster.Convert;
import com.lormetro.bear.faster.DataService;
import com.lormetro.bear.faster.LADateTime;
import com.lormetro.bear.faster.LaLog;
import com.lormetro.bear.faster.LoadingDialog;
import com.lormetro.bear.faster.SPUtils;
import com.lormetro.bear.faster.ScreenUtils;
import com.lormetro.bear.layout.INABarrageView;
import com.lormetro.bear.layout.INADragLayout;
import com.lormetro.bear.model.adapter.BarrageDataAdapter;
import com.lormetro.bear.presenter.net.InternetClient;
import com.lormetro.bear.presenter.net.InternetException;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseInitActivity;
import com.ixvodor.live.base.MyApp;
import com.ixvodor.live.clingdlna.ClingDialog;
import com.ixvodor.live.db.TouristTimeDao;
import com.ixvodor.live.dialog.ChatRoomGiftInputDialog;
import com.ixvodor.live.dialog.DiamondShortageDialogUtil;
import com.ixvodor.live.dialog.GuardDialog;
import com.ixvodor.live.dialog.JoinFanGroupDialog;
import com.ixvodor.live.dialog.LoadingProgressDialog;
import com.ixvodor.live.dialog.ProjectDialog;
import com.ixvodor.live.dialog.RoomGiftDialog;
import com.ixvodor.live.dialog.ShareDialog;
import com.ixvodor.live.dialog.TopicListDialog;
import com.ixvodor.live.dialog.UserInfoDialog;
import com.ixvodor.live.listener.ScreenListener;
import com.ixvodor.live.modle.EventInfoDetailsBean;
import com.ixvodor.live.modle.GetRoomType;
import com.ixvodor.live.modle.HongDetailMode;
import com.ixvodor.live.modle.HongMode;
import com.ixvodor.live.modle.MyCustomerServiceInfo;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnLineAudience;
import com.ixvodor.live.modle.ReplyNoticeMode;
import com.ixvodor.live.modle.RoomTextInfo;
import com.ixvodor.live.modle.TouristTime;
import com.ixvodor.live.modle.adapter.RecyclerViewAdapter;
import com.ixvodor.live.modle.response.AnchorRoom;
import com.ixvodor.live.modle.response.AnchorRoomInfo;
import com.ixvodor.live.modle.response.AttentionTotal;
import com.ixvodor.live.modle.response.QuickEntryBall;
import com.ixvodor.live.modle.response.QuickEntryBallList;
import com.ixvodor.live.modle.response.Recommend;
import com.ixvodor.live.modle.response.RecommendListResp;
import com.ixvodor.live.modle.response.SameRoomInfo;
import com.ixvodor.live.modle.response.SameRoomInfoList;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.newtwork.OnSuccess;
import com.ixvodor.live.presenter.PersenterCommon;
import com.ixvodor.live.ui.activity.HongMoneyActivity;
import com.ixvodor.live.ui.activity.HtmlActivity;
import com.ixvodor.live.ui.activity.MainActivity;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.ui.chatroom.ChatRoomService;
import com.ixvodor.live.ui.chatroom.Gift;
import com.ixvodor.live.ui.chatroom.Message;
import com.ixvodor.live.ui.chatroom.MessageHorizontalAdapter;
import com.ixvodor.live.ui.chatroom.MyLinearLayoutManager;
import com.ixvodor.live.ui.fansclub.FansClubDialog;
import com.ixvodor.live.ui.fragment.HtmlFragmentNoLazy;
import com.ixvodor.live.ui.livechatroom.ChatRoomFragment;
import com.ixvodor.live.ui.liveplayer.choice.AlivcShowMoreDialog;
import com.ixvodor.live.ui.liveplayer.choice.BigLuckDialog;
import com.ixvodor.live.ui.liveplayer.choice.HelpDialog;
import com.ixvodor.live.ui.liveplayer.choice.LineupViewDialog;
import com.ixvodor.live.ui.liveplayer.choice.LiveGuessDialog;
import com.ixvodor.live.ui.liveplayer.choice.MoreLiveDialog;
import com.ixvodor.live.ui.liveplayer.choice.OpenFanGroupDialog;
import com.ixvodor.live.ui.liveplayer.gesturedialog.BrightnessDialog;
import com.ixvodor.live.ui.liveplayer.more.AliyunShowMoreValue;
import com.ixvodor.live.ui.liveplayer.more.ShowMoreView;
import com.ixvodor.live.ui.liveplayer.view.AliyunScreenMode;
import com.ixvodor.live.ui.liveplayer.view.AliyunVodPlayerView;
import com.ixvodor.live.ui.liveplayer.view.ControlView;
import com.ixvodor.live.ui.liveplayer.view.HorizontalControlView;
import com.ixvodor.live.ui.liveplayer.view.LiveToolView;
import com.ixvodor.live.ui.liveplayer.view.PlayParameter;
import com.ixvodor.live.ui.liveplayer.view.SpeedValue;
import com.ixvodor.live.ui.myaccount.ExchangeCenterActivity;
import com.ixvodor.live.ui.widget.web.HtmlWebView;
import com.ixvodor.live.utils.CommonUtils;
import com.ixvodor.live.utils.Constants;
import com.ixvodor.live.utils.ConstantsURL;
import com.ixvodor.live.utils.DakaToaskUtils;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MallUtils;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.MySharedConstants;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.ToastUtils;
import com.ixvodor.live.utils.VipUrlStatus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnLayoutChangeListener, whose callback here only writes a log line.
 */
public class LivePlayerActivity extends BaseInitActivity implements View.OnLayoutChangeListener {
    /**
     * Static, so the notice list outlives any one instance. Each notice's position is its index
     * here at the moment event 66 adds it, and that index travels as the barrage id that
     * onItemBarrageClick looks up. Clearing the list therefore leaves every barrage still on
     * screen unresolvable.
     */
    public static List<ReplyNoticeMode> rbNoticeList = new ArrayList<>();
    /**
     * Static flag set true when an envelope tap sends a logged-out user to login, and reset to
     * false by a notice click and by onDestroy.
     */
    public static boolean controlGVGALogined = false;

    /**
     * Found in initAliyunPlayerView and nulled in onDestroy, which is why most callers test it for
     * null first.
     */
    private AliyunVodPlayerView mAliyunVodPlayerView = null;
    /**
     * Created by checkTouristTime once a logged-out viewer passes the room's time limit, and
     * dismissed there when the viewer is logged in or watching a replay.
     */
    private OpenFanGroupDialog openFanGroupDialog;//开启粉丝团
    @Optional
    @InjectView(R.id.patch)
    LinearLayout headInfoLayout;//直播间头部
    @Optional
    @InjectView(R.id.onLineAudience_rv)
    RecyclerView onLineAudienceRv;//观众列表
    @Optional
    @InjectView(R.id.menu_layout)
    HorizontalScrollView menuLayout;//直播间菜单
    @Optional
    @InjectView(R.id.fl_web_view)
    FrameLayout webViewFl;
    @Optional
    @InjectView(R.id.wbBarkBtn)
    ImageView wbBarkBtn;
    @Optional
    @InjectView(R.id.changeAnchor)
    LinearLayout changeAnchor;//切换主播
    @Optional
    @InjectView(R.id.changeAnchorLayout)
    LinearLayout changeAnchorLayout;//切换主播
    @Optional
    @InjectView(R.id.anchorScrollView)
    NestedScrollView anchorScrollView;
    @Optional
    @InjectView(R.id.shrinkImage)
    ImageView shrinkImage;//收起/展开图标
    @Optional
    @InjectView(R.id.anchorAvatar)
    ImageView anchorAvatar;//切换主播头像
    @Optional
    @InjectView(R.id.anchorName)
    TextView anchorName;//切换主播名称
    @Optional
    @InjectView(R.id.currentAnchorLayout)
    LinearLayout currentAnchorLayout;//切换主播
    @Optional
    @InjectView(R.id.menuImage1)
    ImageView menuImage1;//球面图标1图标
    @Optional
    @InjectView(R.id.menuImage2)
    ImageView menuImage2;//球面图标1图标
    @Optional
    @InjectView(R.id.menuImage3)
    ImageView menuImage3;//球面图标1图标
    @Optional
    @InjectView(R.id.menuImage4)
    ImageView menuImage4;//球面图标1图标
    @Optional
    @InjectView(R.id.menuImage5)
    ImageView menuImage5;//球面图标1图标
    @Optional
    @InjectView(R.id.menuImage6)
    ImageView menuImage6;//球面图标1图标
    @Optional
    @InjectView(R.id.closeBtn)
    ImageView closeBtn;//收起/展开图标
    @Optional
    @InjectView(R.id.helperBtn)
    ImageView helperBtn;//帮助界面按钮
    @Optional
    @InjectView(R.id.anchorPhoto)
    ImageView anchorPhoto;
    @Optional
    @InjectView(R.id.followImage)
    ImageView followImage;
    @Optional
    @InjectView(R.id.name)
    TextView name;
    @Optional
    @InjectView(R.id.fansCount)
    TextView fansCount;
    @Optional
    @InjectView(R.id.followBtn)
    TextView followBtn;//关注按钮
    @Optional
    @InjectView(R.id.fanGroupBtn)
    TextView fanGroupBtn;//粉丝团入口
    @Optional
    @InjectView(R.id.heatLayout)
    LinearLayout heatLayout;//热度布局
    @Optional
    @InjectView(R.id.heatText)
    TextView heatText;//热度布局
    @Optional
    @InjectView(R.id.sendGiftBtn)
    RelativeLayout sendGiftBtn;//礼物按钮
    @Optional
    @InjectView(R.id.luckyDraw)
    RelativeLayout luckDrawLayout;//抽奖布局
    @Optional
    @InjectView(R.id.luckDrawImage)
    ImageView luckDrawImage;//抽奖主图标
    @Optional
    @InjectView(R.id.luckDrawClose)
    ImageView luckDrawClose;//抽奖关闭
    @Optional
    @InjectView(R.id.liveSign)
    ImageView liveSign;//打卡按钮
    @Optional
    @InjectView(R.id.voicePackage)
    ImageView voicePackage;//语音包礼物
    @Optional
    @InjectView(R.id.rlGuard)
    RelativeLayout rlGuard;//守护
    @Optional
    @InjectView(R.id.ivGuard)
    ImageView ivGuard;//守护
    /**
     * Shown only for replays (vType 4). loadingData hands it the query date, type, channel
     * position and event details, and its click listener in onCreate switches channel or anchor.
     */
    @Optional
    @InjectView(R.id.qlView)
    QingLiuView qlView;
    @Optional
    @InjectView(R.id.container)
    FrameLayout container;
    /**
     * Filled by initMenuTitle once room information has arrived, for non-replay rooms only.
     */
    @Optional
    @InjectView(R.id.liveToolView)
    LiveToolView liveToolView;//直播间菜单

    /**
     * Last orientation read by updatePlayerViewMode, compared with the Configuration constants and
     * passed to dialogs so they can lay out for landscape.
     */
    public int orientation;
    private ChatRoomGiftInputDialog mChatRoomInputDialog;
    private Context mContext;
    /**
     * Adapter over onLineAudienceList; event 76 replaces the list contents and notifies it.
     */
    private BaseQuickAdapter onLineAudienceAdapter;//观众列表
    private List<Recommend> recommendedLiveList = new ArrayList<>();
    private List<QuickEntryBall> quickEntryBallList = new ArrayList<>();
    private List<OnLineAudience> onLineAudienceList = new ArrayList<>();
    /**
     * Room mode from the "vtype" extra, 1 by default. Mode 4 is the replay mode that hides
     * live-only views, and onUserPresent1 maps 2 to the "live" channel.
     */
    private int vType = 1;
    private String guessingUrl;
    private String topicUrl;
    /**
     * Set true by every room switch; event 68 with "false" clears it and "true" sets it again.
     */
    public boolean isRoomLiveStatus = true;
    public boolean isLmMark = false;

    /**
     * The current room. getIntentData, switchLiveRoom, switchLive and the replay channel click
     * rewrite these, while setPlaySource, the chat fragment, dialogs and network calls read them.
     * They must therefore be set before loadingData runs.
     */
    private String pullUrl, roomId, title = "";
    private UserInfoDialog userInfoDialog;
    /**
     * True while the screen is in landscape. updatePlayerViewMode sets it, and loadingData, the
     * envelope Handler and the barrage code read it to keep portrait-only views hidden and to pick
     * landscape layouts.
     */
    private boolean isHorizontalOrVertical = false;//直播间横竖屏是否切换，

    /**
     * Set by receiveMsg when the landscape chat receiver is registered; onDestroy unregisters only
     * when it is non-null.
     */
    private LocalBroadcastManager broadcastManager;
    /**
     * Null means the tourist timer is not running. startTouristTime and checkTouristTime use that
     * null test to avoid a second timer, and checkTouristTime cancels and nulls it once the limit
     * is reached.
     */
    private CountDownTimer countDownTimer; //游客计时器

    private boolean isAnchor;//是否是主播
    /**
     * From the room's attention mark. It decides whether the sign-in button signs in directly or
     * first asks the viewer to follow.
     */
    private boolean isAttention;//是否关注
    /**
     * 0 enables the sign-in button; any other value disables it.
     */
    private int clockOutStatus;
    /**
     * The room's circle id. A value of 0 or below hides the sign-in button, and clicks with -1 or
     * 0 are ignored.
     */
    private int circleId;//圈子id
    /**
     * Taken from room information and incremented by event 78; showHeat formats it.
     */
    private long interviewValue;//访问量
    /**
     * Background play switch, read once in onCreate. When true, onStop and onResume leave the
     * player running and showNotification may post a playback notification.
     */
    private boolean on_off_backstage_play;
    private NotificationHelp notificationHelp;

    //回看模式
    private String date, type;
    /**
     * Replay-only state set in the vType 4 branch of getIntentData and passed on to qlView and to
     * the floating window.
     */
    private int playPosition;
    private EventInfoDetailsBean eventInfoDetails;


    //悬浮窗
    private FloatPlayerManager floatPlayerManager;
    /**
     * Cast dialog opened by projection and dismissed on rotation.
     */
    private ClingDialog clingDialog;//投屏Dialog
    /**
     * Static copy of the intent extras, kept so that onUserPresent1 can rebind ChatRoomService
     * with the same extras after unlock. Being static, it is shared with any later instance until
     * onDestroy clears it.
     */
    private static Bundle bundle;
    /**
     * Set when a "jystatus" broadcast targets the current user, and reset on reconnect ("onConn")
     * and on events 6 and 56.
     */
    public boolean markJY = false;
    /**
     * Header height measured once after the first layout and passed to HelpDialog.
     */
    private int headInfoHeight;//直播间头部高度
    /**
     * Cleared when the viewer closes the luck-draw entry, so neither updatePlayerViewMode nor the
     * envelope Handler brings the entry back. onDestroy sets it true again.
     */
    private boolean isLuckDraw = true;//抽奖入口是否显示

    /**
     * Read by other classes for the current room. Each getter returns the live field, so the value
     * changes after a room switch.
     */
    public int getvType() {
        return vType;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * Order matters here. Layout and injection come first because getIntentData, through
     * loadingData, touches the injected views. The player view is found before getIntentData so
     * that setPlaySource has it. getIntentData sets roomId before iniGetRoomType and the chat
     * fragment use it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_player);
        ButterKnife.inject(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        mContext = this;
        initAliyunPlayerView();
        initOnLineAudienceAdapter();
        // Used for the default left margin of the envelope list, screenWidth - 160, which gives
        // 920 on a 1080 px wide screen.
        screenWidth = ScreenUtils.getDeviceWidth(this);

        getIntentData();

        getLifecycle().addObserver(qlView);//生命周期监听


        pauseMusic();//暂停音乐

        // Read once, so a changed setting takes effect only in a new instance.
        on_off_backstage_play = MySharedPreferences.getInstance().getBoolean(MySharedConstants.ON_OFF_BACKSTAGE_PLAY, false);//后台播放开关

        // Checks the room's access type. A paid room shows the pay overlay with its 10-second
        // countdown, and status 4 closes the screen and opens login.
        iniGetRoomType(roomId);
        receiveNotifications();//接受通知

        // The chat fragment gets roomId and vType only at creation; later room switches reach it
        // through events 56 and 67.
        ChatRoomFragment chatRoomFragment = ChatRoomFragment.newInstance(roomId, vType);
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatRoomFragment).commit();

        mBarrageFanView = (INABarrageView) findViewById(R.id.inaBarrageView2);//粉丝进场弹幕view
        mBarrageHongView = (INABarrageView) findViewById(R.id.inaBarrageView);//世界喇叭弹幕view
        mBarrageFanViewh = (INABarrageView) findViewById(R.id.inaBarrageViewh);//横屏弹幕view
        hongDragLayout = (INADragLayout) findViewById(R.id.hongDraggbleGroup);//红包拖动布局
        hongRelative = (RelativeLayout) findViewById(R.id.hongRelative);//红包布局
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);//列表Recycleview
        // Each barrage view supplies its own adapter. Barrages are added through these adapters,
        // while the views handle clearing and visibility.
        mBarrageDataFanAdapter = mBarrageFanView.obtainBarrageAdapter(this);//关联数据
        mBarrageDataHongAdapter = mBarrageHongView.obtainBarrageAdapter(this);//关联数据
        mBarrageDataFanAdapterh = mBarrageFanViewh.obtainBarrageAdapter(this);//关联数据
        // The barrage id is the notice's position in rbNoticeList, set by event 66 and passed
        // through MSG_HAND_NOTICE_BARRAGE, so a tap opens that notice's target.
        mBarrageDataHongAdapter.setBarrageClickListener(barrage -> {
            onItemBarrageClick(barrage.getId());
        });//添加监听
        mBarrageHongView.setIdleListener((idleTime, beanList) -> {
        });//添加监听
        mBarrageFanViewh.setIdleListener((idleTime, beanList) -> {
        });//添加监听
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);//线性布局管理器
        recyclerview.setLayoutManager(layoutManager);//添加布局管理器
        mAdapter = new RecyclerViewAdapter(this, hongMode);
        recyclerview.setAdapter(mAdapter);//添加适配器
        // Handles a tap on an envelope entry. A logged-out viewer has pending notices and Handler
        // messages dropped and is sent to login. remainingTime is only reformatted for the log:
        // "00:15s" loses "00:" to give "15s", has no ":" or "0", and ends as "15秒". Type 2 entries
        // only log. A type 1 entry not yet grabbed records hongNumber as its count minus one, plus
        // its position, and event 63 reads both after HongMoneyActivity reports a grab.
        mAdapter.setOnItemClickListener((obtainModel, position) -> {
            LaLog.d("hong-- 红包剩余的数量" + obtainModel.getHongNumber());
            LaLog.d("hong-- 剩余红包的relationId=" + obtainModel.getHongDetailMode().get(0).getRedSendLogIDS());
            if (!SignOutUtil.getIsLogin()) {
                //未登录，清除数据
                this.exitOrResetHong();//清除数据，重置数据
                LivePlayerActivity.controlGVGALogined = true;
                IntentStart.star(this, LoginActivity.class);
                return;
            }

            String remainingTime = obtainModel.getRemainingTime();
            if (remainingTime.contains("00:")) {
                remainingTime = remainingTime.replace("00:", "");
            }
            if (remainingTime.contains(":")) {
                remainingTime = remainingTime.replace(":", "分");
            }
            if (remainingTime.contains("0")) {
                remainingTime = remainingTime.replace("0", "");
            }
            if (remainingTime.contains("s")) {
                remainingTime = remainingTime.replace("s", "秒");
            }
            if (obtainModel.getType() == 2) {
                LaLog.d(obtainModel.getHongNumber() + "个红包，请等待" + remainingTime + "以后再抢红包:p=" + obtainModel.getPosition());
            } else if (obtainModel.getType() == 1) {
                if (!obtainModel.isGoted()) {
                    hongNumber = obtainModel.getHongNumber() - 1;
                    currentHongPosition = obtainModel.getPosition();
                    showHongMoneyActivity(obtainModel);
                }
            }
        });//添加事件监听
        // While a drag is in progress the envelope Handler skips its redraw so that it does not
        // reset the margins. On release the drop point is stored as "hongX" and "hongY", which the
        // Handler uses as the list's left and top margins on every later tick.
        hongDragLayout.setOnDragLayoutListener(((isDrag, downX, downY) -> {
            draggleHong = isDrag;
            if (!draggleHong) {
                SPUtils.getInstance().putFloat("hongX", downX);
                SPUtils.getInstance().putFloat("hongY", downY);
            }
        }));

        //清流view点击事件
        qlView.setQingLiuViewClickListener(new QingLiuView.QingLiuViewClickListener() {
            @Override
            public void onChannelClick(EventInfoDetailsBean.ChannelInfoBean channelInfo) {
                // A channel whose name contains "动画" is shown in a web view instead of the player.
                // The player stops watching, and the frame is sized to full width by width × 9/16,
                // so 1080 px gives 607. Its URL is pullUrl + "/" + width in dp + "/" + height in
                // dp. Other channels hide the frame and resume the player, and an empty push URL
                // falls back to the recommendation request.
                pullUrl = channelInfo.getPushUrl();
                if (channelInfo.getChannelIName().contains("动画")) {

                    if (mAliyunVodPlayerView != null) {
                        mAliyunVodPlayerView.setmQlAnimation(true);
                        mAliyunVodPlayerView.closeWatch();
                    }
                    ViewGroup.LayoutParams params = webViewFl.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = (int) (com.ixvodor.live.ui.liveplayer.view.ScreenUtils.getWidth(mContext) * 9.0f / 16.0f);
                    webViewFl.setLayoutParams(params);
                    webViewFl.setVisibility(View.VISIBLE);
                    wbBarkBtn.setVisibility(View.VISIBLE);

                    float widthDp = DensityUtil.px2dp(com.ixvodor.live.ui.liveplayer.view.ScreenUtils.getWidth(mContext));
                    float heightDp = DensityUtil.px2dp((int) (com.ixvodor.live.ui.liveplayer.view.ScreenUtils.getWidth(mContext) * 9.0f / 16.0f));
                    showWebViewAnimation(pullUrl + "/" + widthDp + "/" + heightDp);
                } else {

                    if (mAliyunVodPlayerView != null) {
                        mAliyunVodPlayerView.setmQlAnimation(false);
                        mAliyunVodPlayerView.startWatch();
                    }
                    webViewFl.setVisibility(View.GONE);
                    wbBarkBtn.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(pullUrl)) {
                    setPlaySource();
                } else {
                    getRecommend();
                }
            }

            @Override
            public void onAnchorClick(EventInfoDetailsBean.AnchorListBean anchor) {
                // Anchor entries switch the room as vType 1, that is, as a live room.
                switchLiveRoom(1, anchor.getTitle(), anchor.getPullUrl(), anchor.getRoomId() + "");
            }
        });

        // 开启滚动阻尼动画
        OverScrollDecoratorHelper.setUpOverScroll(recyclerview, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        // 创建timer
        if (mTimer != null) {
            mTimer.cancel();
        }
        // getIntentData has already started mTimer through initAnswerGame, and it is cancelled and
        // replaced here. The TimerTask runs on the timer's own thread and only posts
        // MSG_HAND_HONG, so the list redraw happens on the main thread in MyHandler, starting at
        // once and repeating every second.
        mTimer = new Timer();
        // 每秒刷新红包列表
        mTimer.scheduleAtFixedRate(
                new TimerTask() {
                    @Override
                    public void run() {
                        android.os.Message message = mHandler.obtainMessage();
                        message.what = MSG_HAND_HONG;
                        mHandler.sendMessage(message);
                    }
                },
                0,
                1000
        );//1秒一次消息
        // Screen on and screen off both clear the barrage views, so queued barrages do not pile
        // up. Screen off also unbinds ChatRoomService, and unlocking rebinds it through
        // onUserPresent1.
        screenListener = new ScreenListener(this);
        screenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {//屏幕唤醒
                if (mBarrageDataHongAdapter != null)
                    mBarrageHongView.clear();
                if (mBarrageDataFanAdapter != null)
                    mBarrageFanView.clear();
                if (mBarrageHongView != null)
                    mBarrageHongView.clear();
                if (mBarrageFanView != null)
                    mBarrageFanView.clear();
            }

            @Override
            public void onScreenOff() {//屏幕锁屏
                if (mBarrageDataHongAdapter != null)
                    mBarrageHongView.clear();
                if (mBarrageDataFanAdapter != null)
                    mBarrageFanView.clear();
                if (mBarrageHongView != null)
                    mBarrageHongView.clear();
                if (mBarrageFanView != null)
                    mBarrageFanView.clear();
                // isBind guards the unbind so it runs once per binding; unbinding a connection
                // that is not bound throws IllegalArgumentException.
                if (conn != null && isBind) {
                    unbindService(conn);
                    isBind = false;
                }
            }

            @Override
            public void onUserPresent() {//屏幕解锁
                onUserPresent1();
            }
        });
        //获取头部高度

        headInfoLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself after the first pass, so the stored value is the
                // first laid-out height and later layout passes cost nothing.
                headInfoHeight = headInfoLayout.getHeight();
                headInfoLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Layout manager for the landscape chat list, replaced each time getHorizontalView runs.
     */
    private MyLinearLayoutManager layoutManager;


    //进入列表全局禁言显示
    Message loginMsg;//全局禁言消息
    Message loginMsg1;//全局禁言消息

    /**
     * Result of the last bindService call. Screen off and onDestroy unbind only while it is true,
     * and then clear it.
     */
    private boolean isBind = false;
    private ChatRoomService myservice = null;
    /**
     * On connect, the service's listener opens the luck-draw page through starLogin, first
     * releasing the full-screen lock when in landscape. Disconnection only drops the reference.
     */
    public ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("myservice", "onServiceDisconnected>>>>>>>>");
            myservice = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Log.e("myservice", "onServiceConnected>>>>>>>>");
            myservice = ((ChatRoomService.MyBinder) binder).getService();
            myservice.setChatRoomServiceListener(() -> {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mAliyunVodPlayerView.setmIsFullScreenLocked(false);
                    mAliyunVodPlayerView.fouceLandScreen();
                }
                //跳转抽奖页面
                Bundle luckBundle = new Bundle();
                luckBundle.putString("source_page", "抽奖");
                luckBundle.putString("title", "抽奖");
                luckBundle.putString("url", ConstantsURL.GRADE_LUCK_DRAW_URL);
                IntentStart.starLogin(LivePlayerActivity.this, HtmlActivity.class, luckBundle);
            });
            Log.e("myservice", myservice + ">>>>>>>>");
        }
    };

    /**
     * Rebinds ChatRoomService with the saved extras, so it needs getIntentData to have stored a
     * bundle. Event 49 then announces the room with node id roomId and stream roomId + "_2" (for
     * example "123" gives "123_2"). The channel is "live" only for vType 2 and "anchor" otherwise.
     * The guard entry is also shown again.
     */
    private void onUserPresent1() {
        Intent intent1 = new Intent(LivePlayerActivity.this, ChatRoomService.class);
        intent1.putExtras(bundle);
        isBind = bindService(intent1, conn, Context.BIND_AUTO_CREATE);

        MessageEvent messageEvent = new MessageEvent(49);
        messageEvent.setSentNodeInfoID(roomId);
        messageEvent.setSentNodeInfoStream(roomId + "_2");

        messageEvent.setSentNodeInfoCurrentChannel("anchor");
        if (vType == 1) {
            messageEvent.setSentNodeInfoCurrentChannel("anchor");
        } else if (vType == 2) {
            messageEvent.setSentNodeInfoCurrentChannel("live");
        } else {
            messageEvent.setSentNodeInfoCurrentChannel("anchor");
        }
        setGuardVisible(View.VISIBLE);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * Returns true only when the player view exists, after asking it to switch to portrait.
     */
    public boolean changedToPortrait() {
        boolean isPortrait = false;
        if (mAliyunVodPlayerView != null) {
            isPortrait = true;
            mAliyunVodPlayerView.changedToPortrait(true);
        }
        return isPortrait;
    }

    /**
     * Copies the envelope's fields into the extras for HongMoneyActivity and calls fouceLandScreen
     * on the player before starting it. Any exception is printed and the activity is then not
     * started.
     */
    private void showHongMoneyActivity(HongMode obtainModel) {
        try {
            Intent intent = new Intent(this, HongMoneyActivity.class);
            intent.putExtra("roomId", obtainModel.getRoomId());
            intent.putExtra("redType", obtainModel.getRedType());
            intent.putExtra("uid", obtainModel.getUid());
            intent.putExtra("redName", obtainModel.getRedName());
            intent.putExtra("redSendLogId", obtainModel.getRedSendLogId());
            try {
                obtainModel.getRedSendLogId();
                intent.putExtra("redSendLogId", obtainModel.getRedSendLogId());

            } catch (Exception e) {
                e.printStackTrace();
            }
            intent.putExtra("usersName", obtainModel.getUsersName());
            intent.putExtra("avatar", obtainModel.getAvatar());
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.fouceLandScreen();
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the extras into the room fields, runs loadingData and binds ChatRoomService. Without
     * extras, only initAnswerGame runs. onNewIntent calls this method again with the new intent.
     */
    protected void getIntentData() {
        bundle = getIntent().getExtras();
        if (bundle != null) {
            vType = bundle.getInt("vtype", 1);
            qrCode = bundle.getBoolean("live_or_box_status", false);
            closeBox = bundle.getBoolean("live_box_close_byuser", false);
            // Replay branch. The loop keeps scanning after a match, so when several channels are
            // flagged isPlay the last one sets playPosition and pullUrl. A "动画" channel is shown
            // in the 16:9 web frame. roomId comes from the event's uid and is written back into
            // the bundle with an empty title, so the service binding below receives both.
            if (vType == 4) {//回看
                type = bundle.getString("type");
                date = bundle.getString("date");
                eventInfoDetails = (EventInfoDetailsBean) bundle.getSerializable("eventInfoDetails");
                title = eventInfoDetails.getEventDetail().getEventName();
                for (int i = 0; i < eventInfoDetails.getChannelInfo().size(); i++) {
                    if (eventInfoDetails.getChannelInfo().get(i).isPlay()) {
                        playPosition = i;
                        pullUrl = eventInfoDetails.getChannelInfo().get(i).getPushUrl();
                        if (eventInfoDetails.getChannelInfo().get(i).getChannelIName().contains("动画")) {
                            if (mAliyunVodPlayerView != null) {
                                mAliyunVodPlayerView.setmQlAnimation(true);
                                mAliyunVodPlayerView.closeWatch();
                            }
                            ViewGroup.LayoutParams params = webViewFl.getLayoutParams();
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            params.height = (int) (com.ixvodor.live.ui.liveplayer.view.ScreenUtils.getWidth(this) * 9.0f / 16.0f);
                            webViewFl.setLayoutParams(params);
                            webViewFl.setVisibility(View.VISIBLE);
                            wbBarkBtn.setVisibility(View.VISIBLE);
                            float widthDp = DensityUtil.px2dp(com.ixvodor.live.ui.liveplayer.view.ScreenUtils.getWidth(this));
                            float heightDp = DensityUtil.px2dp((int) (com.ixvodor.live.ui.liveplayer.view.ScreenUtils.getWidth(this) * 9.0f / 16.0f));
                            showWebViewAnimation(pullUrl + "/" + widthDp + "/" + heightDp);
                        } else {
                            webViewFl.setVisibility(View.GONE);
                            wbBarkBtn.setVisibility(View.GONE);
                        }
                    }
                }

                roomId = "" + eventInfoDetails.getUid();
                bundle.putString("roomid", roomId);
                bundle.putString("title", "");
            } else {
                // Live rooms take title, "pull_url" and "roomid" directly from the extras. A
                // missing "pull_url" leaves pullUrl null, and loadingData then fetches a
                // recommendation.
                title = bundle.getString("title", "");
                pullUrl = bundle.getString("pull_url");//播放地址
                roomId = bundle.getString("roomid");//房间号
            }

            loadingData();

            Intent intent = new Intent(LivePlayerActivity.this, ChatRoomService.class);
            intent.putExtras(bundle);
            isBind = bindService(intent, conn, Context.BIND_AUTO_CREATE);
        }

        initAnswerGame();
    }


    /**
     * Moves this instance to another room. The fields are set before loadingData because it plays
     * pullUrl and shows or hides views by vType. Room information is then refetched for the new
     * roomId. Event 56 clears per-room data in other subscribers, and this class's own handler
     * empties msgList, rebuilds the game handler and rechecks tourist time. Event 67 reports the
     * room change, and the anchor list collapses.
     */
    public void switchLiveRoom(int vtype, String title, String pullUrl, String roomId) {
        isRoomLiveStatus = true;
        this.vType = vtype;
        this.title = title;
        this.pullUrl = pullUrl;
        this.roomId = roomId;
        loadingData();
        getAnchoRoomInfo();

        //红包礼物等数据清空，方便重新读取
        MessageEvent messageEvent = new MessageEvent(56);
        EventBus.getDefault().post(messageEvent);

        SignOutUtil.getToken();
        SignOutUtil.getUserId();
        MessageEvent messageEvent1 = new MessageEvent(67);
        LaLog.d("CHAT_ROOM_CHANG_ROOM", "CHAT_ROOM_CHANG_ROOM---1--" + getRoomId());
        EventBus.getDefault().post(messageEvent1);

        isShowSwitchAnchor = false;
        shrinkImage.setSelected(false);
        changeAnchor.removeAllViews();

        initAnswerGame();
    }

    //竖屏切换直播间
    public void switchLive(int vtype, String title, String pullUrl, String roomId) {
        isRoomLiveStatus = true;
        this.vType = vtype;
        this.title = title;
        this.pullUrl = pullUrl;
        this.roomId = roomId;
        loadingData();
        getAnchoRoomInfo();
        isShowSwitchAnchor = false;
        shrinkImage.setSelected(false);
        changeAnchor.removeAllViews();
    }

    /**
     * Shows the views for the current mode, then plays pullUrl or, when it is empty, fetches a
     * recommendation. Replays hide the live header, luck draw, menu, anchor switch and gift button
     * and show qlView. Live rooms show those views (the header only in portrait), hide the web
     * frame, and request the service logo and the quick entry balls.
     */
    protected void loadingData() {
        if (vType == 4) {//视频回看
            if (qlView != null) {
                qlView.setQueryDate(date).setType(type).setPlayPosition(playPosition).setEventInfo(eventInfoDetails);
            }
            headInfoLayout.setVisibility(View.GONE);
            qlView.setVisibility(View.VISIBLE);
            luckDrawLayout.setVisibility(View.GONE);
            menuLayout.setVisibility(View.GONE);
            changeAnchorLayout.setVisibility(View.GONE);
            sendGiftBtn.setVisibility(View.GONE);

        } else {//直播
            if (!isHorizontalOrVertical) {
                headInfoLayout.setVisibility(View.VISIBLE);
            }
            qlView.setVisibility(View.GONE);
            // The luck-draw entry is forced back only when it is currently hidden, and not in landscape,
            // where it would cover the bars' anchor switch (portrait brings it back).
            if (!isHorizontalOrVertical && (luckDrawLayout.getVisibility() == View.INVISIBLE || luckDrawLayout.getVisibility() == View.GONE)) {
                luckDrawLayout.setVisibility(View.VISIBLE);
            }

            menuLayout.setVisibility(View.VISIBLE);
            changeAnchorLayout.setVisibility(View.VISIBLE);
            sendGiftBtn.setVisibility(View.VISIBLE);
            webViewFl.setVisibility(View.GONE);
            wbBarkBtn.setVisibility(View.GONE);
            getcallCenterURL();
            getQuickEntryBallList();
        }

        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.updateShareBtn(vType == 4);
            if (mAliyunVodPlayerView.getmHorizontalControlView() != null) mAliyunVodPlayerView.getmHorizontalControlView().updateTitle(title);
        }

        if (!TextUtils.isEmpty(pullUrl)) {
            setPlaySource();
        } else {
            getRecommend();
        }

        // 跨天重置游客观看时长
        if (!TimeUtils.isToday(MySharedPreferences.getInstance().getLong("tourist_time"))) {
            MySharedPreferences.getInstance().setLong("tourist_time", System.currentTimeMillis());
            TouristTimeDao.dropRoomTouristTime();
        }


    }

    /**
     * Popup settings that checkTouristTime parses from the cached "room_text" preference.
     */
    private RoomTextInfo.RoomTextInfoBean roomTextInfoBean;
    /**
     * Main-thread handler for the delayed popup; onDestroy removes its callbacks.
     */
    private Handler handler = new Handler();

    //检查游客上线时长
    private void checkTouristTime() {
        if (SignOutUtil.getIsLogin() || vType == 4) {
            if (openFanGroupDialog != null) {
                openFanGroupDialog.dismiss();
            }
            return;
        }

        //获取弹窗信息
        String room_text = MySharedPreferences.getInstance().getString("room_text");
        NetJsonBean<RoomTextInfo> roomTextInfo = GsonTool.json2Bean(room_text, new TypeToken<NetJsonBean<RoomTextInfo>>() {
        }.getType());
        roomTextInfoBean = roomTextInfo.getData().getRoomTextInfo();
        if (roomTextInfoBean == null || roomTextInfoBean.getShowType() == 0) {
            return;
        }

        TouristTime time = TouristTimeDao.queryRoomTouristTime(roomId);
        if (!TextUtils.isEmpty(time.getRoom_id())) {
            // Truncated to whole minutes, so 119999 ms counts as 1.
            long millis = time.getTime() / 1000 / 60;
            if (millis >= roomTextInfoBean.getShowTime()) {
                try {
                    if (mAliyunVodPlayerView != null) {
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            mAliyunVodPlayerView.setmIsFullScreenLocked(false);
                            mAliyunVodPlayerView.fouceLandScreen();
                        }

                        mAliyunVodPlayerView.setmQlAnimation(true);
                        mAliyunVodPlayerView.closeWatch();
                        handler.postDelayed(() -> {

                            if (anchorRoomInfo != null) {
                                FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
                                openFanGroupDialog = OpenFanGroupDialog.newInstance("" + anchorRoomInfo.getDataId(), roomTextInfoBean);
                                openFanGroupDialog.show(fragmentManager, openFanGroupDialog.getClass().getName());
                            }
                        }, 500);
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (countDownTimer == null) {
                startTouristTime();
            }
        } else if (countDownTimer == null) {
            startTouristTime();
        }
    }

    /**
     * Each onTick adds 5000 ms, the tick interval, to this room's stored time and saves it, then
     * rechecks the limit, which stops the timer once reached. From zero, 120 ticks store 600000
     * ms, or 10 minutes.
     */
    private void startTouristTime() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(Long.MAX_VALUE, 5000) {
                @Override
                public void onTick(long l) {
                    TouristTime time = TouristTimeDao.queryRoomTouristTime(roomId);
                    time.setRoom_id(roomId);
                    time.setTime(time.getTime() + 5000);
                    TouristTimeDao.addRoomTouristTime(time);
                    checkTouristTime();
                }

                @Override
                public void onFinish() {

                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Every listener is a static nested class that holds the activity through a WeakReference and
     * checks it before use, so the player view does not keep a destroyed activity reachable.
     * Brightness starts from the activity's current value.
     */
    private void initAliyunPlayerView() {
        mAliyunVodPlayerView = findViewById(R.id.playerView);
        //设置view常亮
        mAliyunVodPlayerView.setKeepScreenOn(true);
        //设置显示更多事件监听
        mAliyunVodPlayerView.setOnShowMoreClickListener(new MyShowMoreClickLisener(this));
        //设置屏幕亮度监听
        mAliyunVodPlayerView.setOnScreenBrightness(new MyOnScreenBrightnessListener(this));
        mAliyunVodPlayerView.setScreenBrightness(BrightnessDialog.getActivityBrightness(this));
        //分享界面点击监听
        mAliyunVodPlayerView.setOnShareViewClickListener(new MyShareViewClickLisener(this));
        //浮层界面点击监听
        mAliyunVodPlayerView.setOnTipsViewClickListener(new MyTipsViewClickLisener(this));
        //点击竖屏视图监听
        mAliyunVodPlayerView.setOnHorizontalControlClickListener(new MyHorizontalControlClickLisener(this));


        mAliyunVodPlayerView.enableNativeLog();//打印日志ALivcLog
    }

    /**
     * Needs anchorRoomInfo, and is called only from the room information callback after a null
     * check.
     */
    private void initMenuTitle() {
        liveToolView.setData(vType, roomId, anchorRoomInfo.getDataId(), anchorRoomInfo.getSportsType(), getSupportFragmentManager());
    }

    private void setPlaySource() {
        PlayParameter.PLAY_PARAM_TYPE = "localSource";
        PlayParameter.PLAY_PARAM_URL = pullUrl == null ? "" : pullUrl;
        if ("localSource".equals(PlayParameter.PLAY_PARAM_TYPE)) {
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(PlayParameter.PLAY_PARAM_URL);
            urlSource.setTitle(title != null ? title : "");

            String artpPrefix = "artp";
            int delayTime = 5 * 1000;
            if (PlayParameter.PLAY_PARAM_URL.startsWith(artpPrefix)) {
                delayTime = 100;
            }


            if (mAliyunVodPlayerView != null) {
                PlayerConfig playerConfig = mAliyunVodPlayerView.getPlayerConfig();
                //最大延迟时长,单位ms
                playerConfig.mMaxDelayTime = delayTime;
                playerConfig.mEnableSEI = true;
                mAliyunVodPlayerView.setPlayerConfig(playerConfig);
                mAliyunVodPlayerView.setLocalSource(urlSource);
            }
        }
    }

    /**
     * Input type "2" in a live room hands the same room to the full-screen player and closes this
     * screen; replays stay here.
     */
    private void changeLiveInputType(String liveInputType) {
        if (!TextUtils.isEmpty(liveInputType) && TextUtils.equals(liveInputType, "2") && vType != 4) {
            IntentStart.jumpFullScreenLive(mContext, vType, title, pullUrl, roomId, "");
            LivePlayerActivity.this.finish();
        }
    }

    @Optional
    @OnClick({R.id.anchorPhoto, R.id.btn_pay_room_cancel, R.id.btn_pay_room_confirm, R.id.closeBtn,
            R.id.currentAnchorLayout, R.id.fanGroupBtn, R.id.followBtn, R.id.heatLayout, R.id.helperBtn,
            R.id.liveSign, R.id.luckDrawClose, R.id.luckDrawImage, R.id.rlGuard, R.id.sendGiftBtn,
            R.id.tv_pay_room_time, R.id.wbBarkBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.anchorPhoto://主播头像，进入主页
                IntentStart.toHomepage(mContext, roomId);
                break;
            // Hands the room to the floating window dialog.
            case R.id.closeBtn:
                floatPlayerView();
                break;
            // Playback is stopped before the help dialog opens, and the dialog is placed using the
            // measured header height.
            case R.id.helperBtn://客服
                // 暂停直播播放
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.closeWatch();
                }

                FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
                HelpDialog helpDialog = HelpDialog.newInstance(headInfoHeight);
                helpDialog.show(fragmentManager, helpDialog.getClass().getName());
                break;
            // A second tap collapses the anchor list. Otherwise the list is fetched and is shown
            // only if it has entries.
            case R.id.currentAnchorLayout:
                //点击切换主播箭头
                if (isShowSwitchAnchor) {
                    isShowSwitchAnchor = false;
                    shrinkImage.setSelected(false);
                    changeAnchor.removeAllViews();
                } else {
                    getSameRoomInfoList();
                }
                break;
            // roomId is compared with the user id, so viewers cannot follow their own room. When
            // the anchor is already followed, the confirm dialog's negative button runs careAnchor
            // and the positive one only closes the dialog.
            case R.id.followBtn:
                if (TextUtils.equals(SignOutUtil.getUserId(), roomId)) {
                    ToastUtils.show(mContext, "自己不能关注自己");
                    break;
                }
                if (anchorRoomInfo != null) {
                    if (anchorRoomInfo.getAttentionMark() == 1) {//取消关注
                        new AlertDialog.Builder(LivePlayerActivity.this).setMessage("您确定取消关注主播'" + anchorRoomInfo.getAnchorUserName() + "'吗？")
                                .setPositiveButton("取消", null)
                                .setNegativeButton("确定", (dialog, which) -> {
                                    careAnchor();
                                    dialog.dismiss();
                                }).create().show();
                    } else {
                        careAnchor();
                    }
                }
                break;
            // Posts a sticky event so that MainActivity, started next, can still read "4-3" as the
            // position to show after it registers.
            case R.id.heatLayout://跳转到首页对应位置
                EventBus.getDefault().postSticky(new MessageEvent.JumpAppPositionEvent("4-3"));
                startActivity(new Intent(mContext, MainActivity.class));
                break;
            // Sign-in needs a circle, so ids -1 and 0 are ignored. A follower signs in directly.
            // Otherwise a dialog's right button follows the anchor, and attention signs in once
            // the follow succeeds.
            case R.id.liveSign://直播间签到
                if (isAnchor) {
                    DakaToaskUtils.showToast(mContext, "主播不能打卡!");
                    return;
                }
                if (circleId == -1 || circleId == 0) {
                    return;
                }

                if (isAttention) {
                    clock(circleId);
                } else if (!isAttention) {
                    LoadingConfig config = new LoadingConfig();
                    config.setRightBtnText("<font color=#FF3434>" + getString(R.string.comment_btnfollow) + "</font>");
                    config.setTitle(getString(R.string.comment_tips));
                    config.setRightBackground(R.drawable.in_selector_dialog_patch);
                    config.setContent(getString(R.string.circle_daka_follow));
                    LoadingDialog.showConfimDialog(this, config, v -> {
                    }, v -> {
                        attention(roomId);
                    });
                }
                break;
            // Opens the luck-draw dialog laid out for the current orientation.
            case R.id.luckDrawImage:
                //跳转抽奖页面
                FragmentManager fragmentManager1 = getSupportFragmentManager();
                BigLuckDialog bigLuckDialog = BigLuckDialog.newInstance(orientation, Constants.LUCK_DRAW_URL);
                bigLuckDialog.show(fragmentManager1, bigLuckDialog.getClass().getName());
                break;
            // Also clears isLuckDraw, so rotation and the envelope Handler keep the entry hidden
            // for the rest of this instance.
            case R.id.luckDrawClose://关闭
                isLuckDraw = false;
                luckDrawLayout.setVisibility(View.GONE);
                break;
            // Logged-out viewers are sent to login instead of the gift dialog.
            case R.id.sendGiftBtn://礼物按钮
                if (!SignOutUtil.getIsLogin()) {
                    //未登录
                    IntentStart.star(mContext, LoginActivity.class);
                } else {
                    new RoomGiftDialog(roomId);
                    RoomGiftDialog.showDialog(getSupportFragmentManager(), roomId);
                }
                break;
            // A guard gift is posted as event 108 carrying the gift; logged-out viewers go to
            // login instead.
            case R.id.rlGuard:
                guardDialog = new GuardDialog(this, new GuardDialog.SendMsgDialogCallBack() {
                    @Override
                    public void sendGif(Gift gift) {
                        if (!SignOutUtil.getIsLogin()) {
                            IntentStart.star(mContext, LoginActivity.class);
                        } else {
                            MessageEvent messageEvent = new MessageEvent(108);
                            messageEvent.setGift(gift);
                            EventBus.getDefault().post(messageEvent);
                        }
                    }

                    @Override
                    public void dialogClose() {
                    }
                });
                guardDialog.show();
                break;
            // The web frame's back button and both pay-overlay exits, cancel and the countdown
            // label, close the screen.
            case R.id.wbBarkBtn:
            case R.id.btn_pay_room_cancel:
            case R.id.tv_pay_room_time:
                finish();
                break;
            // Pays for the room. On success the overlay hides and its countdown stops.
            case R.id.btn_pay_room_confirm:
                coinForUser(roomId);
                break;
            case R.id.fanGroupBtn:
                //点击粉丝团入口
                FansClubDialog fansClubDialog = new FansClubDialog(roomId);
                fansClubDialog.show(getSupportFragmentManager(), fansClubDialog.getClass().getName());
                break;
        }
    }

    /**
     * Follows uid and then signs in to the current circle on success. An empty uid only logs, and
     * a logged-out viewer is sent to login.
     */
    private void attention(String uid) {

        if (TextUtils.isEmpty(uid)) {
            LaLog.d("关注uid不能为空");
            return;
        }

        if (!SignOutUtil.getIsLogin()) {
            IntentStart.star(mContext, LoginActivity.class);
            return;
        }

        PersenterCommon.getInstance().setAttent(SignOutUtil.getUserId(), uid, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(Object data) {
                clock(circleId);
            }

            @Override
            public void onFault(String message) {
                ToastUtils.show(LivePlayerActivity.this, message);
            }
        }));
    }

    //打卡开放接口
    private void clock(int circleId) {
        Map<String, Object> map = new HashMap<>();
        map.put("circleId", circleId);
        InternetClient.getInstance().addDispose(
                AnchorImpl.api()
                        .colock(map)
                        .compose(Convert.io_main())
                        .subscribe(anchorRoomInfoResp -> {
                            anchorRoomInfo.setAttentionMark(1);
                            anchorRoomInfo.setAttentionTotal(anchorRoomInfo.getAttentionTotal() + 1);

                            DakaToaskUtils.showToast(mContext, getString(R.string.circle_daka_success));
                            liveSign.setEnabled(false);
                            updateAttentionUi();
                        }, new InternetException() {
                            @Override
                            public void onError(int code, String msg) {
                                dismissLoadingDialog();
                                ToastUtils.show(LivePlayerActivity.this, "打卡失败");
                            }
                        }));
    }

    /**
     * setIntent comes first so that getIntentData reads the new extras through getIntent; event 67
     * then reports the room change.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);//获取intent
        getIntentData();
        EventBus.getDefault().post(new MessageEvent(67));
    }

    /**
     * Closes the floating window because this screen now shows the room. Room information and
     * layout are refreshed on every resume. The player resumes only when background play is off,
     * since otherwise onStop did not stop it.
     */
    @Override
    protected void onResume() {
        super.onResume();


        floatPlayerManager = FloatPlayerManager.getIntance();//初始化悬浮窗
        floatPlayerManager.closeFloatView();//关闭悬浮窗

        getAnchoRoomInfo();
        updatePlayerViewMode();

        isLmMark = false;
        MyApp.getInstance().isRoomGift = false;
        MyApp.getInstance().isRoomLm = false;


        if (!on_off_backstage_play) {
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.setAutoPlay(true);
                mAliyunVodPlayerView.onResume();
            }
        }
    }


    /**
     * 30000 ms is 30 seconds and 300000 ms is five minutes.
     */
    public static long time30Stamp = 30000;
    public static long patchTime5MinStamp = 330169;
    public static long time5MinStamp = 300000;

    /**
     * With background play off the player stops here; the barrages are cleared either way.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (!on_off_backstage_play) {
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.setAutoPlay(false);
                mAliyunVodPlayerView.onStop();
            }
        }

        if (mBarrageDataHongAdapter != null)
            mBarrageHongView.clear();
        if (mBarrageDataFanAdapter != null)
            mBarrageFanView.clear();
        if (mBarrageHongView != null)
            mBarrageHongView.clear();
        if (mBarrageFanView != null)
            mBarrageFanView.clear();
        //进入后台，不需要页面的弹幕和礼物
    }

    /**
     * 清除红包、关注、弹幕信息
     */
    public void clearHongAndFanTuanData() {
        if (rbNoticeList != null)
            rbNoticeList.clear();
        if (mBarrageFanView != null)
            mBarrageFanView.clear();
        if (mBarrageFanViewh != null)
            mBarrageFanViewh.clear();
        if (hongDetails != null)
            hongDetails.clear();
        if (mBarrageHongView != null)
            mBarrageHongView.clear();
        for (HongMode model : hongMode) {
            //销毁timer
            model.setPeterTimeCountRefreshMore(null);
            model.setPeterTimeCountRefresh(null);
            if (model.getHongDetailMode() != null) {
                model.getHongDetailMode().clear();
            }
        }
        if (hongMode != null) {
            if (hongMode.size() > 0) {
                hongMode.clear();
            }
        }

        if (mAdapter != null) {
            mAdapter.clearAllHongData();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stops everything the screen started: tourist timer, game handler, Handler messages, player,
     * local receiver, EventBus registration, service binding, notification receiver, pay countdown
     * and envelope timer. Static state (the flags, the saved bundle and the notice list) is reset
     * so a later instance does not see this room's values. Both EventBus unregisters are guarded
     * by isRegistered, so the second does nothing.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {//游客计时器销毁
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (iGamesEventCallBackHandler != null) {
            iGamesEventCallBackHandler.exitGame();
            iGamesEventCallBackHandler = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.pause();
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(mMsgReceiver);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        //彻底关闭服务
        if (conn != null && isBind) {
            unbindService(conn);//解绑
            isBind = false;
        }

        isLuckDraw = true;
        super.onDestroy();

        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        cancelTimer();


        clearHongAndFanTuanData();
        controlGVGALogined = false;
        closeBox = false;

        if (mTimer != null) {
            mTimer.cancel();
        }

        if (bundle != null) {
            bundle.clear();
        }
        if (screenListener != null) {
            screenListener.unregisterListener();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    //初始化观众列表
    private void initOnLineAudienceAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        onLineAudienceRv.setLayoutManager(manager);
        onLineAudienceAdapter = new BaseQuickAdapter<OnLineAudience, BaseViewHolder>(R.layout.item_on_line_audience, onLineAudienceList) {

            @Override
            protected void convert(BaseViewHolder helper, OnLineAudience item) {
                ImageView avatar = helper.getView(R.id.photo);
                GlideUtil.showNetCircleImg(mContext, item.getHeadimgurl(), avatar);
            }
        };
        onLineAudienceRv.setAdapter(onLineAudienceAdapter);
        onLineAudienceAdapter.setOnItemClickListener((adapter, view, position) -> {

            try {
                userInfoDialog = new UserInfoDialog(mContext);
                userInfoDialog.setUserId(onLineAudienceList.get(position).getUid(), roomId);
                userInfoDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    //获取推荐
    private AnchorImpl mAnchorImpl = new AnchorImpl();

    /**
     * The player is paused and stopped first, so an old stream does not keep playing while there
     * is no URL. The list is replaced only on a successful non-null reply. The first entry's cover
     * is shown in a tip, and recommendLive acts on that entry.
     */
    private void getRecommend() {
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.pause();
            mAliyunVodPlayerView.onStop();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", roomId);
        mAnchorImpl.getAnchorRecommendList(map, new com.ixvodor.live.modle.OnSuccess(mContext, new com.ixvodor.live.modle.OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                NetJsonBean<RecommendListResp> bean = GsonTool.json2Bean(json, new TypeToken<NetJsonBean<RecommendListResp>>() {
                }.getType());
                if (bean.isSuccess() && bean.getData() != null && bean.getData().getRecommendList() != null) {
                    recommendedLiveList.clear();
                    recommendedLiveList.addAll(bean.getData().getRecommendList());
                    if (!recommendedLiveList.isEmpty()) {
                        mAliyunVodPlayerView.showRecommendedLiveTipView(recommendedLiveList.get(0).getAnchorRoomInfo().getLiveCoverImgUrl());
                    }
                }
            }

            @Override
            public void onFault(String message) {

            }
        }));
    }


    //获取直播间主播信息
    private AnchorRoomInfo anchorRoomInfo;//聊天所需的房间信息

    /**
     * Fetches the room's anchor data into anchorRoomInfo, which stays null until the first success
     * and is read by the follow, share, menu and notification code. The callback runs in order:
     * the menu (not for replays), the tourist check, then the input type check, which may close
     * this screen, then the sign-in, heat, follow and fan-group views. A heat of "" or "0" shows
     * the "热度" label, and a fan total of "12" reads "粉丝团12人".
     */
    private void getAnchoRoomInfo() {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        mAnchorImpl.getAnchoRoomInfo(roomId, new com.ixvodor.live.modle.OnSuccess(this, new com.ixvodor.live.modle.OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                NetJsonBean<AnchorRoom> bean = GsonTool.json2Bean(json, new TypeToken<NetJsonBean<AnchorRoom>>() {
                }.getType());
                if (bean.isSuccess()) {
                    if (bean.getData() != null) {
                        anchorRoomInfo = bean.getData().getAnchorRoomInfo();
                        if (anchorRoomInfo != null) {
                            if (vType != 4) {
                                initMenuTitle();
                            }
                            //检查游客观看时长
                            checkTouristTime();

                            changeLiveInputType(anchorRoomInfo.getLiveInputType());

                            interviewValue = anchorRoomInfo.getInterviewValue();

                            circleId = anchorRoomInfo.getCircleId();
                            // A circle id of 0 or below hides sign-in. Otherwise the button shows
                            // and is enabled only while clockOutStatus is 0.
                            if (circleId <= 0) {
                                liveSign.setVisibility(View.GONE);
                            } else {
                                liveSign.setVisibility(View.VISIBLE);
                                clockOutStatus = anchorRoomInfo.getClockOutStatus();
                                isAttention = anchorRoomInfo.getAttentionMark() == 1;
                                if (clockOutStatus == 0) {
                                    liveSign.setEnabled(true);
                                } else {
                                    liveSign.setEnabled(false);
                                }
                            }

                            // 点亮热度按钮
                            heatLayout.setVisibility(View.VISIBLE);
                            if (TextUtils.isEmpty(anchorRoomInfo.getHeat()) || TextUtils.equals(anchorRoomInfo.getHeat(), "0")) {
                                heatText.setVisibility(View.VISIBLE);
                                heatText.setText("热度");
                            } else {
                                heatText.setText(anchorRoomInfo.getHeat());
                                heatText.setVisibility(View.VISIBLE);
                            }

                            updateAttentionUi();
                            if (TextUtils.isEmpty(anchorRoomInfo.getFansTeamMemberTotal())) {
                                fanGroupBtn.setText("粉丝团");
                            } else {
                                fanGroupBtn.setText("粉丝团" + anchorRoomInfo.getFansTeamMemberTotal() + "人");
                            }
                            fanGroupBtn.requestFocus();
                            if (mAliyunVodPlayerView != null) {
                                mAliyunVodPlayerView.showFanGroupNumber(anchorRoomInfo.getFansTeamMemberTotal());
                            }
                        }
                    }
                } else {
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String message) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Values of 10000 and up are shown in units of 万 using integer division: 25000 gives "2万",
     * while 9999 gives "9999".
     */
    private void showHeat() {
        if (interviewValue >= 10000) {
            heatText.setText(interviewValue / 10000 + "万");
        } else {
            heatText.setText(interviewValue + "");
        }
    }

    /**
     * Needs anchorRoomInfo to be set. An attention mark of 0 shows the follow button; any other
     * value shows the followed icon.
     */
    private void updateAttentionUi() {
        GlideUtil.showNetCircleImg(mContext, anchorRoomInfo.getAvatar(), anchorPhoto);
        name.setText(anchorRoomInfo.getAnchorUserName());
        fansCount.setText("粉丝" + anchorRoomInfo.getAttentionTotal());
        if (anchorRoomInfo.getAttentionMark() == 0) {
            followBtn.setVisibility(View.VISIBLE);
            followImage.setVisibility(View.GONE);
        } else {
            followBtn.setVisibility(View.GONE);
            followImage.setVisibility(View.VISIBLE);
        }
    }

    //获取客服URL
    private void getcallCenterURL() {
        mAnchorImpl.getCallCenterURL("800", new com.ixvodor.live.modle.OnSuccess(this, new com.ixvodor.live.modle.OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                MyCustomerServiceInfo myCustomerServiceInfo = new Gson().fromJson(json, MyCustomerServiceInfo.class);
                if (myCustomerServiceInfo != null && myCustomerServiceInfo.getData() != null && myCustomerServiceInfo.getData().getBallLogo() != null) {
                    Glide.with(LivePlayerActivity.this).load(myCustomerServiceInfo.getData().getBallLogo()).error(R.mipmap.call_center_icon).placeholder(R.mipmap.call_center_icon).fallback(R.mipmap.call_center_icon).into(helperBtn);
                }
            }

            @Override
            public void onFault(String message) {

            }
        }));
    }

    ///获取快捷球列表
    private void getQuickEntryBallList() {
        mAnchorImpl.getQuickEntryBallList(roomId, new com.ixvodor.live.modle.OnSuccess(this, new com.ixvodor.live.modle.OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                NetJsonBean<QuickEntryBallList> bean = GsonTool.json2Bean(json, new TypeToken<NetJsonBean<QuickEntryBallList>>() {
                }.getType());
                if (bean.isSuccess() && bean.getData() != null && bean.getData().getQuickEntryBallList() != null) {
                    quickEntryBallList.clear();
                    quickEntryBallList.addAll(bean.getData().getQuickEntryBallList());
                    mAliyunVodPlayerView.showLiveView(quickEntryBallList);
                    ImageView[] menuImages = new ImageView[]{menuImage1, menuImage2, menuImage3, menuImage4, menuImage5, menuImage6};
                    for (ImageView menuImage : menuImages) {
                        menuImage.setVisibility(View.GONE);
                    }
                    for (int j = 0; j < quickEntryBallList.size(); ++j) {
                        final int type = quickEntryBallList.get(j).getBallRuleType();
                        switch (type) {
                            case 1://竞猜
                                guessingUrl = quickEntryBallList.get(j).getBallLinkAddress();
                                GlideUtil.showNetCircleImg(mContext, quickEntryBallList.get(j).getBallImgUrl(), menuImages[j]);
                                menuImages[j].setTag(type);
                                menuImages[j].setVisibility(View.VISIBLE);
                                break;
                            case 2://话题
                                topicUrl = quickEntryBallList.get(j).getBallLinkAddress();
                                GlideUtil.showNetCircleImg(mContext, quickEntryBallList.get(j).getBallImgUrl(), menuImages[j]);
                                menuImages[j].setTag(type);
                                menuImages[j].setVisibility(View.VISIBLE);
                                break;
                            case 3://项目详情
                                GlideUtil.showNetCircleImg(mContext, quickEntryBallList.get(j).getBallImgUrl(), menuImages[j]);
                                menuImages[j].setTag(type);
                                menuImages[j].setVisibility(View.VISIBLE);
                                break;
                            case 4://获取主播信息
                                if (vType != 4) {
                                    changeAnchorLayout.setVisibility(View.VISIBLE);
                                }
                                GlideUtil.showNetCircleImg(mContext, quickEntryBallList.get(j).getBallImgUrl(), anchorAvatar);
                                anchorName.setText(quickEntryBallList.get(j).getAnchorName());
                                menuImages[j].setTag(type);
                                menuImages[j].setVisibility(View.GONE);
                                break;
                            case 5://答题
                                GlideUtil.showNetCircleImg(mContext, quickEntryBallList.get(j).getBallImgUrl(), menuImages[j]);
                                menuImages[j].setTag(type);
                                menuImages[j].setVisibility(View.VISIBLE);
                                break;
                            case 6://VIP升级
                                GlideUtil.showNetCircleImg(mContext, quickEntryBallList.get(j).getBallImgUrl(), menuImages[j]);
                                menuImages[j].setTag(type);
                                menuImages[j].setVisibility(View.VISIBLE);
                                break;
                        }
                    }//for完毕

                    //设置可以点击
                    for (ImageView menuImage : menuImages) {
                        // The tag is read at click time, so each slot acts on the last reply that
                        // filled it. Slots left without a known type stay GONE and receive no
                        // clicks.
                        menuImage.setOnClickListener(v -> {
                            switch ((int) menuImage.getTag()) {
                                case 1://竞猜
                                    FragmentManager fragmentManager = getSupportFragmentManager();

                                    LiveGuessDialog liveGuessDialog = LiveGuessDialog.newInstance(orientation, roomId);
                                    liveGuessDialog.show(fragmentManager, liveGuessDialog.getClass().getName());
                                    break;
                                case 2://话题

                                    TopicListDialog topicListDialog = new TopicListDialog();
                                    topicListDialog.show(getSupportFragmentManager(), "topicListDialog");
                                    break;
                                case 3://项目详情
                                    if (anchorRoomInfo == null) {
                                        break;
                                    }
                                    ProjectDialog projectDialog = new ProjectDialog(mContext, anchorRoomInfo.getRoomId(), anchorRoomInfo.getTitle());
                                    projectDialog.showDialog();
                                    break;
                                case 4://获取主播
                                    break;
                                case 5://答题
                                    if (!SignOutUtil.getIsLogin()) {
                                        IntentStart.star(mContext, LoginActivity.class);
                                    } else {
                                        startAnswerGame();
                                    }
                                    break;
                                case 6://VIP升级
                                    VipUrlStatus vipUrlStatus = new VipUrlStatus();
                                    vipUrlStatus.getVipUrlStatus(mContext, true);
                                    break;
                            }
                        });
                    }
                }
            }

            @Override
            public void onFault(String message) {

            }
        }));
    }

    /**
     * Game handler for the current room. initAnswerGame rebuilds it on each room change, and
     * onDestroy exits it.
     */
    IGamesEventCallBackHandler iGamesEventCallBackHandler;

    /**
     * Needs initAnswerGame to have run. The returned URL opens the game window when the status is
     * 4 and the settings screen otherwise, with the work posted through runOnUiThread.
     */
    private void startAnswerGame() {
        iGamesEventCallBackHandler.onGetUrl((r, url, type) -> runOnUiThread(() -> {
            Log.e("game onGetUrl", "i>" + r + "  s:" + url + "   i1>" + type);
            if (r != 4) {
                iGamesEventCallBackHandler.onJumpSettingAct(url);
            } else {
                iGamesEventCallBackHandler.onShowGamesWind(url);
            }
        }));
    }

    /**
     * The viewer's role is 0 when their user id equals roomId, that is, in their own room, and 1
     * otherwise; getUserId must not be null here. A status of 4 in the result listener opens the
     * game window. The envelope timer is also restarted, replacing any running one.
     */
    private void initAnswerGame() {
        iGamesEventCallBackHandler = new GamesBuilder()
                .setRole(!SignOutUtil.getUserId().equals(roomId) ? 1 : 0)
                .setAnchorid(roomId)
                .setPlatformid("2")
                .setBuildEnvironmental(CommonUtils.getBuildEnvironmental())
                .setToken(SignOutUtil.getToken())
                .setGamesEventListener(new IGamesEventListener() {
                    @Override
                    public void onSuccess(int i, String s) {
                        Log.e("game", "i>" + i + "  s:" + s);
                    }

                    @Override
                    public void onError(int i, String s) {
                        Log.e("game error", "i>" + i + "  s:" + s);
                    }
                })
                .create(this);

        iGamesEventCallBackHandler.initGames();
        iGamesEventCallBackHandler.onResultListener((r, url, type) -> {
            Log.e("game onResultListener", "status>" + r + "  url:" + url);
            if (r == 4) {
                iGamesEventCallBackHandler.onShowGamesWind(url);
            }
        });

        // 创建timer
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // 每秒刷新红包列表
        mTimer.scheduleAtFixedRate(
                new TimerTask() {
                    @Override
                    public void run() {
                        android.os.Message message = mHandler.obtainMessage();
                        message.what = MSG_HAND_HONG;
                        mHandler.sendMessage(message);
                    }
                },
                0,
                1000
        );//1秒一次消息
    }


    //关注或取消关注主播
    private void careAnchor() {
        Map<String, Object> map = new HashMap<>();
        map.put("roomId", roomId);//获取房间ID
        map.put("subscriptionMark", anchorRoomInfo.getAttentionMark() == 0 ? 1 : 0);
        mAnchorImpl.careAnchor(map, new com.ixvodor.live.modle.OnSuccess(this, new com.ixvodor.live.modle.OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                NetJsonBean<AttentionTotal> bean = GsonTool.json2Bean(json, new TypeToken<NetJsonBean<AttentionTotal>>() {
                }.getType());
                if (bean.isSuccess()) {
                    anchorRoomInfo.setAttentionMark(anchorRoomInfo.getAttentionMark() == 0 ? 1 : 0);
                    anchorRoomInfo.setAttentionTotal(bean.getData().getAttentionTotal());
                    updateAttentionUi();
                    isAttention = true;
                } else {
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String message) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    //获取切换主播列表
    private List<SameRoomInfo> sameRoomInfoList = new ArrayList<>();
    /**
     * True while the anchor list is expanded. Collapsing it clears the row views and the arrow's
     * selected state.
     */
    private boolean isShowSwitchAnchor = false;

    /**
     * Feeds both the landscape bar and the portrait list; an empty reply leaves the list
     * collapsed.
     */
    private void getSameRoomInfoList() {
        mAnchorImpl.getSameRoomInfoList(roomId, 1, new com.ixvodor.live.modle.OnSuccess(this, new com.ixvodor.live.modle.OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                NetJsonBean<SameRoomInfoList> bean = GsonTool.json2Bean(json, new TypeToken<NetJsonBean<SameRoomInfoList>>() {
                }.getType());
                if (bean.isSuccess()) {
                    if (bean.getData() != null) {
                        sameRoomInfoList.clear();
                        sameRoomInfoList.addAll(bean.getData().getSameRoomInfoList());
                        if (sameRoomInfoList.size() > 0) {
                            mAliyunVodPlayerView.switchAnchorList(sameRoomInfoList);
                            showSwitchAnchorList(sameRoomInfoList);
                        }
                    }
                } else {
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String message) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * When false, chat messages of types 3 and 4 from other users are not forwarded as event 55.
     */
    private boolean showChat = true;

    /**
     * Rebuilds one row per anchor. Each row is tagged with its room data, so a click switches to
     * that room as vType 1 and collapses the list. The layout listener caps the scroll view at 138
     * dp: at density 3 that is 414 px, so 600 px of rows gives 414 while 300 px gives
     * WRAP_CONTENT.
     */
    public void showSwitchAnchorList(List<SameRoomInfo> list) {
        changeAnchor.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final AnchorRoomInfo anchorRoomInfo = list.get(i).getAnchorRoomInfo();
            final View view = LayoutInflater.from(mContext).inflate(R.layout.switch_anchor, null, false);
            view.setTag(anchorRoomInfo);
            isShowSwitchAnchor = true;
            shrinkImage.setSelected(true);
            changeAnchor.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            LinearLayout switchLayout = (LinearLayout) view.findViewById(R.id.switchLayout);
            ImageView avatarImage = (ImageView) view.findViewById(R.id.anchorAvatar);
            TextView anchorName = (TextView) view.findViewById(R.id.anchorName);
            GlideUtil.showNetCircleImg(mContext, list.get(i).getAnchorInfo().getAvatar(), avatarImage);
            anchorName.setText(list.get(i).getAnchorInfo().getUsername());
            switchLayout.setOnClickListener(view1 -> {
                AnchorRoomInfo anchorRoomInfo1 = (AnchorRoomInfo) view.getTag();
                switchLiveRoom(1, anchorRoomInfo1.getTitle(), anchorRoomInfo1.getLiveSourcePullAddress(), anchorRoomInfo1.getRoomId());
                isShowSwitchAnchor = false;
                shrinkImage.setSelected(false);
                changeAnchor.removeAllViews();
            });
        }
        changeAnchor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = DensityUtil.dp2px(138f);//限制的高度
                int measuredHeight = changeAnchor.getHeight();//实际的高度
                ViewGroup.LayoutParams layoutParams = anchorScrollView.getLayoutParams();
                int target = measuredHeight > height ? height : ViewGroup.LayoutParams.WRAP_CONTENT;
                // Only a change is set: setting the params lays the screen out again, and so calls this again.
                if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT && layoutParams.height == target) return;
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = target;
                anchorScrollView.setLayoutParams(layoutParams);
            }
        });
    }

    //视图变化时
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePlayerViewMode();
        EventBus.getDefault().post(new MessageEvent(77));
        if (showMoreDialog != null && showMoreDialog.isShowing()) {
            showMoreDialog.dismiss();
        }
        if (clingDialog != null && clingDialog.isShowing()) {
            clingDialog.dismiss();
        }

        if (mChatRoomInputDialog != null && mChatRoomInputDialog.isShowing()) {
            mChatRoomInputDialog.dismiss();
        }

        if (userInfoDialog != null && userInfoDialog.isShowing()) {
            userInfoDialog.dismiss();
        }
    }


    /**
     * Called on resume, on rotation and on focus change. Portrait sizes the player to width × 9/16
     * (1080 px gives 607), in its Small mode, and puts the envelope list under horzontalPatch.
     * Landscape fills the screen with the player in its Full mode (its landscape bars) and anchors
     * the list under hongHengPing.
     */
    private void updatePlayerViewMode() {
        if (mAliyunVodPlayerView != null) {
            int orientation = this.getResources().getConfiguration().orientation;
            this.orientation = orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                isHorizontalOrVertical = false;
                mAliyunVodPlayerView.setScreenMode(AliyunScreenMode.Small);
                mBarrageFanView.setVisibility(View.VISIBLE);
                mBarrageFanViewh.setVisibility(View.INVISIBLE);

                // Setting danMuKaiGuan true in portrait lets event 66 display notices again.
                HorizontalControlView.danMuKaiGuan = true;

                if (vType != 4) {
                    headInfoLayout.setVisibility(View.VISIBLE);
                    // Portrait restores the luck-draw entry only if the viewer has not closed it.
                    luckDrawLayout.setVisibility(isLuckDraw ? View.VISIBLE : View.GONE);//竖屏切回来时，恢复抽奖按钮
                    menuLayout.setVisibility(View.VISIBLE);
                    // Only an INVISIBLE gift button is restored, because landscape hides it that
                    // way; a GONE button stays gone.
                    if (sendGiftBtn.getVisibility() == View.INVISIBLE) sendGiftBtn.setVisibility(View.VISIBLE);
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                RelativeLayout.LayoutParams playerParams = (RelativeLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                playerParams.height = (int) (com.ixvodor.live.ui.liveplayer.view.ScreenUtils.getWidth(this) * 9.0f / 16.0f);
                playerParams.width = FrameLayout.LayoutParams.MATCH_PARENT;

                RelativeLayout.LayoutParams hongParams = (RelativeLayout.LayoutParams) hongRelative.getLayoutParams();
                // addRule replaces the BELOW anchor each time, so rotating back and forth moves
                // the list between the two anchors.
                hongParams.addRule(RelativeLayout.BELOW, R.id.horzontalPatch);//出现在播放器下面
                hongRelative.setLayoutParams(hongParams);

            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                headInfoLayout.setVisibility(View.GONE);
                isHorizontalOrVertical = true;
                mAliyunVodPlayerView.setScreenMode(AliyunScreenMode.Full);
                // The landscape chat list: its event 50 went out in setContentView, before this screen listened.
                if (horizontalRecyclerView == null) getHorizontalView(mAliyunVodPlayerView.getmHorizontalControlView().rv_horizontal_messages);
                // The portrait strip, gift button and luck draw would lie over the full-screen player's
                // bars. The gift button only goes INVISIBLE (its own code shows it or makes it GONE), so
                // portrait brings it back only as it was.
                menuLayout.setVisibility(View.GONE);
                luckDrawLayout.setVisibility(View.GONE);
                if (sendGiftBtn.getVisibility() == View.VISIBLE) sendGiftBtn.setVisibility(View.INVISIBLE);
                mBarrageFanViewh.setVisibility(View.GONE);
                mBarrageFanView.setVisibility(View.INVISIBLE);

                if (guardDialog != null) {
                    guardDialog.closeDialog();//关闭守护Dialog
                }
                // Devices listed in isStrangePhone keep their system bars in landscape.
                if (!isStrangePhone()) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }

                RelativeLayout.LayoutParams playerParams = (RelativeLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                playerParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                playerParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;

                RelativeLayout.LayoutParams hongParams = (RelativeLayout.LayoutParams) hongRelative.getLayoutParams();
                hongParams.addRule(RelativeLayout.BELOW, R.id.hongHengPing);//出现在播放器下面
                hongRelative.setLayoutParams(hongParams);
            }
        }
    }


    /**
     * The player view sees each key first, and a false from it ends the handling. In portrait,
     * back opens the floating window dialog instead of leaving; in landscape it goes to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mAliyunVodPlayerView != null && !mAliyunVodPlayerView.onKeyDown(keyCode, event)) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                floatPlayerView();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Replays also pass their type, date and event details so the floating window can restore the
     * replay.
     */
    private void floatPlayerView() {
        floatPlayerManager = FloatPlayerManager.getIntance();//初始化悬浮窗
        if (vType == 4) {
            floatPlayerManager.FloatPlayerManagerData(this, vType, pullUrl, roomId, title, anchorRoomInfo, type, date, eventInfoDetails);
        } else {
            floatPlayerManager.FloatPlayerManagerData(this, vType, pullUrl, roomId, title, anchorRoomInfo);
        }

        floatPlayerManager.showFloatWindowDialog();
    }

    /**
     * Reapplies the mode layout and system bar flags whenever focus changes, for example when a
     * dialog closes over a landscape player.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        updatePlayerViewMode();
    }

    /**
     * Lists the devices that skip the landscape full-screen flags. && binds tighter than ||, so
     * the last two pairs match only when both the device and the manufacturer match.
     */
    protected boolean isStrangePhone() {
        return "mx5".equalsIgnoreCase(Build.DEVICE) ||
                "Redmi Note2".equalsIgnoreCase(Build.DEVICE) ||
                "Z00A_1".equalsIgnoreCase(Build.DEVICE) ||
                "hwH60-L02".equalsIgnoreCase(Build.DEVICE) ||
                "hermes".equalsIgnoreCase(Build.DEVICE) ||
                "V4".equalsIgnoreCase(Build.DEVICE) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER) ||
                "m1metal".equalsIgnoreCase(Build.DEVICE) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 监听view尺寸变化
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        LaLog.d("布局高度变化---");
    }

    /**
     * 展示更多对话框
     */
    private AlivcShowMoreDialog showMoreDialog;

    /**
     * The dialog shows the current speed, the screen brightness and the music volume as a
     * percentage. A volume of 7 out of 15 shows 7 × 100 / 15 = 46. Moving the bar to 50 sets 50 ×
     * 15 / 100 = 7.5, truncated to 7. The speed buttons map to the four SpeedValue steps.
     */
    private void showMore(final LivePlayerActivity livePlayerActivity) {
        showMoreDialog = new AlivcShowMoreDialog(livePlayerActivity);

        AliyunShowMoreValue mShowMoreValues = new AliyunShowMoreValue();
        mShowMoreValues.setSpeed(mAliyunVodPlayerView.getCurrentSpeed());
        //获取系统音量
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        //实时获取音量比例
        int curVoice = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        int voiceRatio = (int) (curVoice * 100.0f / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

        ShowMoreView showMoreView = new ShowMoreView(livePlayerActivity, mShowMoreValues);
        showMoreDialog.setContentView(showMoreView);
        showMoreDialog.show();
        //设置速度监听
        showMoreView.setOnSpeedCheckedChangedListener(new ShowMoreView.OnSpeedCheckedChangedListener() {
            @Override
            public void onSpeedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_speed_normal) {
                    mAliyunVodPlayerView.changeSpeed(SpeedValue.One);
                } else if (checkedId == R.id.rb_speed_onequartern) {
                    mAliyunVodPlayerView.changeSpeed(SpeedValue.OneQuartern);
                } else if (checkedId == R.id.rb_speed_onehalf) {
                    mAliyunVodPlayerView.changeSpeed(SpeedValue.OneHalf);
                } else if (checkedId == R.id.rb_speed_twice) {
                    mAliyunVodPlayerView.changeSpeed(SpeedValue.Twice);
                }
            }
        });
        //亮度百分比
        if (mAliyunVodPlayerView != null) {
            showMoreView.setBrightness(mAliyunVodPlayerView.getScreenBrightness());
        }
        //设置亮度监听
        showMoreView.setOnLightSeekChangeListener(new ShowMoreView.OnLightSeekChangeListener() {

            @Override
            public void onStart(SeekBar seekBar) {
            }

            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                setWindowBrightness(progress);
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setScreenBrightness(progress);
                }
            }

            @Override
            public void onStop(SeekBar seekBar) {
            }
        });

        if (mAliyunVodPlayerView != null) {
            showMoreView.setVoiceVolume(voiceRatio);
        }

        //设置声音监听
        showMoreView.setOnVoiceSeekChangeListener(new ShowMoreView.OnVoiceSeekChangeListener() {

            @Override
            public void onStart(SeekBar seekBar) {
            }

            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                int currVolume = (int) (progress * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100.0f);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currVolume, 0);
            }

            @Override
            public void onStop(SeekBar seekBar) {
            }
        });
    }


    //设置亮度
    private void setWindowBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness / 255.0f;
        window.setAttributes(lp);
    }

    //流量提醒跳转
    private void activityJump() {
        if (MainActivity.flowReminder != null) {
            Bundle bundle = new Bundle();
            bundle.putString("title", MainActivity.flowReminder.getFlowReminder());
            bundle.putString("url", MainActivity.flowReminder.getFlowReminderLink());
            IntentStart.star(mContext, HtmlActivity.class, bundle);
        }
    }

    //进入推荐直播间
    private void recommendLive() {
        if (recommendedLiveList.size() > 0) {
            Recommend recommend = recommendedLiveList.get(0);
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.hideRecommendedLiveView();
            }
            String liveInputType = recommend.getAnchorRoomInfo().getLiveInputType();
            if (!TextUtils.isEmpty(liveInputType) && TextUtils.equals(liveInputType, "2")) {
                IntentStart.jumpFullScreenLive(mContext, recommend.getType(), recommend.getAnchorRoomInfo().getTitle(),
                        recommend.getAnchorRoomInfo().getLiveSourcePullAddress(), recommend.getAnchorRoomInfo().getRoomId(), "");
                finish();
            } else {
                switchLiveRoom(recommend.getType(), recommend.getAnchorRoomInfo().getTitle(),
                        recommend.getAnchorRoomInfo().getLiveSourcePullAddress(), recommend.getAnchorRoomInfo().getRoomId());
            }
        }
    }

    /**
     * Ignores a tap within 1000 ms of the last accepted one. oldTime is shared with the landscape
     * bar buttons, so a tap on any of them blocks the others for a second. A tap 800 ms later is
     * dropped, while one 1200 ms later opens the dialog.
     */
    private static class MyShowMoreClickLisener implements ControlView.OnShowMoreClickListener {
        WeakReference<LivePlayerActivity> weakReference;

        MyShowMoreClickLisener(LivePlayerActivity livePlayerActivity) {
            weakReference = new WeakReference<>(livePlayerActivity);
        }

        @Override
        public void showMore() {
            LivePlayerActivity livePlayerActivity = weakReference.get();
            if (livePlayerActivity != null) {
                long current = System.currentTimeMillis();
                if (current - livePlayerActivity.oldTime <= 1000) {
                    return;
                }
                livePlayerActivity.oldTime = current;

                livePlayerActivity.showMore(livePlayerActivity);
            }
        }
    }

    /**
     * Time of the last accepted debounced tap, in milliseconds.
     */
    private long oldTime;

    /**
     * Applies the player's brightness gesture to the window and stores it on the player view.
     */
    private static class MyOnScreenBrightnessListener implements AliyunVodPlayerView.OnScreenBrightnessListener {
        private WeakReference<LivePlayerActivity> weakReference;

        public MyOnScreenBrightnessListener(LivePlayerActivity livePlayerActivity) {
            weakReference = new WeakReference<>(livePlayerActivity);
        }

        @Override
        public void onScreenBrightness(int brightness) {
            LivePlayerActivity livePlayerActivity = weakReference.get();
            if (livePlayerActivity != null) {
                livePlayerActivity.setWindowBrightness(brightness);
                if (livePlayerActivity.mAliyunVodPlayerView != null) {
                    livePlayerActivity.mAliyunVodPlayerView.setScreenBrightness(brightness);
                }
            }
        }
    }


    /**
     * Forwards cast, cast-close, share and finish clicks from the player's share view.
     */
    private static class MyShareViewClickLisener implements AliyunVodPlayerView.OnShareViewClickListener {
        WeakReference<LivePlayerActivity> weakReference;

        MyShareViewClickLisener(LivePlayerActivity livePlayerActivity) {
            weakReference = new WeakReference<>(livePlayerActivity);
        }

        @Override
        public void onProjectionClick(AliyunScreenMode mode) {
            LivePlayerActivity livePlayerActivity = weakReference.get();
            if (livePlayerActivity != null) {
                livePlayerActivity.projection(mode);
            }
        }

        @Override
        public void onCloseProjectionClick(AliyunScreenMode mode) {
            LivePlayerActivity livePlayerActivity = weakReference.get();
            if (livePlayerActivity != null) {
                livePlayerActivity.closeProjection();
            }
        }

        @Override
        public void onShareClick(AliyunScreenMode mode) {
            LivePlayerActivity livePlayerActivity = weakReference.get();
            if (livePlayerActivity != null) {
                livePlayerActivity.share();
            }
        }

        @Override
        public void onFinishClick() {
            LivePlayerActivity livePlayerActivity = weakReference.get();
            if (livePlayerActivity != null) {
                livePlayerActivity.finish();
            }
        }
    }


    /**
     * Forwards clicks on the recommendation tip and the data-notice tip.
     */
    private static class MyTipsViewClickLisener implements AliyunVodPlayerView.OnTipsViewClickListener {
        WeakReference<LivePlayerActivity> weakReference;

        MyTipsViewClickLisener(LivePlayerActivity livePlayerActivity) {
            weakReference = new WeakReference<>(livePlayerActivity);
        }

        @Override
        public void onRecommendedLive(AliyunScreenMode mode) {
            LivePlayerActivity livePlayerActivity = weakReference.get();
            if (livePlayerActivity != null) {
                livePlayerActivity.recommendLive();
            }
        }

        @Override
        public void onActivityJump() {
            LivePlayerActivity livePlayerActivity = weakReference.get();
            if (livePlayerActivity != null) {
                livePlayerActivity.activityJump();
            }

        }
    }

    /**
     * Landscape bar buttons. Lineup, guess, more live and switch anchor share the 1000 ms
     * debounce, while anchor selection and the fan group button are not debounced.
     */
    private static class MyHorizontalControlClickLisener implements AliyunVodPlayerView.OnHorizontalControlClickListener {
        WeakReference<LivePlayerActivity> weakReference;

        MyHorizontalControlClickLisener(LivePlayerActivity livePlayerActivity) {
            weakReference = new WeakReference<>(livePlayerActivity);
        }

        @Override
        public void lineupBtn() {
            final LivePlayerActivity livePlayerActivity = weakReference.get();
            if (livePlayerActivity != null) {
                long current = System.currentTimeMillis();
                if (current - livePlayerActivity.oldTime <= 1000) {
                    return;
                }
                livePlayerActivity.oldTime = current;

                livePlayerActivity.lineup(livePlayerActivity);
            }
        }

        @Override
        public void guessBtn() {
            LivePlayerActivity livePlayerActivity = weakReference.get();
            if (livePlayerActivity != null) {
                long current = System.currentTimeMillis();
                if (current - livePlayerActivity.oldTime <= 1000) {
                    return;
                }
                livePlayerActivity.oldTime = current;

                livePlayerActivity.guess();
            }
        }

        @Override
        public void moreLiveBtn() {
            LivePlayerActivity livePlayerActivity = weakReference.get();
            if (livePlayerActivity != null) {
                long current = System.currentTimeMillis();
                if (current - livePlayerActivity.oldTime <= 1000) {
                    return;
                }
                livePlayerActivity.oldTime = current;

                livePlayerActivity.moreLive(livePlayerActivity);
            }
        }

        @Override
        public void switchAnchor() {
            LivePlayerActivity livePlayerActivity = weakReference.get();
            if (livePlayerActivity != null) {
                long current = System.currentTimeMillis();
                if (current - livePlayerActivity.oldTime <= 1000) {
                    return;
                }
                livePlayerActivity.oldTime = current;

                livePlayerActivity.switchAnchor(livePlayerActivity);
            }
        }

        @Override
        public void switchAnchorData(AnchorRoomInfo anchorRoomInfo) {
            LivePlayerActivity livePlayerActivity = weakReference.get();
            if (livePlayerActivity != null) {
                livePlayerActivity.switchAnchorData(livePlayerActivity, anchorRoomInfo);
            }
        }


        @Override
        public void fanGroupBtn() {
            LivePlayerActivity livePlayerActivity = weakReference.get();
            if (livePlayerActivity != null) {
                livePlayerActivity.fanGroup(livePlayerActivity);
            }
        }
    }

    //粉丝团
    private void fanGroup(LivePlayerActivity livePlayerActivity) {
        try {
            new Handler().postDelayed(() -> {
                FansClubDialog fansClubDialog = new FansClubDialog(roomId);
                fansClubDialog.show(getSupportFragmentManager(), fansClubDialog.getClass().getName());
            }, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //线上阵容
    private void lineup(LivePlayerActivity livePlayerActivity) {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(getHtmlFragment(Constants.LS_URL_VERSUS + roomId));
        fragmentList.add(getHtmlFragment(Constants.LS_URL_DATA + roomId));
        FragmentManager fragmentManager = livePlayerActivity.getSupportFragmentManager();

        LineupViewDialog lineupViewDialog = new LineupViewDialog();
        lineupViewDialog.setFragments(fragmentList);

        lineupViewDialog.show(fragmentManager, lineupViewDialog.getClass().getName());
    }

    //竞猜
    public void guess() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        LiveGuessDialog liveGuessDialog = LiveGuessDialog.newInstance(orientation, roomId);
        liveGuessDialog.show(fragmentManager, liveGuessDialog.getClass().getName());
    }

    //更多直播
    private void moreLive(LivePlayerActivity livePlayerActivity) {
        FragmentManager fragmentManager = livePlayerActivity.getSupportFragmentManager();
        MoreLiveDialog moreLiveDialog = MoreLiveDialog.newInstance(roomId);
        moreLiveDialog.show(fragmentManager, moreLiveDialog.getClass().getName());
    }

    //切换主播
    private void switchAnchor(LivePlayerActivity livePlayerActivity) {
        getSameRoomInfoList();
    }

    //切换主播
    private void switchAnchorData(LivePlayerActivity livePlayerActivity, AnchorRoomInfo anchorRoomInfo) {
        // Switches to the chosen anchor's room as vType 1.
        switchLiveRoom(1, anchorRoomInfo.getTitle(), anchorRoomInfo.getLiveSourcePullAddress(), anchorRoomInfo.getRoomId());
    }

    /**
     * Builds a non-lazy web fragment for url, with an empty type.
     */
    private Fragment getHtmlFragment(String url) {
        Log.e("getHtmlFragment", "" + url);
        HtmlFragmentNoLazy htmlFragment = new HtmlFragmentNoLazy();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("type", "");
        htmlFragment.setArguments(bundle);
        return htmlFragment;
    }

    //分享
    public void share() {
        if (anchorRoomInfo == null) {
            return;
        }
        ShareDialog shareDialog = new ShareDialog(this, new ArrayList<>(), orientation != Configuration.ORIENTATION_PORTRAIT);

        //获取平台集合并直接弹窗
        shareDialog.initData().showAtLocation().setListOnClick(position -> {
            if (shareDialog.goShare(this, anchorRoomInfo.getLiveH5PageUrl(), anchorRoomInfo.getTitle(), anchorRoomInfo.getShareContent(), anchorRoomInfo.getLiveCoverImgUrl(), position)) {
                mAnchorImpl.finishFansTask(roomId, SignOutUtil.getUserId(), 10, new com.ixvodor.live.modle.OnSuccess(LivePlayerActivity.this, new com.ixvodor.live.modle.OnSuccess.OnSuccessListener() {
                    @Override
                    public void onSuccess(String json) {
                    }

                    @Override
                    public void onFault(String message) {

                    }
                }));
            }
        });
    }

    //投屏
    private void projection(AliyunScreenMode mode) {
        if (TextUtils.isEmpty(pullUrl)) {
            ToastUtils.show(mContext, "播放地址不能为空");
            return;
        }
        clingDialog = new ClingDialog(this, pullUrl, orientation != Configuration.ORIENTATION_PORTRAIT);
        clingDialog.setClingDialogListener(new ClingDialog.ClingDialogListener() {
            @Override
            public void selectedDevice(String deviceName) {
                if (mode == AliyunScreenMode.Full) {
                    if (mAliyunVodPlayerView != null) {
                        mAliyunVodPlayerView.changedToPortrait(true);
                    }
                }
                mAliyunVodPlayerView.showProjectionView(true);
            }
        });

        clingDialog.show();
    }

    //关闭投屏
    private void closeProjection() {
        mAliyunVodPlayerView.showProjectionView(false);
    }


    /**
     * Notification click receiver, registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver;

    //显示通知栏
    private void showNotification() {
        if (on_off_backstage_play) {
            if (mAliyunVodPlayerView != null && mAliyunVodPlayerView.isPlaying()) {
                notificationHelp = new NotificationHelp(mContext);
                if (anchorRoomInfo != null) {
                    notificationHelp.sendCustomNotification(anchorRoomInfo.getTitle(), anchorRoomInfo.getAnchorUserName() + "-示例应用后台播放中", anchorRoomInfo.getLiveCoverImgUrl(), mAliyunVodPlayerView.isPlaying());
                }
            }
        }
    }

    //广播接收通知
    private void receiveNotifications() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("notificationLive");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // clickType comes from the notification's broadcast intent.
                String clickType = intent.getStringExtra("clickType");
                if (notificationHelp != null && mAliyunVodPlayerView != null && anchorRoomInfo != null) {
                    if ("playState".equals(clickType)) {//播放状态
                        mAliyunVodPlayerView.switchPlayerState();
                        notificationHelp.sendCustomNotification(anchorRoomInfo.getTitle(), anchorRoomInfo.getAnchorUserName() + "-示例应用后台播放中", anchorRoomInfo.getLiveCoverImgUrl(), !mAliyunVodPlayerView.isPlaying());
                    }
                    if ("close".equals(clickType)) {//关闭
                        mAliyunVodPlayerView.pause();
                        notificationHelp.clearNotification();
                    }
                }
            }
        };
        registerReceiver(receiver, intentFilter);

    }

    public boolean isShowChat() {
        return showChat;
    }

    public void setShowChat(boolean showChat) {
        this.showChat = showChat;

    }

    /**
     * Messages in the landscape chat list. Before a broadcast adds a message, a list longer than
     * 200 drops its oldest entry. Reconnects and room switches empty the list.
     */
    private List<Message> msgList = new ArrayList<>();
    /**
     * Landscape chat list view, supplied by event 50 or taken from the player's landscape bar.
     */
    RecyclerView horizontalRecyclerView;

    /**
     * Binds the landscape chat list to msgList and registers the local message receiver the first
     * time. The last layout manager set, MyLinearLayoutManager, is the one that stays. Event 51 is
     * posted once the adapter is in place.
     */
    private void getHorizontalView(RecyclerView recyclerView) {
        if (mAliyunVodPlayerView == null) {
            return;
        }
        horizontalRecyclerView = recyclerView;

        if (horizontalRecyclerView == null) {
            return;
        }
        if (!isBroadcasting) {
            Log.e("isBroadcasting", "isBroadcasting11");
            receiveMsg();
        }

        horizontalRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        msgAdapter = new MessageHorizontalAdapter(this, msgList, roomId);

        //创建并设置Adapter
        layoutManager = new MyLinearLayoutManager(this);
        horizontalRecyclerView.setLayoutManager(layoutManager);

        horizontalRecyclerView.setAdapter(msgAdapter);

        MessageEvent messageEvent = new MessageEvent(51);
        EventBus.getDefault().post(messageEvent);
    }

    private RecyclerView.Adapter msgAdapter;
    /**
     * True once the local receiver is registered, so later calls do not register it again.
     */
    private boolean isBroadcasting = false;

    /**
     * Registers mMsgReceiver for "msg_action" on the local broadcast manager, which onDestroy
     * unregisters.
     */
    private void receiveMsg() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("msg_action");
        broadcastManager.registerReceiver(mMsgReceiver, intentFilter);
        isBroadcasting = true;
    }

    /**
     * 判断是否允许进入房间
     *
     * @param roomId 房间号
     */

    private void iniGetRoomType(String roomId) {
        Map<String, Object> map = new HashMap<>();
        map.put("roomId", roomId);
        mAnchorImpl.getRoomType(map, new com.ixvodor.live.modle.OnSuccess(this, new com.ixvodor.live.modle.OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                GetRoomType getRoomType = new Gson().fromJson(json, GetRoomType.class);
                if (getRoomType == null || getRoomType.getData() == null) {
                    return;
                }
                if (getRoomType.getData().getStatus() == 0) {
                    //普通房间，不需要任何操作
                } else if (1 == getRoomType.getData().getStatus()) { //付费房间
                    rl_pay_room.setVisibility(View.VISIBLE);
                    rl_pay_room.setClickable(true);
                    Spanned content = Html.fromHtml("该房间为付费房间,是否支付<font color=\"#FF0000\">" + getRoomType.getData().getCoin() + "</font>钻石?");
                    tv_pay_room_content.setText(content);
                    payRoomtimer.start();
                } else if (2 == getRoomType.getData().getStatus()) {
                } else if (3 == getRoomType.getData().getStatus()) {
                } else if (4 == getRoomType.getData().getStatus()) { //未登录不可进入
                    LivePlayerActivity.this.finish();
                    IntentStart.starLogin(mContext);
                }
            }

            @Override
            public void onFault(String message) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        }));
    }


    /**
     * 付费进入房间
     *
     * @param roomId 房间号
     */

    private void coinForUser(String roomId) {
        Map<String, Object> map = new HashMap<>();
        map.put("roomId", roomId);
        mAnchorImpl.deductionCoinForUser(map, new com.ixvodor.live.modle.OnSuccess(this, new com.ixvodor.live.modle.OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                GetRoomType getRoomType = new Gson().fromJson(json, GetRoomType.class);
                if (getRoomType == null) {
                    return;
                }
                if (!TextUtils.isEmpty(getRoomType.getCode())) {
                    if ("success".equals(getRoomType.getCode())) {
                        cancelTimer();
                        rl_pay_room.setVisibility(View.GONE);
                        if (getRoomType.getData().getDrawCount() != 0) {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("source_page", "抽奖");
                            bundle1.putString("title", "抽奖");
                            bundle1.putString("url", ConstantsURL.GRADE_LUCK_DRAW_URL);
                            IntentStart.starLogin(LivePlayerActivity.this, HtmlActivity.class, bundle1);
                        }
                        if (!TextUtils.isEmpty(getRoomType.getMsg())) {
                            ToastUtils.show(mContext, "付费成功！");
                        }
                    } else {
                        if (!TextUtils.isEmpty(getRoomType.getMsg())) {
                            ToastUtils.show(mContext, getRoomType.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFault(String message) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    //付费房间
    @InjectView(R.id.rl_pay_room)
    RelativeLayout rl_pay_room;
    @InjectView(R.id.tv_pay_room_time)
    TextView tv_pay_room_time;
    @InjectView(R.id.tv_pay_room_content)
    TextView tv_pay_room_content;
    @InjectView(R.id.btn_pay_room_confirm)
    Button btn_pay_room_confirm;
    @InjectView(R.id.btn_pay_room_cancel)
    Button btn_pay_room_cancel;

    /**
     * Ten-second countdown shown while the pay overlay waits. The label shows the whole seconds
     * left plus one, so 9998 ms left shows 10 and 999 ms shows 1. When it finishes, the screen
     * closes.
     */
    private CountDownTimer payRoomtimer = new CountDownTimer(10000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_pay_room_time.setText("关闭房间 " + (millisUntilFinished / 1000 + 1));
        }

        @Override
        public void onFinish() {
            finish();
        }
    };

    /**
     * Nulled after cancelling, so the countdown cannot be started again in this instance.
     */
    private void cancelTimer() {
        if (payRoomtimer != null) {
            payRoomtimer.cancel();
            payRoomtimer = null;
        }
    }

    /**
     * Loading dialog created by showLoadingDialog.
     */
    private LoadingProgressDialog dialog;

    @Override
    protected void onPause() {
        super.onPause();//前台停止
    }

    /**
     * Closes the chat input dialog before the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (mChatRoomInputDialog != null && mChatRoomInputDialog.isShowing()) {
            mChatRoomInputDialog.dismiss();
        }
        super.onBackPressed();
    }

    /**
     * Drops pending notices and every queued Handler message, including notice barrages; the
     * envelope timer keeps posting new refreshes.
     */
    private void exitOrResetHong() {
        if (rbNoticeList != null)
            rbNoticeList.clear();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);//移除所有
        }
    }

    /**
     * 显示广播信息(所有直播间都需要显示的弹幕)
     *
     * @param message 数据
     * @param id      标记
     */
    public void showBarrageNotice(String message, int id) {
        LaLog.d("hong--正在显示全站公告的弹幕13---" + message + "---" + id);
        mBarrageHongView.setVisibility(View.VISIBLE);

        Barrage barrage = new Barrage(id, "text", message);
        barrage.setBackground(R.mipmap.drawable_tanmu_top_more);
        barrage.setBarrageHeight(R.dimen.an_dimen_barrage_hong);
        barrage.setFillBarrageWidth(true);
        if (mBarrageDataHongAdapter != null) {
            mBarrageDataHongAdapter.addBarrage(barrage);
        }
    }


    /**
     * 显示粉丝弹幕
     *
     * @param isFanTuan 是否是粉丝团的标记
     * @param groupName 如果粉丝团 则是粉丝团名字，非粉丝团为LV等级
     * @param content   弹幕内容
     */
    private void showFanDanmu1(boolean isFanTuan, String groupName, String content, String headUrl, int levelID) {
        if (!TextUtils.isEmpty(headUrl)) {
            if (headUrl.startsWith("http:") || headUrl.startsWith("https:")) {
            } else {
                headUrl = Constants.getBaseUrl() + headUrl.substring(1);
            }
        }
        LaLog.d("hong==turn link=" + headUrl);

        Barrage barrage = new Barrage(1, content + "...进入直播间");
        barrage.setType("image_text");
        if (isFanTuan) {//粉丝团
            barrage.setGifIvId(R.drawable.drawable_danmu_animation);//普通动画
            if (!TextUtils.isEmpty(groupName))
                if (groupName.length() >= 3) {
                    barrage.setUserName(groupName.substring(0, 3) + levelID);
                } else {
                    barrage.setUserName(groupName + levelID);
                }
            else
                barrage.setUserName("粉丝团" + levelID);
            barrage.setMarkBackground(R.drawable.shape_r17_white);
        } else {//非粉丝团显示玩家级别
            barrage.setGifIvId(CommonUtils.getLiveLevelGifIcon(String.valueOf(levelID)));
            barrage.setMarkBackground(R.color.ColorTransparent);
        }

        if (TextUtils.isEmpty(headUrl)) {
            barrage.setCircleIvId(R.mipmap.icon_avatar);
        } else {

            barrage.setCircleLink(headUrl);
        }
        if (content.length() > 4) {
            content = content.substring(0, 4) + "...";
        }
        barrage.setContent(content + "进入直播间");
        if (isFanTuan){
            barrage.setLightIvId(R.mipmap.drawable_fan_love);
        } else {
            barrage.setLightIvId(CommonUtils.getLiveLevelBackground(String.valueOf(levelID),isHorizontalOrVertical));
        }
        mBarrageDataFanAdapter.addBarrage(barrage);
    }

    /**
     * 显示粉丝弹幕
     *
     * @param isFanTuan 是否是粉丝团的标记
     * @param groupName 如果粉丝团 则是粉丝团名字，非粉丝团为LV等级
     * @param content   弹幕内容
     */
    private void showFanDanmu(boolean isFanTuan, String groupName, String content, String headUrl, int levelID) {
        if (!TextUtils.isEmpty(headUrl)) {
            if (headUrl.startsWith("http:") || headUrl.startsWith("https:")) {
            } else {
                headUrl = Constants.getBaseUrl() + headUrl.substring(1);
            }
        }
        LaLog.d("hong==turn link=" + headUrl);

        Barrage barrage = new Barrage(1, content + "...进入直播间");
        barrage.setType("image_text");
        if (isFanTuan) {//粉丝团
            barrage.setGifIvId(R.drawable.drawable_danmu_animation);//普通动画
            if (!TextUtils.isEmpty(groupName))
                if (groupName.length() >= 3) {
                    barrage.setUserName(groupName.substring(0, 3) + levelID);
                } else {
                    barrage.setUserName(groupName + levelID);
                }
            else
                barrage.setUserName("粉丝团" + levelID);
            barrage.setMarkBackground(R.drawable.shape_r17_white);
        } else {//非粉丝团显示玩家级别
            barrage.setGifIvId(CommonUtils.getLiveLevelGifIcon(String.valueOf(levelID)));

            if (content.length() > 12) {
                content = content.substring(0, 12) + "...";
            }
            barrage.setUserName(content);
            barrage.setHoverTime(4000);
            if (isHorizontalOrVertical) {
                barrage.setBarrageLayout(R.layout.item_level_set_animation_h);
            } else {
                barrage.setBarrageLayout(R.layout.item_level_set_animation);
            }
        }

        if (isHorizontalOrVertical){

        } else {
            if (TextUtils.isEmpty(headUrl)) {
                barrage.setCircleIvId(R.mipmap.icon_avatar);
            } else {
                barrage.setCircleLink(headUrl);
            }
        }



        if (isFanTuan) {
            if (content.length() > 4) {
                content = content.substring(0, 4) + "...";
            }
            barrage.setContent(content + "进入直播间");
            barrage.setLightIvId(R.mipmap.drawable_fan_love);
            mBarrageDataFanAdapter.addBarrage(barrage);
        } else {
            barrage.setBackground(CommonUtils.getLiveLevelBackground(String.valueOf(levelID),isHorizontalOrVertical));
            barrage.setContent("骑着" + CommonUtils.getLiveLevelContent(String.valueOf(levelID)) + "驾临直播间");
            barrage.setHoverRecoil(true);

            if (isHorizontalOrVertical) {
                mBarrageFanViewh.setVisibility(View.VISIBLE);
                mBarrageFanView.setVisibility(View.INVISIBLE);
                barrage.setBarrageHoverSpeed(1800L);
            } else {
                mBarrageFanView.setVisibility(View.VISIBLE);
                mBarrageFanViewh.setVisibility(View.INVISIBLE);
            }


            // When "key_danmu_open" is stored as true the level barrage is not added, although the
            // views' visibility has already been switched.
            if (SPUtils.getInstance().getBoolean("key_danmu_open")) {
                return;
            }

            //横竖屏区分弹幕
            if (isHorizontalOrVertical) {
                mBarrageDataFanAdapterh.addBarrage(barrage, new OnBarrageLayout() {
                    @Override
                    public View barrageLayout(View barrageView, Barrage barrage) {
                        return mBarrageDataFanAdapterh.loadBarrageData(barrageView, barrage);//自定义布局
                    }
                });
            } else {
                mBarrageDataFanAdapter.addBarrage(barrage, new OnBarrageLayout() {
                    @Override
                    public View barrageLayout(View barrageView, Barrage barrage) {
                        return mBarrageDataFanAdapter.loadBarrageData(barrageView, barrage);//自定义布局
                    }
                });
            }
        }
    }

    //消息列表弹幕跳转
    private void onItemBarrageClick(int position) {
        if (LivePlayerActivity.rbNoticeList.size() <= 0) {
            LaLog.d("onItemBarrageClick--弹幕数据长度=0---");
            return;
        }
        if (position >= LivePlayerActivity.rbNoticeList.size()) {
            return;
        }

        ReplyNoticeMode modeItem = LivePlayerActivity.rbNoticeList.get(position);
        String type = modeItem.getType();
        if (!TextUtils.isEmpty(type)) {
            //点击后清除公告数据
            LivePlayerActivity.controlGVGALogined = false;
            LivePlayerActivity.rbNoticeList.clear();
            if (type.equals("2") || type.equals("4")) {
                ReplyNoticeMode.ExtendMode rbExtendMode = modeItem.getExtend();

                LaLog.d("onItemBarrageClick--app内跳转 = rbExtendMode " + rbExtendMode.toString());
                if (mAliyunVodPlayerView != null)
                    mAliyunVodPlayerView.fouceLandScreen();

                String roomId = rbExtendMode.getLiveuid();//跳转的直播间房间号
                rbExtendMode.getIslive();
                String liveurl = rbExtendMode.getPull();
                String title = rbExtendMode.getTitle();

                mTimer.cancel();
                mTimer = null;
                clearHongAndFanTuanData();//清除以前的数据
                switchLiveRoom(1, title, liveurl, roomId);//更新直播间数据
                if (mAliyunVodPlayerView != null) {
                    if (mAliyunVodPlayerView.getmHorizontalControlView() != null) {
                        mAliyunVodPlayerView.getmHorizontalControlView().updateTitle(title);
                    }
                }
            } else if (type.equals("1") || type.equals("3")) {
                String appLink = modeItem.getApp_link();
                LaLog.d("onItemBarrageClick--网页跳转  appLink= " + appLink);
                if (!TextUtils.isEmpty(appLink)) {
                    IntentStart.startBrowser(this, appLink);
                }
            } else if (type.equals("6")) {//去商城
                MallUtils.gotoMall(this, MallUtils.getUIRNoID(), 1);
            } else if (type.equals("7")) {
                MallUtils.gotoMall(this, MallUtils.getUIRNoID(), 7);
            } else {
                //保留的Type类型
                LaLog.d("onItemBarrageClick--保留的Type类型 = ");
            }
        } else {
            LaLog.d("onItemBarrageClick--弹幕Type关键数为空---");
        }

    }

    /**
     * From the "live_box_close_byuser" extra; onDestroy resets it.
     */
    private boolean closeBox = false;//当前直播间盒子是否被关闭

    /**
     * From the "live_or_box_status" extra.
     */
    private boolean qrCode = false;//盒子直播间是否使用二维码进入

    /**
     * In replays the gift button stays hidden whatever is asked.
     */
    public void setSendGiftBtn(boolean show) {
        if (show && vType != 4) {
            sendGiftBtn.setVisibility(View.VISIBLE);
        } else {
            sendGiftBtn.setVisibility(View.GONE);
        }
    }

    //加载清流动画网页
    private void showWebViewAnimation(String url) {
        HtmlWebView htmlWebView = new HtmlWebView(this);
        webViewFl.addView(htmlWebView);
        htmlWebView.isAndroidBug5497Workaround(false);
        htmlWebView.setHtml5Url(url);
    }

    //添加红包到列表
    private void addNotifyHongAdapter(HongMode modeBean) {
        long currentTime = LADateTime.getInstance().getCurrentTimeStamp();
        long sendTime = modeBean.getSendTime();
        long clockOffset = currentTime - sendTime;
        SPUtils.getInstance().putLong("fixServerTime", clockOffset);
        long fixServerTime = LADateTime.getInstance().getCurrentTimeStamp() - clockOffset;
        long startTimeStamp = modeBean.getStartTime();
        long timeToStart = startTimeStamp - fixServerTime;//开放领取的时间 - 现在的时间=倒计时时间
        if (timeToStart > 0) {
            turnHongList(modeBean);
        } else if (modeBean.getStartTime() < sendTime && modeBean.getEndTime() > sendTime) {
            turnHongList(modeBean);
        } else {
            LaLog.d("hong---红包已经过期=" + timeToStart);
        }

        hongSequence();
    }

    //按结束时间排序红包
    private void hongSequence() {
        if (Build.VERSION.SDK_INT >= 24)
            hongMode.sort((o1, o2) -> Double.compare(o1.getEndTime(), o2.getEndTime()));
        hongDragLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 处理红包模型
     *
     * @param modeBean 模块
     */
    private void turnHongList(HongMode modeBean) {
        boolean isHong = hongMode.contains(modeBean);//是否存在
        if (isHong) {//已经是存在的
            int position = hongMode.indexOf(modeBean);
            HongMode existMode = hongMode.get(position);
            List<HongDetailMode> redSendLogIds = existMode.getHongDetailMode();//获取详情内容
            HongDetailMode detailMode = new HongDetailMode();
            detailMode.setStartTimeStamp(existMode.getStartTime());
            detailMode.setEndTimeStamp(existMode.getEndTime());
            detailMode.setSendTimeStamp(existMode.getSendTime());
            detailMode.setRedSendLogIDS(modeBean.getRedSendLogId());

            redSendLogIds.add(detailMode);//追加内容
            hongMode.get(position).setHongDetailMode(redSendLogIds);//设置列表
            hongMode.get(position).setHongNumber(redSendLogIds.size());//存入数据
        } else {//列表中不存在
            List<HongDetailMode> redSendLogIds = new ArrayList<>();
            HongDetailMode detailMode = new HongDetailMode();
            detailMode.setStartTimeStamp(modeBean.getStartTime());
            detailMode.setEndTimeStamp(modeBean.getEndTime());
            detailMode.setSendTimeStamp(modeBean.getSendTime());
            detailMode.setRedSendLogIDS(modeBean.getRedSendLogId());
            redSendLogIds.add(detailMode);
            modeBean.setHongDetailMode(redSendLogIds);//设置列表
            hongMode.add(modeBean);
        }
    }

    /**
     * Guard details set by event 110 and blanked by setGuardVisible.
     */
    public String getGuardHeadUrl() {
        return guardHeadUrl;
    }

    public void setGuardHeadUrl(String guardHeadUrl) {
        this.guardHeadUrl = guardHeadUrl;
    }

    public String getGuardName() {
        return guardName;
    }

    public void setGuardName(String guardName) {
        this.guardName = guardName;
    }

    public String getGuardGifName() {
        return guardGifName;
    }

    public void setGuardGifName(String guardGifName) {
        this.guardGifName = guardGifName;
    }

    private String guardHeadUrl = "";
    private String guardName = "";
    private String guardGifName = "";//守护礼物名称

    /**
     * Blanks the guard details before changing visibility, so event 110 must set them after
     * calling this.
     */
    public void setGuardVisible(int visible) {
        setGuardName("");
        setGuardHeadUrl("");
        setGuardGifName("");
        rlGuard.setVisibility(visible);
    }

    /**
     * Receives posted events on the main thread; a post made from the main thread runs here before
     * post returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getMsgId()) {
            // Shows the guard entry with the sender's avatar when name, avatar and gift are all
            // present, and the default guard image otherwise.
            case 110: {
                //更改守护信息
                String strGuard_user_name = event.getUsername();
                String strGuard_user_pic = event.getAvatar();
                String strGift = event.getGiftname();
                LaLog.d("hong-----守护礼物数据：gUserName=" + strGuard_user_name + ";gAvatar=" + strGuard_user_pic + ";gGifName=" + strGift);

                setGuardVisible(View.VISIBLE);
                if (!TextUtils.isEmpty(strGuard_user_name) && !TextUtils.isEmpty(strGuard_user_pic) && !TextUtils.isEmpty(strGift)) {
                    setGuardName(strGuard_user_name);
                    setGuardHeadUrl(strGuard_user_pic);
                    setGuardGifName(strGift);
                    GlideEngine.getInstance().loadCircleImage(strGuard_user_pic, ivGuard);
                } else {
                    ivGuard.setImageResource(R.mipmap.drawable_guard_normal2);
                }
            }
            break;
            // Shows a non-cancelable notice with no-op buttons, then posts event 55 without a
            // message.
            case 112: {
                LoadingConfig config = new LoadingConfig();
                config.setRightBtnText("<font color=#FF3434>" + getString(R.string.confirm) + "</font>");
                config.setTitle(getString(R.string.comment_tips_friendly));
                config.setGravity(Gravity.BOTTOM);
                config.setCancelable(false);
                config.setRightBackground(R.drawable.in_selector_dialog_patch);
                config.setContent(getString(R.string.my_arrodw_tips));
                com.lormetro.bear.faster.LoadingDialog.showConfimDialog(this, config, v -> {
                }, v -> {
                });
                MessageEvent messageEvent = new MessageEvent(55);
                EventBus.getDefault().post(messageEvent);
            }
            break;
            case 101:
                if (liveSign != null) {
                    liveSign.setEnabled(false);
                }
                break;
            // Fans at fan level 15 or above get a fan-club barrage. Other fans, and non-fans,
            // above user level 6 get a level barrage. A fan at fan level 10 with user level 8 gets
            // the level barrage. A level that does not parse counts as 1, which shows nothing for
            // non-fans.
            case 96: { //粉丝团特效
                int fansLevel = event.getFansLevel();
                int userLevel;
                try {
                    userLevel = Integer.parseInt(event.getLevel());//普通级别
                } catch (Exception e) {
                    e.printStackTrace();
                    userLevel = 1;
                }

                String fanName = event.getName();//不过滤
                String afterName = event.getUnameAfterReplace();
                String fanHead = event.getUrl();//粉丝团头像

                LaLog.d("hong--粉丝团进场特效=" + userLevel + ";;fanName=" + fanName + ";;fanHead=" + fanHead + ";afterName" + afterName);
                if (event.isFans()) {
                    if (fansLevel >= 15 || userLevel > 6) {
                        if (fansLevel >= 15) {
                            showFanDanmu(true, event.getGroupName(), fanName, fanHead, fansLevel);
                        } else {
                            showFanDanmu(false, "LV" + 7, afterName, fanHead, userLevel);
                        }
                    }
                } else if (userLevel > 6) {
                    showFanDanmu(false, "LV" + 7, afterName, fanHead, userLevel);
                }
            }
            break;
            // Hides the guard entry and clears the envelope and barrage data.
            case 100: {
                //更改守护信息
                setGuardVisible(View.INVISIBLE);
                //清除先前的数据列表
                clearHongAndFanTuanData();
            }
            break;
            case 86: {
                break;
            }
            // The join price comes from the "join_fans_diamonds" preference. A missing or
            // non-numeric value is caught, and no dialog opens.
            case 95: {
                //加入粉丝团
                try {
                    JoinFanGroupDialog joinFanGroupDialog = new JoinFanGroupDialog(this, roomId);
                    joinFanGroupDialog.setJoinPrice(Integer.parseInt(MySharedPreferences.getInstance().getString("join_fans_diamonds")));
                    joinFanGroupDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            // The shortage dialog's action opens the exchange center.
            case 99: {
                //钻石不足
                try {
                    DiamondShortageDialogUtil.normalDialog((AppCompatActivity) mContext, () -> goExchangeCenter());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            // Reloads the same room with no URL, which stops the player and fetches a
            // recommendation.
            case 83:
                switchLive(1, "", null, roomId);
                break;
            // "false" marks the room offline, reloads it without a URL, hides the gift and guard
            // entries and clears per-room data. "true" shows those entries again in live rooms.
            case 68: {
                String roomLiveStatus = event.getRoomLiveStatus();
                if (roomLiveStatus != null) {
                    if ("false".equals(roomLiveStatus)) {
                        isRoomLiveStatus = false;

                        switchLive(1, "", null, roomId);

                        sendGiftBtn.setVisibility(View.GONE);
                        setGuardVisible(View.INVISIBLE);

                        //红包礼物等数据清除
                        clearHongAndFanTuanData();
                    } else if ("true".equals(roomLiveStatus)) {
                        isRoomLiveStatus = true;
                        if (vType != 4) { //播放回看礼物隐藏
                            sendGiftBtn.setVisibility(View.VISIBLE);
                            setGuardVisible(View.VISIBLE);
                        }
                    }
                }
            }
            break;
            // May move the room to the full-screen player.
            case 85: {
                String inputTypeApp = event.getInputTypeApp();
                try {
                    changeLiveInputType(inputTypeApp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            // A heat of "" or "0" shows the "热度" label instead of a number.
            case 81: {
                String roomHeat = event.getRoomHeat();

                if (!TextUtils.isEmpty(roomHeat) && !TextUtils.equals(roomHeat, "0")) {
                    heatText.setText(roomHeat);
                    heatText.setVisibility(View.VISIBLE);
                } else {
                    heatText.setVisibility(View.VISIBLE);
                    heatText.setText("热度");
                }
            }
            break;
            // Replaces the audience list with the ranking JSON carried by the event.
            case 76: {
                //直播间观众列表
                List<OnLineAudience> onLineAudiences = GsonTool.json2List(event.getRoomContributionRranking(), new TypeToken<List<OnLineAudience>>() {
                });
                onLineAudienceList.clear();
                onLineAudienceList.addAll(onLineAudiences);
                onLineAudienceAdapter.notifyDataSetChanged();
            }
            break;
            // Start and end times are multiplied by 1000 (60 becomes 60000) before the model goes
            // through addNotifyHongAdapter; the send time is taken unscaled.
            case 64: {
                //收到单个红包
                Message hongMessage = event.getHongMessage();
                if (hongMessage != null) {
                    HongMode modeBean = new HongMode();
                    modeBean.setRoomId(roomId);
                    modeBean.setRedType(hongMessage.getOven_type());
                    modeBean.setHongId(hongMessage.getUid());
                    modeBean.setUid(hongMessage.getUid());
                    modeBean.setStartTime(hongMessage.getTimestamp_start_time() * 1000L);
                    modeBean.setEndTime(hongMessage.getTimestamp_end_time() * 1000L);
                    modeBean.setSendTime(hongMessage.getSend_time());
                    modeBean.setRedName(hongMessage.getGiftname());
                    modeBean.setRedSendLogId(hongMessage.getRelation_id());
                    modeBean.setUsersName(hongMessage.getUser_nicename());
                    modeBean.setAvatar(hongMessage.getAvatar());
                    List<HongDetailMode> redSendLogIds = new ArrayList<>();
                    HongDetailMode detailMode = new HongDetailMode();
                    detailMode.setStartTimeStamp(modeBean.getStartTime());
                    detailMode.setEndTimeStamp(modeBean.getEndTime());
                    detailMode.setSendTimeStamp(modeBean.getSendTime());
                    detailMode.setRedSendLogIDS(modeBean.getRedSendLogId());
                    redSendLogIds.add(detailMode);
                    modeBean.setHongDetailMode(redSendLogIds);
                    addNotifyHongAdapter(modeBean);
                }
            }
            break;
            // Every model built in this loop gets the same hongDetails list, which grows by one
            // detail per message and is emptied by clearHongAndFanTuanData. A null grab list marks
            // the model as not grabbed; a non-empty one marks it as grabbed.
            case 65: {
                //收到红包列表
                List<Message> hongMsgList = event.getMsgList();
                LaLog.d("hong--actvity--红包的数量：" + hongMsgList.size());
                if (hongMsgList.size() > 0) {
                    for (Message message : hongMsgList) {
                        HongMode modeBean = new HongMode();
                        modeBean.setRoomId(roomId);
                        modeBean.setRedType(message.getOven_type());
                        modeBean.setHongId(message.getUid());
                        modeBean.setUid(message.getUid());
                        modeBean.setStartTime(message.getTimestamp_start_time() * 1000L);
                        modeBean.setEndTime(message.getTimestamp_end_time() * 1000L);
                        modeBean.setSendTime(message.getSend_time());
                        modeBean.setRedName(message.getGiftname());
                        modeBean.setRedSendLogId(message.getRelation_id());
                        modeBean.setUsersName(message.getUser_nicename());
                        modeBean.setAvatar(message.getAvatar());
                        LaLog.d("hong--收到红包的数据relation_id：-" + message.getRelation_id());
                        String[] isGrab = message.getIsGrab();
                        if (isGrab != null) {
                            LaLog.d("hong--收到红包的数据relation_aaa：-" + String.valueOf(Arrays.asList(isGrab)));
                            for (int i = 0; i < isGrab.length; i++) {
                                LaLog.d("hong--收到红包的数据relation_遍历：-" + isGrab[i]);
                                modeBean.setGoted(true);
                            }
                        } else {
                            modeBean.setGoted(false);
                        }
                        HongDetailMode detailMode = new HongDetailMode();
                        detailMode.setStartTimeStamp(modeBean.getStartTime());
                        detailMode.setEndTimeStamp(modeBean.getEndTime());
                        detailMode.setSendTimeStamp(modeBean.getSendTime());
                        detailMode.setRedSendLogIDS(modeBean.getRedSendLogId());
                        hongDetails.add(detailMode);
                        modeBean.setHongDetailMode(hongDetails);
                        addNotifyHongAdapter(modeBean);
                    }
                }
            }
            break;
            // Notices are dropped while danMuKaiGuan is off. A notice shows when its is_show
            // contains "1" or its type is "5". Types 1, 3, 6 and 7 show their message. Type 8
            // fills "$1" with the winner in their level colour and "$2" with the prize. Types 2
            // and 4 show only for another room, meaning a non-empty liveuid that differs from
            // roomId. Only notices added to rbNoticeList get a position, which reaches the Handler
            // as arg1.
            case 66: {
                //全站公告弹幕
                LaLog.d("hong--LivePlayerActivity收到公告");
                ReplyNoticeMode noticeBarrage = event.getNoticeBarrage();
                if (!HorizontalControlView.danMuKaiGuan) {
                    break;
                }
                String noticeType = noticeBarrage.getType();
                boolean isShow;
                if (!TextUtils.isEmpty(noticeBarrage.getIs_show())) {
                    isShow = noticeBarrage.getIs_show().contains("1") || noticeType.equals("5");
                } else {
                    isShow = noticeType.equals("5");
                }
                LaLog.d("hong--LivePlayerActivity收到公告" + noticeType);
                if (isShow) {
                    String noticeContent = "";
                    if (noticeType.equals("1") || noticeType.equals("3") || noticeType.equals("6") || noticeType.equals("7")) {
                        LaLog.d("hong--正在显示全站公告的弹幕1---" + noticeBarrage.toString() + "---" + noticeBarrage.getMessage());
                        // The position is the list size before adding, which is this notice's
                        // index.
                        noticeBarrage.setPosition(rbNoticeList.size());
                        rbNoticeList.add(noticeBarrage);
                        noticeContent = noticeBarrage.getMessage();
                    } else if (noticeType.equals("8")) {
                        noticeBarrage.setPosition(rbNoticeList.size());
                        rbNoticeList.add(noticeBarrage);
                        String template = noticeBarrage.getExtend().getTemplate();
                        String level = noticeBarrage.getExtend().getLevel();
                        String prizeUser = noticeBarrage.getExtend().getName();
                        String prizeName = noticeBarrage.getExtend().getPrize_name();
                        String userHtml = "<font color=\"" + getLevelColor(level) + "\">" + prizeUser + "</font>";
                        String prizeHtml = "<font color=\"#FF454F\">" + prizeName + "</font>";
                        noticeContent = template.replace("$1", userHtml).replace("$2", prizeHtml);
                    } else if (noticeType.equals("2")) {
                        ReplyNoticeMode.ExtendMode extend = noticeBarrage.getExtend();
                        String liveuid = extend.getLiveuid();
                        String minutesRemaining = extend.getMinutes_remaining();
                        // A value of "5" gives "5分钟倒计时开始，", "0" gives an empty countdown, and "-3"
                        // gives "3分钟倒计时开始，".
                        String countDown = !minutesRemaining.equals("0") ? minutesRemaining + "分钟倒计时开始，" : "";
                        String countDownText = minutesRemaining.contains("-") ? minutesRemaining.replace("-", "") + "分钟倒计时开始，" : countDown;
                        String giftName = DataService.getInstance().defaultEmpty(extend.getGiftname(), "穿云箭啦");
                        noticeContent = "<b><font color=\"#FFD502\">&nbsp;" + extend.getUser_nicename()
                                + "</font></b>赠送<b><font color=\"#FFD502\">" + extend.getLiveuser_nicename() + "</font></b>" + giftName
                                + "!<b><font color=\"#FFD502\">" + extend.getNeedcoin() + "钻石</font></b>已被激活，" + countDownText
                                + "马上到<b><font color=\"#FFD502\">" + extend.getLiveuser_nicename()
                                + "</font></b>直播间抢红包，手慢无哦~&nbsp;";
                        boolean isOtherRoom = false;
                        if (!TextUtils.isEmpty(liveuid) && !liveuid.equals(roomId)) {
                            noticeBarrage.setPosition(rbNoticeList.size());
                            rbNoticeList.add(noticeBarrage);
                            isOtherRoom = true;
                        }
                        isShow = isOtherRoom;
                    } else if (noticeType.equals("4")) {
                        LaLog.d("hong--正在显示全站公告的弹幕其它类型如4---" + noticeBarrage.toString());
                        ReplyNoticeMode.ExtendMode extend = noticeBarrage.getExtend();
                        String liveuid = extend.getLiveuid();
                        boolean isOtherRoom = false;
                        if (!TextUtils.isEmpty(liveuid) && !liveuid.equals(roomId)) {
                            noticeBarrage.setPosition(rbNoticeList.size());
                            rbNoticeList.add(noticeBarrage);
                            isOtherRoom = true;
                        }
                        noticeContent = "主播<b><font color=\"#FFD502\">" + extend.getUser_nicename()
                                + "</font>开启了竞猜，赶紧到竞猜大厅参与哦～";
                        isShow = isOtherRoom;
                    } else if (noticeType.equals("5")) {
                        noticeBarrage.setPosition(rbNoticeList.size());
                        rbNoticeList.add(noticeBarrage);
                        ReplyNoticeMode.ExtendMode extend = noticeBarrage.getExtend();
                        extend.getLiveuid();
                        String giftName = DataService.getInstance().defaultEmpty(extend.getGiftname(), "超跑车");
                        noticeContent = String.format("<font color=\"#FFD502\">%s</font>赠送<font color=\"#FFD502\">%s</font>守护主播<font color=\"#FFD502\">%s</font>中",
                                extend.getUser_nicename(), giftName, extend.getLiveuser_nicename());
                    }
                    LaLog.d("hong--正在显示全站公告的弹幕12---" + isShow + "----" + noticeBarrage.getMessage());
                    if (isShow) {
                        LaLog.d("hong--正在显示全站公告的弹幕2---" + noticeBarrage.toString());
                        // Content and position are queued to MyHandler, which shows the barrage;
                        // exitOrResetHong can remove queued ones before they show.
                        android.os.Message message = mHandler.obtainMessage();
                        message.obj = noticeContent;
                        message.arg1 = noticeBarrage.getPosition();
                        message.what = MSG_HAND_NOTICE_BARRAGE;
                        LaLog.d("hong--正在显示全站公告的弹幕22---" + message.obj + "----" + message.arg1);
                        mHandler.sendMessage(message);
                    }
                }
            }
            break;
            // Opens the notice at the event's barrage position.
            case 71: {
                LaLog.d("--hong--VideoDetail多个消息=");
                onItemBarrageClick(event.getTanmuPosition());
            }
            break;
            // hongNumber is the tapped entry's count minus one. An entry of 3 leaves 2, so the
            // count is updated and the entry's grabbed status is set true. At 0 the grabbed status
            // is cleared instead, and superNotifyHongDataChange refreshes the entry.
            case 63: {
                //抢中红包
                LaLog.d("--hong--抢中红包=" + hongNumber);
                if (mAdapter != null) {
                    if (hongNumber == 0) {
                        LaLog.d("--hong--抢中红包11=" + hongNumber);
                        mAdapter.setHongGotedStatus(false, currentHongPosition);
                        mAdapter.superNotifyHongDataChange(currentHongPosition, true);
                        mAdapter.setHongNumber(currentHongPosition, hongNumber);
                    } else {
                        LaLog.d("--hong--抢中红包22=" + hongNumber);
                        mAdapter.setHongNumber(currentHongPosition, hongNumber);
                        mAdapter.setHongGotedStatus(true, currentHongPosition);
                    }
                }
            }
            break;
            case 74: {
                //清除通知栏
                if (notificationHelp != null) {
                    notificationHelp.clearNotification();
                }
            }
            break;
            // Event 75 posts the background notification, and event 74 clears it.
            case 75://显示通知栏
                showNotification();
                break;
            case 44: {//finish
                finish();
            }
            break;
            // Adopts the landscape chat list view carried by the event.
            case 50: {//加载聊天列表
                getHorizontalView(event.getRv_horizontal_messages());
            }
            break;
            // Adds history messages to the landscape list, except types 3 and 4 and level "-2"
            // messages. It keeps the global mute message last and scrolls to the end. It needs
            // getHorizontalView to have run, since it uses msgAdapter and horizontalRecyclerView.
            case 52: {
                //显示消息列表
                Log.e("CHAT_ROOM", "" + event.getMsgList().size());
                for (Message message : event.getMsgList()) {
                    if (4 == message.getType() || 3 == message.getType()) {//类型3、4不在消息流中展现
                    } else {
                        if (TextUtils.isEmpty(message.getLevel()) || !"-2".equals(message.getLevel())) {
                            this.msgList.add(message);
                        }

                        //全局禁言处理流程
                        if (loginMsg != null) {
                            this.msgList.remove(loginMsg);
                            this.msgList.add(loginMsg);
                        }
                    }
                }
                msgAdapter.notifyDataSetChanged();
                horizontalRecyclerView.scrollToPosition(this.msgList.size() - 1);
            }
            break;
            // On a room change the chat list empties, the mute mark resets, the game handler is
            // rebuilt for the new roomId, and the tourist limit is rechecked.
            case 6:
            case 56://切换直播间，聊天更新
                //清除先前的数据列表
                msgList.clear();
                markJY = false;
                initAnswerGame();
                checkTouristTime();
                break;
            // The header view only supplies the window token used to hide the keyboard.
            case 57:
                //隐藏软键盘
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(headInfoLayout.getWindowToken(), 0);
                break;
            case 58:
                //显示软键盘
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(headInfoLayout, InputMethodManager.SHOW_FORCED);
                break;
            // Counts a visit and keeps the first global mute message, which the chat code then
            // holds at the end of the list.
            case 78: {
                interviewValue++;
                //全局禁言处理
                try {
                    Message mess = event.getmMessage();
                    if (loginMsg == null) {
                        loginMsg = mess;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            // Refreshes room information.
            case 97: {
                getAnchoRoomInfo();
            }
            break;
        }
    }


    /**
     * Requests transient music focus when bMute is true and abandons focus otherwise. It returns
     * true only when the request is granted, and false for a null context.
     */
    public static boolean muteAudioFocus(Context context, boolean bMute) {
        if (context == null) {
            Log.d("ANDROID_LAB", "context is null.");
            return false;
        }
        boolean bool = false;
        AudioManager am = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        if (bMute) {
            int result = am.requestAudioFocus(null,
                    // Use the music stream.
                    AudioManager.STREAM_MUSIC,
                    // Request transient focus.
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                bool = true;
            }
        } else {
            int result = am.abandonAudioFocus(null);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                bool = true;
            }
        }
        Log.d("ANDROID_LAB", "pauseMusic bMute=" + bMute + " result=" + bool);
        return bool;
    }

    /**
     * Requests transient music focus only while other audio is playing; the result is not checked,
     * and any exception is printed.
     */
    private void pauseMusic() {
        try {
            AudioManager audioService = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            if (audioService.isMusicActive()) {
                audioService.requestAudioFocus(null,
                        // Use the music stream.
                        AudioManager.STREAM_MUSIC,
                        // Request transient focus.
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new loading dialog on each call; dismissLoadingDialog closes the latest one.
     */
    public void showLoadingDialog() {
        dialog = new LoadingProgressDialog(this, R.style.LoadingProgressDialog2);
        dialog.createDialog();
        dialog.showDialog();
    }

    public void dismissLoadingDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void goExchangeCenter() {
        IntentStart.star(this, ExchangeCenterActivity.class);
    }

    //公告中等级对应的颜色
    private String getLevelColor(String level) {
        if (TextUtils.isEmpty(level)) {
            return "#58C14B";
        }
        switch (level) {
            case "2":
                return "#6A62FF";
            case "3":
                return "#FBA423";
            case "4":
                return "#0088FF";
            case "5":
                return "#33EEEE";
            case "6":
                return "#6935FF";
            case "7":
                return "#FF2B84";
            case "8":
                return "#614AA9";
            case "9":
                return "#ffde00";
            case "10":
                return "#FE431D";
            case "11":
                return "#23B5AD";
            case "12":
                return "#FF4E5C";
            case "13":
                return "#8341FF";
            case "14":
                return "#071EFF";
            case "15":
                return "#0E6C54";
            case "16":
                return "#CC0000";
            case "1":
            default:
                return "#58C14B";
        }
    }

    /**
     * 守护弹框
     */
    private GuardDialog guardDialog;


    /**
     * Envelope refresh timer. onCreate and initAnswerGame cancel and recreate it, while
     * onItemBarrageClick and onDestroy cancel it.
     */
    private Timer mTimer;
    /**
     * MyHandler message codes: 1 shows a notice barrage and 2 redraws the envelope list.
     */
    private static final int MSG_HAND_NOTICE_BARRAGE = 1;//公告弹幕
    private static final int MSG_HAND_HONG = 2;//红包刷新
    /**
     * Screen width in px, read in onCreate and used for the default left margin.
     */
    private int screenWidth;
    /**
     * True while the envelope list is being dragged.
     */
    private boolean draggleHong;//红包拖动状态

    /**
     * Portrait entry barrages, notice barrages and landscape entry barrages.
     */
    private INABarrageView mBarrageFanView, mBarrageHongView, mBarrageFanViewh;//弹幕
    private ScreenListener screenListener;
    private INADragLayout hongDragLayout;//拖动的红包布局
    private RelativeLayout hongRelative;//拖动的红包布局
    private RecyclerView recyclerview;//拖动的红包列表
    private BarrageDataAdapter mBarrageDataHongAdapter, mBarrageDataFanAdapter, mBarrageDataFanAdapterh;//弹幕适配器
    private RecyclerViewAdapter mAdapter;
    /**
     * Envelope entries, resorted by end time on each Handler tick while the list is non-empty.
     */
    private List<HongMode> hongMode = new ArrayList<>();//拖动的列表数据
    /**
     * Both set when an envelope is tapped and read when event 63 reports the grab.
     */
    private int hongNumber = 0;//红包数量
    private int currentHongPosition = 0;//当前点击的红包位置

    /**
     * Detail list shared by every model built from an event 65 list.
     */
    private List<HongDetailMode> hongDetails = new ArrayList<>();

    //红包
    private MyHandler mHandler = new MyHandler(this);

    /**
     * Holds the activity weakly so queued messages do not keep it alive; a cleared reference drops
     * the message. It is created while the activity is constructed on the main thread, so its
     * messages run there.
     */
    private static class MyHandler extends Handler {
        WeakReference<LivePlayerActivity> weakReference;

        MyHandler(LivePlayerActivity livePlayerActivity) {
            weakReference = new WeakReference<>(livePlayerActivity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            LivePlayerActivity livePlayerActivity = weakReference.get();

            if (livePlayerActivity == null) {
                return;
            }

            if (msg.what == MSG_HAND_NOTICE_BARRAGE) {
                String message = (String) msg.obj;
                if (!TextUtils.isEmpty(message)) {
                    LaLog.d("hong--正在显示全站公告的弹幕14---" + message + "---" + msg.arg1);
                    livePlayerActivity.showBarrageNotice(message, msg.arg1);
                }
            }
            //每秒刷新红包列表
            else if (msg.what == MSG_HAND_HONG) {
                if (livePlayerActivity.mAdapter == null)
                    return;

                if (livePlayerActivity.draggleHong) {
                    return;
                }
                livePlayerActivity.mAdapter.notifyDataSetChanged();
                int hongYpx = (int) SPUtils.getInstance().getFloat("hongY", 240);

                RelativeLayout.LayoutParams hongParams = (RelativeLayout.LayoutParams) livePlayerActivity.hongRelative.getLayoutParams();
                hongParams.leftMargin = (int) SPUtils.getInstance().getFloat("hongX", livePlayerActivity.screenWidth - 160);
                hongParams.topMargin = hongYpx;

                livePlayerActivity.hongRelative.setLayoutParams(hongParams);
                livePlayerActivity.hongRelative.setVisibility(View.VISIBLE);
                // An empty envelope list brings the luck-draw entry back, unless the user closed
                // it (isLuckDraw false) or the room is in landscape, where it would cover the bars'
                // anchor switch.
                if (livePlayerActivity.hongMode != null && livePlayerActivity.hongMode.size() > 0) {
                    livePlayerActivity.hongSequence();
                } else {

                    if (livePlayerActivity.isLuckDraw && !livePlayerActivity.isHorizontalOrVertical && (livePlayerActivity.luckDrawLayout.getVisibility() == View.INVISIBLE || livePlayerActivity.luckDrawLayout.getVisibility() == View.GONE)) {
                        livePlayerActivity.luckDrawLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    ///聊天部分
    BroadcastReceiver mMsgReceiver = new BroadcastReceiver() {
        // One broadcast may carry several extras, and each is handled in turn. "onConn" empties
        // the list. "ReplaceUserName_ban" masks a name inside sender names with "*" using regex
        // replaceAll, so "Tom1" with "Tom" gives "*1". The restore extra copies each unameCopy
        // back, and the update extras rename. Admin statuses remove every message from "touid".
        // When that is the current user, "lhstatus" and "tcstatus" show a dialog that closes the
        // screen, and "jystatus" sets markJY. Any exception, such as an intent without extras, is
        // caught and printed.
        @Override
        public void onReceive(final Context context, final Intent intent) {
            try {
                Log.e("BroadcastReceiver111", "BroadcastReceiver");
                intent.getExtras().getString("room_gift");
                final String onConnValue = intent.getExtras().getString("onConn");
                intent.getExtras().getString("Connected");

                final Message msg = (Message) intent.getSerializableExtra("chat_mag");
                final String removeMessage = intent.getExtras().getString("RemoveMessage");
                intent.getExtras().getString("EVENT_DISCONNECT");
                intent.getExtras().getString("EVENT_CONNECT_ERROR");
                final String promptUser = intent.getExtras().getString("PromptUser");
                intent.getExtras().getString("LOGIN");
                final String mCanNotEnterChatRoom = intent.getExtras().getString("CanNotEnterChatRoom");//不能进入聊天室时,发送一条拉黑信息
                final String adminStatus = intent.getExtras().getString("status");
                final String mLhUserID = intent.getExtras().getString("touid");
                final String banName = intent.getExtras().getString("ReplaceUserName_ban");
                final String restoreName = intent.getExtras().getString("ReplaceUserName_restore");
                final String oldName = intent.getExtras().getString("ReplaceUserName_update");
                final String newName = intent.getExtras().getString("ReplaceUserName_update1");

                intent.getExtras().getString("Reconn");
                intent.getExtras().getString("chat_lm_type");
                intent.getExtras().getString("chat_lm_exprie_time");
                intent.getExtras().getString("chat_lm_envelope_id");
                if (onConnValue != null && onConnValue.equals("onConn")) {
                    msgList.clear();
                    markJY = false;
                }
                if (banName != null) {
                    boolean isReplace = false;
                    for (int i = 0; i < msgList.size(); i++) {
                        String uname = msgList.get(i).getUname();
                        if (!TextUtils.isEmpty(uname)) {
                            if (uname.contains(banName)) {
                                uname = uname.replaceAll(banName, "*");
                                msgList.get(i).setUname(uname);
                                isReplace = true;
                            }
                        }
                    }
                    if (isReplace) {
                        msgAdapter.notifyDataSetChanged();
                    }
                }

                if (restoreName != null) {
                    for (int i = 0; i < msgList.size(); i++) {
                        String nameCopy = msgList.get(i).getUnameCopy();
                        msgList.get(i).setUname(nameCopy);
                    }
                    msgAdapter.notifyDataSetChanged();
                }

                if (oldName != null && newName != null) {
                    boolean isReplace = false;
                    for (int i = 0; i < msgList.size(); i++) {
                        String uname = msgList.get(i).getUname();
                        if (!TextUtils.isEmpty(uname)) {
                            if (uname.contains(oldName)) {
                                uname = uname.replaceAll(oldName, newName);
                                msgList.get(i).setUname(uname);
                                isReplace = true;
                            }
                        }
                    }
                    if (isReplace) {
                        msgAdapter.notifyDataSetChanged();
                    }
                }

                //管理员拉黑/踢出/禁言信息
                if (adminStatus != null && mLhUserID != null) {
                    if ("lhstatus".equals(adminStatus)) {
                        for (int i = 0; i < msgList.size(); i++) {
                            for (Iterator iterator = msgList.iterator(); iterator.hasNext(); ) {
                                if (mLhUserID.equals(((Message) iterator.next()).getUid())) {
                                    iterator.remove(); //通过迭代器删除
                                }
                            }
                        }
                        //通知UI更新
                        msgAdapter.notifyDataSetChanged();

                        String userId = SignOutUtil.getUserId();

                        if (!TextUtils.isEmpty(userId)) {
                            if (mLhUserID.equals(userId)) {
                                AlertDialog dialog = new AlertDialog.Builder(LivePlayerActivity.this).setMessage("您已被拉黑,不能进入此房间").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                        dialog.dismiss();
                                    }
                                }).create();
                                dialog.show();
                            }
                        }
                    } else if ("tcstatus".equals(adminStatus) && mLhUserID != null) {
                        for (int i = 0; i < msgList.size(); i++) {
                            for (Iterator iterator = msgList.iterator(); iterator.hasNext(); ) {
                                if (mLhUserID.equals(((Message) iterator.next()).getUid())) {
                                    iterator.remove(); //通过迭代器删除
                                }
                            }
                        }
                        //通知UI更新
                        msgAdapter.notifyDataSetChanged();

                        String userId = SignOutUtil.getUserId();
                        if (!TextUtils.isEmpty(userId)) {
                            if (mLhUserID.equals(userId)) {
                                AlertDialog dialog = new AlertDialog.Builder(LivePlayerActivity.this).setMessage("您已被踢出,不能进入此房间").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                        dialog.dismiss();
                                    }
                                }).create();
                                dialog.show();
                            }
                        }
                    } else if ("jystatus".equals(adminStatus)) {
                        if (mLhUserID != null) {
                            for (int i = 0; i < msgList.size(); i++) {
                                for (Iterator iterator = msgList.iterator(); iterator.hasNext(); ) {
                                    if (mLhUserID.equals(((Message) iterator.next()).getUid())) {
                                        iterator.remove(); //通过迭代器删除
                                    }
                                }
                            }
                            //通知UI更新
                            msgAdapter.notifyDataSetChanged();

                            String userId = SignOutUtil.getUserId();
                            if (!TextUtils.isEmpty(userId)) {
                                if (mLhUserID.equals(userId)) {
                                    markJY = true;//被禁言
                                }
                            }
                        }
                    }
                }

                //判断是否收到消息
                if (msg != null) {
                    // Drops the oldest entry before adding when the list is over 200, so a list of
                    // 201 goes to 200 and back to 201.
                    if (msgList.size() > 200) {//超过200条移除最早一条
                        msgList.remove(0);//移除第一个
                    }
                    // A level "-2" message replaces the kept global mute message, which is moved
                    // back to the end after each added message.
                    if (!TextUtils.isEmpty(msg.getLevel()) && "-2".equals(msg.getLevel())) {
                        if (loginMsg != null) {
                            msgList.remove(loginMsg);
                        }
                        loginMsg = msg;
                    }

                    if (4 == msg.getType() || 3 == msg.getType()) {//类型3、4不在消息流中展现
                    } else {
                        msgList.add(msg);
                        //全局禁言处理流程
                        if (loginMsg != null) {
                            msgList.remove(loginMsg);
                            msgList.add(loginMsg);
                        }
                        msgAdapter.notifyDataSetChanged();

                        if (!TextUtils.isEmpty(msg.getUid())) {
                            String userId = SignOutUtil.getUserId();
                            if (userId != null && userId.equals(msg.getUid())) {
                                horizontalRecyclerView.scrollToPosition(msgList.size() - 1);
                            }
                        }
                        horizontalRecyclerView.scrollToPosition(msgList.size() - 1);
                    }

                    // Types 3 and 4 stay out of the list. A first-time one, with markFistory below
                    // 1, is posted as event 55 when it is the viewer's own or when showChat is on.
                    if ((msg.getType() == 3 || msg.getType() == 4) && msg.getMarkFistory() < 1) {
                        if (msg.getUid().equals(SignOutUtil.getUserId())) {
                            MessageEvent messageEvent = new MessageEvent(55);
                            messageEvent.setMessage(msg);
                            EventBus.getDefault().post(messageEvent);
                        } else {
                            if (showChat) {
                                MessageEvent messageEvent = new MessageEvent(55);
                                messageEvent.setMessage(msg);
                                EventBus.getDefault().post(messageEvent);
                            }
                        }
                    }
                }
                //判断用户是否被拉黑,删除此人发的所有信息
                if (removeMessage != null && !TextUtils.isEmpty(removeMessage)) {
                    boolean isToRefresh = false;
                    for (int i = msgList.size() - 1; i >= 0; i--) {
                        if (removeMessage.equals(msgList.get(i).getUid())) {
                            msgList.remove(i);
                            isToRefresh = true;
                        }
                    }
                    //通知UI更新
                    if (isToRefresh)
                        msgAdapter.notifyDataSetChanged();
                }


                // A non-empty "CanNotEnterChatRoom" shows a dialog whose button closes the screen;
                // "PromptUser" shows its text in a plain dialog.
                if (mCanNotEnterChatRoom != null) {
                    Log.e("mCanNotEnterChatRoom", "");
                    if (!TextUtils.isEmpty(mCanNotEnterChatRoom)) {
                        AlertDialog dialog = new AlertDialog.Builder(LivePlayerActivity.this).setMessage("您已被踢出或拉黑,不能进入此房间").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                                dialog.dismiss();
                            }
                        }).create();
                        dialog.show();
                    }
                }

                if (promptUser != null) {
                    if (!TextUtils.isEmpty(promptUser)) {
                        AlertDialog dialog = new AlertDialog.Builder(LivePlayerActivity.this).setMessage(promptUser).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                        dialog.show();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


}
