/*
 * Shows the user's own page: either login/register buttons or a profile card with level progress
 * and diamond balances, plus a grid of feature shortcuts and a horizontal list of followed users,
 * and sends taps to other screens. onCreateView inflates and binds the views and registers on
 * EventBus. onActivityCreated sets up both lists and pull-to-refresh, then calls switchUI, which
 * starts the profile requests. Their callbacks fill shared fields (userInfoBean, the two adapter
 * lists, cached URLs) and end the refresh. Later EventBus messages and pull-to-refresh call
 * switchUI again, and onDestroyView clears the bindings and unregisters. Parts of each profile
 * response are also written to shared preferences and the local user table.
 */
package com.ixvodor.live.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.jasonutil.util.MySharedPreferences;
import com.example.jasonutil.util.UtilTool;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lormetro.bear.faster.Convert;
import com.lormetro.bear.faster.EasyPermission;
import com.lormetro.bear.faster.LaLog;
import com.lormetro.bear.faster.NoticalenManger;
import com.lormetro.bear.faster.SPUtils;
import com.lormetro.bear.immersion.StatusBarUtils;
import com.lormetro.bear.presenter.net.InternetClient;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.ixvodor.live.R;
import com.ixvodor.live.constant.SpCons;
import com.ixvodor.live.db.UserInfoDao;
import com.ixvodor.live.dialog.LevelDialog;
import com.ixvodor.live.modle.BaseMapInfo;
import com.ixvodor.live.modle.GuessHallHeadInfo;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.ReplyLvelPopMode;
import com.ixvodor.live.modle.ReplyTaskRemindMode;
import com.ixvodor.live.modle.UserInfo;
import com.ixvodor.live.modle.response.AttentionList;
import com.ixvodor.live.modle.response.LiveHelperUrlResp;
import com.ixvodor.live.modle.response.MyPageData;
import com.ixvodor.live.modle.response.ReplyCalendarMode;
import com.ixvodor.live.modle.response.ReplyCalendars;
import com.ixvodor.live.modle.response.UserInfoBean;
import com.ixvodor.live.modle.response.UserOptionsImagesList;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.newtwork.MyAccountInfoImpl;
import com.ixvodor.live.newtwork.OnPersenterListener;
import com.ixvodor.live.ui.activity.HtmlActivity;
import com.ixvodor.live.ui.activity.HtmlNoTitleActivity;
import com.ixvodor.live.ui.activity.MainActivity;
import com.ixvodor.live.ui.activity.MedalWallActivity;
import com.ixvodor.live.ui.activity.MyLevelActivity;
import com.ixvodor.live.ui.activity.PackageCardActivity;
import com.ixvodor.live.ui.activity.Partner.PartnerActivity;
import com.ixvodor.live.ui.activity.RelationListMainActivity;
import com.ixvodor.live.ui.activity.TaskActivity;
import com.ixvodor.live.ui.activity.UserHomePageActivity;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.ui.activity.login.RegisteredActivity;
import com.ixvodor.live.ui.activity.luckdraw.MyPrizeActivity;
import com.ixvodor.live.ui.activity.person.AccountSettingsActivity;
import com.ixvodor.live.ui.activity.person.BecomeAnchorActivity;
import com.ixvodor.live.ui.activity.person.MyRecommendActivity;
import com.ixvodor.live.ui.activity.person.SettingsActivity;
import com.ixvodor.live.ui.activity.person.TaskCenterActivity;
import com.ixvodor.live.ui.adapter.MyPageAttentionAdapter;
import com.ixvodor.live.ui.adapter.UserOptionsImagesAdapter;
import com.ixvodor.live.ui.guessing.GuessingHallActivity;
import com.ixvodor.live.ui.king.KingNoActivity;
import com.ixvodor.live.ui.live.LiveProjectActivity;
import com.ixvodor.live.ui.message.MessageListActivity;
import com.ixvodor.live.ui.myaccount.DrawMoneyActivity;
import com.ixvodor.live.ui.myaccount.ExchangeCenterActivity;
import com.ixvodor.live.ui.myaccount.MyAccountActivity;
import com.ixvodor.live.ui.myaccount.VoiceRoomWalletActivity;
import com.ixvodor.live.ui.myaccount.bean.MyDiamondCalcInfo;
import com.ixvodor.live.ui.watching.EveryOneWatchActivity;
import com.ixvodor.live.updateapp.DownloadHelperDialog;
import com.ixvodor.live.utils.CommonUtils;
import com.ixvodor.live.utils.ConstantsURL;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MallUtils;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.NumberUtils;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.ToastCustomUtils;
import com.ixvodor.live.utils.ToastUtils;
import com.ixvodor.live.utils.VipUrlStatus;
import com.ixvodor.live.utils.XORUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 我的Fragment
 */
public class MainUserFragment extends Fragment {

