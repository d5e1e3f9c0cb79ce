/*
 * Drives the landscape overlay of a live-room player. It covers the title and bottom bars, which
 * hide themselves five seconds after being shown, plus a screen lock, an anchor switch list, a
 * chat input with emoticons, a paged gift picker, gift animations and barrage queuing. Taps arrive
 * at one onClick switch keyed by view id and are either forwarded to listener interfaces set by
 * the host or posted as numbered MessageEvents on the default EventBus. The view also subscribes
 * to that bus and reacts to gift, barrage, input-text and live-status events. Gift selection state
 * (mDataList, giftTotal, sendGift and the page adapters) is shared by the picker, the send button
 * and every touch that closes the panel. The view reads room id, room type, live status and the
 * markJY flag by casting its context to LivePlayerActivity, and the host must call
 * unRegisterEventBus to end the subscription made in init.
 */
package com.ixvodor.live.ui.liveplayer.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.bumptech.glide.Glide;
import com.example.jasonutil.util.MySharedPreferences;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.lormetro.bear.entity.Barrage;
import com.lormetro.bear.faster.DataService;
import com.lormetro.bear.faster.LaLog;
import com.lormetro.bear.faster.SPUtils;
import com.lormetro.bear.immersion.DoubleUtils;
import com.lormetro.bear.layout.INABarrageView;
import com.ixvodor.live.R;
import com.ixvodor.live.base.MyApp;
import com.ixvodor.live.db.UserInfoDao;
import com.ixvodor.live.dialog.CYJDialogUtil;
import com.ixvodor.live.dialog.HorizontalInputDialog;
import com.ixvodor.live.listanim.DefaultAnimation3;
import com.ixvodor.live.listanim.GiftAnimationLayout;
import com.ixvodor.live.listanim.GiftController;
import com.ixvodor.live.listanim.GiftViewHolder;
import com.ixvodor.live.listanim.MyGiftModel;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.UserInfo;
import com.ixvodor.live.modle.response.AnchorRoomInfo;
import com.ixvodor.live.modle.response.QuickEntryBall;
import com.ixvodor.live.modle.response.SameRoomInfo;
import com.ixvodor.live.newtwork.ChatRoomImpl;
import com.ixvodor.live.ui.activity.MainActivity;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.ui.chatroom.CustomPagerAdapter;
import com.ixvodor.live.ui.chatroom.Emoticon;
import com.ixvodor.live.ui.chatroom.EmoticonUtil;
import com.ixvodor.live.ui.chatroom.Gift;
import com.ixvodor.live.ui.chatroom.GiftChat;
import com.ixvodor.live.ui.chatroom.GiftHorizontalAdapter;
import com.ixvodor.live.ui.chatroom.Message;
import com.ixvodor.live.ui.chatroom.MessageChatEmoticonGvAdapter;
import com.ixvodor.live.ui.chatroom.SendMsg;
import com.ixvodor.live.utils.SystemUtil;
import com.ixvodor.live.ui.liveplayer.CallCenterActivity;
import com.ixvodor.live.ui.liveplayer.LivePlayerActivity;
import com.ixvodor.live.ui.liveplayer.listener.ViewAction;
import com.ixvodor.live.ui.myaccount.ExchangeCenterActivity;
import com.ixvodor.live.utils.Constants;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.SignOutUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ViewAction so the player can reset, show and hide it, and View.OnClickListener so a
 * single onClick serves every control it wires up.
 */
public class HorizontalControlView extends RelativeLayout implements ViewAction, ITheme,View.OnClickListener
{
    /**
     * Milliseconds the bars stay up before HideHandler hides them; hideDelayed restarts this
     * countdown on each call rather than adding a second one.
     */
    private final static int DELAY_TIME = 5000;
    /**
     * The what code MyHandler checks before handing a message's Barrage to onlyBaragerShow.
     */
    private static final int MSG_HAND_SELF = 0x01;
    private final static String TAG = HorizontalControlView.class.getSimpleName();
    /**
     * Context from the constructor; several paths cast it to LivePlayerActivity, Activity or
     * AppCompatActivity, so the view must be hosted by such an activity.
     */
    private Context mContext;
    /**
     * getGiftList swaps in a fresh instance before each gift-list request.
     */
    private ChatRoomImpl mChatRoomImpl = new ChatRoomImpl();

    /**
     * The what code for auto-hide messages; hideDelayed removes pending messages with this code
     * before posting a new one, so at most one hide from it is waiting.
     */
    private static final int WHAT_HIDE = 0;
    private TextView exchange_diamonds, tv_zs, clean_gift, send_gifts;
    private ViewGroup group;
    private ViewPager vp_emoticon_2_v;
    private ImageView imageView;
    private ImageView[] imageViews;
    private LinearLayout ll_horizontal_messages_main;
    private RelativeLayout rl_horizontal_messages_main;
    /**
     * Holds the gift pager and its page dots; the gift tab shows it, while the chat tab, the
     * emoticon button and sending hide it.
     */
    public LinearLayout rl_emoticon_2_v;
    private ImageView iv_gift_select;
    private ImageView iv_chat_select;
    private ImageView iv_conversation_chat_emoticon;
    public GridView emoticonGv;
    private MessageChatEmoticonGvAdapter emoticonGvAdapter;
    private LinearLayout fl_conversation_chat_input_container;
    private LinearLayout ll_chat_main;
    /**
     * Chat message list; init posts it inside MessageEvent 50 so a subscriber can fill it, and a
     * touch on it closes the gift panel.
     */
    public RecyclerView rv_horizontal_messages;
    // 粉丝团按钮
    private TextView fanGroupBtn;
    /**
     * Hidden on every hide, and kept hidden by show() when vType is 4 even though the fan-group
     * button itself is shown.
     */
    private LinearLayout llFanGroup;
    /**
     * 锁屏按钮
     **/
    private ImageView mScreenLockBtn;
    /**
     * 屏幕锁定状态 true：锁定、false：未锁定
     **/
    private boolean mScreenLocked = false;
    /**
     * 标题栏
     **/
    private LinearLayout titleBarLayout;
    // 当前主播布局
    private LinearLayout currentAnchorLayout;
    private LinearLayout bottomBtnLayout;
    private LinearLayout bottomAnchorLayout;
    /**
     * 返回按钮
     **/
    private ImageView titleBackBtn;
    /**
     * 标题
     **/
    private TextView titleText;
    /**
     * 投屏按钮
     **/
    private ImageView projectionBtn;
    /**
     * 菜单按钮
     **/
    private ImageView settingBtn;
    private ImageView shareBtn;
    /**
     * 底部控制栏
     **/
    private LinearLayout bottomLayout;
    /**
     * 播放状态
     **/
    private ImageView mPlayStateBtn;
    private ImageView giftBtn;
    private ImageView chatOffBtn;
    private TextView tvChat;
    // 切换主播窗口
    private LinearLayout switchAnchorLayout;
    private NestedScrollView anchorScrollView;
    private ImageView anchorAvatar;
    private TextView anchorName;
    private ImageView shrinkImage;
    private ImageView lineup;
    private ImageView moreLive;
    private ImageView guess;
    /**
     * 屏幕模式 全屏/小屏
     **/
    private ImageView verticalScreenBtn;
    // 底部
    private EditText et_conversation_chat_content_input;
    private TextView iv_send;
    // 礼物
    private GiftAnimationLayout layout_gift_1, layout_gift_2;
    private LinearLayout ll_chat_room_h_tz,ll_chat_room_h_tz_1;
    private TextView tv_chat_room_h_tz;
    private RelativeLayout rl_call_center;
    private ImageView iv_call_center_icon;
    private ImageView iv_call_center_close;
    private INABarrageView inaHBarrageView1;
    private INABarrageView inaHBarrageView2;
    //是否开启了弹幕
    public static boolean danmuOpened = false;
    // 弹幕开关
    public static boolean danMuKaiGuan = false;
    /**
     * Title source for updateTitleView; reset sets it to null, which makes the title fall back to
     * videoTitle.
     */
    private MediaInfo mAliyunMediaInfo;
    /**
     * Starts as Small; updateScreenLockBtn shows the lock button only in Full, and
     * updateScreenModeBtn picks the mode icon from it.
     */
    private AliyunScreenMode mAliyunScreenMode = AliyunScreenMode.Small;
    private OnMenuClickListener mOnMenuClickListener;
    private OnShareClickListener onShareClickListener;
    private OnDownloadClickListener onDownloadClickListener;
    private OnProjectionListener onProjectionListener;
    private OnQualityBtnClickListener mOnQualityBtnClickListener;
    private OnScreenModeClickListener mOnScreenModeClickListener;
    private OnBackClickListener mOnBackClickListener;
    private OnSeekListener mOnSeekListener;
    private OnPlayStateClickListener mOnPlayStateClickListener;
    private OnShowMoreClickListener mOnShowMoreClickListener;
    /**
     * Receives the fan-group, anchor, lineup, more-live and guess taps; while it is null those
     * taps do nothing, and tapped anchor rows stay open.
     */
    private OnHorizontalControlClickListener mOnHorizontalControlClickListener;
    private OnScreenLockClickListener mOnScreenLockClickListener;
    private OnScreenRecoderClickListener mOnScreenRecoderClickListener;
    private OnScreenShotClickListener mOnScreenShotClickListener;
    private ViewAction.HideType mHideType = null;
    /**
     * Read by HideHandler: while true, a due hide is skipped and not rescheduled. Within this
     * class only reset writes it, setting it to false.
     */
    private boolean isSeekbarTouching = false;
    /**
     * Fallback title used by updateTitleView when the media info has no usable title; updateTitle
     * sets it.
     */
    private String videoTitle = "";
    /**
     * True while switchAnchorList rows are on screen; a tap on currentAnchorLayout then closes the
     * rows instead of asking the listener for a new list.
     */
    private boolean isShowSwitchAnchor = false;
    /**
     * Live state of the room: first copied from LivePlayerActivity in findAllViews, then updated
     * by event 68. It decides which of the two notice views isQlType and the events show.
     */
    private boolean isRoomLiveStatus = true;
    /**
     * Shared with the emoticon grid adapter and indexed directly by the grid's click position.
     */
    private List<Emoticon> emoticonList = new ArrayList<>();
    /**
     * Room type that isQlType reads from LivePlayerActivity.getvType; 4 hides the room-specific
     * controls. Until isQlType runs it holds 1.
     */
    private int vType = 1;

