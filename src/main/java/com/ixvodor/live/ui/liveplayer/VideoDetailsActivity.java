/*
 * Runs one live room: it plays a stream URL in the player view and shows a tabbed panel of chat,
 * native pages and web pages, and it can switch to another room in place by resetting roomId,
 * vType, pullUrl and title and calling loadingData again. Network calls through AnchorImpl fill
 * the anchor info, quick-entry balls, same-time rooms and recommendations, and their callbacks
 * update the views. Chat arrives as local broadcasts into msgList, and EventBus events feed the
 * queued hong messages, the notice barrages and keyboard and finish requests. MyHandler and
 * several CountDownTimers order the barrage lanes, the hong popup countdown and the paid-room
 * prompt. Leaving in portrait while the anchor is live can hand playback to a floating EasyFloat
 * window before the activity finishes.
 */
package com.ixvodor.live.ui.liveplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.example.jasonutil.util.MySharedPreferences;
import com.example.jasonutil.util.ScreenTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.lormetro.bear.entity.Barrage;
import com.lormetro.bear.faster.LAUi;
import com.lormetro.bear.faster.LaLog;
import com.lormetro.bear.faster.SPUtils;
import com.lormetro.bear.immersion.RichTextView;
import com.lormetro.bear.layout.INABarrageView;
import com.lormetro.bear.model.adapter.BarrageDataAdapter;
import com.ixvodor.live.R;
import com.ixvodor.live.base.MyApp;
import com.ixvodor.live.clingdlna.ClingDialog;
import com.ixvodor.live.constant.SpCons;
import com.ixvodor.live.dialog.ConfirmDialog;
import com.ixvodor.live.dialog.LuckyMoneyDialog;
import com.ixvodor.live.dialog.ProjectDialog;
import com.ixvodor.live.dialog.ShareDialog;
import com.ixvodor.live.modle.BaseMapInfo2;
import com.ixvodor.live.modle.GetRoomType;
import com.ixvodor.live.modle.MyCustomerServiceInfo;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.ReplyNoticeMode;
import com.ixvodor.live.modle.response.AnchorRoom;
import com.ixvodor.live.modle.response.AnchorRoomInfo;
import com.ixvodor.live.modle.response.AttentionTotal;
import com.ixvodor.live.modle.response.QuickEntryBall;
import com.ixvodor.live.modle.response.QuickEntryBallList;
import com.ixvodor.live.modle.response.RecommendedLive;
import com.ixvodor.live.modle.response.SameRoomInfo;
import com.ixvodor.live.modle.response.SameRoomInfoList;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.newtwork.ChatRoomImpl;
import com.ixvodor.live.presenter.PersenterMedia;
import com.ixvodor.live.ui.activity.HongMoneyActivity;
import com.ixvodor.live.ui.activity.HtmlActivity;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.ui.chatroom.ChatRoomFragment;
import com.ixvodor.live.ui.chatroom.ChatRoomService;
import com.ixvodor.live.ui.chatroom.Message;
import com.ixvodor.live.ui.chatroom.MessageHorizontalAdapter;
import com.ixvodor.live.ui.chatroom.MyLinearLayoutManager;
import com.ixvodor.live.ui.fragment.HtmlFragmentNoLazy;
import com.ixvodor.live.ui.live.LiveLiveFragment;
import com.ixvodor.live.ui.live.LiveProjectFragment;
import com.ixvodor.live.ui.live.LiveRecommendFragment;
import com.ixvodor.live.ui.live.LiveTopFragment;
import com.ixvodor.live.ui.liveplayer.choice.AlivcShowMoreDialog;
import com.ixvodor.live.ui.liveplayer.choice.LineupViewDialog;
import com.ixvodor.live.ui.liveplayer.choice.LiveGuessDialog;
import com.ixvodor.live.ui.liveplayer.choice.MoreLiveDialog;
import com.ixvodor.live.ui.liveplayer.gesturedialog.BrightnessDialog;
import com.ixvodor.live.ui.liveplayer.more.AliyunShowMoreValue;
import com.ixvodor.live.ui.liveplayer.more.ShowMoreView;
import com.ixvodor.live.ui.liveplayer.view.AliyunScreenMode;
import com.ixvodor.live.ui.liveplayer.view.AliyunVodPlayerView;
import com.ixvodor.live.ui.liveplayer.view.ControlView;
import com.ixvodor.live.ui.liveplayer.view.HorizontalControlView;
import com.ixvodor.live.ui.liveplayer.view.PlayParameter;
import com.ixvodor.live.ui.liveplayer.view.ScreenUtils;
import com.ixvodor.live.ui.liveplayer.view.SpeedValue;
import com.ixvodor.live.ui.widget.DraggbleGroup;
import com.ixvodor.live.utils.CommonUtils;
import com.ixvodor.live.utils.Constants;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MallUtils;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.ToastUtils;
import com.ixvodor.live.viewmodels.AnchorRoomViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoDetailsActivity extends AppCompatActivity {
    /**
     * Set in initAliyunPlayerView and set to null in onDestroy after pause and destroy. That is
     * why most callers test it for null first; a callback that arrives after destroy finds null
     * rather than a released player.
     */
    private AliyunVodPlayerView mAliyunVodPlayerView = null;
    @InjectView(R.id.viewPager)
    ViewPager vpContent;
    @InjectView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @InjectView(R.id.attentionLayout)
    LinearLayout attentionLayout;
    @InjectView(R.id.attentionTotal)
    TextView attentionTotal;
    @InjectView(R.id.attentionText)
    TextView attentionText;
    @InjectView(R.id.circle_menu_btn)
    ImageView circleMenuBtn;
    @InjectView(R.id.circle_menu_layout)
    LinearLayout circleMenuLayout;
    @InjectView(R.id.iv_call_center_icon)
    ImageView ivCallCenterIcon;
    @InjectView(R.id.iv_call_center_close)
    ImageView ivCallCenterClose;
    @InjectView(R.id.rl_call_center)
    RelativeLayout rlCallCenter;
    @InjectView(R.id.luckDrawLayout)
    RelativeLayout luckDrawLayout;
    @InjectView(R.id.luckDrawClose)
    ImageView luckDrawClose;
    @InjectView(R.id.luckDrawImage)
    ImageView luckDrawImage;
    @InjectView(R.id.rl_pay_room)
    RelativeLayout rl_pay_room;
    @InjectView(R.id.tv_pay_room_content)
    TextView tv_pay_room_content;
    @InjectView(R.id.tv_pay_room_time)
    TextView tv_pay_room_time;
    @InjectView(R.id.btn_pay_room_cancel)
    Button btn_pay_room_cancel;
    @InjectView(R.id.btn_pay_room_confirm)
    Button btn_pay_room_confirm;
    @InjectView(R.id.contentLayout)
    RelativeLayout contentLayout;
    @InjectView(R.id.draggbleGroupLayout)
    DraggbleGroup draggbleGroupLayout;
    /**
     * Injected from the layout, but getHorizontalView replaces it with the RecyclerView carried by
     * event 50. From then on msgAdapter, the broadcast receiver and event 52 all scroll that
     * replacement view.
     */
    @InjectView(R.id.horizontalRecyclerView)
    RecyclerView horizontalRecyclerView;
    @InjectView(R.id.shrinkLayout)
    LinearLayout shrinkLayout;
    @InjectView(R.id.linear_container)
    LinearLayout linear_container;
    @InjectView(R.id.tvNumber)
    TextView tvNumber;
    @InjectView(R.id.tv_djs)
    TextView tv_djs;

    /**
     * Built in getHorizontalView together with a new adapter each time event 50 delivers a list
     * view.
     */
    private MyLinearLayoutManager layoutManager;
    /**
     * Created in getHorizontalView over msgList. The broadcast receiver and event 52 call
     * notifyDataSetChanged on it after they change msgList.
     */
    private RecyclerView.Adapter msgAdapter;

    /**
     * widthPixels is read again in startTranslateAnim, so barrage travel uses the width of the
     * current orientation; heightPixels is only filled in onCreate.
     */
    private int widthPixels;
    private int heightPixels;
    /**
     * The last chat message whose level is "-2". The receiver removes the previous one from
     * msgList before storing a new one, so that path keeps at most one such message on screen.
     */
    Message loginMsg;
    /**
     * Chooses the tab layout: 1 builds nine tabs, 2 builds six, and any other value leaves the
     * fragment and title lists empty after switchLiveType clears them. It defaults to 1 when the
     * intent has no "vtype".
     */
    private int vType = 1;
    private String roomId;
    private String title = "";
    private String pullUrl; // 播放器视频拉流地址
    private Context mContext;

    /**
     * Shared by MyShowMoreClickLisener and MyHorizontalControlClickLisener as one 1000 ms
     * debounce. A click within 1000 ms of any earlier accepted click is dropped, even on a
     * different button: lineup at 0 ms, then guess at 800 ms, does nothing.
     */
    private long oldTime; /*延迟处理 setOnClickListener 现象*/
    /**
     * fragments and titles are parallel lists with the same index per tab. getCount and
     * getPageTitle read them, and TabNavigatorAdapter holds this same titles list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private FragmentStatePagerAdapter fragmentPagerAdapter;
    private AnchorRoomInfo anchorRoomInfo;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private ChatRoomImpl mChatRoomImpl = new ChatRoomImpl();
    private CommonNavigator commonNavigator;
    private TabNavigatorAdapter tabNavigatorAdapter;
    private ClingDialog clingDialog;
    private LuckyMoneyDialog luckyDialog;
    private AnchorRoomViewModel anchorRoomViewModel;
    /**
     * Index in this list equals the view id given to each round-menu image, which roundMenuClicked
     * and showText use to look the ball up again.
     */
    private List<QuickEntryBall> quickEntryBallList = new ArrayList<>();
    /**
     * Copied from the resource configuration in updatePlayerViewMode; dialogs, share and
     * projection read it to choose their portrait or landscape form.
     */
    public int orientation;
    /**
     * Flipped by showAnimation and read by initRoundMenu to decide whether a rebuilt column starts
     * open or collapsed behind circleMenuBtn.
     */
    private boolean quickEntryShown = true;
    /**
     * True while the popup menulayout is open; showMenuAnimation flips it.
     */
    private boolean menuShown = false;
    private List<SameRoomInfo> sameRoomInfoList = new ArrayList<>();
    private List<RecommendedLive> recommendedLiveList = new ArrayList<>();
    private LinearLayout menulayout;
    /**
     * When true, switchLiveType selects the last tab, the recommend page, after rebuilding.
     * onCreate and onNewIntent reset it, and switchLiveRoom takes it from its caller.
     */
    private boolean isJumpRecommend = false;
    private AlivcShowMoreDialog showMoreDialog;
    /**
     * Remembers the last isShowQuickEntryBall value; updatePlayerViewMode shows the ball column
     * again on return to portrait only while this is true and the list is not empty.
     */
    private boolean isQuickEntryBall = true;
    /**
     * Cleared by the close button and not set back to true anywhere in this class, so after a
     * close the call-center bubble stays hidden through orientation changes.
     */
    private boolean isCallCenter = true;
    /**
     * While true, onStop leaves the player running. onResume sets it back to false, so it must be
     * set after resume, before the activity is stopped.
     */
    public boolean isLmMark = false;
    private boolean isLuckDraw = true;
    /**
     * True in landscape, set by updatePlayerViewMode; startTranslateAnim picks the barrage start
     * point and duration from it.
     */
    private boolean isHorizontalOrVertical = false;

    /**
     * Guards receiveMsg so the local receiver is registered once, even when event 50 arrives again
     * with another list view.
     */
    private boolean isBroadcasting = false;
    /**
     * Set back to true by switchLiveType on each room change and then set by event 68 from its
     * "true" or "false" string.
     */
    public boolean isRoomLiveStatus = true; //是否直播，true，是，false，否
    /**
     * Tracks the ChatRoomFragment put into fragments; getHorizontalView posts event 51 only while
     * this is not null.
     */
    private ChatRoomFragment mChatRoomFragment;
    public boolean isShowChat() {
        return showChat;
    }

    public void setShowChat(boolean showChat) {
        this.showChat = showChat;
    }

    /**
     * The receiver forwards hong-type messages (types 3 and 4) from other users as event 55 only
     * while this is true; the user's own messages are forwarded regardless.
     */
    private boolean showChat = true;


    private LocalBroadcastManager broadcastManager;
    /**
     * Set true by event 63 when more than one hong item is queued. While true, a tap on the popup
     * does not open HongMoneyActivity and MSG_HAND_TIMER stops updating the label.
     * HongCountDownTimer.onFinish sets it back to false.
     */
    private boolean hongResult = false;
    /**
     * Whether the hong popup counts as shown. loadLocalTimerEngin starts a countdown only while it
     * is false, so items that arrive during a countdown wait in hongMsgList; landscape relayout
     * shows or hides the popup from this flag.
     */
    private boolean showHong = false;
    private boolean loginHong = false;

    public boolean isShowHong() {
        return showHong;
    }

    /**
     * Popup holding the heart image, the count and the countdown label; it is a plain findViewById
     * field, not injected.
     */
    private RelativeLayout HongNoDrawLayout;
    private ImageView HongDrawImage;
    TextView HongDrawClose;

    /**
     * The one running countdown; onlyShowHong and onFinish cancel or replace it before starting a
     * new one.
     */
    private HongCountDownTimer hongCountDownTimer;
    /**
     * Countdown length in milliseconds for the next onlyShowHong. caculateTime keeps it within 1
     * to 30000; 29000 is the fallback.
     */
    private long currentRemoteTime = 29 * 1000;


    /**
     * Sets up the screen in a fixed order. The views must be injected before initViewPager, and
     * initViewPager must build the adapter and navigator before getIntentData and loadingData,
     * because switchLiveType notifies both. The player view must exist before loadingData sets a
     * source. Then it wires the barrage lanes, the hong popup tap and the round-menu button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops and dismisses the floating player that an earlier exit may have left, so its
        // stream is not playing next to this activity's player.
        closeFloatView();
        setContentView(R.layout.activity_video_details);
        ButterKnife.inject(this);
        mContext = this;
        SPUtils.getInstance().putBoolean("intoVideoDetail", true);
        barrageView = findViewById(R.id.layout_gift_1);
        barrageView2 = findViewById(R.id.layout_gift_2);
        inaNoticeView = findViewById(R.id.inaNoticeView);
        HongNoDrawLayout = findViewById(R.id.HongNoDrawLayout);
        HongDrawImage = findViewById(R.id.HongDrawImage);
        widthPixels = getResources().getDisplayMetrics().widthPixels;
        heightPixels = getResources().getDisplayMetrics().heightPixels;

        // EventBus rejects a second register of the same subscriber, so the check keeps a repeated
        // onCreate path from failing.
        if (!EventBus.getDefault().isRegistered(VideoDetailsActivity.this)) {
            EventBus.getDefault().register(VideoDetailsActivity.this);
        }

        isJumpRecommend = false;
        // getAnchoRoomInfo later pushes the fetched AnchorRoom into this ViewModel.
        anchorRoomViewModel = ViewModelProviders.of(this).get(AnchorRoomViewModel.class);
        // Order matters: the player view must exist before loadingData may call setPlaySource, and
        // the pager adapter and navigator must exist before switchLiveType calls
        // notifyDataSetChanged on them.
        initAliyunPlayerView();
        initViewPager();

        // The round button forwards to shrinkLayout, so both share the R.id.shrinkLayout branch of
        // onViewClicked that opens or collapses the column.
        circleMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shrinkLayout.performClick();
            }
        });
        // roomId, vType, title and pullUrl must be read before the calls below, which all pass
        // roomId to the server or use pullUrl.
        getIntentData();
        loadingData();
        getcallCenterURL();

        // The paid-room check runs once here with the first roomId; switchLiveRoom does not repeat
        // it for later rooms.
        iniGetRoomType(roomId);

        // Type "1" notices from event 66 go into this adapter; the two TextView lanes show the
        // other notice types.
        barrageDataAdapter = inaNoticeView.obtainBarrageAdapter();
        // Lane 1 maps to announcementList index 0 and lane 2 to index 1, matching the order in
        // which onlyBaragerShow fills them.
        barrageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doubleHongDanMuClick(0);
            }
        });

        barrageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doubleHongDanMuClick(1);
            }
        });

        // appLink and is_show hold the values of the newest type "1" notice, so a click on any
        // item in the notice view opens that newest link, and only while is_show contains "1".
        barrageDataAdapter.setBarrageClickListener(barrage -> {
            if (!TextUtils.isEmpty(is_show) && is_show.contains("1")) {
                if (!TextUtils.isEmpty(appLink)) {
                    IntentStart.startBrowser(VideoDetailsActivity.this, appLink);
                }
            }
        });

        /**
         *   拆红包 begin
         */
        HongNoDrawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-out tap clears the queued state, hides the popup, sets
                // controlGVGALogined and opens LoginActivity; the count label is refreshed first
                // from the list as it still is.
                if (!SignOutUtil.getIsLogin()) {
                    tvNumber.setText(hongMsgList.size() + "");
                    exitOrResetHong();
                    showHong = false;
                    controlGVGALogined = true;
                    IntentStart.star(VideoDetailsActivity.this, LoginActivity.class);
                    return;
                }
                // After event 63 with several items queued, taps are ignored until the current
                // countdown ends.
                if (hongResult) {
                    return;
                }

                showHongManey();
            }
        });
        //计时器开启
        chatSocketTimer.start();
    }

    /**
     * Handles a tap on barrage lane 0 or 1, also reached from event 71, by acting on
     * announcementList at that index. A non-empty type first clears every hong and barrage state,
     * then dispatches: "2" switches to the room in the notice's extend data, "1" opens app_link in
     * the browser, "6" and "7" open it through MallUtils with 1 or 7, and other types only log.
     */
    private void doubleHongDanMuClick(int position) {
        LaLog.d("doubleHongDanMuClick--click11111111---");
        if (announcementList != null) {
            if (announcementList.size() <= 0) {
                LaLog.d("doubleHongDanMuClick--0---");
                return;
            }


            // Lane 2 needs two entries; with one entry, get(1) would throw, so the tap is ignored.
            if (position == 1) {
                if (announcementList.size() == 1) {
                    LaLog.d("doubleHongDanMuClick--1---");
                    return;
                }
            }

            ReplyNoticeMode mod = announcementList.get(position);
            if (mod != null) {
                String type = mod.getType();
                if (!TextUtils.isEmpty(type)) {
                    // The list and lanes are cleared before dispatch, so a second quick tap finds
                    // an empty list and returns at the size check.
                    hongMsgList.clear();
                    showHong = false;
                    controlGVGALogined = false;
                    announcementList.clear();
                    barrageView.setVisibility(View.INVISIBLE);
                    barrageView2.setVisibility(View.INVISIBLE);
                    barrageView.clearAnimation();
                    barrageView2.clearAnimation();
                    // Type "2" stays inside this activity: the room switch below reuses the
                    // current player with the notice's pull URL instead of starting a new screen.
                    if (type.equals("2")) {
                        LaLog.d("doubleHongDanMuClick--本地直播间跳转1 = ");
                        ReplyNoticeMode.ExtendMode extend = mod.getExtend();
                        if (extend != null) {
                            if (mAliyunVodPlayerView != null) {
                                mAliyunVodPlayerView.fouceLandScreen();
                            }

                            String liveuid = extend.getLiveuid();
                            extend.getIslive();

                            String pull = extend.getPull();
                            String title = extend.getTitle();

                            // The popup is shown and hongResult cleared before switchLiveRoom.
                            // switchLiveRoom posts event 56, and this class's handler for it
                            // clears msgList and hongMsgList and hides the popup again.
                            HongNoDrawLayout.setVisibility(View.VISIBLE);
                            hongResult = false;
                            switchLiveRoom(1, title, pull, liveuid, false);
                            // Updates the title on the landscape control bar to the new room's
                            // title.
                            if (mAliyunVodPlayerView != null && mAliyunVodPlayerView.getmHorizontalControlView() != null) {
                                mAliyunVodPlayerView.getmHorizontalControlView().updateTitle(title);
                            }

                        }
                    } else if (type.equals("1")) {
                        // An empty app_link does nothing; the lists were still cleared above.
                        String app_link = mod.getApp_link();
                        LaLog.d("doubleHongDanMuClick--跳转到网页 applink1 = " + app_link);
                        if (!TextUtils.isEmpty(app_link)) {
                            IntentStart.startBrowser(VideoDetailsActivity.this, app_link);
                        }
                    } else if (type.equals("6")) {
                        String app_link = mod.getApp_link();
                        if (!TextUtils.isEmpty(app_link)) {
                            MallUtils.gotoMall(VideoDetailsActivity.this, app_link, 1);
                        }
                    } else if (type.equals("7")) {
                        String app_link = mod.getApp_link();
                        if (!TextUtils.isEmpty(app_link)) {
                            MallUtils.gotoMall(VideoDetailsActivity.this, app_link, 7);
                        }

                    } else {
                        LaLog.d("doubleHongDanMuClick--其它type = ");
                    }

                } else {
                    //type 为空 不操作
                    LaLog.d("doubleHongDanMuClick--其它type 等于null = ");
                }
            } else {
                LaLog.d("doubleHongDanMuClick--mod 等于空 = " + announcementList.toString());
            }


        } else {
            LaLog.d("doubleHongDanMuClick--mod 整个数据为空空 = ");
        }
    }

    /**
     * Used on the logged-out tap path. It drops the notice list and every pending MyHandler
     * message (delayed barrages, timer labels and show requests), then hides the popup.
     */
    private void exitOrResetHong() {
        if (announcementList != null) {
            announcementList.clear();
        }

        // A null token removes all callbacks and messages for this handler at once.
        if (mHandler != null) {

            mHandler.removeCallbacksAndMessages(null);
        }
        if (HongNoDrawLayout != null) {
            HongNoDrawLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs after events 64 and 65 change hongMsgList. It refreshes the count and, only if no popup
     * is showing, works out the countdown length and posts MSG_HAND_AUTO, whose handler calls
     * onlyShowHong. While a popup shows, new items just wait; HongCountDownTimer.onFinish moves to
     * the next one.
     */
    private void loadLocalTimerEngin() {
        tvNumber.setText(hongMsgList.size() + "");
        // showHong is still false when onlyShowHong later runs; shouldShowHong sets it once the
        // popup is visible.
        if (!showHong) {
            currentRemoteTime = caculateTime();
            if (currentRemoteTime == 0) {
                LaLog.d("hong--本地拿到服务器过期数据");
                return;
            }
            mHandler.sendEmptyMessageAtTime(MSG_HAND_AUTO, 2000);

        }
    }

    /**
     * Works out the countdown for the head of hongMsgList in milliseconds, capped at 30000. Start
     * and end come in seconds and are scaled by 1000; send_time is used as it is. With start
     * 1,000,000 ms, end 1,030,000 and send 1,012,000, send lies inside the window and the result
     * is 18,000. With send 995,000, end minus send is 35,000, above 30,000, so end minus start,
     * 30,000, is used. With start or end at 0 the result is 29,000.
     */
    private long caculateTime() {
        if (hongMsgList != null && hongMsgList.size() > 0) {
            Message mg = hongMsgList.get(0);
            // 1000L makes both products long, so a seconds value multiplied into milliseconds is
            // not computed in int arithmetic.
            long timestamp_start_time = mg.getTimestamp_start_time() * 1000L;
            long timestamp_end_time = mg.getTimestamp_end_time() * 1000L;
            long send_time = mg.getSend_time(); //接收到的这个时间,有可能是立刻来的消息，也可能是之后来的。
            // Both bounds must be non-zero; otherwise the method falls through to the fixed
            // 29,000.
            if (timestamp_start_time != 0 && timestamp_end_time != 0) {
                // Both comparisons are strict: a send_time equal to start or end takes the
                // fallback path below.
                if (send_time < timestamp_end_time && send_time > timestamp_start_time) {
                    currentRemoteTime = timestamp_end_time - send_time;
                    LaLog.d("hong---currentRemoteTime1111=" + currentRemoteTime);
                    return currentRemoteTime;
                }
                // Outside the window, the gap from send to end is tried first and kept only when
                // it lies in 1..30,000 ms.
                currentRemoteTime = timestamp_end_time - send_time;
                LaLog.d("hong---currentRemoteTime2222=" + currentRemoteTime);
                // Falls back first to the full window length and then to 29,000 when that is also
                // out of range, so the result stays within 1 to 30,000.
                if (currentRemoteTime > 30 * 1000 || currentRemoteTime <= 0) {
                    currentRemoteTime = timestamp_end_time - timestamp_start_time;
                    LaLog.d("hong---currentRemoteTime3333=" + currentRemoteTime);
                    if (currentRemoteTime > 30 * 1000 || currentRemoteTime <= 0) {
                        currentRemoteTime = 29 * 1000;
                        return currentRemoteTime;
                    }
                    return currentRemoteTime;

                } else {
                    return currentRemoteTime;
                }

            }

            // This return and the one below leave currentRemoteTime unchanged; the caller stores
            // the returned value itself.
            return 29 * 1000;
        } else {
            // An empty or null list counts as all items taken: it shows a toast, marks the popup
            // as not shown and still returns 29,000.
            showHong = false;
            ToastUtils.show(VideoDetailsActivity.this, "红包已经领完");
            return 29 * 1000;
        }

    }

    /*******红包隐藏*****/
    private void shoudHideHong() {
        // Hides the popup and marks it not shown; called when the last item finishes, on a
        // single-item result and in landscape relayout.
        showHong = false;

        if (null != HongNoDrawLayout) {
            // The heart animation is cleared before hiding so it does not keep running on the
            // invisible layout.
            HongNoDrawLayout.clearAnimation();
            HongNoDrawLayout.setVisibility(View.INVISIBLE);

        }

    }

    /*******红包显示*****/
    private void shouldShowHong() {
        // Marks the popup shown and restarts the heart animation; onTick also calls it once a
        // second through MSG_SHOULD_SHOWHONG.
        showHong = true;
        if (HongNoDrawLayout != null) {
            HongNoDrawLayout.setVisibility(View.VISIBLE);
            LAUi.getInstance().playHeartAnimation(HongDrawImage);
        }


    }

    /**
     * Cancels any running countdown first, so only one HongCountDownTimer ticks at a time. Its length
     * is the currentRemoteTime last computed by caculateTime.
     */
    private void onlyShowHong() {
        // With an empty list it only clears showHong and starts no countdown; a null head item
        // starts nothing and leaves the flags alone.
        if (hongMsgList != null && hongMsgList.size() > 0) {
            tvNumber.setText(hongMsgList.size() + "");
            Message mg = hongMsgList.get(0);
            if (mg != null) {
                if (hongCountDownTimer != null) {
                    hongCountDownTimer.cancel();
                }
                shouldShowHong();
                hongCountDownTimer = new HongCountDownTimer(currentRemoteTime, 1000);
                hongCountDownTimer.start();
            }
        } else {
            showHong = false;
        }

    }


    /**
     * Picks a barrage lane by the current size of announcementList: size 1 uses the top lane, size
     * 2 the second, and other sizes show nothing. Event 66 resets a list that reaches three
     * entries to just the newest one, so notices A, B, C go to lanes 1, 2, 1.
     */
    private void onlyBaragerShow(String uname) {
        int size = announcementList.size();
        if (size == 1) {
            RichTextView.setRichText(barrageView, uname);
            showBarrage1 = true;
            startTranslateAnim(barrageView, size);
        } else if (size == 2) {
            showBarrage2 = true;
            RichTextView.setRichText(barrageView2, uname);
            startTranslateAnim(barrageView2, size);
        }

    }

    /**
     * Slides a lane across the screen at constant speed and hides it at the end. In portrait it
     * runs from widthPixels to -widthPixels over 13,000 ms; on a 1080 px screen that is 2,160 px,
     * about 166 px per second. In landscape it starts at widthPixels minus the view width and runs
     * for 18,000 ms.
     */
    private void startTranslateAnim(TextView view, int postion) {
        LaLog.d("hong--我是属性动画");
        view.setVisibility(View.VISIBLE);
        // Read again here because the orientation may have changed since onCreate stored the
        // width.
        widthPixels = getResources().getDisplayMetrics().widthPixels;
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", widthPixels - view.getWidth(), -(widthPixels));
        // The branch overwrites both the animator and the shared duration field for this run.
        if (isHorizontalOrVertical) {
            translationX = ObjectAnimator.ofFloat(view, "translationX", widthPixels - view.getWidth(), -(widthPixels));
            duration = 18000;
        } else {
            translationX = ObjectAnimator.ofFloat(view, "translationX", widthPixels, -(widthPixels));
            duration = 13000;
        }
        translationX.setDuration(duration);
        //动画的监听
        translationX.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.INVISIBLE);
                // postion is the list size at the moment of display, so 1 frees lane 1 and 2 frees
                // lane 2; onMessageEvent holds a new notice back only while both flags are true.
                if (postion == 1) {
                    showBarrage1 = false;
                } else if (postion == 2) {
                    showBarrage2 = false;
                }
            }
        });
        //属性动画的插值器
        translationX.setInterpolator(new LinearInterpolator());
        //开启属性动画
        translationX.start();
    }

    /**
     * Passes the head item's type, sender uid, gift name, relation id, nickname and avatar to
     * HongMoneyActivity together with roomId. An empty list makes get(0) throw, and the catch
     * turns that into a printed stack trace with no screen opened.
     */
    private void showHongManey() {
        try {
            Intent intent = new Intent(VideoDetailsActivity.this, HongMoneyActivity.class);
            intent.putExtra("roomId", roomId);
            intent.putExtra("redType", hongMsgList.get(0).getOven_type());
            intent.putExtra("uid", hongMsgList.get(0).getUid());
            intent.putExtra("redName", hongMsgList.get(0).getGiftname());
            intent.putExtra("redSendLogId", hongMsgList.get(0).getRelation_id());
            intent.putExtra("usersName", hongMsgList.get(0).getUser_nicename());
            intent.putExtra("avatar", hongMsgList.get(0).getAvatar());
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.fouceLandScreen();
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * 拆红包 end
     */

    private void showLuckyMoneyDialog() {
        // Builds the lucky-money dialog with fixed texts; the cancel button dismisses it and the
        // other two buttons only show toasts.
        luckyDialog = new LuckyMoneyDialog.SexBuilder(VideoDetailsActivity.this)
                .setOnSexSelectListener(new LuckyMoneyDialog.SexBuilder.OnSexSelectListener() {
                    @Override
                    public void cancelClick() {
                        luckyDialog.dismiss();
                    }

                    @Override
                    public void goQQGroupClick() {
                        ToastUtils.show(VideoDetailsActivity.this, "goQQ");
                    }

                    @Override
                    public void copyClick() {
                        ToastUtils.show(VideoDetailsActivity.this, "goCopy");
                    }
                }).create();
        TextView tv_qqGroup = luckyDialog.findViewById(R.id.tv_qqGroup);
        TextView tv_money = luckyDialog.findViewById(R.id.tv_money);
        TextView tv_yuan = luckyDialog.findViewById(R.id.tv_yuan);
        TextView tv_qq_remarks = luckyDialog.findViewById(R.id.tv_qq_remarks);
        try {
            tv_qqGroup.setText("群：" + "777777777");
            tv_money.setText("$" + "52222");
            if (Pattern.compile("[0-9]*").matcher("$52222").matches()) {
                tv_money.setTextSize(35);
                tv_yuan.setVisibility(View.VISIBLE);
            }
            tv_qq_remarks.setText("(进群备注： " + "我是新来的");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The window size is set after show, from the default display's width and height, so the
        // dialog covers the whole screen.
        luckyDialog.show();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();//获取窗口的管理器，获取默认的显示器
        WindowManager.LayoutParams params = luckyDialog.getWindow().getAttributes();//获得dialog的window窗口的属性
        params.width = defaultDisplay.getWidth();
        params.height = defaultDisplay.getHeight();
        luckyDialog.getWindow().setAttributes(params);
    }

    /**
     * 加载数据
     */
    protected void loadingData() {
        // Loads one room in four steps: rebuild the tabs for vType, fetch the anchor info, then
        // either play pullUrl or, when it is empty, fetch a recommendation to offer instead, and
        // finally close any open popup menu. onCreate, onNewIntent and switchLiveRoom all call it.
        switchLiveType();
        getAnchoRoomInfo();
        // With no pull URL nothing is set on the player; getRecommend only puts the first
        // recommended cover on the player as a tip.
        if (!TextUtils.isEmpty(pullUrl)) {
            setPlaySource();
        } else {
            getRecommend();
        }

        // A popup built for the previous room would point at stale rooms or links, so it is
        // closed.
        if (menuShown) {
            try {

                showMenuAnimation();


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 获取传递过来的数据
     */
    protected void getIntentData() {
        // Reads vtype (default 1), title (default ""), pull_url and roomid from the extras, then
        // binds ChatRoomService with the same extras. Without extras, the fields and the binding
        // stay as they were.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            vType = bundle.getInt("vtype", 1);
            title = bundle.getString("title", "");
            pullUrl = bundle.getString("pull_url");
            roomId = bundle.getString("roomid");
            Log.e("CHAT_ROOM_CHANG_ROOM", "CHAT_ROOM_CHANG_ROOM-----" + getRoomId());
            // The whole bundle is forwarded so the service receives the room and URL values this
            // activity read.
            Intent intent = new Intent(this, ChatRoomService.class);
            intent.putExtras(bundle);
            bindService(intent, conn, Context.BIND_AUTO_CREATE);

        }

    }

    /**
     * 切换直播间
     *
     * @param type        播放类型
     * @param title       播放标题
     * @param url         播放地址
     * @param roomId      房间id
     * @param isRecommend 是否跳转推荐页面
     */
    public void switchLiveRoom(int type, String title, String url, String roomId, boolean isRecommend) {
        // Switches rooms in place without starting a new activity. It stores the new state, posts
        // event 56, which this class handles by clearing chat and hong state, and event 67, then
        // reloads through loadingData. Callers are barrage clicks, the recommended tip, the
        // landscape anchor switch and the same-room popup.
        this.vType = type;
        this.title = title;
        this.pullUrl = url;
        this.roomId = roomId;
        this.isJumpRecommend = isRecommend;
        // Posted before loadingData so subscribers, this class included, clear the old room's
        // state before the new room's data starts arriving.
        MessageEvent messageEvent = new MessageEvent(56);
        EventBus.getDefault().post(messageEvent);

        SignOutUtil.getToken();
        SignOutUtil.getUserId();
        MessageEvent messageEvent2 = new MessageEvent(67);
        Log.e("CHAT_ROOM_CHANG_ROOM", "CHAT_ROOM_CHANG_ROOM---1--" + getRoomId());
        EventBus.getDefault().post(messageEvent2);


        // loadingData reads the fields set above, so they must be assigned first.
        loadingData();
    }

    /**
     * 根据直播方式重建fragment列表
     */
    protected void switchLiveType() {
        // Rebuilds the tab list for the current vType. Each old fragment is removed in its own
        // transaction, both lists are cleared, and then vType 1 gets nine tabs and vType 2 six.
        // Chat is index 0 and recommend is last in both. The web tabs use getHTMLurl types 4, 2,
        // 3, 1 in that order. Any exception is printed and leaves the lists in whatever state it
        // reached.
        isRoomLiveStatus = true;
        try {
            for (int i = 0; i < fragments.size(); i++) {
                Log.e("switchLiveType", "---{" + i + "}----" + String.valueOf(fragments.get(i)));
                getSupportFragmentManager().beginTransaction().remove(fragments.get(i)).commit();
            }
            fragments.clear();
            titles.clear();
            // Only vType 1 requests quick-entry balls and shows the follow button; vType 2 hides
            // both.
            if (vType == 1) {
                getQuickEntryBallList();
                attentionLayout.setVisibility(View.VISIBLE);
                mChatRoomFragment = null;
                // The new chat fragment is kept in mChatRoomFragment, which getHorizontalView
                // tests before posting event 51.
                fragments.add(mChatRoomFragment = ChatRoomFragment.newInstance(""));
                fragments.add(LiveLiveFragment.newInstance(roomId));
                // Index 2 must stay LiveProjectFragment in this branch, because roundMenuClicked
                // casts fragments.get(2) to that class.
                fragments.add(LiveProjectFragment.newInstance(roomId));
                fragments.add(LiveTopFragment.newInstance(roomId));
                fragments.add(getHtmlFragment(getHTMLurl(4, roomId)));
                fragments.add(getHtmlFragment(getHTMLurl(2, roomId)));
                fragments.add(getHtmlFragment(getHTMLurl(3, roomId)));
                fragments.add(getHtmlFragment(getHTMLurl(1, roomId)));
                fragments.add(LiveRecommendFragment.newInstance(roomId));
                titles.add("聊天");
                titles.add("主播");
                titles.add("推单");
                titles.add("排行");
                titles.add("阵容");
                titles.add("指数");
                titles.add("赛况");
                titles.add("数据");
                titles.add("推荐");
                // Turns off the equal-width mode set in initViewPager, so the nine or six tabs
                // keep their own widths.
                commonNavigator.setAdjustMode(false);
                // getItemPosition returns POSITION_NONE, so this notify rebuilds every page for
                // the new room.
                fragmentPagerAdapter.notifyDataSetChanged();
                commonNavigator.notifyDataSetChanged();
                // 8 is the last of the nine tabs, the recommend page; the vType 2 branch uses 5
                // for the same page.
                if (isJumpRecommend) {
                    commonNavigator.onPageSelected(8);
                    vpContent.setCurrentItem(8);
                }
                // Shows the ball column at once; the reply from getQuickEntryBallList may hide it
                // again.
                isShowQuickEntryBall(true);
            } else if (vType == 2) {
                attentionLayout.setVisibility(View.GONE);
                fragments.add(mChatRoomFragment = ChatRoomFragment.newInstance(""));
                fragments.add(getHtmlFragment(getHTMLurl(4, roomId)));
                fragments.add(getHtmlFragment(getHTMLurl(2, roomId)));
                fragments.add(getHtmlFragment(getHTMLurl(3, roomId)));
                fragments.add(getHtmlFragment(getHTMLurl(1, roomId)));
                fragments.add(LiveRecommendFragment.newInstance(roomId));
                titles.add("聊天");
                titles.add("阵容");
                titles.add("指数");
                titles.add("赛况");
                titles.add("数据");
                titles.add("推荐");
                commonNavigator.setAdjustMode(false);
                fragmentPagerAdapter.notifyDataSetChanged();
                commonNavigator.notifyDataSetChanged();
                if (isJumpRecommend) {
                    commonNavigator.onPageSelected(5);
                    vpContent.setCurrentItem(5);
                }
                isShowQuickEntryBall(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the call-center data and puts its BallLogo into the call-center icon. Glide shows
     * call_center_icon while loading, on error and when the logo URL is null, so the bubble is
     * never left empty.
     */
    private void getcallCenterURL() {
        mAnchorImpl.getCallCenterURL("800", new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errMsg) {
                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                MyCustomerServiceInfo myCustomerServiceInfo = new Gson().fromJson(result, MyCustomerServiceInfo.class);
                if (myCustomerServiceInfo != null) {
                    Log.e("getcallCenterURL", "---" + result);
                    if (myCustomerServiceInfo.getData() != null && myCustomerServiceInfo.getData().getBallLogo() != null) {
                        Glide.with(VideoDetailsActivity.this)
                                .load(myCustomerServiceInfo.getData().getBallLogo())
                                .error(R.mipmap.call_center_icon)
                                .placeholder(R.mipmap.call_center_icon)
                                .fallback(R.mipmap.call_center_icon)
                                .into(ivCallCenterIcon);
                    }
                }
            }
        }));
    }

    /**
     * 获取主播信息
     */
    private void getAnchoRoomInfo() {
        // Fetches the room's anchor data. On success it feeds the ViewModel and keeps
        // AnchorRoomInfo, which follow, share, the project dialog and the leave decision in
        // showFloatWindowDialog all read. A server refusal shows its message as a toast.
        mAnchorImpl.getAnchoRoomInfo(roomId, new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errMsg) {
                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                NetJsonBean<AnchorRoom> resultBean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<AnchorRoom>>() {
                }.getType());
                if (resultBean.isSuccess()) {
                    Log.e("getAnchoRoomInfo", "" + result);
                    // With null data, anchorRoomInfo keeps the previous room's value.
                    if (resultBean.getData() != null) {
                        anchorRoomViewModel.setAnchorRoom(resultBean.getData());
                        anchorRoomInfo = resultBean.getData().getAnchorRoomInfo();
                        if (anchorRoomInfo != null) {
                            updateAttentionUi();
                        }
                    }
                } else {
                    Toast.makeText(mContext, resultBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    /**
     * Draws the follow button from anchorRoomInfo: mark 0 gets the add icon and the follow style,
     * and any other mark gets the grey followed style without an icon.
     */
    private void updateAttentionUi() {
        attentionTotal.setText("" + anchorRoomInfo.getAttentionTotal());
        Drawable rightDrawable = getResources().getDrawable(R.mipmap.add_follow);
        if (anchorRoomInfo.getAttentionMark() == 0) {// 0，未关注，1，已关注
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first.
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            attentionText.setCompoundDrawables(rightDrawable, null, null, null);
            attentionLayout.setBackgroundResource(R.drawable.live_follow_btn);
            attentionText.setTextColor(Color.parseColor("#FFFFFF"));
            attentionTotal.setTextColor(Color.parseColor("#FFFFFF"));
            attentionText.setText("关注");
        } else {
            attentionText.setCompoundDrawables(null, null, null, null);
            attentionLayout.setBackgroundColor(Color.parseColor("#E2E2E2"));
            attentionText.setTextColor(Color.parseColor("#727272"));
            attentionTotal.setTextColor(Color.parseColor("#727272"));
            attentionText.setText("已关注");
        }
    }

    /**
     * 获取主播快捷入口
     */
    private void getQuickEntryBallList() {
        // Requests the quick-entry balls for roomId. On success it replaces quickEntryBallList,
        // hands it to the player view, and in portrait builds the round menu; in landscape, or on
        // any failure or empty data, the column is hidden.
        mAnchorImpl.getQuickEntryBallList(roomId, new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errMsg) {
                isShowQuickEntryBall(false);
                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                NetJsonBean<QuickEntryBallList> resultBean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<QuickEntryBallList>>() {
                }.getType());
                if (resultBean.isSuccess()) {
                    if (resultBean.getData() != null && resultBean.getData().getQuickEntryBallList() != null) {

                        // Allows updatePlayerViewMode to show the column again later in portrait.
                        isQuickEntryBall = true;

                        quickEntryBallList.clear();
                        quickEntryBallList.addAll(resultBean.getData().getQuickEntryBallList());
                        mAliyunVodPlayerView.showLiveView(quickEntryBallList);
                        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                            initRoundMenu();
                        } else {
                            isShowQuickEntryBall(false);
                        }
                    } else {
                        isShowQuickEntryBall(false);
                    }
                } else {
                    isShowQuickEntryBall(false);
                    Toast.makeText(mContext, resultBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    /**
     * Sends the opposite of the current follow mark: 0 sends 1 to subscribe and 1 sends 0 to
     * cancel. anchorRoomInfo must not be null; onViewClicked checks that first.
     */
    private void careAnchor() {
        Map<String, Object> map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("subscriptionMark", anchorRoomInfo.getAttentionMark() == 0 ? 1 : 0); // 订阅标识：0：取消订阅，1：订阅
        mAnchorImpl.careAnchor(map, new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errMsg) {
                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                NetJsonBean<AttentionTotal> resultBean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<AttentionTotal>>() {
                }.getType());
                if (resultBean.isSuccess()) {
                    // The local mark is flipped only after the server accepts, and the total shown
                    // comes from the server's reply, not from a local count.
                    anchorRoomInfo.setAttentionMark(anchorRoomInfo.getAttentionMark() == 0 ? 1 : 0);
                    anchorRoomInfo.setAttentionTotal(resultBean.getData().getAttentionTotal());
                    updateAttentionUi();
                } else {
                    Toast.makeText(mContext, resultBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    /**
     * 获取同时期直播房间列表
     */
    private void getSameRoomInfoList(ImageView imageView) {
        // Fetches the rooms live at the same time. With a null imageView, from the landscape
        // switch button, the list goes to the player view; with an image, from round-menu type 4,
        // a popup of avatars opens beside it. An empty list does nothing.
        mAnchorImpl.getSameRoomInfoList(roomId, 0, new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errMsg) {
                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                NetJsonBean<SameRoomInfoList> resultBean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<SameRoomInfoList>>() {
                }.getType());
                if (resultBean.isSuccess()) {
                    if (resultBean.getData() != null) {
                        sameRoomInfoList.clear();
                        sameRoomInfoList.addAll(resultBean.getData().getSameRoomInfoList());
                        if (sameRoomInfoList.size() > 0) {
                            // The list is replaced before either path, and showSwitchAnchor's
                            // click handler reads it by index later.
                            if (imageView == null) {
                                mAliyunVodPlayerView.switchAnchorList(sameRoomInfoList);
                            } else {
                                showSwitchAnchor(imageView);
                            }
                        }
                    }
                } else {
                    Toast.makeText(mContext, resultBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    /**
     * Uses PersenterMedia with the other OnSuccess class, whose result is a BaseMapInfo2. Its data
     * is parsed with fastjson, and only the first item's cover is shown as a tip on the player.
     * Errors and an empty list leave recommendedLiveList unchanged.
     */
    private void getRecommend() {
        PersenterMedia.getInstance().recommend(new com.ixvodor.live.newtwork.OnSuccess(this, new com.ixvodor.live.newtwork.OnSuccess.OnSuccessListener() {

            @Override
            public void onSuccess(Object result) {
                try {
                    if (null != result && ((BaseMapInfo2) result).getData() != null) {
                        // fastjson parses the data's string form into RecommendedLive objects.
                        List<RecommendedLive> recommendedLiveList2 = JSON.parseArray(((BaseMapInfo2) result).getData().toString(), RecommendedLive.class);
                        if (null != recommendedLiveList2 && recommendedLiveList2.size() > 0) {
                            recommendedLiveList.clear();
                            recommendedLiveList.addAll(recommendedLiveList2);
                            // recommendLive plays item 0, the same item whose cover is shown here.
                            mAliyunVodPlayerView.showRecommendedLiveTipView(recommendedLiveList.get(0).getCover().toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String erroMsg) {

            }
        }));
    }

    /**
     * 播放推荐主播视频
     */
    private void recommendLive() {
        // Plays the first recommended room in place; the type comes from CommonUtils.getVType on
        // the item URL, the stream from getFlvurl and the room id from getUid. An empty list does
        // nothing.
        if (recommendedLiveList.size() > 0) {
            RecommendedLive recommendedLive = recommendedLiveList.get(0);
            switchLiveRoom(CommonUtils.getVType(recommendedLive.getUrl()), recommendedLive.getTitle(), recommendedLive.getFlvurl(), recommendedLive.getUid(), false);
        }
    }

    /**
     * One ButterKnife handler for follow, call center, lucky draw, keyboard dismissal, the column
     * toggle and the paid-room buttons. The time label and cancel button of the paid-room prompt
     * both close the activity, and confirm pays.
     */
    @OnClick({R.id.attentionLayout, R.id.iv_call_center_close, R.id.tv_pay_room_time, R.id.btn_pay_room_cancel, R.id.btn_pay_room_confirm, R.id.iv_call_center_icon, R.id.luckDrawClose, R.id.luckDrawImage, R.id.contentLayout, R.id.shrinkLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.attentionLayout: {
                // Compares the logged-in user id with roomId and refuses to follow one's own room.
                if (TextUtils.equals(SignOutUtil.getUserId(), roomId)) {
                    ToastUtils.show(mContext, "自己不能关注自己");
                } else {
                    if (anchorRoomInfo != null) {
                        // Unfollowing asks first; following runs at once.
                        if (anchorRoomInfo.getAttentionMark() == 1) {
                            // "取消" is the positive button with no listener, so it only closes the
                            // dialog; "确定" is the negative button and runs careAnchor.
                            new AlertDialog.Builder(this).setMessage("您确定取消关注主播'" + anchorRoomInfo.getAnchorUserName() + "'吗？").setPositiveButton("取消", null).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    careAnchor();
                                    dialog.dismiss();
                                }
                            }).create().show();
                        } else {
                            careAnchor();
                        }
                    }
                }
                // Runs whatever the follow branch did, so a tap on follow also hides the keyboard.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(contentLayout.getWindowToken(), 0);
                break;
            }
            case R.id.iv_call_center_close: {
                // The flag keeps later orientation relayouts from showing the bubble again.
                isCallCenter = false;
                rlCallCenter.setVisibility(View.GONE);
                break;
            }
            case R.id.iv_call_center_icon: {
                try {
                    Intent intent = new Intent(this, CallCenterActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
            case R.id.luckDrawClose: {
                isLuckDraw = false;
                luckDrawLayout.setVisibility(View.GONE);
                break;
            }
            case R.id.luckDrawImage: {
                // Opens the lucky-draw page from Constants.LUCK_DRAW_URL in HtmlActivity.
                Bundle bundle = new Bundle();
                bundle.putString("source_page", "抽奖");//来源页面
                bundle.putString("title", "抽奖");
                bundle.putString("url", Constants.LUCK_DRAW_URL);
                IntentStart.star(mContext, HtmlActivity.class, bundle);
                break;
            }
            case R.id.contentLayout: {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(contentLayout.getWindowToken(), 0);
                break;
            }
            case R.id.shrinkLayout: {
                // The selected state takes quickEntryShown before showAnimation flips it, so it is true
                // while collapsing. An open popup collapses with the column.
                shrinkLayout.setSelected(quickEntryShown);
                draggbleGroupLayout.isOpenLayout(!quickEntryShown);
                showAnimation();
                if (menuShown) {
                    showMenuAnimation();
                }
                break;
            }
            case R.id.tv_pay_room_time: {
                finish();
                break;
            }
            case R.id.btn_pay_room_cancel: {
                finish();
                break;
            }
            case R.id.btn_pay_room_confirm: {
                // Deducts coins for the room; coinForUser hides the prompt and stops its timer
                // only on a "success" code.
                coinForUser(roomId);
                break;
            }
        }
    }


    /**
     * Returns false only when the player is already gone; otherwise it asks the player to return
     * to portrait and returns true.
     */
    public boolean changedToPortrait() {
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.changedToPortrait(true);
            return true;
        }
        return false;
    }

    /**
     * Binds the player view and attaches its listeners. Each listener is a static class holding
     * the activity in a WeakReference, so callbacks after destroy find null and do nothing.
     */
    private void initAliyunPlayerView() {
        mAliyunVodPlayerView = (AliyunVodPlayerView) findViewById(R.id.video_view);
        mAliyunVodPlayerView.setKeepScreenOn(true);
        mAliyunVodPlayerView.setOnShowMoreClickListener(new MyShowMoreClickLisener(VideoDetailsActivity.this));
        mAliyunVodPlayerView.setOnScreenBrightness(new MyOnScreenBrightnessListener(this));
        // Starts the player's brightness value at the window's current brightness.
        mAliyunVodPlayerView.setScreenBrightness(BrightnessDialog.getActivityBrightness(VideoDetailsActivity.this));
        mAliyunVodPlayerView.setOnShareViewClickListener(new MyShareViewClickLisener(this));
        mAliyunVodPlayerView.setOnTipsViewClickListener(new MyTipsViewClickLisener(this));
        mAliyunVodPlayerView.setOnHorizontalControlClickListener(new MyHorizontalControlClickLisener(this));
        mAliyunVodPlayerView.enableNativeLog();
    }

    /**
     * Plays pullUrl through a UrlSource, also storing the type and URL in the static PlayParameter
     * fields. A null URL becomes "", and a null title "".
     */
    private void setPlaySource() {
        PlayParameter.PLAY_PARAM_TYPE = "localSource";
        PlayParameter.PLAY_PARAM_URL = pullUrl != null ? pullUrl : "";
        if ("localSource".equals(PlayParameter.PLAY_PARAM_TYPE)) {
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(PlayParameter.PLAY_PARAM_URL);
            urlSource.setTitle(title != null ? title : "");
            // 5000 is the default mMaxDelayTime; a URL starting with "artp" gets 100.
            int maxDelayTime = 5000;
            if (PlayParameter.PLAY_PARAM_URL.startsWith("artp")) {
                maxDelayTime = 100;
            }
            if (mAliyunVodPlayerView != null) {
                // The config is read, changed and written back, so other defaults of the player
                // config stay as they were.
                PlayerConfig defaultPlayerConfig = mAliyunVodPlayerView.getPlayerConfig();
                defaultPlayerConfig.mMaxDelayTime = maxDelayTime;
                defaultPlayerConfig.mEnableSEI = true;
                mAliyunVodPlayerView.setPlayerConfig(defaultPlayerConfig);
                mAliyunVodPlayerView.setLocalSource(urlSource);
            }
        }
    }

    /**
     * Builds the pager. For each known position, getItem returns a new fragment in the same order
     * switchLiveType uses for the current vType; other positions fall back to the fragments list.
     * Count and titles come from fragments and titles.
     */
    private void initViewPager() {
        fragmentPagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                if (vType == 1) {
                    if (position == 0) {
                        return ChatRoomFragment.newInstance("");
                    } else if (position == 1) {
                        return LiveLiveFragment.newInstance(roomId);
                    } else if (position == 2) {
                        return LiveProjectFragment.newInstance(roomId);
                    } else if (position == 3) {
                        return LiveTopFragment.newInstance(roomId);
                    } else if (position == 4) {
                        return getHtmlFragment(getHTMLurl(4, roomId));
                    } else if (position == 5) {
                        return getHtmlFragment(getHTMLurl(2, roomId));
                    } else if (position == 6) {
                        return getHtmlFragment(getHTMLurl(3, roomId));
                    } else if (position == 7) {
                        return getHtmlFragment(getHTMLurl(1, roomId));
                    } else if (position == 8) {
                        return new LiveRecommendFragment();
                    }
                } else if (vType == 2) {
                    if (position == 0) {
                        return ChatRoomFragment.newInstance("");
                    } else if (position == 1) {
                        return getHtmlFragment(getHTMLurl(4, roomId));
                    } else if (position == 2) {
                        return getHtmlFragment(getHTMLurl(2, roomId));
                    } else if (position == 3) {
                        return getHtmlFragment(getHTMLurl(3, roomId));
                    } else if (position == 4) {
                        return getHtmlFragment(getHTMLurl(1, roomId));
                    } else if (position == 5) {
                        return LiveRecommendFragment.newInstance(roomId);
                    }
                }
                // Reached for positions outside the branches above, or when vType is neither 1 nor
                // 2.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Position 0, the chat page, is never destroyed, so it stays alive while other
                // tabs are shown.
                if (position == 0) {
                    return;
                }
                super.destroyItem(container, position, object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE marks every page as changed, so notifyDataSetChanged after a room
                // switch replaces all pages.
                return POSITION_NONE;
            }
        };
        vpContent.setAdapter(fragmentPagerAdapter);
        // Keeps one page on each side of the current one attached.
        vpContent.setOffscreenPageLimit(1);
        commonNavigator = new CommonNavigator(mContext);
        // The adapter shares the titles list, so switchLiveType only has to refill titles and call
        // notifyDataSetChanged on the navigator.
        tabNavigatorAdapter = new TabNavigatorAdapter(titles, vpContent);
        tabNavigatorAdapter.setShowIndicator(true);
        commonNavigator.setAdapter(tabNavigatorAdapter);
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the tab indicator in step with pager scrolls and selection.
        ViewPagerHelper.bind(magicIndicator, vpContent);
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Reuses this activity for a new room: setIntent lets getIntentData read the new extras, then
     * loadingData reloads. The paid-room check in onCreate is not repeated.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        isJumpRecommend = false;
        getIntentData();
        loadingData();
    }

    /**
     * EventBus entry, delivered on the main thread, with a branch per message id. 64 adds one hong
     * item and 65 replaces the list. 66 shows a notice barrage. 71 replaces the list and acts as a
     * barrage tap. 63 handles a taken-hong result. 44 closes the activity, and 68 sets the live
     * flag. 9 shows an error toast, and 50 attaches the landscape chat list. 52 adds messages in
     * bulk. 6 and 56 clear chat and hong state, and 57 and 58 hide or show the keyboard. 8 and 10
     * do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        int msg_id = messageEvent.getMsgId();
        // A single item is appended; if no popup is showing, loadLocalTimerEngin starts its
        // countdown.
        if (msg_id == 64) {
            LaLog.d("--hong--VideoDetail单个数据消息=");
            Message mg = messageEvent.getMessage();
            if (mg != null) {
                if (hongMsgList != null) {
                    LaLog.d("--hong--VideoDetail单个数据消息  正在添加...=");

                    hongMsgList.add(mg);
                    loadLocalTimerEngin();
                }
            }

        } else if (msg_id == 65) {
            LaLog.d("--hong--VideoDetail多个消息=");
            // hongMsgList now points at the event's own list, so later removals here also change
            // that list.
            hongMsgList = messageEvent.getMsgList();
            if (hongMsgList != null && hongMsgList.size() > 0) {
                if (hongMsgList.get(0) != null) {
                    LaLog.d("--hong--VideoDetail多个消息...=");
                    loadLocalTimerEngin();
                }

            }

        } else if (msg_id == 66) {
            ReplyNoticeMode noticeBarrage = messageEvent.getNoticeBarrage();
            // HorizontalControlView.danMuKaiGuan is a static switch; when it is off, notices are
            // dropped here, before they reach announcementList. updatePlayerViewMode turns it on
            // in portrait.
            if (!HorizontalControlView.danMuKaiGuan) {
                return;
            }
            LaLog.d("hong--正在显示弹幕---");
            if (View.GONE == barrageView.getVisibility()) {
                LaLog.d("hong--click11111111 barrageView:---GONE");
            } else if (View.INVISIBLE == barrageView.getVisibility()) {
                LaLog.d("hong--click11111111 barrageView:---INVISIBLE");
            } else if (View.VISIBLE == barrageView.getVisibility()) {
                LaLog.d("hong--click11111111 barrageView:---VISIBLE");
            } else {
                LaLog.d("hong--click11111111 barrageView:---othe");
            }
            if (noticeBarrage != null) {
                String uname = noticeBarrage.getMessage();
                String type = noticeBarrage.getType();
                if (!TextUtils.isEmpty(type)) {
                    // Type "1" goes to the notice view, and only when is_show contains "1"; the
                    // two lanes are hidden so the notice view is not overlapped.
                    if (type.equals("1")) {
                        Barrage barrage = new Barrage(noticeBarrage.getPosition(), "image_text", uname);
                        appLink = noticeBarrage.getApp_link();
                        is_show = noticeBarrage.getIs_show();
                        if (!TextUtils.isEmpty(is_show) && is_show.contains("1")) {
                            inaNoticeView.setVisibility(View.VISIBLE);
                            barrageView.setVisibility(View.INVISIBLE);
                            barrageView2.setVisibility(View.INVISIBLE);
                            barrageDataAdapter.addBarrage(barrage);
                        }
                    } else {
                        // Keeps at most two entries, one per lane: a third notice clears the list
                        // and keeps just itself, which then goes to lane 1.
                        announcementList.add(noticeBarrage);
                        if (announcementList.size() > 2) {
                            announcementList.clear();
                            announcementList.add(noticeBarrage);
                        }


                        ReplyNoticeMode.ExtendMode extend = noticeBarrage.getExtend();
                        LaLog.d("hong--正在显示弹幕，准备1---" + extend.toString());
                        String liveuid = extend.getLiveuid(); //本地直播间   直播间uid
                        LaLog.d("hong--正在显示弹幕，准备2 : liveuid=---" + liveuid + "rommId=" + roomId);
                        // Notices about this same room, or with an empty liveuid, are stored but
                        // not shown in a lane.
                        if (!TextUtils.isEmpty(liveuid) && !liveuid.equals(roomId)) {


                            LaLog.d("hong--正在显示弹幕，准备3---" + noticeBarrage.toString());
                            uname = "<b><font color=\"#FFD502\">&nbsp;&nbsp;" + extend.getUser_nicename() + "</font></b>" + "在" + "<b><font color=\"#FFD502\">" + extend.getLiveuser_nicename() + "</font></b>" + "直播间发红包啦！快去抢哦~&nbsp;&nbsp;&nbsp;&nbsp";
                            android.os.Message mg = mHandler.obtainMessage();
                            mg.obj = uname;
                            mg.what = MSG_HAND_SELF;
                            LaLog.d("hong--正在判断弹幕的显示区域---" + showBarrage1 + "sss" + showBarrage2);
                            // When both lanes are busy, a value in [15000, 18600) is passed to
                            // sendMessageAtTime; otherwise the message is sent right away.
                            if (showBarrage1 && showBarrage2) {
                                int random = (int) (Math.random() * 3600 + 15000);
                                mHandler.sendMessageAtTime(mg, random);
                            } else {
                                mHandler.sendMessage(mg);
                            }
                        }

                    }
                }
            }
        } else if (msg_id == 71) {
            LaLog.d("--hong--VideoDetail多个消息=");
            // The event carries both the list and the lane index; doubleHongDanMuClick then clears
            // all hong state.
            hongMsgList = messageEvent.getMsgList();
            doubleHongDanMuClick(messageEvent.getTanmuPosition());

        } else if (msg_id == 63) {

            // With one queued item, the result ends it at once. With more, the popup stays open
            // with hongResult set, and the countdown decides when to move on.
            LaLog.d("hong--收到抢红包处理的结果消息---" + (hongMsgList != null ? hongMsgList.size() : 0));
            if (hongMsgList != null && hongMsgList.size() > 0) {
                if (hongMsgList.size() == 1) {
                    if (hongCountDownTimer != null) {
                        hongCountDownTimer.cancel();
                    }
                    shoudHideHong();
                } else {
                    // Stops taps and timer label updates until HongCountDownTimer.onFinish resets
                    // the flag.
                    hongResult = true;      //阻止弹幕的点击的基本消息处理
                    HongDrawClose.setText("已抢");
                    tvNumber.setText(hongMsgList.size() + "");
                    showHong = true;
                    if (HongNoDrawLayout != null) {
                        LAUi.getInstance().playHeartAnimation(HongDrawImage);
                        HongNoDrawLayout.setVisibility(View.VISIBLE);
                    }
                }
            }


        } else if (msg_id == 8) {
        } else if (msg_id == 44) {
            finish();
        } else if (msg_id == 68) {
            // Only the exact strings "false" and "true" change the flag; any other value leaves
            // it.
            String mRoomLiveStatus = messageEvent.getRoomLiveStatus();
            if (mRoomLiveStatus != null) {
                try {
                    if ("false".equals(mRoomLiveStatus)) {
                        isRoomLiveStatus = false;
                    } else if ("true".equals(mRoomLiveStatus)) {
                        isRoomLiveStatus = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (msg_id == 10) {
        } else if (msg_id == 9) {
            ToastUtils.show(mContext, messageEvent.getError() + "");
        } else if (msg_id == 50) {
            // The RecyclerView in the event becomes the chat list that the receiver and event 52
            // update.
            getHorizontalView(messageEvent.getRv_horizontal_messages());
        } else if (msg_id == 52) {
            messageEvent.getMsgList();
            Log.e("CHAT_ROOM", "" + messageEvent.getMsgList().size());
            // Skips types 4 and 3 as the receiver does, so hong messages never show in the chat
            // list.
            for (Message message : messageEvent.getMsgList()) {
                if (4 != message.getType() && 3 != message.getType()) {
                    msgList.add(message);
                }

            }
            msgAdapter.notifyDataSetChanged();
            horizontalRecyclerView.scrollToPosition(msgList.size() - 1);
        } else if (msg_id == 6 || msg_id == 56) {
            // Shared by the switch in switchLiveRoom, event 56, and event 6: the old room's chat
            // and hong queue are dropped and the popup hidden.
            msgList.clear();
            /*切换清除数据*/
            if (hongMsgList != null) {
                hongMsgList.clear();
            }
            HongNoDrawLayout.setVisibility(View.INVISIBLE);
        } else if (msg_id == 57) {
            // Hides the keyboard by the content layout's window token; 58 forces it back on that
            // view.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(contentLayout.getWindowToken(), 0);
        } else if (msg_id == 58) {

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(contentLayout, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 是否显示直播间下方圆形菜单、栏浮动球
     */
    public void isShowQuickEntryBall(boolean isShow) {
        // Closes an open popup menu first, then sets the call-center bubble and the ball column.
        // The bubble shows only in portrait and only if it was not closed; the column and round
        // menu follow isShow directly.
        isQuickEntryBall = isShow;
        if (menuShown) { // 是否正在展开快捷入口，若正在展开，则收起后再隐藏快捷入口列表
            showMenuAnimation();
        }

        if (isCallCenter && orientation == Configuration.ORIENTATION_PORTRAIT) {
            rlCallCenter.setVisibility(isShow ? View.VISIBLE : View.GONE);
        } else {
            rlCallCenter.setVisibility(View.GONE);
        }
        draggbleGroupLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        circleMenuLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public String getRoomId() {
        return roomId;
    }

    public String getVideoTitle() {
        return title;
    }

    public int getvType() {
        return vType;
    }

    /**
     * Swaps the player source to the given URL and title, without the delay and SEI settings that
     * setPlaySource applies.
     */
    private void changePlayLocalSource(String videoUrl, String videoTitle) {
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(videoUrl);
        urlSource.setTitle(videoTitle);
        mAliyunVodPlayerView.setLocalSource(urlSource);
    }

    /**
     * 播放器的生命周期部分
     */
    @Override
    protected void onResume() {
        // Reapplies the layout for the current orientation, clears isLmMark and the two MyApp
        // flags, and resumes the player with autoplay on.
        super.onResume();
        updatePlayerViewMode();
        isLmMark = false;
        MyApp.getInstance().isRoomGift = false;
        MyApp.getInstance().isRoomLm = false;
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.setAutoPlay(true);
            mAliyunVodPlayerView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops playback on stop unless isLmMark was set after the last onResume.
        if (mAliyunVodPlayerView != null && !isLmMark) {
            mAliyunVodPlayerView.setAutoPlay(false);
            mAliyunVodPlayerView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down in an order that keeps late callbacks off dead views. Handler messages and
        // the local receiver go first, then the player is paused, destroyed and set to null. The
        // static notice list is cleared, EventBus is unregistered, the timers are cancelled and
        // the chat service is unbound.
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (null != broadcastManager) {
            broadcastManager.unregisterReceiver(mMsgReceiver);
        }
        // Clears the comment draft kept under "etCommentInput" in MySharedPreferences.
        MySharedPreferences.getInstance().setString("etCommentInput", null);
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.pause();
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }
        /**
         * 红包弹幕
         */
        if (announcementList != null)
            announcementList.clear();
        // announcementList is static and would otherwise carry this room's notices into the next
        // instance of the activity.
        if (null != barrageView) {
            barrageView.setVisibility(View.INVISIBLE);
        }
        if (barrageView2 != null) {
            barrageView2.setVisibility(View.INVISIBLE);
        }
        super.onDestroy();
        if (clingDialog != null) {
            clingDialog.clearCling();
            clingDialog = null;
        }
        if (EventBus.getDefault().isRegistered(VideoDetailsActivity.this)) {
            EventBus.getDefault().unregister(VideoDetailsActivity.this);
        }

        if (hongCountDownTimer != null) {
            hongCountDownTimer.cancel();
        }
        // cancelTimer also sets both timer fields to null, so a later call does nothing.
        cancelTimer();

        if (null != hongMsgList) {
            hongMsgList.clear();
        }
        controlGVGALogined = false;
        showHong = false;
        hongResult = false;
        if (null != conn) {
            unbindService(conn);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reapplies the layout for the new orientation and dismisses the more-options and device
        // dialogs if they are showing.
        super.onConfigurationChanged(newConfig);
        updatePlayerViewMode();
        if (showMoreDialog != null && showMoreDialog.isShowing()) {
            showMoreDialog.dismiss();
        }
        if (clingDialog != null && clingDialog.isShowing()) {
            clingDialog.dismiss();
        }

    }

    /**
     * Lays the screen out for the current orientation; onResume, onConfigurationChanged and
     * onWindowFocusChanged call it. Event 60 is posted on every call. Portrait gives the player a
     * 16:9 box and restores the overlays by their flags. Landscape makes the player fill the
     * screen, hides the lower panel and most overlays, and shows or hides the hong popup from
     * showHong.
     */
    private void updatePlayerViewMode() {
        if (mAliyunVodPlayerView != null) {
            // orientation is refreshed only while the player exists; after onDestroy the old value
            // stays.
            orientation = this.getResources().getConfiguration().orientation;
            MessageEvent messageEvent = new MessageEvent(60);
            EventBus.getDefault().post(messageEvent);
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait turns the barrage switch back on, which event 66 checks.
                HorizontalControlView.danMuKaiGuan = true;
                isHorizontalOrVertical = false;
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(0);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                // Width times 9/16, truncated: a 1080 px wide screen gives 607 px.
                layoutParams.height = (int) (ScreenUtils.getWidth(this) * 9.0f / 16);
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // The column comes back only if balls were loaded and it was not hidden by
                // isShowQuickEntryBall(false).
                if (quickEntryBallList.size() > 0 && isQuickEntryBall) {
                    draggbleGroupLayout.setVisibility(View.VISIBLE);
                    circleMenuLayout.setVisibility(View.VISIBLE);
                }
                luckDrawLayout.setVisibility(isLuckDraw ? View.VISIBLE : View.GONE);
                if (isCallCenter) {
                    rlCallCenter.setVisibility(View.VISIBLE);
                }
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isHorizontalOrVertical = true;
                Log.e("getActivity", "getActivity1111");
                // Devices listed in isStrangePhone keep their system bars in landscape; all others
                // get full screen with the immersive sticky flags.
                if (!isStrangePhone()) {
                    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    mAliyunVodPlayerView.setSystemUiVisibility(uiOptions);
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    View rlRoot = findViewById(R.id.main_root);
                    RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) rlRoot.getLayoutParams();
                    // Height 0 collapses the main_root panel so the player fills the landscape
                    // screen.
                    layoutParam.height = 0;
                }
                draggbleGroupLayout.setVisibility(View.GONE);
                circleMenuLayout.setVisibility(View.GONE);
                luckDrawLayout.setVisibility(View.GONE);
                rlCallCenter.setVisibility(View.GONE);
                // Set VISIBLE after the GONE above, so the draggable group ends up visible in
                // landscape.
                draggbleGroupLayout.setVisibility(View.VISIBLE);
                // The hong popup stays in landscape when showHong is true, so a countdown survives
                // rotation.
                if (showHong) {
                    shouldShowHong();
                } else {
                    shoudHideHong();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The player view handles the key first; if it returns false, this returns false without
        // the code below.
        if (mAliyunVodPlayerView != null && !mAliyunVodPlayerView.onKeyDown(keyCode, event)) {
            return false;
        }
        // Back in portrait does not close directly; showFloatWindowDialog decides between closing
        // and the floating player. In landscape the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && orientation == Configuration.ORIENTATION_PORTRAIT) {
            showFloatWindowDialog();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the orientation layout whenever focus changes, including the immersive flags
        // in landscape.
        updatePlayerViewMode();
    }

    //硬编码判断的特殊机型，横屏时不设置全屏
    protected boolean isStrangePhone() {
        // Case-insensitive match on Build.DEVICE against a fixed list; two entries also require a
        // matching Build.MANUFACTURER.
        boolean result = "mx5".equalsIgnoreCase(android.os.Build.DEVICE)
                || "Redmi Note2".equalsIgnoreCase(android.os.Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(android.os.Build.DEVICE)
                || "hwH60-L02".equalsIgnoreCase(android.os.Build.DEVICE)
                || "hermes".equalsIgnoreCase(android.os.Build.DEVICE)
                || ("V4".equalsIgnoreCase(android.os.Build.DEVICE) && "Meitu".equalsIgnoreCase(android.os.Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(android.os.Build.DEVICE) && "Meizu".equalsIgnoreCase(android.os.Build.MANUFACTURER));
        return result;
    }

    /**
     * Forwards the player's more button to showMore, ignoring clicks within 1000 ms of the last
     * accepted one.
     */
    private static class MyShowMoreClickLisener implements ControlView.OnShowMoreClickListener {
        WeakReference<VideoDetailsActivity> weakReference;

        MyShowMoreClickLisener(VideoDetailsActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void showMore() {
            VideoDetailsActivity activity = weakReference.get();
            if (activity != null) {
                /*延迟处理 setOnClickListener 现象*/
                long time = System.currentTimeMillis();
                // Example: oldTime 4,200 and now 5,000 gives 800, which is within 1000, so the
                // click is dropped and oldTime stays 4,200.
                if ((time - activity.oldTime) <= 1000) {
                    return;
                }
                activity.oldTime = time;
                activity.showMore(activity);
            }
        }
    }

    /**
     * Opens the more-options dialog with the player's speed, brightness and volume. Speed buttons
     * map to SpeedValue steps, and the brightness seek sets both the window and the player. The
     * volume seek scales 0–100 to the music stream. The share button shares and closes; the cast
     * button does nothing, and the barrage button only shows a toast.
     */
    private void showMore(VideoDetailsActivity activity) {
        showMoreDialog = new AlivcShowMoreDialog(activity);
        AliyunShowMoreValue mAliyunShowMoreValue = new AliyunShowMoreValue();
        mAliyunShowMoreValue.setSpeed(mAliyunVodPlayerView.getCurrentSpeed());
        AudioManager mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);    //获取当前值
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);   //获取系统最大音量
        // Volume as a percentage, truncated: 7 of a 15-step maximum gives 46.
        int currentVolumePercent = (int) (currentVolume * 100.0f / maxVolume);
        ShowMoreView view = new ShowMoreView(activity, mAliyunShowMoreValue);
        showMoreDialog.setContentView(view);
        showMoreDialog.show();
        view.setOnScreenCastButtonClickListener(new ShowMoreView.OnScreenCastButtonClickListener() {
            @Override
            public void onScreenCastClick() {
            }
        });
        view.setOnShareButtonClickListener(new ShowMoreView.OnShareButtonClickListener() {
            @Override
            public void onShareClick() {
                share();
                showMoreDialog.dismiss();
            }
        });
        view.setOnBarrageButtonClickListener(new ShowMoreView.OnBarrageButtonClickListener() {
            @Override
            public void onBarrageClick() {
                Toast.makeText(activity, "功能正在开发中......", Toast.LENGTH_SHORT).show();
            }
        });
        view.setOnSpeedCheckedChangedListener(new ShowMoreView.OnSpeedCheckedChangedListener() {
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
        // The seek bars start from the player's brightness and the music stream's volume.
        if (mAliyunVodPlayerView != null) {
            view.setBrightness(mAliyunVodPlayerView.getScreenBrightness());
        }
        view.setOnLightSeekChangeListener(new ShowMoreView.OnLightSeekChangeListener() {
            @Override
            public void onStart(SeekBar seekBar) {

            }

            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                //设置当前屏幕亮度值, 0-255, 值越小光线越暗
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
            view.setVoiceVolume(currentVolumePercent);
        }
        view.setOnVoiceSeekChangeListener(new ShowMoreView.OnVoiceSeekChangeListener() {
            @Override
            public void onStart(SeekBar seekBar) {

            }

            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                AudioManager mAudioManager = (AudioManager) VideoDetailsActivity.this.getSystemService(Context.AUDIO_SERVICE);
                // Maps the 0–100 seek back to stream steps, truncated: 46 with a 15-step maximum
                // gives 6, so a round trip can land one step lower.
                int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                //设置当前音量值
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (progress * maxVolume / 100.0f), 0);
            }

            @Override
            public void onStop(SeekBar seekBar) {

            }
        });

    }

    /**
     * Scales 0–255 to the window's 0–1 brightness: 128 gives about 0.502.
     */
    private void setWindowBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置当前window亮度值，值的范围0-255，值越小越暗
        lp.screenBrightness = brightness / 255.0f;
        window.setAttributes(lp);
    }

    /**
     * Applies the player's gesture brightness to the window and stores it back on the player, so
     * the more-options dialog later shows the same value.
     */
    private static class MyOnScreenBrightnessListener implements AliyunVodPlayerView.OnScreenBrightnessListener {
        private WeakReference<VideoDetailsActivity> weakReference;

        public MyOnScreenBrightnessListener(VideoDetailsActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onScreenBrightness(int i) {
            VideoDetailsActivity activity = weakReference.get();
            if (activity != null) {
                activity.setWindowBrightness(i);
                if (activity.mAliyunVodPlayerView != null) {
                    activity.mAliyunVodPlayerView.setScreenBrightness(i);
                }
            }
        }
    }

    /**
     * Forwards the landscape control buttons; lineup, guess, more-live and switch-anchor share the
     * 1000 ms debounce on oldTime. fanGroupBtn does nothing, and switchAnchorData is not
     * debounced.
     */
    private static class MyHorizontalControlClickLisener implements AliyunVodPlayerView.OnHorizontalControlClickListener {
        WeakReference<VideoDetailsActivity> weakReference;

        MyHorizontalControlClickLisener(VideoDetailsActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void lineupBtn() {
            VideoDetailsActivity activity = weakReference.get();
            if (activity != null) {
                long time = System.currentTimeMillis();
                if ((time - activity.oldTime) <= 1000) {
                    return;
                }
                activity.oldTime = time;
                activity.lineup(activity);
            }
        }

        @Override
        public void guessBtn() {
            VideoDetailsActivity activity = weakReference.get();
            if (activity != null) {
                long time = System.currentTimeMillis();
                if ((time - activity.oldTime) <= 1000) {
                    return;
                }
                activity.oldTime = time;
                activity.guess(activity);
            }
        }

        @Override
        public void fanGroupBtn() {
        }

        @Override
        public void moreLiveBtn() {
            VideoDetailsActivity activity = weakReference.get();
            if (activity != null) {
                long time = System.currentTimeMillis();
                if ((time - activity.oldTime) <= 1000) {
                    return;
                }
                activity.oldTime = time;
                activity.moreLive(activity);
            }
        }

        @Override
        public void switchAnchor() {
            VideoDetailsActivity activity = weakReference.get();
            if (activity != null) {
                long time = System.currentTimeMillis();
                if ((time - activity.oldTime) <= 1000) {
                    return;
                }
                activity.oldTime = time;
                activity.switchAnchor(activity);
            }
        }

        @Override
        public void switchAnchorData(AnchorRoomInfo info) {
            VideoDetailsActivity activity = weakReference.get();
            if (activity != null) {
                activity.switchAnchorData(activity, info);
            }
        }
    }

    /**
     * Shows the versus and data web pages, types 4 and 1, in a LineupViewDialog.
     */
    private void lineup(VideoDetailsActivity activity) {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(getHtmlFragment(getHTMLurl(4, roomId)));
        fragmentList.add(getHtmlFragment(getHTMLurl(1, roomId)));
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        LineupViewDialog lineupViewDialog = new LineupViewDialog();
        lineupViewDialog.setFragments(fragmentList);
        lineupViewDialog.show(fragmentManager, lineupViewDialog.getClass().getName());
    }

    /**
     * Shows the guess dialog for roomId in the current orientation; the loop before it only reads
     * links.
     */
    private void guess(VideoDetailsActivity activity) {
        for (int i = 0; i < quickEntryBallList.size(); i++) {
            QuickEntryBall quickEntryBall = quickEntryBallList.get(i);
            if (quickEntryBall.getBallRuleType() == 1) {
                quickEntryBall.getBallLinkAddress();
            }
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        LiveGuessDialog liveGuessDialog = LiveGuessDialog.newInstance(orientation, roomId);
        liveGuessDialog.show(fragmentManager, liveGuessDialog.getClass().getName());
    }

    /**
     * Shows MoreLiveDialog on the activity's fragment manager.
     */
    private void moreLive(VideoDetailsActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        MoreLiveDialog moreLiveDialog = new MoreLiveDialog();
        moreLiveDialog.show(fragmentManager, moreLiveDialog.getClass().getName());
    }

    /**
     * A null imageView sends the same-room list to the player view rather than to a popup.
     */
    private void switchAnchor(VideoDetailsActivity activity) {
        getSameRoomInfoList(null);
    }

    /**
     * Landscape anchor choice always switches with type 1.
     */
    private void switchAnchorData(VideoDetailsActivity activity, AnchorRoomInfo anchorRoomInfo) {
        switchLiveRoom(1, anchorRoomInfo.getTitle(), anchorRoomInfo.getLiveSourcePullAddress(), anchorRoomInfo.getRoomId(), false);
    }

    /**
     * With quickEntryShown true this collapses the quick-entry column: it plays in reverse order, then
     * hides the column and shows the round button. With false it shows the column at once and
     * plays the enter animation. The flag flips immediately, not when the animation ends.
     */
    protected void showAnimation() {
        if (quickEntryShown) {
            // Collapsing starts with the column still visible so its children can animate out.
            linear_container.invalidate();
            Animation anim = AnimationUtils.loadAnimation(getApplication(), R.anim.bottom_out);
            final LayoutAnimationController controller = new LayoutAnimationController(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The column is hidden and the round button shown only when the exit animation
                    // ends, so the images stay on screen while sliding out.
                    circleMenuBtn.setVisibility(View.VISIBLE);
                    linear_container.setVisibility(View.GONE);
                }
            });
            controller.setOrder(LayoutAnimationController.ORDER_REVERSE);
            // A delay of 0 starts every child at the same moment.
            controller.setDelay(0);
            linear_container.setLayoutAnimation(controller);
            linear_container.startLayoutAnimation();

            quickEntryShown = false;
        } else {
            // Opening shows the column before the enter animation, so the children are visible
            // while they slide in.
            circleMenuBtn.setVisibility(View.GONE);
            linear_container.setVisibility(View.VISIBLE);

            Animation anim2 = AnimationUtils.loadAnimation(getApplication(), R.anim.bottom_in);
            final LayoutAnimationController controller2 = new LayoutAnimationController(anim2);
            controller2.setOrder(LayoutAnimationController.ORDER_NORMAL);
            controller2.setDelay(0);
            linear_container.setLayoutAnimation(controller2);
            linear_container.startLayoutAnimation();

            quickEntryShown = true;
        }
    }

    /**
     * The same toggle for the popup menu. menuShown is set true only in the else branch, which
     * runs after a popup was built. So menulayout exists whenever a caller sees menuShown true.
     */
    protected void showMenuAnimation() {
        if (menuShown) {
            menulayout.invalidate();
            Animation anim = AnimationUtils.loadAnimation(getApplication(), R.anim.bottom_right);
            final LayoutAnimationController controller = new LayoutAnimationController(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The popup is hidden only after its exit animation finishes.
                    menulayout.setVisibility(View.GONE);
                }
            });
            controller.setOrder(LayoutAnimationController.ORDER_REVERSE);
            controller.setDelay(0);
            menulayout.setLayoutAnimation(controller);
            menulayout.startLayoutAnimation();

            menuShown = false;
        } else {
            Animation anim2 = AnimationUtils.loadAnimation(getApplication(), R.anim.bottom_left);
            final LayoutAnimationController controller2 = new LayoutAnimationController(anim2);
            controller2.setOrder(LayoutAnimationController.ORDER_NORMAL);
            controller2.setDelay(0);
            menulayout.setLayoutAnimation(controller2);
            menulayout.startLayoutAnimation();

            menuShown = true;
        }
    }

    protected void showSwitchAnchor(final ImageView imageView) {
        // An earlier popup is removed and menuShown reset, so the layout listener below opens the
        // new one instead of closing it.
        if (menulayout != null) {
            menulayout.removeAllViews();
            contentLayout.removeView(menulayout);
            menuShown = false;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        menulayout = new LinearLayout(VideoDetailsActivity.this);
        menulayout.setOrientation(LinearLayout.HORIZONTAL);
        menulayout.setBackgroundResource(R.mipmap.menu_bg);
        int padding = DensityUtil.dp2px(5.0f);
        // The popup is added to contentLayout at its top-left corner and moved next to the tapped
        // image after its first layout.
        contentLayout.addView(menulayout, layoutParams);

        int size = getResources().getDimensionPixelSize(R.dimen.circle_menu_size);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.height = size;
        param.width = size;

        // Image ids equal list indexes, which the click handler uses to fetch the room.
        for (int i = 0; i < sameRoomInfoList.size(); i++) {
            ImageView image = new ImageView(VideoDetailsActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setId(i);
            GlideUtil.showNetCircleImg(VideoDetailsActivity.this, sameRoomInfoList.get(i).getAnchorInfo().getAvatar(), image);
            image.setLayoutParams(param);
            menulayout.addView(image);
            image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Closes the popup, then switches to the chosen room with type 1.
                    showMenuAnimation();
                    AnchorRoomInfo anchorRoomInfo = sameRoomInfoList.get(image.getId()).getAnchorRoomInfo();
                    switchLiveRoom(1, anchorRoomInfo.getTitle(), anchorRoomInfo.getLiveSourcePullAddress(), anchorRoomInfo.getRoomId(), false);
                }
            });
        }
        menulayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once, so the positioning and the open animation run once; a later
                // layout pass would otherwise toggle the popup closed.
                if (menulayout.getViewTreeObserver().isAlive()) {
                    menulayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                int[] mLoc = new int[2];
                imageView.getLocationOnScreen(mLoc);
                int x = mLoc[0];
                int y = mLoc[1];
                // Puts the popup's right edge 1 dp past the tapped image's right edge. With image
                // x 900, popup width 400, circle size 120 and 1 dp as 3 px, x is 623, and the
                // right edge 1023 sits 3 px past the image's 1020.
                menulayout.setX(x - menulayout.getWidth() + getResources().getDimensionPixelSize(R.dimen.circle_menu_size) + (DensityUtil.dp2px(1.0f)));//从右侧偏移
                // Subtracts the status bar height from the screen y.
                menulayout.setY(y - ScreenTools.getStatusBarHeight(mContext));
                // menuShown is false here, because it was reset above or never set, so this call
                // opens the popup.
                showMenuAnimation();

            }
        });
    }

    /**
     * Shows the label of the tapped ball in a popup of fixed width; tapping the text opens the
     * ball's link in HtmlActivity and closes the popup. It is placed beside the image the same way
     * as in showSwitchAnchor.
     */
    protected void showText(final ImageView imageView) {
        if (menulayout != null) {
            menulayout.removeAllViews();
            contentLayout.removeView(menulayout);
            menuShown = false;
        }
        // 200 dp wide and one circle size high; at density 3 that is 600 px wide.
        int maxWidth = DensityUtil.dp2px(200f);//快捷布局菜单宽200dp
        int size = getResources().getDimensionPixelSize(R.dimen.circle_menu_size);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        menulayout = new LinearLayout(VideoDetailsActivity.this);
        menulayout.setOrientation(LinearLayout.HORIZONTAL);

        menulayout.setBackgroundResource(R.mipmap.menu_bg);
        menulayout.setGravity(Gravity.CENTER_VERTICAL);
        layoutParams.width = maxWidth;
        layoutParams.height = size;

        menulayout.setLayoutParams(layoutParams);
        contentLayout.addView(menulayout);
        int padding = DensityUtil.dp2px(5f);

        int size2 = getResources().getDimensionPixelSize(R.dimen.circle_menu_size);
        LinearLayout.LayoutParams textParm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParm.setMargins(padding, 0, 0, 0);


        TextView textView = new TextView(mContext);
        // The image id is the index into quickEntryBallList set in initRoundMenu.
        textView.setText(quickEntryBallList.get(imageView.getId()).getBallLabelContent());
        textView.setLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(12f);
        textView.setLineSpacing(5, 1);//行间距
        textView.setTextColor(mContext.getResources().getColor(R.color.white));
        textView.setLayoutParams(textParm);
        menulayout.addView(textView);

        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url", quickEntryBallList.get(imageView.getId()).getBallLinkAddress());
                IntentStart.star(mContext, HtmlActivity.class, bundle);
                showMenuAnimation();
            }
        });
        menulayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (menulayout.getViewTreeObserver().isAlive()) {
                    menulayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                int[] mLoc = new int[2];
                imageView.getLocationOnScreen(mLoc);
                int x = mLoc[0];
                int y = mLoc[1];
                menulayout.setX(x - menulayout.getWidth() + getResources().getDimensionPixelSize(R.dimen.circle_menu_size) + (DensityUtil.dp2px(1.0f)));//从右侧偏移
                menulayout.setY(y - ScreenTools.getStatusBarHeight(mContext));

                final int[] mLoc2 = new int[2];
                imageView.getLocationInWindow(mLoc2);
                // Opens the popup after it is positioned; menuShown was reset above, so this call
                // opens it.
                showMenuAnimation();

            }
        });
    }

    /**
     * Builds one circular image per ball, with id set to the list index for roundMenuClicked.
     * Column visibility follows quickEntryShown.
     */
    protected void initRoundMenu() {
        int padding = DensityUtil.dp2px(5.0f);
        int size = getResources().getDimensionPixelSize(R.dimen.circle_menu_size);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins(0, padding, 0, 0);
        param.height = size;
        param.width = size;
        // Clears the old images so a repeated result does not add a second set.
        linear_container.removeAllViews();
        for (int i = 0; i < quickEntryBallList.size(); i++) {
            ImageView image = new ImageView(VideoDetailsActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setId(i);
            GlideUtil.showNetCircleImg(VideoDetailsActivity.this, quickEntryBallList.get(i).getBallImgUrl(), image);
            image.setLayoutParams(param);
            linear_container.addView(image);
            // Each image passes itself so roundMenuClicked can look up its ball by id.
            image.setOnClickListener(v -> roundMenuClicked(image));
        }
        circleMenuLayout.setVisibility(View.VISIBLE);
        if (quickEntryShown) {
            linear_container.setVisibility(View.VISIBLE);
            circleMenuBtn.setVisibility(View.GONE);
        } else {
            linear_container.setVisibility(View.GONE);
            circleMenuBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts on a ball's rule type. Type 1 opens the guess dialog and 2 toggles the label popup.
     * Type 3 opens the project dialog wired to the project tab's reload listener, and 4 toggles
     * the same-room popup, fetching it first. Other types and a null anchorRoomInfo for type 3 do
     * nothing.
     */
    protected void roundMenuClicked(ImageView imageView) {
        int ballRuleType = quickEntryBallList.get(imageView.getId()).getBallRuleType();
        switch (ballRuleType) {
            case 1:
                FragmentManager fragmentManager = getSupportFragmentManager();
                LiveGuessDialog liveGuessDialog = LiveGuessDialog.newInstance(orientation, roomId);
                liveGuessDialog.show(fragmentManager, liveGuessDialog.getClass().getName());
                break;
            case 2:
                // Any popup that exists and is not GONE is closed, whichever ball opened it:
                // tapping type 2 and then type 4 closes the label popup rather than opening the
                // room list.
                if (menulayout != null && menulayout.getVisibility() != View.GONE) {
                    showMenuAnimation();
                } else {
                    showText(imageView);
                }
                break;
            case 3:
                if (anchorRoomInfo == null) {
                    break;
                }
                ProjectDialog projectDialog = new ProjectDialog(VideoDetailsActivity.this, anchorRoomInfo.getRoomId(), anchorRoomInfo.getTitle());
                // Assumes the vType 1 tab order, where index 2 is LiveProjectFragment.
                projectDialog.setReloadData(((LiveProjectFragment) fragments.get(2)).getReloadDataListener());
                projectDialog.showDialog();
                break;
            case 4:
                if (menulayout != null && menulayout.getVisibility() != View.GONE) {
                    showMenuAnimation();
                } else {
                    getSameRoomInfoList(imageView);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shares the current room; without anchor info it returns. The tapped share target's position
     * goes to goShare with the room's H5 URL, title, share text and cover.
     */
    private void share() {
        if (anchorRoomInfo == null) {
            return;
        }
        ShareDialog shareDialog = new ShareDialog(VideoDetailsActivity.this, new ArrayList<>(), orientation != Configuration.ORIENTATION_PORTRAIT);
        shareDialog.initData().showAtLocation().setListOnClick(new ShareDialog.ListOnClick() {
            @Override
            public void onClickItem(int position) {
                shareDialog.goShare(VideoDetailsActivity.this,
                        anchorRoomInfo.getLiveH5PageUrl(),
                        anchorRoomInfo.getTitle(),
                        anchorRoomInfo.getShareContent(),
                        anchorRoomInfo.getLiveCoverImgUrl(),
                        position);
            }
        });
    }

    /*
     * 投屏选择设备
     * */
    private void projection(AliyunScreenMode screenMode) {
        // Opens the device picker for pullUrl; an empty URL only shows a toast. When a device is
        // chosen from full screen, the player first returns to portrait, then shows the projection
        // overlay.
        if (TextUtils.isEmpty(pullUrl)) {
            ToastUtils.show(mContext, "播放地址不能为空");
            return;
        }
        clingDialog = new ClingDialog(VideoDetailsActivity.this, pullUrl, orientation != Configuration.ORIENTATION_PORTRAIT);
        clingDialog.setClingDialogListener(new ClingDialog.ClingDialogListener() {
            @Override
            public void selectedDevice(String deviceName) {
                if (screenMode == AliyunScreenMode.Full) {
                    if (mAliyunVodPlayerView != null) {
                        mAliyunVodPlayerView.changedToPortrait(true);
                    }
                }
                mAliyunVodPlayerView.showProjectionView(true);
            }
        });
        clingDialog.show();
    }

    /*
     * 退出投屏状态
     * */
    private void closeProjection() {
        // Hides the projection overlay on the player view.
        mAliyunVodPlayerView.showProjectionView(false);
    }

    /**
     * 消息组装在此处理
     */
    BroadcastReceiver mMsgReceiver = new BroadcastReceiver() {
        // Handles "msg_action" local broadcasts. Each extra is checked on its own, in a fixed
        // order: reconnect clears, names are masked, restored or renamed, and block or kick
        // notices for this user show a dialog. Then a chat message is added or forwarded, a user's
        // messages are removed, and the last two notices show dialogs. One intent may carry
        // several of these.
        @Override
        public void onReceive(Context context, Intent intent) {
            // An exception anywhere, such as missing extras, is printed and skips the rest of this
            // intent.
            try {
                Log.e("BroadcastReceiver111", "BroadcastReceiver");
                intent.getExtras().getString("room_gift");
                String onConn = intent.getExtras().getString("onConn");
                intent.getExtras().getString("Connected");
                Message msgs = (Message) intent.getSerializableExtra("chat_mag");
                String RemoveMessage = intent.getExtras().getString("RemoveMessage");
                intent.getExtras().getString("EVENT_DISCONNECT");
                intent.getExtras().getString("EVENT_CONNECT_ERROR");
                String PromptUser = intent.getExtras().getString("PromptUser");
                String LOGIN = intent.getExtras().getString("LOGIN");
                String mCanNotEnterChatRoom = intent.getExtras().getString("CanNotEnterChatRoom");
                String status = intent.getExtras().getString("status");
                String toUid = intent.getExtras().getString("touid");
                String ReplaceUserName_ban = intent.getExtras().getString("ReplaceUserName_ban");
                String ReplaceUserName_restore = intent.getExtras().getString("ReplaceUserName_restore");
                String ReplaceUserName_update = intent.getExtras().getString("ReplaceUserName_update");
                String ReplaceUserName_update1 = intent.getExtras().getString("ReplaceUserName_update1");

                intent.getExtras().getString("Reconn");

                intent.getExtras().getString("chat_lm_type");
                intent.getExtras().getString("chat_lm_exprie_time");
                intent.getExtras().getString("chat_lm_envelope_id");
                // "onConn" set to "onConn" drops the whole list before anything else in this
                // intent is applied.
                if ((null != onConn) && onConn.equals("onConn")) {
                    msgList.clear();
                }
                if (ReplaceUserName_ban != null) {

                    boolean isChangSingle = false;
                    for (int i = 0; i < msgList.size(); i++) {
                        String unameStr = msgList.get(i).getUname();
                        if (!TextUtils.isEmpty(unameStr) && unameStr.contains(ReplaceUserName_ban)) {
                            // replaceAll treats the name as a regular expression, so characters
                            // such as "." match more than themselves.
                            unameStr = unameStr.replaceAll(ReplaceUserName_ban, "*");
                            msgList.get(i).setUname(unameStr);
                            isChangSingle = true;
                        }
                    }

                    if (isChangSingle) {
                        msgAdapter.notifyDataSetChanged();
                    }

                }
                // Restores every name from getUnameCopy, undoing earlier masking.
                if (ReplaceUserName_restore != null) {
                    for (int i = 0; i < msgList.size(); i++) {
                        String unameStr = msgList.get(i).getUnameCopy();
                        msgList.get(i).setUname(unameStr);
                    }
                    msgAdapter.notifyDataSetChanged();
                }
                if (ReplaceUserName_update != null && ReplaceUserName_update1 != null) {
                    boolean isUpdateSingle = false;
                    for (int i = 0; i < msgList.size(); i++) {
                        String unameStr = msgList.get(i).getUname();
                        if (!TextUtils.isEmpty(unameStr) && unameStr.contains(ReplaceUserName_update)) {
                            unameStr = unameStr.replaceAll(ReplaceUserName_update, ReplaceUserName_update1);
                            msgList.get(i).setUname(unameStr);
                            isUpdateSingle = true;
                        }
                    }

                    if (isUpdateSingle) {
                        msgAdapter.notifyDataSetChanged();
                    }
                }
                // Both block and kick apply only when touid equals the logged-in user; the dialog
                // closes the activity on confirm.
                if (status != null && toUid != null) {
                    if ("lhstatus".equals(status)) {
                        String uid = SignOutUtil.getUserId();
                        if (!TextUtils.isEmpty(uid) && toUid.equals(uid)) {
                            new AlertDialog.Builder(VideoDetailsActivity.this)
                                    .setMessage("您已被拉黑,不能进入此房间")
                                    .setNegativeButton(
                                            "确定",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    VideoDetailsActivity.this.finish();
                                                    dialog.dismiss();
                                                }
                                            }).create().show();
                        }

                    } else if ("tcstatus".equals(status)) {
                        if (toUid != null) {
                            String uid = SignOutUtil.getUserId();
                            if (!TextUtils.isEmpty(uid) && toUid.equals(uid)) {
                                new AlertDialog.Builder(VideoDetailsActivity.this)
                                        .setMessage("您已被踢出,不能进入此房间")
                                        .setNegativeButton(
                                                "确定",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        VideoDetailsActivity.this.finish();
                                                        dialog.dismiss();
                                                    }
                                                }).create().show();
                            }
                        }
                    } else if ("jystatus".equals(status)) {

                    }
                }
                if (msgs != null) {

                    // Once the list has more than 200 entries, the oldest is dropped first: from
                    // 200 entries it grows to 201 and stays there on this path.
                    if (msgList.size() > 200) {
                        msgList.remove(0);
                    }
                    // A new level "-2" message takes the place of the previous one.
                    if (!TextUtils.isEmpty(msgs.getLevel()) && "-2".equals(msgs.getLevel())) {
                        if (loginMsg != null) {
                            msgList.remove(loginMsg);
                        }
                        loginMsg = msgs;
                    }

                    // Types 3 and 4 are not added to the chat list; they go only to the forwarding
                    // step below.
                    if (4 != msgs.getType() && 3 != msgs.getType()) {
                        msgList.add(msgs);

                        msgAdapter.notifyDataSetChanged();

                          if (!TextUtils.isEmpty(msgs.getUid())){
                              String userid= SignOutUtil.getUserId();
                              if (userid!=null&&userid.equals(msgs.getUid())){
                                  horizontalRecyclerView.scrollToPosition(msgList.size() - 1);
                              }
                          }
                        horizontalRecyclerView.scrollToPosition(msgList.size() - 1);
                    }

                    /*
                     * 红包消息转发
                     * */
                    if ((msgs.getType() == 3 || msgs.getType() == 4) && msgs.getMarkFistory() < 1) {
                        // Unmarked hong-type messages are posted as event 55: the user's own
                        // always, other users' only while showChat is true.
                        if (msgs.getUid().equals(SignOutUtil.getUserId())) {

                            MessageEvent messageEvent = new MessageEvent(55);
                            messageEvent.setMessage(msgs);
                            EventBus.getDefault().post(messageEvent);

                        } else {
                            if (isShowChat()) {
                                MessageEvent messageEvent = new MessageEvent(55);
                                messageEvent.setMessage(msgs);
                                EventBus.getDefault().post(messageEvent);

                            }
                        }

                    }
                }

                if (null != RemoveMessage && !TextUtils.isEmpty(RemoveMessage)) {
                    boolean isRemoveSingle = false;
                    // Walks backwards so removing an entry does not skip the one that moves into
                    // its index.
                    for (int i = msgList.size() - 1; i >= 0; i--) {
                        if (RemoveMessage.equals(msgList.get(i).getUid())) {
                            msgList.remove(i);
                            isRemoveSingle = true;
                        }
                    }
                    if (isRemoveSingle) {
                        msgAdapter.notifyDataSetChanged();
                    }
                }
                // A non-empty value shows a dialog that closes the activity on confirm.
                if (null != mCanNotEnterChatRoom) {
                    Log.e("mCanNotEnterChatRoom", "");
                    if (!TextUtils.isEmpty(mCanNotEnterChatRoom)) {
                        new AlertDialog.Builder(VideoDetailsActivity.this)
                                .setMessage("您已被踢出或拉黑,不能进入此房间")
                                .setNegativeButton(
                                        "确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {

                                                VideoDetailsActivity.this.finish();
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                    }

                }
                if (null != LOGIN) {
                    if ("LOGIN".equals(LOGIN)) {
                    }
                }
                // A non-empty PromptUser text is shown as a dialog that only dismisses.
                if (null != PromptUser) {
                    if (!TextUtils.isEmpty(PromptUser)) {
                        new AlertDialog.Builder(VideoDetailsActivity.this)
                                .setMessage(PromptUser)
                                .setNegativeButton(
                                        "确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                dialog.dismiss();

                                            }
                                        }).create().show();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    public boolean isCallCenter() {
        return isCallCenter;
    }

    public void setCallCenter(boolean callCenter) {
        isCallCenter = callCenter;
    }

    /*
     * 离开直播间时逻辑处理：
     * ①、直播不在直播中，则直接关闭页面，不做悬浮处理
     * ②、直播中，离开直播间时弹窗询问是否开启悬浮播放
     * ③、拒绝悬浮24小时后，再次弹出选择弹窗
     *
     * */
    private void showFloatWindowDialog() {
        // Decides what leaving does. A known room that is not live closes at once, while unknown
        // anchor info goes on to the checks. If the floating option was refused over 24 hours ago,
        // it is turned back on. A switched-off option closes. Without overlay permission a dialog
        // offers the floating player; with permission it opens at once.
        if (anchorRoomInfo != null && anchorRoomInfo.getLiveMark() != 1) {// 非直播中，直接关闭
            finish();
            return;
        }
        // 0 means no refusal has been stored.
        long floatTime = SpCons.getLong(mContext, "videofloattime");
        // 24 * 60 * 60 * 1000 is 86,400,000 ms: a refusal at T is lifted by a back press after T
        // plus 24 hours.
        if (System.currentTimeMillis() - 24 * 60 * 60 * 1000 > floatTime && floatTime != 0) {
            SpCons.setBoolean(mContext, "videofloatswitch", true);
        }
        // The switch defaults to true, so a first-time user is offered the floating player.
        if (!SpCons.getBooleanDefaultTrue(mContext, "videofloatswitch")) {
            finish();
            return;
        }
        if (!PermissionUtils.checkPermission(this)) {// 判断是否开启悬浮球权限
            ConfirmDialog dialog = new ConfirmDialog(this, "开启悬浮播放功能", "新增加悬浮功能。需要您在系统设置中手动开通系统权限。点击取消关闭悬浮播放功能");
            dialog.setConfirmStr("开启");
            dialog.setCancelStr("暂不开启");
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnClickListener(new ConfirmDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    showFloatWindow();
                }

                @Override
                public void onCancel() {
                    // A refusal stores the time and turns the option off, then closes.
                    SpCons.setLong(mContext, "videofloattime", System.currentTimeMillis());
                    SpCons.setBoolean(mContext, "videofloatswitch", false);
                    VideoDetailsActivity.this.finish();
                }
            });
            dialog.showDialog();
        } else {
            showFloatWindow();
        }
    }

    //显示悬浮窗
    private void showFloatWindow() {
        // Opens an app-level EasyFloat window from window_float_video, shown with
        // ShowPattern.ALL_TIME, centred, with no animators and empty callbacks. It then sizes it,
        // starts its own player and closes this activity.
        EasyFloat.with(this).setShowPattern(ShowPattern.ALL_TIME).setLayout(R.layout.window_float_video).setGravity(Gravity.CENTER).setAnimator(null).setAppFloatAnimator(null).registerCallbacks(new OnFloatCallbacks() {
            @Override
            public void createdResult(boolean isCreated, String msg, View view) {
            }

            @Override
            public void show(View view) {
            }

            @Override
            public void hide(View view) {
            }

            @Override
            public void dismiss() {
            }

            @Override
            public void touchEvent(View view, MotionEvent motionEvent) {
            }

            @Override
            public void drag(View view, MotionEvent motionEvent) {
            }

            @Override
            public void dragEnd(View view) {
            }
        }).show();
        // Unset or out-of-range values leave the layout's own size; only 1 to 3 are applied.
        int playSizeVlaue = SpCons.getInt(MyApp.getInstance(), "videofloatSize");
        if (playSizeVlaue >= 1 && playSizeVlaue <= 3) {
            setPlayVideoSize(playSizeVlaue);//设置播放器大小
        }
        // Runs after show(), so EasyFloat.getAppFloatView returns the new window.
        playFloatVideo();

        // Closes the activity; the floating window keeps its own player.
        finish();
    }

    //悬浮窗播放
    private void playFloatVideo() {
        // Wires the floating window's controls and starts its player. Close tears it down, and the
        // size button cycles the size. The sound button toggles mute, and a tap on the video
        // reopens the live player for the captured pullUrl and roomId. Any exception, such as a
        // missing float view, is printed.
        try {
            EasyFloat.getAppFloatView().findViewById(R.id.iv_close_notify).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeFloatView();//关闭播放器
                }
            });
            EasyFloat.getAppFloatView().findViewById(R.id.iv_full_play).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cycles 1 → 2 → 3 → 1; an unset 0 also goes to 2.
                    int playSizeVlaue = SpCons.getInt(MyApp.getInstance(), "videofloatSize");
                    switch (playSizeVlaue) {
                        case 2:
                            setPlayVideoSize(3);
                            break;
                        case 3:
                            setPlayVideoSize(1);
                            break;
                        default:
                            setPlayVideoSize(2);
                            break;
                    }
                }
            });
            EasyFloat.getAppFloatView().findViewById(R.id.iv_video_sound).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AliyunVodPlayerView mAliyunVodPlayerView = EasyFloat.getAppFloatView().findViewById(R.id.video_view);
                    float volumeNumber = mAliyunVodPlayerView.getCurrentVolume();
                    Object object = v.getTag();
                    // The tag holds the volume from before muting: a volume of 0.8 is stored in
                    // the tag and 0 is set, and the next tap restores 0.8 and clears the tag.
                    if (object == null) {
                        v.setBackgroundResource(R.mipmap.video_mute_white);
                        mAliyunVodPlayerView.setCurrentVolume(0);
                        v.setTag(volumeNumber);
                    } else {
                        v.setBackgroundResource(R.mipmap.video_sound_white);
                        mAliyunVodPlayerView.setCurrentVolume(((float) object));
                        v.setTag(null);
                    }
                }
            });
            EasyFloat.getAppFloatView().findViewById(R.id.playControl_fl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int type = 1;
                    IntentStart.windowjumpLivePlayer(EasyFloat.getAppFloatView().getContext(), type, "", pullUrl, roomId);
                }
            });
            // The floating player is a separate view with its own source and hidden bars; it does
            // not get the delay and SEI settings of setPlaySource.
            AliyunVodPlayerView mAliyunVodPlayerView = EasyFloat.getAppFloatView().findViewById(R.id.video_view);
            mAliyunVodPlayerView.enableNativeLog();
            mAliyunVodPlayerView.setControlBarCanShow(false);
            mAliyunVodPlayerView.setTitleBarCanShow(false);

            PlayParameter.PLAY_PARAM_TYPE = "localSource";
            PlayParameter.PLAY_PARAM_URL = pullUrl != null ? pullUrl : "";
            if ("localSource".equals(PlayParameter.PLAY_PARAM_TYPE)) {
                UrlSource urlSource = new UrlSource();
                urlSource.setUri(PlayParameter.PLAY_PARAM_URL);
                urlSource.setTitle(title != null ? title : "");
                mAliyunVodPlayerView.setLocalSource(urlSource);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Names the three floating sizes; setPlayVideoSize itself takes the ints 1 to 3.
     */
    public enum FloatPlaySize {
        oneSize, twoSize, threeSize
    }

    /**
     * Sizes the floating player in dp, saves the choice under "videofloatSize" and swaps the size
     * icon: 1 is 200×112, 2 is 280×156 and 3 is 375×210, each close to 16:9 (375 × 9 / 16 is
     * 210.9). Callers pass only 1 to 3.
     */
    private void setPlayVideoSize(int playSizeValue) {
        int widthSize = 0;
        int heightSize = 0;
        switch (playSizeValue) {
            case 1:
                widthSize = 200;
                heightSize = 112;
                SpCons.setInt(MyApp.getInstance(), "videofloatSize", 1);
                ((ImageView) (EasyFloat.getAppFloatView().findViewById(R.id.iv_full_play))).setImageDrawable(getDrawable(R.mipmap.public_x1_white));
                break;
            case 2:
                widthSize = 280;
                heightSize = 156;
                SpCons.setInt(MyApp.getInstance(), "videofloatSize", 2);
                ((ImageView) (EasyFloat.getAppFloatView().findViewById(R.id.iv_full_play))).setImageDrawable(getDrawable(R.mipmap.public_x2_white));
                break;
            case 3:
                widthSize = 375;
                heightSize = 210;
                SpCons.setInt(MyApp.getInstance(), "videofloatSize", 3);
                ((ImageView) (EasyFloat.getAppFloatView().findViewById(R.id.iv_full_play))).setImageDrawable(getDrawable(R.mipmap.public_x3_white));
                break;
        }
        // The video frame and the control frame get the same size.
        setViewSize(widthSize, heightSize);


    }

    /**
     * Gives the video frame and the control overlay the same centred dp size, so the tap area
     * covers the video exactly.
     */
    private void setViewSize(int width, int height) {
        FrameLayout videoPlay_fl = EasyFloat.getAppFloatView().findViewById(R.id.videoPlay_fl);
        FrameLayout.LayoutParams videoPlay_flParam = (FrameLayout.LayoutParams) videoPlay_fl.getLayoutParams();
        videoPlay_flParam.width = DensityUtil.dp2px(width);
        videoPlay_flParam.height = DensityUtil.dp2px(height);
        videoPlay_flParam.gravity = Gravity.CENTER;
        videoPlay_fl.setLayoutParams(videoPlay_flParam);

        FrameLayout playControl_fl = EasyFloat.getAppFloatView().findViewById(R.id.playControl_fl);
        FrameLayout.LayoutParams playControl_flParam = (FrameLayout.LayoutParams) playControl_fl.getLayoutParams();
        playControl_flParam.width = DensityUtil.dp2px(width);
        playControl_flParam.height = DensityUtil.dp2px(height);
        playControl_flParam.gravity = Gravity.CENTER;
        playControl_fl.setLayoutParams(playControl_flParam);
    }

    /**
     * Runs only while a floating window is showing; if it has no video_view, the window is left as
     * it is.
     */
    private void closeFloatView() {

        // Stops with autoplay off before destroying, then dismisses the window.
        if (EasyFloat.appFloatIsShow()) {
            AliyunVodPlayerView mAliyunVodPlayerView = EasyFloat.getAppFloatView().findViewById(R.id.video_view);
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.setAutoPlay(false);
                mAliyunVodPlayerView.onStop();
                mAliyunVodPlayerView.onDestroy();
                EasyFloat.dismissAppFloat();
            }
        }
    }

    /**
     * Wraps a URL in an HtmlFragmentNoLazy with an empty "type".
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

    /**
     * Appends roomId to one of four base URLs: 1 data, 2 exponent, 3 situation, 4 versus. A null
     * roomId is appended as the text "null".
     */
    private String getHTMLurl(int fragmentType, String roomId) {
        if (1 == fragmentType) {
            return Constants.LS_URL_DATA + roomId;
        } else if (2 == fragmentType) {
            return Constants.LS_URL_EXPONENT + roomId;
        } else if (3 == fragmentType) {
            return Constants.LS_URL_SITUATION + roomId;
        } else if (4 == fragmentType) {
            return Constants.LS_URL_VERSUS + roomId;
        }
        // Any other type gives null.
        return null;
    }

    private int saveLasteTimer;

    /**
     * Takes the landscape chat list from event 50. It registers the broadcast receiver once and
     * attaches a new adapter over the shared msgList, so messages from before survive a new list
     * view. Event 51 is posted when a chat fragment exists.
     */
    private void getHorizontalView(RecyclerView rvHorizontalMessages) {
        if (mAliyunVodPlayerView == null) {
            return;
        }
        // A null player returns before the field is replaced; a null list view replaces it and
        // then returns.
        this.horizontalRecyclerView = rvHorizontalMessages;
        if (horizontalRecyclerView == null) {
            return;
        }


        if (!isBroadcasting) {
            Log.e("isBroadcasting", "isBroadcasting11");
            receiveMsg();
        }

        horizontalRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter reads msgList directly, so the receiver's edits show after its
        // notifyDataSetChanged calls.
        msgAdapter = new MessageHorizontalAdapter(this, msgList, roomId);
        layoutManager = new MyLinearLayoutManager(this);
        horizontalRecyclerView.setLayoutManager(layoutManager);
        horizontalRecyclerView.setAdapter(msgAdapter);
        if (mChatRoomFragment != null) {
            MessageEvent messageEvent = new MessageEvent(51);
            EventBus.getDefault().post(messageEvent);
        }
    }


    /**
     * Registers mMsgReceiver for "msg_action" on LocalBroadcastManager; onDestroy unregisters it
     * through broadcastManager.
     */
    private void receiveMsg() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("msg_action");
        broadcastManager.registerReceiver(mMsgReceiver, intentFilter);
        isBroadcasting = true;
    }


    /**
     * Chat shown in the landscape list; the receiver, events 52, 6 and 56, and the adapter all
     * share this one list.
     */
    private List<Message> msgList = new ArrayList<>();


    /**
     * 获取房间类型
     */

    private void iniGetRoomType(String roomId) {
        // Asks the server about the room's payment state. A status of 0 or missing data does
        // nothing. 1 shows the paid-room prompt with the coin price in red and starts the
        // 10-second close countdown, 4 closes and opens login, and 2 and 3 do nothing.
        Map<String, Object> map = new HashMap<>();
        map.put("roomId", roomId);
        mAnchorImpl.getRoomType(map, new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errMsg) {
                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                GetRoomType getRoomType = new Gson().fromJson(result, GetRoomType.class);
                if (getRoomType != null && getRoomType.getData() != null && getRoomType.getData().getStatus() != 0) {
                     if (1 == getRoomType.getData().getStatus()) {
                        rl_pay_room.setVisibility(View.VISIBLE);
                        // A clickable overlay takes the touches, so the screen behind it cannot be
                        // used while the prompt is up.
                        rl_pay_room.setClickable(true);
                        Spanned coin = Html.fromHtml("该房间为付费房间,是否支付<font color=\"#FF0000\">" + getRoomType.getData().getCoin() + "</font>钻石?");
                        tv_pay_room_content.setText(coin);
                          payRoomtimer.start();
                    } else if (2 == getRoomType.getData().getStatus()) {

                    } else if (3 == getRoomType.getData().getStatus()) {

                    } else if (4 == getRoomType.getData().getStatus()) {
                         // finish comes before starting login, so login opens over the screen that
                         // launched this room.
                         finish();
                         IntentStart.starLogin(mContext);
                    }
                }


            }
        }));
    }

    /**
     * 支付
     */

    private void coinForUser(String roomId) {
        // Deducts the room's coin price. A "success" code stops both timers and hides the prompt,
        // and shows a fixed success toast when the reply has a message. Other codes show the
        // server message. A failed request only shows a toast and leaves the countdown running.
        Map<String, Object> map = new HashMap<>();
        map.put("roomId", roomId);
        mAnchorImpl.deductionCoinForUser(map, new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errMsg) {
                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                GetRoomType getRoomType = new Gson().fromJson(result, GetRoomType.class);
                if (getRoomType != null && !TextUtils.isEmpty(getRoomType.getCode())) {
                    // Only the exact code "success" counts as paid.
                    if ("success".equals(getRoomType.getCode())) {
                        cancelTimer();
                        rl_pay_room.setVisibility(View.GONE);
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
        }));
    }
    /**
     * Cancels the pay prompt timer and the chat socket timer and sets both to null, so repeated
     * calls are harmless.
     */
    private void cancelTimer(){
        if (payRoomtimer!=null){
            payRoomtimer.cancel();
            payRoomtimer=null;
        }
        if (chatSocketTimer!=null){
            chatSocketTimer.cancel();
            chatSocketTimer=null;
        }
    }

    /**
     * Ten seconds with one-second ticks; when it finishes, the activity closes unless payment
     * succeeded first.
     */
    private CountDownTimer payRoomtimer = new CountDownTimer(10 * 1000, 1000) {
        public void onTick(long millisUntilFinished) {
            // Shows remaining seconds plus one: 9,999 ms shows 10 and 1,500 ms shows 2.
            tv_pay_room_time.setText("关闭房间 " + (millisUntilFinished / 1000 + 1));

        }

        public void onFinish() {
            VideoDetailsActivity.this.finish();
        }
    };


    /**
     * True when the visible extent plus the offset reaches the range: with range 2000, extent 800
     * and offset 1200, 2000 ≥ 2000 returns true. A null view returns false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (null == recyclerView) {
            return false;
        }
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }

    public boolean isHorizontalOrVertical() {
        return isHorizontalOrVertical;
    }

    public void setHorizontalOrVertical(boolean isHorizontalOrVertical) {
        this.isHorizontalOrVertical = isHorizontalOrVertical;
    }

    /**
     * A click on the recommended tip plays the first recommended room; onActivityJump does
     * nothing.
     */
    private static class MyTipsViewClickLisener implements AliyunVodPlayerView.OnTipsViewClickListener {
        WeakReference<VideoDetailsActivity> weakReference;

        MyTipsViewClickLisener(VideoDetailsActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onRecommendedLive(AliyunScreenMode mode) {
            VideoDetailsActivity activity = weakReference.get();
            if (activity != null) {
                activity.recommendLive();
            }
        }

        @Override
        public void onActivityJump() {
        }
    }

    /**
     * Forwards projection, close-projection, share and finish clicks from the player; finish takes
     * the same route as the back key in portrait.
     */
    private static class MyShareViewClickLisener implements AliyunVodPlayerView.OnShareViewClickListener {
        WeakReference<VideoDetailsActivity> weakReference;

        MyShareViewClickLisener(VideoDetailsActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onProjectionClick(AliyunScreenMode mode) {
            VideoDetailsActivity activity = weakReference.get();
            if (activity != null) {
                activity.projection(mode);
            }
        }

        @Override
        public void onCloseProjectionClick(AliyunScreenMode mode) {
            VideoDetailsActivity activity = weakReference.get();
            if (activity != null) {
                activity.closeProjection();
            }
        }

        @Override
        public void onShareClick(AliyunScreenMode mode) {
            VideoDetailsActivity activity = weakReference.get();
            if (activity != null) {
                activity.share();
            }
        }

        @Override
        public void onFinishClick() {
            VideoDetailsActivity activity = weakReference.get();
            if (activity != null) {
                activity.showFloatWindowDialog();
            }
        }
    }

    private BarrageDataAdapter barrageDataAdapter;
    private INABarrageView inaNoticeView;
    private TextView barrageView;
    private TextView barrageView2;

    /**
     * Static and public, so it outlives any single activity; onDestroy and the barrage clicks
     * clear it. Event 66 keeps it at two entries or fewer.
     */
    public static List<ReplyNoticeMode> announcementList = new ArrayList<>();
    /**
     * Index 0 is the item currently counted down; events 65 and 71 replace the reference with the
     * event's list.
     */
    public List<Message> hongMsgList = new ArrayList<Message>();
    /**
     * what codes for MyHandler: a barrage to show, the first countdown start, a timer label, and a
     * popup refresh.
     */
    private static final int MSG_HAND_SELF = 1;
    private static final int MSG_HAND_AUTO = 2;
    private static final int MSG_HAND_TIMER = 3;
    private static final int MSG_SHOULD_SHOWHONG = 4;



    /**
     * Created with the activity; onDestroy removes all its pending messages.
     */
    private MyHandler mHandler = new MyHandler(this);


    /**
     * Runs queued UI steps on the main thread and does nothing once the activity has been
     * collected.
     */
    private static class MyHandler extends Handler {
        WeakReference<VideoDetailsActivity> weakReference;

        MyHandler(VideoDetailsActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            VideoDetailsActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }

            if (msg.what == MSG_HAND_SELF) {
                String msgTxt = (String) msg.obj;

                if (!TextUtils.isEmpty(msgTxt)) {

                    activity.onlyBaragerShow(msgTxt);

                }

            } else if (msg.what == MSG_HAND_AUTO) {
                activity.onlyShowHong();

            } else if (msg.what == MSG_HAND_TIMER) {
                // After event 63 with several items queued, the label keeps the "已抢" text instead
                // of the countdown.
                if (!activity.hongResult) {
                    activity.HongDrawClose.setText((String) msg.obj);
                }

            } else if (msg.what == MSG_SHOULD_SHOWHONG) {
                activity.shouldShowHong();
            }
        }
    }

    /**
     * Counts down the current hong item. It is an inner class, so it reads the activity's views
     * and list directly. onFinish advances to the next item or hides the popup.
     */
    public class HongCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         */
        public HongCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Every tick refreshes the count, keeps the popup visible with its animation, writes the
         * seconds in bold red to tv_djs, and posts the mm:ss text through MSG_HAND_TIMER.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds, truncated: 8,400 ms gives 8, shown as 9.
            final long Second = millisUntilFinished / 1000;

            LaLog.d("hong---计时器时间：", "--" + Second);
            tvNumber.setText(hongMsgList.size() + "");
            // Also posts MSG_SHOULD_SHOWHONG, which calls shouldShowHong and so keeps showHong
            // true through the countdown.
            mHandler.sendEmptyMessageAtTime(MSG_SHOULD_SHOWHONG, 1000);
            HongNoDrawLayout.setVisibility(View.VISIBLE);
            LAUi.getInstance().playHeartAnimation(HongDrawImage);
            final long shownSeconds = Second + 1;
            tv_djs.setText(Html.fromHtml("<b><font color=\"#FF3D49\">" + shownSeconds + "</font></b>"));

            android.os.Message mg;
            if (mHandler != null) {
                mg = mHandler.obtainMessage();
            } else {
                mg = new android.os.Message();
            }
            mg.what = MSG_HAND_TIMER;
            // Pads one digit: 9 becomes "00:09" and 13 becomes "00:13"; durations up to 30,000 ms
            // never need more than two digits.
            if (shownSeconds < 10) {
                if (HongDrawClose != null) {
                    mg.obj = "00:0" + shownSeconds ;
                }
            } else {
                if (HongDrawClose != null) {
                    mg.obj = "00:" + shownSeconds;
                }
            }

            if (mHandler == null) {
                mHandler = new MyHandler(VideoDetailsActivity.this);
            }
            mHandler.sendMessage(mg);
        }

        /**
         * Posts event 62 and drops the finished item. With none left it hides the popup and clears
         * controlGVGALogined; otherwise it shows the next item with a fixed 29-second countdown
         * rather than caculateTime. With three queued, two remain and the count shows 2.
         */
        @Override
        public void onFinish() {

            LaLog.d("--hong--第一个红包显示倒计时计算时间到，正在计算是否有第二个红包=");
            MessageEvent messageEvent = new MessageEvent(62);
            EventBus.getDefault().post(messageEvent);
            //时间到了移除第一个红包
            if (hongMsgList != null && hongMsgList.size() > 0) {
                LaLog.d("--hong--算时间到，正在移除当前显示的红包=");
                hongMsgList.remove(0);
                hongResult = false;
                if (hongCountDownTimer != null) {
                    hongCountDownTimer.cancel();
                }
                // The list is checked after the removal, so the last item ends with the popup
                // hidden.
                if (hongMsgList.size() == 0) {
                    LaLog.d("--hong--当前已无其它红包=");
                    shoudHideHong();
                    VideoDetailsActivity.controlGVGALogined = false;

                } else {
                    LaLog.d("--hong--正在显示其它红包，重新开启倒计时30秒=");
                    tvNumber.setText(hongMsgList.size() + "");
                    shouldShowHong();
                    // The replacement is stored in hongCountDownTimer so a later event 63 or
                    // onDestroy can cancel it.
                    hongCountDownTimer = new HongCountDownTimer(29 * 1000, 1000);
                    hongCountDownTimer.start();
                }

            } else {
                LaLog.d("--hong--再无其它红包=");
                shoudHideHong();
            }

        }
    }

    /**
     * A 5-second timer with empty callbacks, started in onCreate; cancelTimer cancels it and sets
     * it to null.
     */
    public CountDownTimer chatSocketTimer = new CountDownTimer(5000, 1000) {
        public void onTick(long millisUntilFinished) {

        }

        public void onFinish() {

        }
    };


    /**
     * Lane busy flags, set by onlyBaragerShow and cleared when a lane's animation ends; event 66
     * delays a notice only when both are true.
     */
    private boolean showBarrage1 = false;
    private boolean showBarrage2 = false;
    /**
     * Taken from the newest type "1" notice; the notice view's click handler reads them.
     */
    private String appLink;
    private String is_show;

    /**
     * Overwritten by each startTranslateAnim call before use.
     */
    private int duration = 0;

    /**
     * Set when the service connects and set back to null on disconnect.
     */
    private ChatRoomService myservice = null;
    /**
     * getIntentData binds ChatRoomService with this connection, and onDestroy unbinds it.
     */
    public ServiceConnection conn = new ServiceConnection() {

        public void onServiceDisconnected(ComponentName name) {
            Log.e("myservice", "onServiceDisconnected>>>>>>>>");
            myservice = null;
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("myservice", "onServiceConnected>>>>>>>>");
            myservice = ((ChatRoomService.MyBinder) service).getService();
            Log.e("myservice", myservice + ">>>>>>>>");
        }
    };


    /**
     * Static, so it is shared by every instance: the logged-out popup tap sets it, and a barrage
     * tap, the last countdown end and onDestroy clear it.
     */
    public static boolean controlGVGALogined = false;


}