    /**
     * Stays null until onActivityCreated; adapters, toasts and requests all take it, so none of
     * them may run earlier.
     */
    private Context mContext;
    private View view;
    /**
     * Issues the profile, stream URL, helper download URL and guess-hall requests, each answered
     * through an OnSuccess callback.
     */
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * The view fields below are package-private because the injector, in the same package, assigns
     * them directly; they are null before onCreateView and after onDestroyView.
     */
    SmartRefreshLayout refreshLayout; //刷新布局
    TextView signInBtn;
    RelativeLayout messageLayout;
    TextView messageCount; //消息条数
    ImageView setupBtn; //设置
    RoundedImageView avatarView;
    TextView loginBtn; //登录
    TextView registerBtn; //注册
    ConstraintLayout loginLayout;
    ConstraintLayout userInfoLayout;
    RoundedImageView ivAvatar;
    ImageView isAnchor;
    TextView userName;
    TextView signText;
    TextView fansNumber;
    TextView followNumber;
    ImageView grade;
    LinearLayout gradeLayout;
    TextView currentGrade;
    ProgressBar gradeProgressBar;
    TextView gradeSpeedText;
    TextView belowGrade;
    TextView diamonds;
    TextView goldDiamonds;
    TextView redDiamonds;
    ImageView rightBtn;
    TextView followText;
    ImageView rightIcon;
    ConstraintLayout myFollowLayout;
    RelativeLayout watchRecordLayout;
    RelativeLayout myAccountLayout;
    RelativeLayout myRecommendLayout;
    RecyclerView recyclerView;
    RecyclerView attentionRecyclerView;

    /**
     * Adapter of the horizontal followed-users list; it is given attentionList, so that list is
     * refilled in place, never replaced.
     */
    private MyPageAttentionAdapter attentionAdapter;
    private List<AttentionList> attentionList = new ArrayList<>();

    /**
     * Adapter of the option grid, working the same way over userOptionsImagesList.
     */
    private UserOptionsImagesAdapter adapter; //数据适配器
    private List<UserOptionsImagesList> userOptionsImagesList = new ArrayList<>();
    TextView anchor;
    TextView king;
    TextView tv_tx;
    ImageView iv_tx;
    TextView tv_xz;
    ImageView iv_xz;
    RelativeLayout rl_tx;
    RelativeLayout rl_xz;
    ImageView gradeLuckDraw;

    /**
     * Latest profile from initUserData; null until the first successful response, which is why
     * showUserUiData checks it first.
     */
    private UserInfoBean userInfoBean;
    private MyAccountInfoImpl mMyAccountInfoImpl = new MyAccountInfoImpl();
    private String userVipUrl;
    /**
     * Set by the getUserStreamUrl response and copied to the clipboard by initUserStreamUrl.
     */
    private String userStreamUrl;
    /**
     * Cached after the first getLiveHelperUrl response, so later taps on option 13 open the
     * download dialog without another request.
     */
    private String liveHelperUrl;