    /**
     * Created while the view is being constructed, so it binds to the looper of the thread that
     * builds the view.
     */
    private HideHandler mHideHandler = new HideHandler(this);
    /**
     * Hides the overlay when the delayed hide message arrives. It keeps only a weak reference, so
     * a pending delayed message does not keep a discarded view alive; if the view is gone the
     * message is dropped. It does not look at msg.what.
     */
    private static class HideHandler extends Handler {

        private WeakReference<HorizontalControlView> horizontalControlViewWeakReference;

        public HideHandler(HorizontalControlView horizontalControlView) {
            this.horizontalControlViewWeakReference = new WeakReference<>(horizontalControlView);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            HorizontalControlView view = horizontalControlViewWeakReference.get();
            if (view != null) {
                // A hide that falls due while the seek bar is touched is skipped outright, so the
                // bars stay until the next show or hideDelayed.
                if (!view.isSeekbarTouching) {
                    view.hideLayout();
                }
            }
            super.handleMessage(msg);
        }

    }

    /**
     * Count of the selected gift as last written by the page click handler; every clear path sets
     * it back to 0.
     */
    private int giftTotal = 0;
    /**
     * Gift the send button will post; null means nothing is selected, and a send_gifts tap then
     * does nothing.
     */
    private Gift sendGift = null;
    /**
     * Every gift of the room in server order. Each Gift's giftPosition equals its index here and
     * serves as its identity in the click handler; an empty list makes the gift tab fetch the list
     * again.
     */
    private List<Gift> mDataList = new ArrayList<>();
    /**
     * One adapter per gift page, and every reset loop calls notifyDataSetChanged on each of them.
     * CustomPagerGift appends to it, and this class never clears it.
     */
    private List<GiftHorizontalAdapter> mGiftAdapterLsit = new ArrayList<>();

    /**
     * All three constructors store the context and run init, so the controls are found and wired
     * the same way however the view is created.
     */
    public HorizontalControlView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public HorizontalControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public HorizontalControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Clears the hide type, the media info and the seek flag, then redraws every control from its
     * fields; the title therefore falls back to videoTitle.
     */
    @Override
    public void reset() {
        mHideType = null;
        mAliyunMediaInfo = null;
        isSeekbarTouching = false;

        updateAllViews();
    }

    /**
     * Works as a toggle. When locked, the lock button flips between visible and gone, any visible
     * bars are hidden, and a new hide is scheduled. When unlocked, hidden bars are all shown with
     * a hide scheduled five seconds out, while visible bars are hidden at once.
     */
    @Override
    public void show() {
        if (mScreenLocked) {
            if (mScreenLockBtn.getVisibility() != View.VISIBLE) {
                mScreenLockBtn.setVisibility(View.VISIBLE);
            } else {
                mScreenLockBtn.setVisibility(View.GONE);
            }
            // While locked the bars never stay up; only the lock button can be brought back.
            if (titleBarLayout.getVisibility() == View.VISIBLE ) {
                hideLayout();
            }
            hideDelayed();
        } else {
            if (titleBarLayout.getVisibility() != View.VISIBLE ) {
                fanGroupBtn.setVisibility(VISIBLE);
                // Type 4 keeps the fan-group row hidden even though its button was just made
                // visible.
                if(vType==4){
                    llFanGroup.setVisibility(GONE);
                }else {
                    llFanGroup.setVisibility(VISIBLE);
                }
                mScreenLockBtn.setVisibility(VISIBLE);
                titleBarLayout.setVisibility(VISIBLE);
                bottomLayout.setVisibility(VISIBLE);
                bottomAnchorLayout.setVisibility(VISIBLE);
                bottomBtnLayout.setVisibility(VISIBLE);
                hideDelayed();
            } else {
                hideLayout();
            }
        }
    }

    @Override
    public void hide(ViewAction.HideType hideType) {
        hideLayout();
    }

    /**
     * Bars become INVISIBLE so they keep their layout space, while the fan-group views and the
     * lock button become GONE. The anchor switch rows are removed and their flag and arrow reset,
     * so the list always closes together with the bars.
     */
    public void hideLayout() {
        fanGroupBtn.setVisibility(GONE);
        llFanGroup.setVisibility(GONE);
        mScreenLockBtn.setVisibility(GONE);
        titleBarLayout.setVisibility(INVISIBLE);
        bottomLayout.setVisibility(INVISIBLE);
        bottomAnchorLayout.setVisibility(INVISIBLE);
        bottomBtnLayout.setVisibility(INVISIBLE);
        isShowSwitchAnchor = false;
        shrinkImage.setSelected(false);
        switchAnchorLayout.removeAllViews();
    }

    public void setTitleBarCanShow(boolean canShow) {

    }

    public void setControlBarCanShow(boolean canShow) {

    }

    /**
     * Order matters. The layout must be inflated before findAllViews looks up ids, the listeners
     * need the found views, and updateAllViews needs both. After that the message list is
     * published, the emoticon grid and gift slots are set up, the view subscribes to EventBus and
     * the first auto-hide is scheduled.
     */
    private void init() {

        LayoutInflater.from(getContext()).inflate(R.layout.alivc_view_horizontal_control, this, true);
        findAllViews();
        setViewListener();
        updateAllViews();

        android.util.Log.e("CHAT_ROOM_HORIZONTAL", "11111111111111111");
        MessageEvent messageEvent = new MessageEvent(50);
        messageEvent.setRv_horizontal_messages(rv_horizontal_messages);
        // Event 50 hands the message RecyclerView to whichever subscriber fills it. It is posted
        // before this view registers, so this view does not receive it itself.
        EventBus.getDefault().post(messageEvent);
        initEmoticonGridView();
        initLiveGiftView();
        // The subscription lasts until unRegisterEventBus. EventBus keeps a reference to each
        // registered subscriber, so the owner must call it when the view is discarded.
        EventBus.getDefault().register(this);
        hideDelayed();

    }