    private GuessHallHeadInfo guessHallHeadInfo;
    /**
     * Holds the callback of the latest guess-hall request, so each tap on option 16 replaces the
     * previous one.
     */
    private OnSuccess guessHallHeadInfoOnSuccess;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_main_user, container, false);
        // Fills all the view fields through MainUserFragment$$ViewInjector; every method that
        // touches a view relies on this having run.
        ButterKnife.inject(this, view);
        // Guarded because the view can be created again for the same fragment, and EventBus
        // rejects a second registration of a subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContext is set before the init calls below, which all pass it on.
        mContext = getActivity();
        // The lists must be set up before switchUI, because its response callback calls
        // notifyDataSetChanged on both adapters.
        initRecyclerView();
        initRefreshLayout();
        switchUI(); //刷新UI
        try {
            // The cast works only when the host is MainActivity; under any other host the
            // exception is caught and the badge keeps its layout state.
            updateMessageCount(((MainActivity) getActivity()).getMessageTotalCount()); //刷新消息条数
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 等级提醒弹窗
        if (SignOutUtil.getIsLogin()) {
            // Each subscription is handed to InternetClient.addDispose, and Convert.io_main is
            // applied before the lambda receives the response.
            InternetClient.getInstance().addDispose(AnchorImpl.api().lvelPop()
                    .compose(Convert.io_main())
                    .subscribe(bean -> lvelPop(bean)));
        }
        if (SignOutUtil.getIsLogin()) {
            // Same pattern for the task reward toast, also only for a logged-in user.
            InternetClient.getInstance().addDispose(AnchorImpl.api().taskRemind()
                    .compose(Convert.io_main())
                    .subscribe((bean) -> {
                        taskRemind(bean);
                    }));
        }
        // 签到日历提醒
        if (EasyPermission.hasPermissions(mContext, EasyPermission.GROUP_PERMISSONS_CALENDAR)
                && SPUtils.getInstance().getBoolean("key_signed", true)
                && SignOutUtil.getIsLogin()) {
            InternetClient.getInstance().addDispose(AnchorImpl.api().signRemind()
                    .compose(Convert.io_main())
                    .subscribe((bean) -> signRemind(bean)));
        }

        // Default medal image; the initUserData callback later loads the medal URL, or
        // medal_def_icon, into the same view.
        iv_xz.setImageResource(R.mipmap.task_medal_copper_normal);
    }

    /**
     * Shows LevelDialog only when the server reports isRemind equal to 0; a missing data object
     * shows nothing.
     */
    private void lvelPop(NetJsonBean<ReplyLvelPopMode> bean) {
        if (bean.getData() == null)
            return;
        if (bean.getData().getIsRemind() == 0) {
            LevelDialog.PosterBuilder builder =
                    new LevelDialog.PosterBuilder(getActivity(), bean.getData().getTitleName());
            builder.getDialog().create().show();
        }
    }

    /**
     * Builds an HTML-coloured reward toast from the points and diamonds of a finished task, and
     * shows nothing when both are zero.
     */
    private void taskRemind(NetJsonBean<ReplyTaskRemindMode> bean) {
        if (bean.getData() == null)
            return;
        int pointCount = bean.getData().getPoints();
        int diamondCount = bean.getData().getDiamonds();
        if (pointCount == 0 && diamondCount == 0)
            return;
        String content = "";
        // Each part is included only when its count is non-zero. For example, points 20 and
        // diamonds 0 give the prefix, a red 20 and 积分, with no diamond part.
        String score =
                (pointCount != 0) ? "<font color=#FC0505>" + pointCount + "<font/>" + "积分" : "";
        String diamond =
                (diamondCount != 0) ? "<font color=#FFFE07>" + diamondCount + "<font/>" + "钻石" : "";
        content = "恭喜完成任务获得" + score + diamond;
        ToastCustomUtils.showToast(mContext, content);
    }

    /**
     * Writes one calendar event per returned reminder whose timestamp is positive; entries with a
     * timestamp of 0 or less are only logged.
     */
    private void signRemind(NetJsonBean<ReplyCalendars> bean) {
        if (bean.getData() == null) {
            return;
        }
        List<ReplyCalendarMode> data = bean.getData().getCalendars();
        if (data == null || data.size() <= 0) {
            LaLog.d("签到提醒为空");
            return;
        }
        for (ReplyCalendarMode mode : data) {
            if (mode.getTimestamp() > 0) {
                // A new NoticalenManger is created per entry, on the fragment's current context.
                NoticalenManger manger = new NoticalenManger(getContext());
                // Any event with the same title is deleted before the new one is added at the
                // reminder's timestamp.
                if (!TextUtils.isEmpty(mode.getTitle())) {
                    manger.deleteCalendarEvent(mode.getTitle());
                    manger.addCalendarEvent(mode.getTitle(),
                            mode.getTimestamp());
                } else {
                    // Entries without a title use a fixed default title, with the same
                    // delete-then-add order and the four-argument addCalendarEvent.
                    manger.deleteCalendarEvent(
                            "立即打开【王者体育直播】app签到哦~");
                    manger.addCalendarEvent(
                            "立即打开【王者体育直播】app签到哦~",
                            "", mode.getTimestamp(), 0);
                }
            } else {
                LaLog.d("签到提醒时间无效");
            }
        }
    }

    //根据登录状态, 修改UI
    private void switchUI() {
        // Both requests start whatever the login state; getUserInfo itself returns when there is
        // no token.
        initUserData(); //初始化数据
        getUserInfo(); //获取个人信息

        // Only the layouts are switched here; the profile values arrive later through the
        // initUserData callback.
        if (SignOutUtil.getIsLogin()) {
            loginLayout.setVisibility(View.GONE);
            userInfoLayout.setVisibility(View.VISIBLE);
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            userInfoLayout.setVisibility(View.GONE);
            messageCount.setVisibility(View.GONE);
            // With no logged-in user, the refresh is ended here rather than waiting for a
            // callback.
            finishRefreshLayout(); //关闭刷新
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts message 69 for other subscribers; this fragment's onMessageEvent does not react to
        // 69, so it does not trigger switchUI.
        EventBus.getDefault().post(new MessageEvent(69));
    }

    //初始化刷新布局
    private void initRefreshLayout() {
        // Only pull-to-refresh is used; load-more is switched off, so the page never pages.
        refreshLayout.setEnableNestedScroll(true); //开启嵌套滑动
        refreshLayout.setEnableLoadMore(false); //不加载更多
        // A pull posts message 69 and reloads through switchUI. The spinner stops when an
        // initUserData callback, or the logged-out branch, calls finishRefreshLayout.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                EventBus.getDefault().post(new MessageEvent(69));
                switchUI(); //刷新UI
            }
        });
    }

    //关闭刷新
    private void finishRefreshLayout() {
        // Null check because response callbacks may arrive after onDestroyView has cleared the
        // binding.
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
        }
    }

    //刷新消息条数
    public void updateMessageCount(int messageCount) {
        // The parameter hides the messageCount field, which is why the view is reached through
        // this. For example, 0 hides the badge, 5 shows "5" and 150 shows "99+".
        if (messageCount > 0) {
            this.messageCount.setVisibility(View.VISIBLE);
            if (messageCount > 99) {
                this.messageCount.setText("99+");
            } else {
                this.messageCount.setText(messageCount + "");
            }
        } else {
            this.messageCount.setVisibility(View.GONE);
        }
    }

    //初始化View
    private void initRecyclerView() {
        //初始化顶部列表
        GridLayoutManager manager1 = new GridLayoutManager(mContext, 4);
        // Four columns per row. setHasFixedSize tells RecyclerView that adapter changes do not
        // resize the list view itself.
        recyclerView.setLayoutManager(manager1);
        recyclerView.setHasFixedSize(true);
        adapter = new UserOptionsImagesAdapter(mContext, userOptionsImagesList);
        recyclerView.setAdapter(adapter); //设置适配器
        adapter.setListClickListener(new UserOptionsImagesAdapter.ListClickListener() {
            @Override
            public void onListClick(int positon, UserOptionsImagesList data) {
                // The server sends the option type as a string; types outside "1" to "17" fall
                // through and do nothing.
                switch (data.getOptionType()) {
                    case "1"://申请主播
                        IntentStart.starLogin(mContext, BecomeAnchorActivity.class);
                        break;
                    case "2"://任务中心
                        // This item checks the login here itself and sends logged-out users to
                        // LoginActivity instead of TaskActivity.
                        if (!SignOutUtil.getIsLogin())
                            IntentStart.star(mContext, LoginActivity.class);
                        else {
                            Intent intent = new Intent(mContext, TaskActivity.class);
                            // Opens TaskActivity with FROM set to the boolean false.
                            intent.putExtra("FROM", false);
                            startActivity(intent);
                        }
                        break;
                    case "3"://直播项目
                        IntentStart.starLogin(mContext, LiveProjectActivity.class);
                        break;
                    case "4"://功能未开放
                        ToastUtils.show(mContext, "功能正在开发");
                        break;
                    case "5"://兑换中心
                        IntentStart.starLogin(mContext, ExchangeCenterActivity.class);
                        break;
                    case "6"://提现
                        IntentStart.starLogin(mContext, DrawMoneyActivity.class);
                        break;
                    case "7"://我的奖品
                        IntentStart.starLogin(mContext, MyPrizeActivity.class);
                        break;
                    case "8"://王者会员
                        IntentStart.starLogin(mContext, KingNoActivity.class);
                        break;
                    case "9"://合伙人
                        IntentStart.starLogin(mContext, PartnerActivity.class);
                        break;
                    case "10"://推流专用地址
                        // Copying the push-stream address is two steps: getUserStreamUrl fetches
                        // it, then its callback calls initUserStreamUrl.
                        getUserStreamUrl();
                        break;
                    case "11"://颜值认证
                        new VipUrlStatus().getVipUrlStatus(mContext, false);
                        break;
                    case "12"://卡包
                        IntentStart.starLogin(mContext, PackageCardActivity.class);
                        break;
                    case "13"://直播小助手
                        try {
                            // If the helper package is installed, it is started by the implicit
                            // action. If not, the cached download URL is used, or fetched first,
                            // and the toast is shown in either case.
                            if (CommonUtils.checkApkExist(getContext(), "com.live.anchor.helper")) {
                                Intent intent = new Intent();
                                intent.setAction("com.live.helper.start");
                                startActivity(intent);
                            } else {
                                if (TextUtils.isEmpty(liveHelperUrl)) {
                                    getLiveHelperUrl();
                                } else {
                                    new DownloadHelperDialog(getContext(), liveHelperUrl).show();
                                }
                                ToastUtils.show(getContext(), "您还没安装直播小助手， 现在正在下载安装APP！！");
                            }
                        } catch (Exception e) {
                            // Any exception here, such as startActivity finding no handler for the
                            // action, is only printed.
                            e.printStackTrace();
                        }
                        break;
                    case "14"://官方商城
                        // Builds an encoded mall URL from the login token and opens it in
                        // HtmlNoTitleActivity; see goMall.
                        goMall();
                        break;
                    case "15"://竞猜
                        IntentStart.star(mContext, GuessingHallActivity.class);
                        break;

                    case "16"://竞猜商城
                        // Fetches the guess-hall info first and opens its mall URL only if the
                        // response carries one.
                        getGuessHallHeadInfo();
                        break;
                    case "17"://RTC钱包
                        IntentStart.starLogin(mContext, VoiceRoomWalletActivity.class);
                        break;

                }
            }
        });

        //初始化关注列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Horizontal row of followed users, kept in attentionList.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        attentionRecyclerView.setLayoutManager(layoutManager);
        attentionRecyclerView.setHasFixedSize(true);
        attentionAdapter = new MyPageAttentionAdapter(mContext, attentionList);
        attentionRecyclerView.setAdapter(attentionAdapter); //设置适配器

        attentionAdapter.setListClickListener(new MyPageAttentionAdapter.ListClickListener() {
            @Override
            public void onListClick(int positon, AttentionList data) {
                String url = "";
                // The pull URL is filled in only for users who are live; otherwise an empty string
                // is passed on.
                if (data.getIsLive() == 1) //直播拉流地址
                    url = data.getPullm3u8();
                if (1 == data.getIsAnchor()) {
                    // Anchors always go to the live room with their input type and the possibly
                    // empty URL.
                    IntentStart.jumpLiveRoom(mContext, data.getLiveInputType(), 1, data.getTitle(), url, data.getUid() + "", data.getAvatar());
                } else {
                    // Non-anchors open the home page only when their uid is non-zero; uid 0 does
                    // nothing.
                    if (data.getUid() != 0) { //前往个人主页
                        IntentStart.toHomepage(mContext, data.getUid() + "");
                    }
                }
            }
        });
    }

    /**
     * Shared click target of every listener set by the injector; it dispatches on the view id, and
     * ids not listed are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gradeLuckDraw: //抽奖
                Bundle bundle1 = new Bundle();
                bundle1.putString("source_page", "抽奖");
                bundle1.putString("title", "抽奖");
                // The lottery page URL gets ?center=true appended and is opened in HtmlActivity
                // with the title and source_page extras.
                bundle1.putString("url", ConstantsURL.GRADE_LUCK_DRAW_URL + "?center=true");
                IntentStart.starLogin(mContext, HtmlActivity.class, bundle1);
                break;
            case R.id.signInBtn: //签到
                IntentStart.starLogin(mContext, TaskCenterActivity.class);
                break;
            case R.id.messageLayout: //消息
                IntentStart.starLogin(mContext, MessageListActivity.class);
                break;
            case R.id.setupBtn: //设置
                IntentStart.star(mContext, SettingsActivity.class);
                break;
            case R.id.loginBtn: //登录
                IntentStart.star(mContext, LoginActivity.class);
                break;
            case R.id.registerBtn: //注册
                IntentStart.star(mContext, RegisteredActivity.class);
                break;
            case R.id.rightBtn: //更多
                IntentStart.starLogin(mContext, UserHomePageActivity.class); //进入我的主页
                break;
            case R.id.iv_avatar: //用户头像
                IntentStart.starLogin(mContext, AccountSettingsActivity.class);
                break;
            case R.id.myFollowLayout: //关注
                RelationListMainActivity.jumpRelationListMain(mContext, 0);
                break;
            case R.id.watchRecordLayout: //观看历史
                ToastUtils.show(mContext, "功能正在开发");
                break;
            case R.id.myAccountLayout: //我的账户
                IntentStart.starLogin(mContext, MyAccountActivity.class);
                break;
            case R.id.myRecommendLayout: //我的推荐
                IntentStart.starLogin(mContext, MyRecommendActivity.class);
                break;
            case R.id.rl_tx: //我的等级
                // The level row checks the login here itself, and passes FROM as the int 1 to
                // MyLevelActivity.
                if (!SignOutUtil.getIsLogin())
                    IntentStart.star(mContext, LoginActivity.class);
                else {
                    Intent intent1 = new Intent(mContext, MyLevelActivity.class);
                    intent1.putExtra("FROM", 1);
                    startActivity(intent1);
                }
                break;
            case R.id.rl_xz: //勋章墙
                IntentStart.starLogin(mContext, MedalWallActivity.class);
                break;
            case R.id.bt_every_one_watch: //大家都在看
                // Opened with a plain Intent, without any login check.
                startActivity(new Intent(mContext, EveryOneWatchActivity.class));
                break;
        }
    }

    //处理其它界面传过来的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Messages 6, 7, 11, 26 and 45 each reload the page through switchUI; every other id is
        // ignored. ThreadMode.MAIN delivers on the UI thread, so views can be updated directly.
        int id = event.getMsgId();
        if (id == 6) {
            switchUI();
        } else if (id == 7) {
            switchUI();
        } else if (id == 11) {
            switchUI();
        } else if (id == 26) {
            switchUI();
        } else if (id == 45) {
            switchUI();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields; any callback that arrives later and touches a view field other
        // than refreshLayout no longer finds a view.
        ButterKnife.reset(this); //解绑
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Loads the page data: the response fills userInfoBean and both lists, writes shared
     * preferences and the local user, then calls showUserUiData. It also starts iniInfo for a
     * logged-in user.
     */
    private void initUserData() {
        //获取个人信息
        OnSuccess onSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                // The refresh ends as soon as any response arrives, before parsing, so a parse
                // problem still stops the spinner.
                Log.e("initUserData", "" + json);
                finishRefreshLayout();
                // Gson parses into the generic NetJsonBean through a TypeToken so the nested
                // MyPageData type is kept.
                NetJsonBean<MyPageData> gsonBean = (NetJsonBean<MyPageData>) GsonTool.json2Bean(json, new TypeToken<NetJsonBean<MyPageData>>() {
                }.getType());
                if (gsonBean.isSuccess()) {
                    if (null != gsonBean.getData()) {
                        userInfoBean = gsonBean.getData().getUserInfo(); //个人信息
                        if (null != userInfoBean) {
                            // These preference writes let other screens read the anchor flag,
                            // diamond total, red diamond count and name-change value without their
                            // own request.
                            SpCons.setInt(getContext(), "changedUserName", userInfoBean.getChangedUserName());
                            //是否是主播（0：否 1：是）
                            MySharedPreferences.getInstance().setInteger("IsAnchor", userInfoBean.getIsAnchor());
                            MySharedPreferences.getInstance().setString("USER_COIN", userInfoBean.getDiamondsTotal() + "");
                            //红钻数量
                            SPUtils.getInstance().putString("USER_REDDIAMOND", String.valueOf(userInfoBean.getRedDiamond()));
                            //用户的等级, 形如 LV.5
                            try {
                                // The level string is split on the dot. For example, "LV.5" gives
                                // parts ["LV","5"], so grade is "5" and the next grade is 6. A
                                // null level or one with no dot throws here and is caught, leaving
                                // the level views unchanged.
                                String[] parts = userInfoBean.getLevel().split("\\" + ".");
                                String grade = parts[1];
                                int nextGrade = Integer.parseInt(grade) + 1; //下一等级
                                currentGrade.setText("LV" + grade);
                                // When current experience has reached nextExperience, the
                                // right-hand label shows the current level again instead of the
                                // next one.
                                if (userInfoBean.getCurrentExperience() >= userInfoBean.getNextExperience()) { //等级已满级
                                    nextGrade = nextGrade - 1;
                                }
                                belowGrade.setText("LV" + nextGrade);
                                // The bar covers only the span of the current level. For example,
                                // level start 1000, next 2000 and current 1500 give max 1000,
                                // progress 500 and the text "1500 / 2000".
                                int current = userInfoBean.getCurrentExperience() - userInfoBean.getCurrentLevelExperience();
                                gradeProgressBar.setMax(userInfoBean.getNextExperience() - userInfoBean.getCurrentLevelExperience());
                                gradeProgressBar.setProgress(current);
                                gradeSpeedText.setText(userInfoBean.getCurrentExperience() + " / " + userInfoBean.getNextExperience());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!TextUtils.isEmpty(userInfoBean.getTitleName())) {
                                tv_tx.setText(userInfoBean.getTitleName());
                            } else {
                                tv_tx.setText("----");
                            }
                            // The medal count is shown only when medalLevel is non-empty;
                            // otherwise the text is "0枚勋章" whatever getMedalCount returns.
                            if (!TextUtils.isEmpty(userInfoBean.getMedalLevel())) {
                                tv_xz.setText(userInfoBean.getMedalCount() + "枚勋章");
                            } else {
                                tv_xz.setText("0" + "枚勋章");
                            }
                            // A title thumbnail URL is loaded with the grey placeholder as its
                            // error image; with no URL, the placeholder itself is loaded.
                            if (!TextUtils.isEmpty(userInfoBean.getTitleResourceThumbUrl())) {
                                Glide.with(getActivity()).load(userInfoBean.getTitleResourceThumbUrl()).error(R.mipmap.task_title_ask_grey).into(iv_tx);
                            } else {
                                Glide.with(getActivity()).load(R.mipmap.task_title_ask_grey).into(iv_tx);
                            }
                            if (!TextUtils.isEmpty(userInfoBean.getMedalResourceUrl())) {
                                Glide.with(getActivity()).load(userInfoBean.getMedalResourceUrl()).into(iv_xz);
                            } else {
                                Glide.with(getActivity()).load(R.mipmap.medal_def_icon).into(iv_xz);
                            }

                            //头像
                            if (userInfoBean.getAvatar() != null) {
                                MySharedPreferences.getInstance().setString("patchAvatar", userInfoBean.getAvatar());
                            }

                            // Copies the server username into the locally stored user, found by
                            // the current user id, when such a row exists.
                            UserInfo userInfo = UserInfoDao.queryUserInfo(SignOutUtil.getUserId());
                            if (userInfo != null) {
                                userInfo.setNickName(userInfoBean.getUsername());
                                UserInfoDao.updateUser(userInfo);
                            }
                        }
                        // Both lists are cleared and refilled in place, even when the new data is
                        // null, because the adapters hold these same list objects.
                        attentionList.clear();
                        if (null != gsonBean.getData().getAttentionList()) {
                            attentionList.addAll(gsonBean.getData().getAttentionList()); //更新关注列表
                        }
                        userOptionsImagesList.clear();
                        if (null != gsonBean.getData().getUserOptionsImagesList()) {
                            userOptionsImagesList.addAll(gsonBean.getData().getUserOptionsImagesList()); //更新顶部列表
                        }
                        // Both adapters are told of the change after both lists are refilled, and
                        // before showUserUiData reads userInfoBean.
                        adapter.notifyDataSetChanged(); //刷新顶部列表
                        attentionAdapter.notifyDataSetChanged(); //刷新关注列表
                        showUserUiData(); //显示基本信息
                    }
                } else {
                    // When isSuccess is false, the server message is shown and the lists and views
                    // keep their previous contents.
                    Toast.makeText(mContext, gsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                finishRefreshLayout();
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
        // The refresh layout waits on this request: both onSuccess and onFault call
        // finishRefreshLayout.
        mAnchorImpl.initUserData(onSuccess);


        if (SignOutUtil.getIsLogin()) {
            // The diamond rate is only requested for a logged-in user.
            iniInfo();
        }
    }

    /**
     * Requests the diamond conversion info with conversionType 1 and keeps only its rate, under
     * the USER_RAT preference.
     */
    private void iniInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("conversionType", 1);
        OnSuccess onSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                // USER_RAT is emptied before parsing, so a response without a rate leaves an empty
                // value rather than the rate from an earlier response.
                SPUtils.getInstance().putString("USER_RAT", "");
                MyDiamondCalcInfo viewInfo = new Gson().fromJson(json, MyDiamondCalcInfo.class);
                if (null != viewInfo && viewInfo.getData() != null && viewInfo.getData().getUserInfo() != null && !TextUtils.isEmpty(viewInfo.getData().getUserInfo().getRate())) {
                    SPUtils.getInstance().putString("USER_RAT", viewInfo.getData().getUserInfo().getRate());
                }
            }

            @Override
            public void onFault(String errorMsg) {
            }
        });
        mMyAccountInfoImpl.getDiamondCalcInfo(params, onSuccess);
    }


    /**
     * Fetches base profile data and stores only the two birthday-change counters in SPUtils;
     * failures are ignored.
     */
    private void getUserInfo() {
        if (TextUtils.isEmpty(SignOutUtil.getToken())) return; //未免不必要的请求

        // This OnSuccess is the networking class from the newtwork package, written out in full
        // because the imported OnSuccess is the model one.
        com.ixvodor.live.newtwork.OnSuccess onSuccess = new com.ixvodor.live.newtwork.OnSuccess(mContext);
        //获取唯一设备号
        String android_id = Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The request sends the user id parsed to an int, the token and the device's ANDROID_ID;
        // false is passed as the second argument of sendHttp.
        onSuccess.sendHttp(onSuccess.getMyServer().getBaseInfo(UtilTool.parseInt(SignOutUtil.getUserId()),
                SignOutUtil.getToken(), android_id), false).setOnPersenterListener(new OnPersenterListener() {
            @Override
            public void onSuccess(Object info) {
                // The payload sits in the first element of BaseMapInfo.getInfo under "json", with
                // the user fields nested under "userinfo".
                Map<String, Object> data = (Map<String, Object>) ((Map) BaseMapInfo.getInfo((BaseMapInfo) info).get(0)).get("json");
                Map<String, Object> userInfo = (Map<String, Object>) data.get("userinfo");
                //用户生日修改次数
                int modifyBirthdayTimes = (Integer) userInfo.get("modifyBirthdayTimes");
                //用户1年是否修改过
                int modifyBirthdayInYear = (Integer) userInfo.get("modifyBirthdayInYear");
                // The two counters are written without any change to the views.
                SPUtils spUtils = SPUtils.getInstance();
                spUtils.putInt("modifyBirthdayTimes", modifyBirthdayTimes);
                spUtils.putInt("modifyBirthdayInYear", modifyBirthdayInYear);
            }

            @Override
            public void onFault(String errorMsg) {
            }
        });
    }

    //获取推流专用地址
    private void getUserStreamUrl() {
        // The response stores the stream URL and copies it right away through initUserStreamUrl;
        // failures show the error message as a toast.
        OnSuccess onSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                // Also ends the refresh layout, as every request callback in this class except the
                // guess-hall, base-info and diamond-rate ones does.
                finishRefreshLayout();
                NetJsonBean<String> gsonBean = (NetJsonBean<String>) GsonTool.json2Bean(json, new TypeToken<NetJsonBean<String>>() {
                }.getType());
                if (gsonBean.isSuccess()) {
                    if (null != gsonBean.getData()) {
                        userStreamUrl = gsonBean.getData();
                        initUserStreamUrl();

                    }
                } else {
                    Toast.makeText(mContext, gsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                finishRefreshLayout();
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
        mAnchorImpl.getUserPullStreamUrl(onSuccess);
    }

    // 获取下载链接
    private void getLiveHelperUrl() {
        // Fetches the helper download address, caches it in liveHelperUrl, then opens the download
        // dialog.
        OnSuccess onSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                finishRefreshLayout();
                NetJsonBean<LiveHelperUrlResp> gsonBean = (NetJsonBean<LiveHelperUrlResp>) GsonTool.json2Bean(json, new TypeToken<NetJsonBean<LiveHelperUrlResp>>() {
                }.getType());
                if (gsonBean.isSuccess()) {
                    if (null != gsonBean.getData()) {
                        // Once set, the case 13 branch in initRecyclerView uses this value instead
                        // of calling getLiveHelperUrl again.
                        liveHelperUrl = gsonBean.getData().getAssistantDownloadAddr();
                        new DownloadHelperDialog(getContext(), liveHelperUrl).show();
                    }
                } else {
                    Toast.makeText(mContext, gsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                finishRefreshLayout();
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
        mAnchorImpl.getLiveHelperUrl(onSuccess);
    }

    /**
     * Maps a level string such as "LV.7" to its icon. Null, empty and unknown strings such as
     * "LV.17" or "5" all give new_level1.
     */
    private int getLevelIcon(String level) {
        if (TextUtils.isEmpty(level))
            return R.mipmap.new_level1;
        // The default stays new_level1 when no case matches, since the switch has no default
        // branch.
        int res = R.mipmap.new_level1;
        switch (level) {
            case "LV.1":
                res = R.mipmap.new_level1;
                break;
            case "LV.2":
                res = R.mipmap.new_level2;
                break;
            case "LV.3":
                res = R.mipmap.new_level3;
                break;
            case "LV.4":
                res = R.mipmap.new_level4;
                break;
            case "LV.5":
                res = R.mipmap.new_level5;
                break;
            case "LV.6":
                res = R.mipmap.new_level6;
                break;
            case "LV.7":
                res = R.mipmap.new_level7;
                break;
            case "LV.8":
                res = R.mipmap.new_level8;
                break;
            case "LV.9":
                res = R.mipmap.new_level9;
                break;
            case "LV.10":
                res = R.mipmap.new_level10;
                break;
            case "LV.11":
                res = R.mipmap.new_level11;
                break;
            case "LV.12":
                res = R.mipmap.new_level12;
                break;
            case "LV.13":
                res = R.mipmap.new_level13;
                break;
            case "LV.14":
                res = R.mipmap.new_level14;
                break;
            case "LV.15":
                res = R.mipmap.new_level15;
                break;
            case "LV.16":
                res = R.mipmap.new_level16;
                break;
        }

        return res;
    }

    /**
     * Fills the profile card from userInfoBean and stores the avatar and username under xuserHead
     * and xuserName. It returns early when no profile has loaded yet.
     */
    private void showUserUiData() {
        if (null == userInfoBean) return;
        GlideUtil.showNetCircleImg(mContext, userInfoBean.getAvatar(), ivAvatar); //显示头像
        SPUtils.getInstance().putString("xuserHead", userInfoBean.getAvatar());
        SPUtils.getInstance().putString("xuserName", userInfoBean.getUsername());
        anchor.setVisibility(userInfoBean.getIsAnchor() == 1 ? View.VISIBLE : View.GONE);
        // The isAnchor image follows the isKing flag, the same flag as the king label, while the
        // anchor label follows isAnchor.
        isAnchor.setVisibility(userInfoBean.getIsKing() == 1 ? View.VISIBLE : View.GONE);
        king.setVisibility(userInfoBean.getIsKing() == 1 ? View.VISIBLE : View.GONE); //是否是王者
        userName.setText("" + userInfoBean.getUsername());
        if (TextUtils.isEmpty(userInfoBean.getSignAture())) { //个性签名
            signText.setText("这个人很懒,什么都没留下");
        } else {
            signText.setText(userInfoBean.getSignAture());
        }

        // Counts go through NumberUtils.formatMoney with the unit "W" before display.
        fansNumber.setText("粉丝 " + NumberUtils.formatMoney(userInfoBean.getFansTotal(), "W")); //粉丝
        followNumber.setText("关注 " + NumberUtils.formatMoney(userInfoBean.getAttentionTotal(), "W")); //关注
        int levelIcon = getLevelIcon(userInfoBean.getLevel());
        grade.setImageResource(levelIcon); //等级
        diamonds.setText(NumberUtils.formatMoney(userInfoBean.getDiamondsTotal(), "W")); //钻石数量
        goldDiamonds.setText(NumberUtils.formatMoney(userInfoBean.getGoldDiamond(), "W")); //金钻数量
        redDiamonds.setText(NumberUtils.formatMoney(userInfoBean.getRedDiamond(), "W")); //红钻数量
    }

    //复制推流专用地址
    private void initUserStreamUrl() {
        // When IntentStart.starLogin(mContext) returns true, the no-address toast is shown and
        // nothing is copied.
        if (IntentStart.starLogin(mContext)) {
            ToastUtils.show(mContext, "你还没有推流地址！");
            return;
        }
        if (TextUtils.isEmpty(userStreamUrl)) {
            ToastUtils.show(mContext, "你还没有推流地址！");
            return;
        }
        // The URL goes onto the clipboard as plain text with the label "Label".
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", userStreamUrl);
        cm.setPrimaryClip(mClipData);
        ToastUtils.show(mContext, "复制成功！！");
    }


    /**
     * Opens the mall web page with a URL that carries the token, projectId 1 and the status bar
     * height, XOR-encoded with XORUtils and then Base64-encoded.
     */
    private void goMall() {
        int h = (StatusBarUtils.getStatusBarHeight(getActivity()));
        // Converts the status bar height from pixels to dp, rounded to nearest. For example, 63 px
        // at density 2 gives 31.5 + 0.5 = 32.
        int height = (int) (h / getActivity().getResources().getDisplayMetrics().density + 0.5f);

        try {
            // Cookies and web storage are cleared first, so the mall page starts without state
            // left by earlier web pages.
            clearCookies();
            String loginCode = SignOutUtil.getToken();
            JSONObject json = new JSONObject();
            json.put("token", loginCode);
            json.put("projectId", 1);
            json.put("height", height);
            // The JSON string's bytes are XORed with the key bytes through XORUtils.
            byte[] bytes = json.toString().getBytes();
            byte[] encrypt1 = XORUtils.encrypt(bytes, "YOUR_MALL_XOR_KEY".getBytes());
            // NO_WRAP keeps the Base64 text on one line, with no line breaks inside the URL it is
            // appended to.
            String str = Base64.encodeToString(encrypt1, Base64.NO_WRAP);
            String uir = MallUtils.getUIR() + str;
            Bundle bundle = new Bundle();
            bundle.putString("source_page", "商城");
            bundle.putString("title", "商城");
            bundle.putString("url", uir);
            bundle.putInt("projectId", 1);
            // Any JSON or encoding exception skips the navigation and is only printed.
            IntentStart.star(getActivity(), HtmlNoTitleActivity.class, bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes session and persistent cookies and all WebStorage data; on API 21 and above
     * CookieManager.flush saves the change, below that CookieSyncManager.sync does.
     */
    public void  clearCookies() {
        // createInstance runs first because the older branch calls
        // CookieSyncManager.getInstance().
        CookieSyncManager.createInstance(getActivity());
      CookieManager cookieManager = CookieManager.getInstance();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
           cookieManager.removeSessionCookies(null);
          cookieManager.removeAllCookie();
          cookieManager.flush();
       } else {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
       }

       // Runs on every API level, after the cookies are removed.
       WebStorage.getInstance().deleteAllData();
   }



    /**
     * Requests the guess-hall header info and opens its mall H5 URL with the value 7; errors are
     * ignored.
     */
    private void getGuessHallHeadInfo(){
        //请求服务器数据
        guessHallHeadInfoOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                NetJsonBean<GuessHallHeadInfo> gsonBean = (NetJsonBean<GuessHallHeadInfo>) GsonTool.json2Bean(json, new TypeToken<NetJsonBean<GuessHallHeadInfo>>() {
                }.getType());
                // guessHallHeadInfo is stored even when isSuccess is false, replacing the earlier
                // value.
                guessHallHeadInfo =gsonBean.getData();
                if (gsonBean.isSuccess()) {
                    // The mall opens only for a successful response with a non-null data object
                    // and a non-empty mallH5Url.
                    if(null!=gsonBean.getData()&&!TextUtils.isEmpty(guessHallHeadInfo.getMallH5Url())){
                        // 打开商城页面
                        MallUtils.gotoMall(getActivity(),guessHallHeadInfo.getMallH5Url(), 7);
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
            }
        });
        mAnchorImpl.get_guess_hall_head_info(guessHallHeadInfoOnSuccess);
    }
}