    /**
     * Ends the subscription made in init; onMessageEvent receives nothing after this.
     */
    public void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 群聊天表情
     */
    private void initEmoticonGridView() {
        // The adapter doubles as the guard, so grid setup runs once per view.
        if (null == emoticonGvAdapter) {
            emoticonGvAdapter = new MessageChatEmoticonGvAdapter(MyApp.getInstance(), emoticonList);
            emoticonGv.setAdapter(emoticonGvAdapter);
            emoticonGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(final AdapterView<?> parent, View itemView, final int position, long rowId) {
                    // The tag is refused when it would push the text past 60 characters, counting
                    // the tag's own length. With 55 characters already typed, a 6-character tag
                    // gives 61 and is refused, while a 5-character tag gives exactly 60 and is
                    // inserted.
                    Emoticon emoticon = emoticonList.get(position);
                    // The tag goes in at the cursor, not at the end of the text.
                    final int index = et_conversation_chat_content_input.getSelectionStart();
                    final String emoTag = emoticon.getTag();
                    Log.e("SPAN_", emoTag + "-" + et_conversation_chat_content_input.getText().length() + "--" + emoTag.length());
                    if(et_conversation_chat_content_input.getText().length() + emoTag.length()> 60){
                        Toast.makeText(mContext,"消息字数过多，请分条发送",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    final SpannableString spanString = new SpannableString(emoTag);
                    String emo = emoticon.getId();
                    // Looks up a mipmap resource whose name is the emoticon id. getIdentifier
                    // returns 0 when no such resource exists, and then nothing is inserted.
                    int emoID = getResources().getIdentifier(emo, "mipmap", mContext.getPackageName());
                    if (emoID != 0) {
                        Drawable drawable = getResources().getDrawable(emoID);
                        // Fixed 20dp square bounds keep every emoticon the same size in the line
                        // of text.
                        drawable.setBounds(0, 0, SystemUtil.dp2px(MyApp.getInstance(), 20), SystemUtil.dp2px(MyApp.getInstance(), 20));
                        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        // The span covers the whole tag, so the field's text still holds the tag
                        // characters, which are what gets counted and sent, while the image is
                        // drawn in their place.
                        spanString.setSpan(span, 0, emoTag.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                        et_conversation_chat_content_input.getText().insert(index, spanString);
                    }
                }
            });
            // The list is filled after the adapter is set, so notifyDataSetChanged is needed for
            // the grid to show the emoticons.
            emoticonList.clear();
            emoticonList.addAll(EmoticonUtil.getEmoticonList());
            emoticonGvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Looks up every child by id and must run after inflation. The cast below requires the context
     * to be a LivePlayerActivity and throws ClassCastException otherwise.
     */
    private void findAllViews() {
        rl_horizontal_messages_main = findViewById(R.id.rl_horizontal_messages_main);
        ll_horizontal_messages_main = findViewById(R.id.ll_horizontal_messages_main);
        tv_zs = findViewById(R.id.tv_zs);
        clean_gift = findViewById(R.id.clean_gift);
        exchange_diamonds = findViewById(R.id.exchange_diamonds);
        send_gifts = findViewById(R.id.send_gifts);

        // 礼物
        group = findViewById(R.id.layout_dot);

        fl_conversation_chat_input_container = findViewById(R.id.fl_conversation_chat_input_container);
        ll_chat_main = findViewById(R.id.ll_chat_main);
        vp_emoticon_2_v = findViewById(R.id.vp_emoticon_2_v);

        iv_gift_select = findViewById(R.id.iv_gift_select);
        iv_chat_select = findViewById(R.id.iv_chat_select);
        iv_conversation_chat_emoticon = findViewById(R.id.iv_conversation_chat_emoticon);
        emoticonGv = findViewById(R.id.gv_conversation_chat_expression_container);
        rl_emoticon_2_v = findViewById(R.id.rl_emoticon_2_v);
        rv_horizontal_messages = findViewById(R.id.rv_horizontal_messages);

        fanGroupBtn = findViewById(R.id.fanGroupBtn);
        llFanGroup = findViewById(R.id.llFanGroup);
        mScreenLockBtn = findViewById(R.id.alivc_screen_lock);
        titleBarLayout = findViewById(R.id.titleBarLayout);
        currentAnchorLayout = findViewById(R.id.currentAnchorLayout);

        bottomBtnLayout = findViewById(R.id.bottomBtnLayout);
        bottomAnchorLayout = findViewById(R.id.bottomAnchorLayout);
        titleBackBtn = findViewById(R.id.titleBackBtn);
        titleText = findViewById(R.id.titleText);
        projectionBtn = findViewById(R.id.projectionBtn);

        settingBtn = findViewById(R.id.settingBtn);
        shareBtn = findViewById(R.id.shareBtn);
        bottomLayout = findViewById(R.id.bottomLayout);
        mPlayStateBtn = findViewById(R.id.alivc_player_state);
        giftBtn = findViewById(R.id.giftBtn);
        chatOffBtn = findViewById(R.id.chatOffBtn);
        tvChat = findViewById(R.id.tvChat);
        currentAnchorLayout = findViewById(R.id.currentAnchorLayout);
        switchAnchorLayout = findViewById(R.id.switchAnchorLayout);
        anchorScrollView = findViewById(R.id.anchorScrollView);
        anchorAvatar = findViewById(R.id.anchorAvatar);
        anchorName = findViewById(R.id.anchorName);
        shrinkImage = findViewById(R.id.shrinkImage);
        lineup = findViewById(R.id.lineup);
        moreLive = findViewById(R.id.moreLive);
        guess = findViewById(R.id.guess);
        verticalScreenBtn = findViewById(R.id.verticalScreenBtn);
        et_conversation_chat_content_input = findViewById(R.id.et_conversation_chat_content_input);
        iv_send = findViewById(R.id.iv_send);
        layout_gift_1 = findViewById(R.id.layout_gift_1);
        layout_gift_2 = findViewById(R.id.layout_gift_2);
        ll_chat_room_h_tz = findViewById(R.id.ll_chat_room_h_tz);
        ll_chat_room_h_tz_1 = findViewById(R.id.ll_chat_room_h_tz_1);
        tv_chat_room_h_tz = findViewById(R.id.tv_chat_room_h_tz);
        rl_call_center = findViewById(R.id.rl_call_center);
        iv_call_center_icon = findViewById(R.id.iv_call_center_icon);
        iv_call_center_close = findViewById(R.id.iv_call_center_close);

        inaHBarrageView1 = findViewById(R.id.inaHBarrageView1);
        inaHBarrageView2 = findViewById(R.id.inaHBarrageView2);
        // findAllViews runs from the constructor, so vType still holds its initial 1 and both
        // vType != 4 branches apply; isQlType later hides both notice views for type 4.
        isRoomLiveStatus = ((LivePlayerActivity) mContext).isRoomLiveStatus;
        // When the room is not live, ll_chat_room_h_tz is shown; it carries the text set below and
        // opens MainActivity when tapped. When live, ll_chat_room_h_tz_1 is shown instead.
        if (!isRoomLiveStatus){
            isRoomLiveStatus = false;
            if(vType!=4){
                ll_chat_room_h_tz.setVisibility(View.VISIBLE);
                ll_chat_room_h_tz_1.setVisibility(View.GONE);
            }
        }else {
            isRoomLiveStatus = true;
            if(vType!=4){
                ll_chat_room_h_tz.setVisibility(View.GONE);
                ll_chat_room_h_tz_1.setVisibility(View.VISIBLE);
            }
        }
        // Html.fromHtml renders the font tag, so the second half of the notice is drawn in its own
        // color.
        tv_chat_room_h_tz.setText(Html.fromHtml("主播已下播,<font color=\"#FA4B56\">请移步圈子聊天~</font>"));
    }

    /**
     * 发送弹幕开关事件
     */
    private void eventDanmuEvent(int barragePosition) {
        // Taps that DoubleUtils judges too quick are dropped; otherwise event 71 carries the
        // barrage position to subscribers.
        if (!DoubleUtils.isFastDoubleClick()) {
            MessageEvent event = new MessageEvent(71);
            event.setTanmuPosition(barragePosition);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Every control shares this view as its click listener, so all taps land in onClick and are
     * told apart there by id.
     */
    private void setViewListener() {
        fanGroupBtn.setOnClickListener(this);
        mPlayStateBtn.setOnClickListener(this);
        mScreenLockBtn.setOnClickListener(this);
        titleBackBtn.setOnClickListener(this);
        projectionBtn.setOnClickListener(this);
        settingBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        giftBtn.setOnClickListener(this);
        chatOffBtn.setOnClickListener(this);
        currentAnchorLayout.setOnClickListener(this);
        lineup.setOnClickListener(this);
        moreLive.setOnClickListener(this);
        guess.setOnClickListener(this);
        verticalScreenBtn.setOnClickListener(this);

        iv_conversation_chat_emoticon.setOnClickListener(this);
        rv_horizontal_messages.setOnClickListener(this);
        iv_chat_select.setOnClickListener(this);
        iv_gift_select.setOnClickListener(this);
        clean_gift.setOnClickListener(this);
        exchange_diamonds.setOnClickListener(this);
        send_gifts.setOnClickListener(this);
        tvChat.setOnClickListener(this);
        iv_send.setOnClickListener(this);
        rl_call_center.setOnClickListener(this);
        iv_call_center_close.setOnClickListener(this);
        et_conversation_chat_content_input.setOnClickListener(this);
        ll_chat_room_h_tz.setOnClickListener(this);
        // Installs the touch handlers that close the gift panel, together with the input watchers.
        goneLlHorizontal();
        // The barrage button starts on its drawable_landard_choose icon.
        chatOffBtn.setImageResource(R.mipmap.drawable_landard_choose);

    }

    /**
     * Three touch listeners, on the message area's two containers and on the message list, close
     * the panel on ACTION_DOWN. Each one hides ll_chat_main, clears the gift selection and
     * mDataList, refreshes the page adapters and posts event 57. Each returns false, so the touch
     * still reaches scrolling and clicks. Because mDataList is emptied, the next gift tab tap
     * fetches the list again.
     */
    public void goneLlHorizontal() {
        ll_horizontal_messages_main.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN does any work; MOVE and UP pass through untouched.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (ll_chat_main != null) {
                            ll_chat_main.setVisibility(View.GONE);
                            giftTotal = 0;
                            sendGift = null;
                            mDataList.clear();
                            for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
                                mGiftAdapterLsit.get(i).notifyDataSetChanged();
                            }
                            MessageEvent event1 = new MessageEvent(57);
                            EventBus.getDefault().post(event1);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Returning false leaves the event unconsumed, so the views underneath still
                // handle it.
                return false;
            }
        });
        rl_horizontal_messages_main.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (ll_chat_main != null) {
                        ll_chat_main.setVisibility(View.GONE);
                        giftTotal = 0;
                        sendGift = null;
                        mDataList.clear();
                        for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
                            mGiftAdapterLsit.get(i).notifyDataSetChanged();
                        }
                        MessageEvent event1 = new MessageEvent(57);
                        EventBus.getDefault().post(event1);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
            return false;
        });
        rv_horizontal_messages.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (ll_chat_main != null) {
                        ll_chat_main.setVisibility(View.GONE);
                        giftTotal = 0;
                        sendGift = null;
                        mDataList.clear();
                        for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
                            mGiftAdapterLsit.get(i).notifyDataSetChanged();
                        }
                        MessageEvent event1 = new MessageEvent(57);
                        EventBus.getDefault().post(event1);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
            return false;
        });
        // Length watcher: it warns with a toast when the text is already 60 or more characters
        // before a change but never blocks the change, and afterTextChanged picks the send
        // button's background by whether the text is empty.
        et_conversation_chat_content_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The check runs before the change, so it fires on any edit of a 60-character
                // text: typing a 61st character shows the toast, and so does deleting one from 60.
                if(et_conversation_chat_content_input.getText().toString().length()>59){
                    Toast.makeText(mContext,"消息字数过多，请分条发送",Toast.LENGTH_SHORT).show();
                }else {
                    Log.i("et_c", et_conversation_chat_content_input.getText().toString().length() + "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("et_c", et_conversation_chat_content_input.getText().toString().length() + "");
                // Non-empty text gets the arc_1 background and empty text gets arc_2; clearing the
                // field after a send also passes through here.
                if (et_conversation_chat_content_input.getText().toString().length() > 0) {
                    iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_1);
                } else {
                    iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        et_conversation_chat_content_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Reads the saved barrage setting from the SPUtils key key_danmu_open into the static
     * danmuOpened, which every instance of this class shares.
     */
    private void updateDanmuControlView() {
        //弹幕开关
        danmuOpened = SPUtils.getInstance().getBoolean("key_danmu_open");
        if (danmuOpened) {
            // 是否开启了弹幕 开开按钮
            chatOffBtn.setImageResource(R.mipmap.drawable_landard_normal);
        } else {
            // 是否开启了弹幕 关关按钮
            chatOffBtn.setImageResource(R.mipmap.drawable_landard_choose);
        }
        chatOffBtn.setImageResource(R.mipmap.drawable_landard_choose);
    }

    /**
     * Redraws the title, lock, play, screen-mode and barrage buttons from the current fields; init
     * and reset both rely on it.
     */
    private void updateAllViews() {
        updateTitleView();
        updateScreenLockBtn();
        updatePlayStateBtn();
        updateScreenModeBtn();
        updateDanmuControlView();
    }

    /**
     * Fills the anchor avatar and name from the balls whose rule type is 4. If several match, the
     * last one wins; if none match, both views keep their values. Any exception, such as from a
     * null list, is printed and ignored.
     */
    public void showHorizontalLiveView(List<QuickEntryBall> quickEntryBall) {
        try {
            for (int i = 0; i < quickEntryBall.size(); i++) {
                if (quickEntryBall.get(i).getBallRuleType() == 4) {
                    GlideUtil.showNetCircleImg(mContext, quickEntryBall.get(i).getBallImgUrl(), anchorAvatar);
                    anchorName.setText(quickEntryBall.get(i).getAnchorName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty count shows the bare label; otherwise the count sits between the label and
     * its unit, so "12" gives 粉丝团12人.
     */
    public void showFanGroupNumber(String count) {
        try {
            if (TextUtils.isEmpty(count)) {
                fanGroupBtn.setText("粉丝团");
            } else {
                fanGroupBtn.setText("粉丝团" + count + "人");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the room type from the activity and applies it. Type 4 hides the share, notice,
     * anchor, more-live, lineup, guess, message and call-center views; any other type shows them
     * again. setScreenModeStatus runs this on every mode change.
     */
    public void isQlType() {
        try {
            vType = ((LivePlayerActivity) mContext).getvType();
            if (vType == 4) {
                shareBtn.setVisibility(View.GONE);
                ll_chat_room_h_tz.setVisibility(View.GONE);
                ll_chat_room_h_tz_1.setVisibility(View.GONE);
                currentAnchorLayout.setVisibility(View.GONE);
                moreLive.setVisibility(View.GONE);
                lineup.setVisibility(View.GONE);
                guess.setVisibility(View.GONE);
                ll_horizontal_messages_main.setVisibility(View.GONE);
                rl_call_center.setVisibility(View.GONE);
            } else {
                shareBtn.setVisibility(View.VISIBLE);
                // Only the live case is set here. When the room is not live, the notice views keep
                // whatever findAllViews or events 68 and 83 last set.
                if(isRoomLiveStatus){
                    ll_chat_room_h_tz.setVisibility(View.GONE);
                    ll_chat_room_h_tz_1.setVisibility(View.VISIBLE);
                }
                currentAnchorLayout.setVisibility(View.VISIBLE);
                moreLive.setVisibility(View.VISIBLE);
                lineup.setVisibility(View.VISIBLE);
                guess.setVisibility(View.VISIBLE);
                ll_horizontal_messages_main.setVisibility(View.VISIBLE);
                rl_call_center.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the anchor rows from scratch, inflating one row per room and tagging each with its
     * AnchorRoomInfo so the click handler reads the room from the tag. An empty list leaves the
     * layout empty without setting isShowSwitchAnchor or the arrow.
     */
    public void switchAnchorList(List<SameRoomInfo> sameRoomInfos) {
        switchAnchorLayout.removeAllViews();
        for (int i = 0; i < sameRoomInfos.size(); i++) {
            AnchorRoomInfo anchorRoomInfo = sameRoomInfos.get(i).getAnchorRoomInfo();

            View view = LayoutInflater.from(getContext()).inflate(R.layout.switch_anchor, null, false);
            view.setTag(anchorRoomInfo);
            isShowSwitchAnchor = true;
            shrinkImage.setSelected(true);
            switchAnchorLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout switchLayout = view.findViewById(R.id.switchLayout);
            ImageView anchorAvatar = view.findViewById(R.id.anchorAvatar);
            TextView anchorName = view.findViewById(R.id.anchorName);
            GlideUtil.showNetCircleImg(mContext, sameRoomInfos.get(i).getAnchorInfo().getAvatar(), anchorAvatar);
            anchorName.setText(sameRoomInfos.get(i).getAnchorInfo().getUsername());
            // A row tap hands the tagged room to the listener and closes the list; with no
            // listener set, the tap does nothing and the list stays open.
            switchLayout.setOnClickListener(view1 -> {
                if (mOnHorizontalControlClickListener != null) {
                    mOnHorizontalControlClickListener.switchAnchorData((AnchorRoomInfo) view.getTag());
                    isShowSwitchAnchor = false;
                    shrinkImage.setSelected(false);
                    switchAnchorLayout.removeAllViews();
                }

            });
        }
        // After each layout the scroll view is capped at 138dp. At a density of 2 that is 276 px:
        // 200 px of rows keep wrap_content, while 400 px of rows are limited to 276 px and scroll.
        switchAnchorLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int scrollMaxHeight = DensityUtil.dp2px(138);
                int height = switchAnchorLayout.getHeight();
                ViewGroup.LayoutParams params = anchorScrollView.getLayoutParams();
                int target = height > scrollMaxHeight ? scrollMaxHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
                // Only a change is set: setting the params lays the screen out again, and so calls this again.
                if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT && params.height == target) return;
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = target;
                anchorScrollView.setLayoutParams(params);

            }
        });

    }


    /**
     * One switch on the tapped view's id. A case either forwards to a host listener, doing nothing
     * when that listener is null, toggles panels inside this view, or posts a MessageEvent. Cases
     * that need a login open LoginActivity and return without doing their work.
     */
    @Override /** 点击事件 **/
    public void onClick(View v) {
        AppCompatActivity appCompatActivity;
        switch (v.getId()) {
            // 播放/暂停
            case R.id.alivc_player_state:
                if (mOnPlayStateClickListener != null) {
                    mOnPlayStateClickListener.onPlayStateClick();
                }
                break;
            // 屏幕锁定
            case R.id.alivc_screen_lock:
                if (mOnScreenLockClickListener != null) {
                    mOnScreenLockClickListener.onClick();
                }
                break;
            // 弹幕弹窗
            case R.id.chatOffBtn:
                // This three-argument PopupWindow is resolved from this package, not
                // android.widget. It is asked to show at 150 px left of the button's centre at the
                // button's top: a button at x 1000 that is 60 px wide gives x 880.
                PopupWindow popupWindow = new PopupWindow(mContext, ll_horizontal_messages_main, chatOffBtn);
                int[] location = new int[2];
                chatOffBtn.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                popupWindow.showAtLocation(v, Gravity.START, x + v.getWidth() / 2 - 150, y);
                break;
            case R.id.iv_call_center_close:
                rl_call_center.setVisibility(View.GONE);
                break;
            case R.id.iv_chat_select:
                // Chat tab: both tab icons are swapped through Glide, the gift panel is hidden and
                // the input row is shown.
                Glide.with(mContext).load(R.mipmap.playing_message_selected).into(iv_chat_select);
                Glide.with(mContext).load(R.mipmap.downmenu_gift_gray).into(iv_gift_select);

                //隐藏礼物
                rl_emoticon_2_v.setVisibility(View.GONE);
                //显示输入框+表情按钮
                fl_conversation_chat_input_container.setVisibility(View.VISIBLE);
                break;
            // 底部表情点击事件
            case R.id.iv_conversation_chat_emoticon:
                if (null != emoticonGv) {
                    // Toggles the emoticon grid; in both directions the gift panel is closed as
                    // well.
                    if (View.GONE == emoticonGv.getVisibility()) {
                        emoticonGv.setVisibility(View.VISIBLE);
                    } else {
                        emoticonGv.setVisibility(View.GONE);
                    }
                    //隐藏礼物
                    rl_emoticon_2_v.setVisibility(View.GONE);
                }
                break;
            // 礼物
            case R.id.iv_gift_select:
                Glide.with(mContext).load(R.mipmap.playing_message_gray).into(iv_chat_select);
                Glide.with(mContext).load(R.mipmap.downmenu_gift_selected).into(iv_gift_select);
                send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
                //显示礼物
                rl_emoticon_2_v.setVisibility(View.VISIBLE);
                //隐藏输入框+表情按钮
                fl_conversation_chat_input_container.setVisibility(View.GONE);
                //隐藏表情
                emoticonGv.setVisibility(View.GONE);
                // The same event 57 is posted when a touch or a send closes the panel.
                MessageEvent event = new MessageEvent(57);
                EventBus.getDefault().post(event);
                // The list is fetched only when it is empty. Touch-closing and sending clear it,
                // so both lead to a refetch, while clean_gift keeps it.
                if (mDataList.size() == 0) {
                    getGiftList(((LivePlayerActivity) mContext).getRoomId());
                }
                break;
            case R.id.iv_send:
                // Without a login, LoginActivity opens and nothing is sent.
                if(!SignOutUtil.getIsLogin()){
                    IntentStart.star(mContext, LoginActivity.class);
                    return;
                }
                String contentStr = et_conversation_chat_content_input.getText().toString();
                if (!TextUtils.isEmpty(contentStr)) {
                    // Builds a one-element SendMsg for the anchor channel from the text and the
                    // local user's id, nickname and level, then posts it as event 46 for whichever
                    // subscriber delivers it.
                    SendMsg sendMsg = new SendMsg();
                    sendMsg.setCurrentChannel("anchor");
                    sendMsg.setRetcode("000000");
                    sendMsg.setRetmsg("OK");
                    SendMsg.Msg msg = new SendMsg.Msg();
                    msg.set_method_("SendMsg");
                    msg.setAction(0);
                    msg.setCt(contentStr);
                    msg.setMsgtype("2");
                    msg.setTougood("");
                    msg.setTouid("");
                    msg.setTouname("");
                    SignOutUtil.getToken();
                    String uid = SignOutUtil.getUserId();
                    // Nickname and level come from the local user database, queried with the
                    // logged-in user id.
                    UserInfo userInfo = UserInfoDao.queryUserInfo(SignOutUtil.getUserId());

                    String uname = userInfo.getNickName();
                    msg.setUgood(uid);
                    msg.setUid(uid);
                    msg.setUname(uname + "");
                    msg.setLevel(userInfo.getLevel());

                    List<SendMsg.Msg> msgList = new ArrayList<>();
                    msgList.add(msg);
                    sendMsg.setMsg(msgList);

                    MessageEvent mMessageEvent = new MessageEvent(46);
                    mMessageEvent.setSendMsg(sendMsg);

                    EventBus.getDefault().post(mMessageEvent);
                    Log.e("mMessageEvent", mMessageEvent + "");

                    // Clearing the text fires the watchers, which already switch the send button
                    // to arc_2; the check below then sees empty text and sets the same background.
                    et_conversation_chat_content_input.setText("");

                    emoticonGv.setVisibility(View.GONE);
                    rl_emoticon_2_v.setVisibility(View.GONE);
                    if (et_conversation_chat_content_input.getText().toString().length() > 0) {
                        iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_1);
                    } else {
                        iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
                    }
                    // Sending also closes the panel and drops the gift list, the same as a touch
                    // outside it.
                    if (ll_chat_main != null) {
                        ll_chat_main.setVisibility(View.GONE);
                        giftTotal = 0;
                        sendGift = null;
                        mDataList.clear();
                        for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
                            mGiftAdapterLsit.get(i).notifyDataSetChanged();
                        }
                        MessageEvent event1 = new MessageEvent(57);
                        EventBus.getDefault().post(event1);
                    }
                } else {
                    Toast.makeText(mContext, "请输入发送内容！", Toast.LENGTH_SHORT).show();
                }
                break;
            // 清除礼物选择状态
            case R.id.clean_gift:
                // Deselects every gift and sets each count to 0 but keeps the loaded list, so the
                // picker stays filled.
                giftTotal = 0;
                sendGift = null;
                send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
                for (int i = 0; i < mDataList.size(); i++) {
                    mDataList.get(i).setGiftSelect(false);
                    mDataList.get(i).setGiftTotal(0);
                }
                for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
                    mGiftAdapterLsit.get(i).notifyDataSetChanged();
                }
                break;
            case R.id.rl_call_center:
                mContext.startActivity(new Intent(mContext, CallCenterActivity.class));
                break;
            case R.id.ll_chat_room_h_tz:
                // Event 44 is posted before MainActivity starts. The jump target is posted sticky,
                // so a subscriber that registers after the activity starts still receives it.
                EventBus.getDefault().post(new MessageEvent(44));
                mContext.startActivity(new Intent(mContext, MainActivity.class));
                EventBus.getDefault().postSticky(new MessageEvent.JumpAppPositionEvent("4-2"));
                break;
            case R.id.fanGroupBtn:
                // The fan-group tap goes first to the screen-mode listener and then to the
                // horizontal control listener, each only if it is set.
                if (mOnScreenModeClickListener != null) {
                    mOnScreenModeClickListener.onClick();
                }
                if (mOnHorizontalControlClickListener != null) {
                    mOnHorizontalControlClickListener.fanGroupBtn();
                }
                break;
            // 兑换中心
            case R.id.exchange_diamonds:
                if (mContext != null) {
                    IntentStart.starLogin(mContext, ExchangeCenterActivity.class);
                }
                break;
            // 投屏
            case R.id.projectionBtn:
                // Projection taps go to the share listener's onProjectionClick, not to
                // onProjectionListener.
                if (onShareClickListener != null) {
                    onShareClickListener.onProjectionClick();
                }
                break;
            // 设置
            case R.id.settingBtn:
                if (mOnShowMoreClickListener != null) {
                    mOnShowMoreClickListener.showMore();
                }
                break;
            // 分享
            case R.id.shareBtn:
                if (onShareClickListener != null) {
                    onShareClickListener.onShareClick();
                }
                break;
            // 返回
            case R.id.titleBackBtn:
                if (mOnBackClickListener != null) {
                    mOnBackClickListener.onClick();
                }
                break;
            case R.id.giftBtn:
                // Needs a login and a false markJY flag on the activity; otherwise LoginActivity
                // opens or a toast shows, and no dialog appears.
                if(!SignOutUtil.getIsLogin()){
                    IntentStart.star(mContext, LoginActivity.class);
                    return;
                }
                if(((LivePlayerActivity) mContext).markJY){
                    Toast.makeText(mContext, "已经被禁言！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Opens the input dialog for the current room with 1 as its third argument; tvChat
                // opens the same dialog with 0. Both callbacks are empty, so this view reacts to
                // nothing the dialog reports.
                new HorizontalInputDialog(mContext, ((LivePlayerActivity)mContext).getRoomId(), 1, new HorizontalInputDialog.SendMsgDialogCallBack() {
                    @Override
                    public void sendMsg(String msg) {

                    }

                    @Override
                    public void dialogClose() {

                    }
                }).show();
                break;
            case R.id.tvChat:
                if(!SignOutUtil.getIsLogin()){
                    IntentStart.star(mContext, LoginActivity.class);
                    return;
                }
                if(((LivePlayerActivity) mContext).markJY){
                    Toast.makeText(mContext, "已经被禁言！", Toast.LENGTH_SHORT).show();
                    return;
                }

                new HorizontalInputDialog(mContext, ((LivePlayerActivity)mContext).getRoomId(), 0, new HorizontalInputDialog.SendMsgDialogCallBack() {
                    @Override
                    public void sendMsg(String msg) {

                    }

                    @Override
                    public void dialogClose() {

                    }
                }).show();
                break;
            case R.id.currentAnchorLayout:
                // A second tap on the current anchor closes an open list instead of asking for
                // another one.
                if (isShowSwitchAnchor) {
                    isShowSwitchAnchor = false;
                    shrinkImage.setSelected(false);
                    switchAnchorLayout.removeAllViews();
                    break;
                }
                if (mOnHorizontalControlClickListener != null) {
                    mOnHorizontalControlClickListener.switchAnchor();
                }
                break;
            case R.id.lineup:
                if (mOnHorizontalControlClickListener != null) {
                    mOnHorizontalControlClickListener.lineupBtn();
                }
                break;
            case R.id.moreLive:
                if (mOnHorizontalControlClickListener != null) {
                    mOnHorizontalControlClickListener.moreLiveBtn();
                }
                break;
            case R.id.guess:
                // Guess needs a login; lineup and more-live do not.
                if(!SignOutUtil.getIsLogin()){
                    IntentStart.star(mContext, LoginActivity.class);
                    return;
                }
                if (mOnHorizontalControlClickListener != null) {
                    mOnHorizontalControlClickListener.guessBtn();
                }
                break;
            case R.id.verticalScreenBtn:
                if (mOnScreenModeClickListener != null) {
                    mOnScreenModeClickListener.onClick();
                }
                break;
            // 送礼物
            case R.id.send_gifts:
                // 未选中礼物时不处理
                if (sendGift == null) {
                    break;
                }
                LaLog.d("横屏验证送礼物----" + sendGift.getType());
                if(!SignOutUtil.getIsLogin()){
                    IntentStart.star(mContext, LoginActivity.class);
                    return;
                }
                // Gift type "3" asks for confirmation first and is sent only when the dialog runs
                // its action; every other type is sent at once.
                if("3".equals(sendGift.getType())){
                    // The dialog needs the context as an AppCompatActivity, and the cast throws if
                    // it is not one.
                    appCompatActivity = (AppCompatActivity) mContext;
                    CYJDialogUtil.normalDialog(appCompatActivity, "一支穿云箭，千军万马来相见！此礼物将在本直播间集结全站全员抢红包！", () -> setSendGifts());
                }else {
                    setSendGifts();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts event 54 with the selected gift, then clears the selection: counts go to 0, the send
     * button goes to arc_2 and the adapters refresh. When ll_chat_main exists, the panel also
     * closes and mDataList is emptied, so the next gift tab tap reloads the list from the server.
     */
    private void setSendGifts() {
        MessageEvent event = new MessageEvent(54);
        event.setGift(sendGift);
        EventBus.getDefault().post(event);

        giftTotal = 0;
        sendGift = null;
        send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).setGiftSelect(false);
            mDataList.get(i).setGiftTotal(0);
        }

        for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
            mGiftAdapterLsit.get(i).notifyDataSetChanged();
        }

        if (ll_chat_main != null) {
            ll_chat_main.setVisibility(View.GONE);
            giftTotal = 0;
            sendGift = null;
            mDataList.clear();
            for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
                mGiftAdapterLsit.get(i).notifyDataSetChanged();
            }
        }
    }

    public void setHideType(ViewAction.HideType type) {
        mHideType = type;
    }

    /**
     * Cancels any pending hide and posts a new one, so each call restarts the five-second
     * countdown from now.
     */
    private void hideDelayed() {
        mHideHandler.removeMessages(WHAT_HIDE);
        mHideHandler.sendEmptyMessageDelayed(WHAT_HIDE, DELAY_TIME);
    }

    /**
     * Updates the lock and mode buttons for the new mode and reapplies the room type through
     * isQlType.
     */
    @Override
    public void setScreenModeStatus(AliyunScreenMode mode) {
        mAliyunScreenMode = mode;
        updateScreenLockBtn();
        updateScreenModeBtn();
        isQlType();
        // Turned to full screen, the bars show (and hide again after DELAY_TIME).
        if (mode == AliyunScreenMode.Full && titleBarLayout.getVisibility() != View.VISIBLE) show();
    }

    /**
     * Full shows the playing_portrait_normal icon; any other mode shows alivc_screen_mode_large.
     */
    private void updateScreenModeBtn() {
        if (mAliyunScreenMode == AliyunScreenMode.Full) {
            verticalScreenBtn.setImageResource(R.mipmap.playing_portrait_normal);
        } else {
            verticalScreenBtn.setImageResource(R.mipmap.alivc_screen_mode_large);
        }
    }

    public void setVideoPosition(int position) {

    }

    public void setVideoBufferPosition(int position) {

    }

    /**
     * Writes ControlView's static mPlayState, which ControlView and every other reader share, then
     * redraws this view's button from it.
     */
    public void setPlayState(ControlView.PlayState state) {
        ControlView.mPlayState = state;
        updatePlayStateBtn();
    }

    public void setIsMtsSource(boolean isMtsSource) {

    }

    private void updatePlayStateBtn() {
        // Only NotPlaying and Playing change the icon; any other state leaves the previous icon in
        // place.
        if (ControlView.mPlayState == ControlView.PlayState.NotPlaying) {
            mPlayStateBtn.setImageResource(R.mipmap.alivc_playstate_play);
        } else if (ControlView.mPlayState == ControlView.PlayState.Playing) {
            mPlayStateBtn.setImageResource(R.mipmap.alivc_playstate_pause);
        }
    }

    /**
     * Stores the media info and redraws the title from it.
     */
    public void setMediaInfo(MediaInfo mediaInfo, String videoName) {
        mAliyunMediaInfo = mediaInfo;
        updateTitleView();
    }

    private void updateTitleView() {
        // The media title is used unless the media is null, its title is empty, or the title is
        // the literal text "null"; in those cases the name from updateTitle is shown.
        if (mAliyunMediaInfo == null || TextUtils.isEmpty(mAliyunMediaInfo.getTitle()) || "null".equals(mAliyunMediaInfo.getTitle())) {
            titleText.setText(videoTitle);
        } else {
            titleText.setText(mAliyunMediaInfo.getTitle());
        }

    }

    /**
     * Stores the name as the fallback for updateTitleView and shows it at once.
     */
    public void updateTitle(String videoName) {
        videoTitle = videoName;
        titleText.setText(videoName);
    }

    public void setScreenLockStatus(boolean locked) {
        mScreenLocked = locked;
        updateScreenLockBtn();
    }

    /**
     * The icon follows the lock state, and the button is visible only in Full mode. show() and
     * hideLayout change its visibility again afterwards.
     */
    private void updateScreenLockBtn() {
        if (mScreenLocked) {
            mScreenLockBtn.setImageResource(R.mipmap.alivc_screen_lock);
        } else {
            mScreenLockBtn.setImageResource(R.mipmap.alivc_screen_unlock);
        }
        if (mAliyunScreenMode == AliyunScreenMode.Full) {
            mScreenLockBtn.setVisibility(View.VISIBLE);
        } else {
            mScreenLockBtn.setVisibility(View.GONE);
        }
    }

    public void setForceQuality(boolean isForceQuality) {

    }

    @Override
    public void setTheme(AliyunVodPlayerView.Theme mTheme) {
        updateSeekBarTheme(mTheme);
    }

    /**
     * Each setter replaces the previous listener; passing null silences the matching taps.
     */
    public void setOnMenuClickListener(OnMenuClickListener listener) {
        mOnMenuClickListener = listener;
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        onShareClickListener = listener;
    }

    public void setOnProjectionListener(OnProjectionListener listener) {
        onProjectionListener = listener;
    }

    public void setOnDownloadClickListener(OnDownloadClickListener listener) {
        onDownloadClickListener = listener;
    }

    public void setOnQualityBtnClickListener(OnQualityBtnClickListener listener) {
        mOnQualityBtnClickListener = listener;
    }

    public void setOnScreenLockClickListener(OnScreenLockClickListener listener) {
        mOnScreenLockClickListener = listener;
    }

    public void setOnScreenModeClickListener(OnScreenModeClickListener listener) {
        mOnScreenModeClickListener = listener;
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        mOnBackClickListener = listener;
    }

    public void setOnSeekListener(OnSeekListener listener) {
        mOnSeekListener = listener;
    }

    public void setOnPlayStateClickListener(OnPlayStateClickListener listener) {
        mOnPlayStateClickListener = listener;
    }

    public void setOnShowMoreClickListener(OnShowMoreClickListener listener) {
        mOnShowMoreClickListener = listener;
    }

    public void setOnScreenShotClickListener(OnScreenShotClickListener listener) {
        mOnScreenShotClickListener = listener;
    }

    public void setOnScreenRecoderClickListener(OnScreenRecoderClickListener listener) {
        mOnScreenRecoderClickListener = listener;
    }


    public void setOnHorizontalControlClickListener(OnHorizontalControlClickListener listener) {
        mOnHorizontalControlClickListener = listener;
    }

    public void setCurrentQuality(String currentQuality) {

    }

    private void updateSeekBarTheme(AliyunVodPlayerView.Theme mTheme) {
    }

    public interface OnMenuClickListener {
        void onMenuClick();
    }


    public interface OnProjectionListener {
        void onCloseProjectionClick();
    }

    public interface OnDownloadClickListener {
        void onDownloadClick();
    }

    public interface OnQualityBtnClickListener {
        void onHideQualityView();

        void onQualityBtnClick(View view, List<TrackInfo> tracks, String currentQuality);
    }

    public interface OnScreenModeClickListener {
        void onClick();
    }

    public interface OnBackClickListener {
        void onClick();
    }

    public interface OnSeekListener {

        void onSeekEnd(int time);

        void onSeekStart(int time);

        void onProgressChanged(int progress);
    }

    public interface OnPlayStateClickListener {
        void onPlayStateClick();
    }

    public interface OnShowMoreClickListener {
        void showMore();
    }

    public interface OnScreenShotClickListener {
        void onScreenShotClick();
    }

    public interface OnScreenRecoderClickListener {
        void onScreenRecoderClick();
    }

    /**
     * onProjectionClick comes from projectionBtn and onShareClick from shareBtn.
     */
    public interface OnShareClickListener {
        void onProjectionClick();

        void onShareClick();
    }

    public interface OnScreenLockClickListener {
        void onClick();
    }

    /**
     * fanGroupBtn, switchAnchor, lineupBtn, moreLiveBtn and guessBtn are called from onClick, and
     * switchAnchorData from an anchor row with that row's tagged room.
     */
    public interface OnHorizontalControlClickListener {

        void fanGroupBtn();

        void switchAnchor();

        void switchAnchorData(AnchorRoomInfo anchorRoomInfo);

        void lineupBtn();

        void moreLiveBtn();

        void guessBtn();

    }

    /**
     * 获取礼物列表
     */
    private void getGiftList(String roomId) {
        // Clears the selection and the list and refreshes the existing page adapters so they show
        // no stale gifts, then requests the room's gifts. On success the JSON is parsed with Gson,
        // the diamond total is shown, each gift is copied into mDataList and the pager is rebuilt.
        // A null result, missing data or a missing gift list changes nothing further, and failures
        // are only logged.
        giftTotal = 0;//礼物数量
        sendGift = null;
        mDataList.clear();
        for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
            mGiftAdapterLsit.get(i).notifyDataSetChanged();
        }
        if (mChatRoomImpl != null) {
            mChatRoomImpl = new ChatRoomImpl();
        }
        // Results come back through OnSuccess, built with this view's context.
        mChatRoomImpl.getGiftList(roomId, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                Log.e("getGiftList", "--onSuccess--" + data);
                GiftChat chat = new Gson().fromJson(data, GiftChat.class);
                if (chat != null && chat.getData() != null) {
                    //钻石总数
                    int diamondTotal = chat.getData().getDiamondTotal();
                    tv_zs.setText("" + diamondTotal);
                    Log.e("getGiftList", "--onSuccess--[" + (chat.getData().getGiftList() != null ? chat.getData().getGiftList().size() : 0));
                    if (chat.getData().getGiftList() != null) {
                        mDataList.clear();
                        for (int i = 0; i < chat.getData().getGiftList().size(); i++) {
                            Gift gift = new Gift();
                            gift.setType(chat.getData().getGiftList().get(i).getType());
                            gift.setGiftName(chat.getData().getGiftList().get(i).getGiftName());
                            gift.setGiftPrice("" + chat.getData().getGiftList().get(i).getGiftValue());
                            gift.setGiftID("" + chat.getData().getGiftList().get(i).getGiftId());
                            // giftPosition is set to the index i, which the page click handler
                            // uses to match a tapped gift.
                            gift.setGiftPosition(i);
                            gift.setGiftSelect(false);
                            gift.setGiftImg(chat.getData().getGiftList().get(i).getGiftImgUrl());
                            Log.e("mDataList", "[" + i + "]");
                            mDataList.add(gift);
                        }
                        //填充配置礼物列表
                        CustomPagerGift();
                    }
                }
            }

            @Override
            public void onFault(String data) {
                Log.e("setNodeInfo", "--onSuccess--" + data);
            }
        }));
    }

    /**
     * 礼物列表
     */
    private void CustomPagerGift() {
        // Splits mDataList into pages of six, each one a RecyclerView with a six-column grid, sets
        // them on the pager and builds one dot per page.
        ArrayList<View> views = new ArrayList<View>();
        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
        int mainSize = mDataList.size();
        Log.e("WrongConstant", mainSize + "");
        int pageCount = 0;
        //每页最多显示6个礼物
        int pagers = 6;
        // The page count rounds up: 14 gifts give 14 / 6 = 2 with remainder 2, so there are 3
        // pages holding 6, 6 and 2 gifts, while 12 gifts give exactly 2 pages.
        if (mainSize % pagers > 0) {
            pageCount = mainSize / pagers + 1;
        } else {
            pageCount = mainSize / pagers;
        }


        for (int i = 0; i < pageCount; i++) {
            RecyclerView giftPageRv = (RecyclerView) inflater.inflate(R.layout.item_gift_gv_1, null);
            GridLayoutManager gridLayoutManager = new GridLayoutManager((Activity) mContext, 6);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            giftPageRv.setLayoutManager(gridLayoutManager);
            // Each page copies up to six gifts starting at i * 6; the loop runs to the end of the
            // list but stops adding after six.
            int startIndex = i * pagers + 0;
            List<Gift> data = new ArrayList<>();
           for(int m = startIndex; m < mDataList.size(); m++){
               if (data.size() < 6) {
                   data.add(mDataList.get(m));
               }
           }

            GiftHorizontalAdapter mGiftAdapter = new GiftHorizontalAdapter((Activity) mContext, data);
            // Added to the shared adapter list so that every reset loop refreshes this page too.
            mGiftAdapterLsit.add(mGiftAdapter);
            giftPageRv.setAdapter(mGiftAdapter);
            // The click handler is attached inside a post, so it is set when the page's queued
            // work runs rather than immediately.
            giftPageRv.post(new Runnable() {
                @Override
                public void run() {
                    mGiftAdapter.setOnclick(new GiftHorizontalAdapter.ClickInterface() {
                        @Override
                        public void onItemClick(View v, int position, Gift gift) {
                            // Tapping the selected gift again adds one to its count; tapping
                            // another gift selects it with count 1 and sets every other gift to
                            // unselected with count 0. For example, taps on A, A and B leave A at
                            // 0 and B at 1. The count is kept on each Gift, since the loop also
                            // overwrites giftTotal.
                            for (int i = 0; i < mDataList.size(); i++) {
                                if (mDataList.get(i).getGiftPosition() == gift.getGiftPosition()) {
                                    if (mDataList.get(i).isGiftSelect()) {
                                        giftTotal = mDataList.get(i).getGiftTotal() + 1;
                                    } else {
                                        giftTotal = 1;
                                    }
                                    mDataList.get(i).setGiftSelect(true);
                                    mDataList.get(i).setGiftTotal(giftTotal);
                                    sendGift = mDataList.get(i);
                                    if (sendGift != null) {
                                        if (sendGift.getGiftTotal() > 0) {
                                            send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_1);
                                        } else {
                                            send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
                                        }
                                    } else {
                                        send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
                                    }
                                } else {
                                    mDataList.get(i).setGiftSelect(false);
                                    giftTotal = 0;
                                    mDataList.get(i).setGiftTotal(giftTotal);
                                }
                            }
                            // All pages are refreshed because a tap can deselect gifts that sit on
                            // other pages.
                            for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
                                mGiftAdapterLsit.get(i).notifyDataSetChanged();
                            }
                        }
                    });
                }
            });
            views.add(giftPageRv);
        }
        // The new pager adapter replaces the old one, and the dots are rebuilt below to match the
        // new page count.
        vp_emoticon_2_v.setAdapter(new CustomPagerAdapter((Activity) mContext, views));
        //销毁数组重新创建
        if (imageViews != null) {
            imageViews = null;
        }
        if (group != null) {
            group.removeAllViews();
        }
        // One dot per page; the first starts blue to match page 0.
        imageViews = new ImageView[pageCount];
        //小圆点布局排列属性
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams.setMargins(30, 0, 0, 10);
        for (int i = 0; i < imageViews.length; i++) {
            imageView = new ImageView(getContext());
            imageView.setLayoutParams(new LinearLayout.LayoutParams(5, 5));
            imageViews[i] = imageView;
            if (i == 0) {
                imageViews[i].setBackgroundResource(R.drawable.bottom_circle_blue);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.bottom_circle_gray);
            }
            // addView with mLayoutParams replaces the 5x5 params set above, so each dot is laid
            // out as wrap_content with a 30 px left margin and a 10 px bottom margin.
            group.addView(imageViews[i], mLayoutParams);
        }

        //绑定页面切换监听
        vp_emoticon_2_v.setOnPageChangeListener(new GuidePageChangeListener());
    }

    /**
     * Keeps the dot of the selected page blue and all others gray; imageViews must hold exactly
     * one entry per page.
     */
    private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int pos) {
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[pos].setBackgroundResource(R.drawable.bottom_circle_blue);
                if (pos != i) {
                    imageViews[i].setBackgroundResource(R.drawable.bottom_circle_gray);
                }
            }
        }
    }


    /**
     * 直播间礼物
     */
    private void addListGift(Message message) {
        // Turns a received gift message into a MyGiftModel and hands it to giftController, which
        // initLiveGiftView set up with the two gift slots. Icons that do not start with http are
        // treated as relative and prefixed with Constants.getBaseUrl(), and the send time is taken
        // from the local clock.
        MyGiftModel gift = new MyGiftModel();
        gift.setGiftId("" + message.getGiftid());
        gift.setSendId(message.getUid());
        gift.setSenderName(!TextUtils.isEmpty(message.getUname()) ? message.getUname().substring(0, message.getUname().length() - 1) : "");
        gift.setGiftName("送出 " + message.getGiftname());
        message.getGifticon();
        gift.setGiftPic(message.getGifticon().startsWith("http") ? message.getGifticon() : Constants.getBaseUrl() + message.getGifticon());
        gift.setSendTime(System.currentTimeMillis());
        gift.setCount(message.getGiftcount());
        giftController.addGift(gift);

    }


    /**
     * Created by initLiveGiftView during init, before the view registers with EventBus, so it
     * already exists when the first event 55 arrives.
     */
    protected GiftController giftController;
    //直播礼物
    private void initLiveGiftView() {
        // Two animation slots, layout_gift_1 and layout_gift_2, each with its own holder and its
        // own DefaultAnimation3.
        giftController = new GiftController();
        giftController.append(layout_gift_1, new GiftViewHolder(), new DefaultAnimation3(), true)
                .append(layout_gift_2, new GiftViewHolder(), new DefaultAnimation3(), true);
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so views can be changed directly. The branches
     * are 55 for a gift, 70 for a barrage, 60 for the chat preview, 68 for live status and 83 for
     * the offline notice; 9 and 10 are accepted and ignored, and any other id is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int what = event.getMsgId();
        Log.e("onMessageEvent", "" + what);
        // 接收-礼物
        if (what == 55) {
            addListGift(event.getMessage());
        }else if(what==9||what==10){

        }else if(what==70){//弹幕接收
            LaLog.d("dev--在横屏状态下收到弹幕，正在显示弹幕信息---");
            int barragePosition = event.getTanmuPosition();
            String result = event.getTanmuContent();
            LaLog.d("dev--横屏正在显示弹幕--result---" + result);
            // Empty content is dropped. Otherwise DataService.defaultEmpty is given the content
            // and a fixed fallback text, and the resulting barrage is queued on mHandler with
            // MSG_HAND_SELF.
            if (!TextUtils.isEmpty(result)) {
                //默认弹幕显示的类型
                Barrage barrage = new Barrage(barragePosition, "image_text", DataService.getInstance().defaultEmpty(result, "你收到一条系统弹幕"));
                android.os.Message message = mHandler.obtainMessage();
                message.obj = barrage;
                message.what = MSG_HAND_SELF;

                if (showBarrage) {
                    //(弹幕飞行时间3s)
                    int awaitTime = 3000;
                    mHandler.sendMessageDelayed(message, awaitTime);
                } else {
                    //(控制弹幕发送的时间间隔, 设定在[2s, 5s]之间)
                    int awaitTime = (int) (Math.random() * 3000 + 2000);
                    mHandler.sendMessageAtTime(message, awaitTime);
                }
            }
        } else if (what == 60) {
            // Shows the text saved under etCommentInput as the chat prompt, with emoticon tags
            // turned into images by EmoticonUtil; when nothing is saved, the prompt is cleared.
            String result = MySharedPreferences.getInstance().getString("etCommentInput");
            if (!TextUtils.isEmpty(result)) {
                SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();
                SpannableString mSpannableString1 = new SpannableString(result);
                mSpannableStringBuilder.append(EmoticonUtil.getEmoSpanStr(mContext, mSpannableString1));
                tvChat.setText(mSpannableStringBuilder);
            } else {
                tvChat.setText("");
            }

        }else if(what==68){
            android.util.Log.e("CHANGE_LIVE_STATUS1", "CHAT_ROOM_CHANGE_LIVE_STATUS");
            String liveStatus = event.getRoomLiveStatus();
            // Only the strings "false" and "true" change anything; null or any other text leaves
            // the state alone. With vType 4 the flag is updated but the notice views are not.
            if(liveStatus!=null){
                try {
                    if ("false".equals(liveStatus)) {// 是否在直播中 已下播
                        isRoomLiveStatus = false;
                        if(vType!=4){
                            ll_chat_room_h_tz.setVisibility(View.VISIBLE);
                            ll_chat_room_h_tz_1.setVisibility(View.GONE);
                        }
                    } else if ("true".equals(liveStatus)) {// 是否在直播中
                        isRoomLiveStatus = true;
                        if(vType!=4){
                            ll_chat_room_h_tz.setVisibility(View.GONE);
                            ll_chat_room_h_tz_1.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (what == 83) {
            // Event 83 shows the offline notice without changing isRoomLiveStatus, so a later
            // isQlType call does not undo it.
            if(vType!=4){
                ll_chat_room_h_tz.setVisibility(View.VISIBLE);
                ll_chat_room_h_tz_1.setVisibility(View.GONE);
            }
        }
    }

    // =============================================弹幕=====================================================//
    //是否正在显示弹幕
    private boolean showBarrage = false;
    /**
     * Created while the view is being constructed, like mHideHandler, so it runs on that thread's
     * looper.
     */
    private MyHandler mHandler = new MyHandler(this);

    /**
     * Delivers queued barrages to onlyBaragerShow. It holds the view weakly so delayed barrages do
     * not keep a discarded view alive, and it drops them once the view is gone.
     */
    private static class MyHandler extends Handler {
        WeakReference<HorizontalControlView> horizontalControlViewWeakReference;
        MyHandler(HorizontalControlView horizontalControlView) {
            horizontalControlViewWeakReference = new WeakReference<>(horizontalControlView);
        }
        @Override
        public void handleMessage(android.os.Message msg) {
            HorizontalControlView horizontalControlView = horizontalControlViewWeakReference.get();
            if (horizontalControlView == null) {
                return;
            }
            switch (msg.what) {
                case MSG_HAND_SELF:
                    Barrage barrage = (Barrage) msg.obj;
                    if (barrage != null) {
                        horizontalControlView.onlyBaragerShow(barrage);
                    }
                    break;
            }

        }
    }

    private void onlyBaragerShow(Barrage barrage) {
    }

}
