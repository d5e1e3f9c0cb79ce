/*
 * Hosts the home screen: a fourteen-tab ViewPager of content fragments with a tab indicator, a
 * rotating hot-keyword search bar, and header buttons for QR scan, search, voice rooms, data
 * centre, mall and publishing. onCreateView inflates and injects the views. onActivityCreated then
 * sets the context, builds the pager, registers with EventBus and wires the click handlers, so the
 * views must exist before that second step. The titles list is shared by the pager adapter and the
 * indicator, and its indices are also used by getItem and showAdvert, so their positions must stay
 * aligned. Network calls go through AnchorImpl with OnSuccess callbacks. EventBus messages reload
 * keywords, open scanned live rooms or switch tabs.
 */
package com.ixvodor.live.ui.homepage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.lormetro.bear.faster.LaLog;
import com.lormetro.bear.immersion.StatusBarUtils;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.ixvodor.live.R;
import com.ixvodor.live.dialog.LoadingProgressDialog;
import com.ixvodor.live.dialog.PopWinShare;
import com.ixvodor.live.modle.IntoLiveRoom;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.ReplyRtcBoxInfoMode;
import com.ixvodor.live.modle.ReplyRtcBoxMode;
import com.ixvodor.live.modle.VoiceConfigInfo;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.HtmlNoTitleActivity;
import com.ixvodor.live.ui.activity.search.SearchHistoryActivity;
import com.ixvodor.live.ui.circle.publish.PublishingCircleActivity;
import com.ixvodor.live.ui.home.HomeDataActivity;
import com.ixvodor.live.ui.live.SendProjectActivity;
import com.ixvodor.live.ui.liveplayer.TabNavigatorAdapter;
import com.ixvodor.live.ui.qrcode.android.CaptureActivity;
import com.ixvodor.live.ui.qrcode.bean.ZxingConfig;
import com.ixvodor.live.ui.topics.TopicsListFragment;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MallUtils;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.ToastUtils;
import com.ixvodor.live.utils.XORUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Also acts as the single click listener for every header button, dispatching on view id in
 * onClick.
 */
public class HomePageFragment extends Fragment implements View.OnClickListener {

    private View view;

    /**
     * Filled by the view injector in onCreateView and nulled in onDestroyView, so they are only
     * usable between those two callbacks.
     */
    ImageView iv_qrcode;
    LinearLayout searchLayout;
    MagicIndicator toolbarTab;
    ViewPager vpContent;
    ViewFlipper searchBtn;
    ImageView shortVideoBtn;
    TextView homeData;
    TextView homeMall;
    TextView publish;

    private Context mContext;
    /**
     * Tab labels. Index i here is page i in getItem and the position checked by showAdvert, so any
     * reordering must be mirrored in both.
     */
    private List<String> titles = new ArrayList<>();

    private AnchorImpl mAnchorImpl = new AnchorImpl();
    //热搜词列表
    private List<String> hotSearchList = new ArrayList<>();
    //热搜词轮播间隔基数，单位为毫秒
    private static final int HOT_KEYWORD_DURATION = 2000;
    /**
     * Created on first use in showPopWinShare and reused afterwards.
     */
    private PopWinShare popWinShare;
    private ShowAdvert showAdvert;
    /**
     * At most one loading dialog is tracked; showLoadingDialog dismisses the previous one before
     * replacing it.
     */
    private LoadingProgressDialog dialog;
    /**
     * Optional host callback told of each newly selected page; it may stay null.
     */
    private HomeViewPagerListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_home_page, container, false);
        // Must run before onActivityCreated, which dereferences the injected views.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set first because initViewPager builds the CommonNavigator with it.
        mContext = getActivity();
        // Created before initViewPager, since the page listener calls showAdvert whenever a page
        // is selected.
        showAdvert = new ShowAdvert(getActivity());
        initViewPager();

        // Guarded because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //二维码点击事件
        iv_qrcode.setOnClickListener(this);
        //数据中心点击事件
        homeData.setOnClickListener(this);
        //发布中心点击事件
        publish.setOnClickListener(this);

        homeMall.setOnClickListener(this);
        //语音房聊
        shortVideoBtn.setOnClickListener(this);
        //搜索点击事件
        searchLayout.setOnClickListener(this);
        // Every state uses the same icon, so the button looks the same while loading, on error and
        // with a null model.
        Glide.with(mContext)
                .load(R.mipmap.voice_icon)
                .error(R.mipmap.voice_icon)
                .placeholder(R.mipmap.voice_icon)
                .fallback(R.mipmap.voice_icon)
                .into(shortVideoBtn);
        //热搜关键字
        get_hot_keywords();
    }

    private void initViewPager() {
        // Cleared first so a second call does not append the labels twice.
        titles.clear();
        titles.add("关注");
        titles.add("推荐");
        titles.add("话题");
        titles.add("推单");
        titles.add("资讯");
        titles.add("高手");
        titles.add("活动");
        titles.add("王者号");
        titles.add("风采");
        titles.add("足球");
        titles.add("篮球");
        titles.add("网球");
        titles.add("斯诺克");
        titles.add("综合");
        //初始化页面显示
        vpContent.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Positions map to titles one to one. Anything past 12 falls to the last branch,
                // which with fourteen titles is only position 13 (综合). The sports tabs pass their
                // own type numbers, e.g. 网球 at 11 passes 4 and 斯诺克 at 12 passes 3.
                if (position == 0) {
                    return HomeFollowFragment.newInstance();
                } else if (position == 1) {
                    return HomeRecommendFragment.newInstance();
                } else if (position == 2) {
                    //话题列表
                    return new TopicsListFragment();
                } else if (position == 3) {
                    return PushOrderMainFragment.newInstance();
                } else if (position == 4) {
                    return HomeNewsFragment.newInstance();
                } else if (position == 5) {
                    return HomeMasterFragment.newInstance();
                } else if (position == 6) {
                    return HomeActivityFragment.newInstance(1);
                } else if (position == 7) {
                    return KingFragment.newInstance(1);
                } else if (position == 8) {
                    return HomeMienFragment.newInstance();
                } else if (position == 9) {
                    return HomeSportsFragment.newInstance(1);
                } else if (position == 10) {
                    return HomeSportsFragment.newInstance(2);
                } else if (position == 11) {
                    return HomeSportsFragment.newInstance(4);
                } else if (position == 12) {
                    return HomeSportsFragment.newInstance(3);
                } else {
                    return HomeSportsFragment.newInstance(5);
                }
            }

            @Override
            public int getCount() {
                // The page count comes from titles, so a new title without its own branch gets the
                // final sports page.
                return titles.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // Together with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, one neighbour on each side is kept
        // created, but only the visible page is resumed.
        vpContent.setOffscreenPageLimit(1);

        //初始化标题指示器
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Shares the titles list with the pager adapter so that tabs and pages line up.
        TabNavigatorAdapter adapter = new TabNavigatorAdapter(titles, vpContent);
        adapter.setNormalColor(Color.parseColor("#80FFFFFF"));
        adapter.setSelectedColor(Color.parseColor("#FFFFFF"));
        adapter.setTabSelectedColor(Color.parseColor("#FFFFFF"));
        adapter.setShowIndicator(false);
        adapter.setBold(true);
        commonNavigator.setAdapter(adapter);
        // With adjust mode off, the fourteen tabs scroll horizontally instead of being squeezed to
        // fit the width.
        commonNavigator.setAdjustMode(false);
        toolbarTab.setNavigator(commonNavigator);
        // Forwards pager scrolling and selection to the indicator so the highlighted tab follows
        // swipes.
        ViewPagerHelper.bind(toolbarTab, vpContent);

        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // On every selection this notifies the host if one is set, checks the page's
                // advert, then releases all video players so no video keeps playing off screen.
                if (mListener != null) {
                    mListener.onViewPagerPosition(position);
                }
                showAdvert(position);
                GSYVideoManager.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on index 1 (推荐) rather than the pager's default 0 (关注).
        setViewPagerItem(1);
    }

    public void setViewPagerItem(int position) {
        // The null check lets callers use this after onDestroyView has reset the views. ViewPager
        // clamps an index past the last page to the last page.
        if (vpContent != null) {
            vpContent.setCurrentItem(position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Message ids: 41 reloads hot keywords, 88 opens a scanned live room directly, 89 opens a
        // room reached through a scanned room box, and any other id is ignored. This runs on the
        // main thread, so views can be touched here.
        int msgId = event.getMsgId();
        if (msgId == 41) {
            get_hot_keywords();
        } else if (msgId == 88) {
            //扫描直播房间 直接进入
            String roomID = event.getRoomID();
            if (!TextUtils.isEmpty(roomID)) {
                intoLiveRoom(roomID, false);
            }
        } else if (msgId == 89) {
            //扫描房间盒子进入
            roomID = event.getRoomID();
            LaLog.d("hong1-----", roomID);
            if (!TextUtils.isEmpty(roomID)) {
                intoLiveRoom(roomID, true);
            }
        }
    }

    /**
     * 解析房间号
     *
     * @param bean
     */
    private void boxRtcInfo(NetJsonBean<ReplyRtcBoxInfoMode> bean) {
        // Needs both data and its box info, otherwise the server message is shown as a toast. On
        // success it enters the box's room in QR mode, but only when the roomID field set by a
        // type-89 message is non-empty.
        ReplyRtcBoxInfoMode modeBean = bean.getData();
        if (modeBean != null && modeBean.getBoxInfo() != null) {
            //在盒子不为空的情况下取出盒子信息
            ReplyRtcBoxMode reBoxBean = modeBean.getBoxInfo();
            Bundle bundle = new Bundle();
            bundle.putSerializable("BoxInfo", reBoxBean);
            LaLog.d("hong-----", roomID);
            if (!TextUtils.isEmpty(roomID)) {
                intoLiveRoom(String.valueOf(reBoxBean.getRoomInfo().getRoomId()), true);
            }

        } else {
            ToastUtils.show(mContext, bean.getMsg());
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onJumpAppEvent(MessageEvent.JumpAppPositionEvent event) {
        // Position has the form "tab-page" with 1-based parts, and only tab 1 is handled here;
        // e.g. "1-3" selects index 2 (话题). The sticky event is removed only when it is handled, so
        // one aimed at another tab stays posted. A malformed string or a missing second part is
        // caught and ignored.
        String position = event.getPosition();
        if (!TextUtils.isEmpty(position)) {
            try {
                String[] split = position.split("-");
                if (Integer.parseInt(split[0]) - 1 == 0) {
                    setViewPagerItem(Integer.parseInt(split[1]) - 1);
                    EventBus.getDefault().removeStickyEvent(event);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views and unregisters, so EventBus stops delivering to this fragment
        // once its views are gone.
        ButterKnife.reset(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_qrcode://跳转到扫描二维码
                //动态申请权限
                AndPermission.with(this)
                        .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .onGranted(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                //权限允许后执行代码...
                                //跳转到扫描二维码界面
                                Intent intent = new Intent(getContext(), CaptureActivity.class);
                                // Requests non-full-screen scanning, and the scanner is started
                                // under REQUEST_CODE_SCAN (111).
                                ZxingConfig config = new ZxingConfig();
                                //是否全屏扫描 默认（不是全屏扫描）
                                config.setFullScreenScan(false);
                                intent.putExtra("zxingConfig", config);
                                startActivityForResult(intent, REQUEST_CODE_SCAN);
                            }

                        }).onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        //权限拒绝后执行代码...
                        Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        Toast.makeText(getContext(), "没有权限无法扫描呦", Toast.LENGTH_LONG).show();
                    }
                }).start();

                break;
            case R.id.searchLayout://跳转到搜索页面
                startSearch("");
                break;
            case R.id.shortVideoBtn://语音房
                //跳转到语音房聊列表
                createVerify();
                break;
            case R.id.home_data://跳转到数据中心
                IntentStart.star(mContext, HomeDataActivity.class);
                break;
            case R.id.home_mall://跳转到商城
                goMall();
                break;
            case R.id.publish://跳转到发布中心
                showPopWinShare();
                break;
            default:
                break;
        }
    }

    private OnSuccess onSuccess;

    private void createVerify() {
        // The button stays disabled until either callback runs, which blocks repeat taps while the
        // request is in flight; both paths re-enable it and close the dialog.
        shortVideoBtn.setEnabled(false);
        showLoadingDialog();
        onSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String msg) {
                shortVideoBtn.setEnabled(true);
                com.blankj.utilcode.util.ToastUtils.showShort(msg);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                shortVideoBtn.setEnabled(true);
                NetJsonBean bean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<VoiceConfigInfo>>() {
                }.getType());
                // The voice room list opens only when the call succeeds, data is present and
                // openFlag is 1. Any other flag shows the closed notice, and every other failure
                // shows the server message.
                if (bean.isSuccess()) {
                    VoiceConfigInfo voiceConfig = (VoiceConfigInfo) bean.getData();
                    if (voiceConfig != null) {
                        if (voiceConfig.getOpenFlag() == 1) {
                            //语音房详情列表
                            VoiceRoomManage.getInstance().LaunchVoiceRoomList(getContext());
                        } else {
                            com.blankj.utilcode.util.ToastUtils.showShort("管理员已关闭语音房功能！");
                        }
                    } else {
                        com.blankj.utilcode.util.ToastUtils.showShort(bean.getMsg());
                    }
                } else {
                    com.blankj.utilcode.util.ToastUtils.showShort(bean.getMsg());
                }


            }
        });
        // The callback is kept in the onSuccess field, and the request is sent last, after the
        // button is locked and the dialog is showing.
        mAnchorImpl.voiceConfig(onSuccess);
    }

    /***
     * 跳转到搜索页面
     * @param hotSearchString
     */
    private void startSearch(String hotSearchString) {
        Intent intent = new Intent(getActivity(), SearchHistoryActivity.class);
        // The search bar is the shared element, matched by the transition name from a string
        // resource. mContext is the host activity, so the cast holds.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, searchLayout, getString(R.string.home_page_translation));
        // An empty or null keyword, as sent by the search bar itself, adds no extra, so the search
        // page opens without a preset word.
        if (!StringUtils.isEmpty(hotSearchString)) {
            Bundle bundle = new Bundle();
            bundle.putString("hotSearchString", hotSearchString);
            intent.putExtras(bundle);
        }
        startActivity(intent, options.toBundle());
    }

    /**
     * 热搜关键字查询
     */
    private void get_hot_keywords() {
        mAnchorImpl.get_hot_keywords(new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                NetJsonBean bean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<List<String>>>() {
                }.getType());
                // On success with data, the keyword list is replaced, not appended, and the
                // flipper is rebuilt; null data leaves the old keywords rotating. A failed call
                // shows a toast.
                if (bean.isSuccess()) {
                    if (bean.getData() != null) {
                        if (bean.getData() != null) {
                            hotSearchList.clear();
                            hotSearchList.addAll((Collection<? extends String>) bean.getData());
                            //开始轮播热搜词
                            startFlipping(searchBtn, hotSearchList);
                        }
                    }
                } else {
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorInfo) {
                Toast.makeText(mContext, errorInfo, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 直接进入直播间   或  带有房间id返回进入直播间
     *
     * @param livingRoomId
     */
    private void intoLiveRoom(String livingRoomId, boolean isqr) {
        mAnchorImpl.scanIntoLiveRoom(livingRoomId, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("jsonjson", "" + result);
                // Parsed with plain Gson into IntoLiveRoom; null data ends the call without any
                // message.
                IntoLiveRoom into = new Gson().fromJson(result, IntoLiveRoom.class);
                if (into.getData() != null) {
                    try {
                        // vType defaults to 1 and keeps that value if the field is empty or not a
                        // number. A missing title leaves the room name empty.
                        int vType = 1;
                        String roomName = "";
                        String roomId = "", rtcUrl = "";
                        if (!TextUtils.isEmpty(into.getData().getvType())) {
                            try {
                                vType = Integer.parseInt(into.getData().getvType());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (!TextUtils.isEmpty(into.getData().getTitle())) {
                            roomName = into.getData().getTitle();//房间名
                        }
                        if (!TextUtils.isEmpty(into.getData().getPullUrl())) {
                            rtcUrl = into.getData().getPullUrl();  //音视频链接
                        } else {
                            // Without a pull URL or a room id, nothing opens and no message is
                            // shown.
                            return;
                        }
                        if (!TextUtils.isEmpty(into.getData().getRoomID())) {
                            roomId = into.getData().getRoomID(); //房间id号
                        } else {
                            return;
                        }
                        Log.e("intoLiveRoom", "" + vType);
                        Log.e("intoLiveRoom", "" + roomName);
                        Log.e("intoLiveRoom", "" + rtcUrl);
                        Log.e("intoLiveRoom", "" + roomId);
                        // isqr picks the scanner entry of the player: it is true for box scans
                        // (89) and false for direct scans (88).
                        if (isqr) {
                            IntentStart.jumpLivePlayerOfQr(mContext, vType, roomName, rtcUrl, roomId);
                        } else {
                            IntentStart.jumpLivePlayer(mContext, vType, roomName, rtcUrl, roomId);
                        }

                    } catch (Exception e) {
                        // Any exception while reading fields or starting the player is printed and
                        // swallowed.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFault(String errorInfo) {
                Toast.makeText(mContext, errorInfo, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /***
     * 设置热搜词动画翻转效果
     */
    public void startFlipping(ViewFlipper viewFlipper, List<String> searchList) {
        viewFlipper.setInAnimation(getActivity(), R.anim.notice_in);
        viewFlipper.setOutAnimation(getActivity(), R.anim.notice_out);
        // 设置自动播放
        viewFlipper.setFlipInterval(HOT_KEYWORD_DURATION * 2);
        // Old items are removed first, so reloading keywords replaces them instead of adding more.
        // An empty list leaves the flipper with no children.
        viewFlipper.removeAllViews();
        int size = searchList.size();
        for (int i = 0; i < size; i++) {
            String hotSearch = searchList.get(i);
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_hot_keywords, null);
            ((TextView) view.findViewById(R.id.hotText)).setText(hotSearch);
            ((LinearLayout) view.findViewById(R.id.hotTextLayout)).setOnClickListener(view1 -> {
                //搜索框内容由默认的提示内容变为推荐词
                startSearch(hotSearch);
            });
            viewFlipper.addView(view);
        }
        // 开始轮播
        viewFlipper.startFlipping();
    }

    /***
     * 显示筛选框
     */
    private void showPopWinShare() {
        // Built once and reused; later calls only show it again below the publish button.
        if (popWinShare == null) {
            View.OnClickListener nitemsOnClick = v -> {
                /***
                 * 绑定点击事件
                 */
                int tempPassType = (int) (1 + Math.random() * (8 - 1));
                // The layout_pdsp entry only closes the popup. layout_fbqz opens circle publishing
                // through starLogin with no circle chosen (id 0, null name) and a from-home flag
                // of 1. layout_fbtd opens the send-project page. Each of the last two also
                // dismisses the popup.
                if (v.getId() == R.id.layout_pdsp) {
                    Log.e("showPopWinShare", "layout_pdsp");
                    if (popWinShare != null) {
                        popWinShare.dismiss();
                    }

                } else if (v.getId() == R.id.layout_fbqz) {
                    //圈子
                    Log.e("showPopWinShare", "layout_fbqz");
                    Bundle bundle = new Bundle();
                    //圈子id和圈子名称
                    bundle.putInt("circle_id", 0);
                    bundle.putString("circle_name", null);
                    //代表从首页进入
                    bundle.putInt("circle_from", 1);
                    IntentStart.starLogin(mContext, PublishingCircleActivity.class, bundle);
                    if (popWinShare != null) {
                        popWinShare.dismiss();
                    }

                } else if (v.getId() == R.id.layout_fbtd) {
                    //投单
                    Log.e("showPopWinShare", "layout_fbtd");
                    //直播投单
                    IntentStart.star(mContext, SendProjectActivity.class);
                    if (popWinShare != null) {
                        popWinShare.dismiss();
                    }
                }
            };
            //实例化PopWinShare 设置高、宽
            popWinShare = new PopWinShare(getActivity(), nitemsOnClick, dip2px(getActivity(), 160),
                    dip2px(getActivity(), 160));
            //监听弹出框获取事件
            popWinShare.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Closes the popup as soon as its content view loses focus.
                    if (!hasFocus) {
                        popWinShare.dismiss();
                    }
                }
            });
        }
        //设置获取事件
        popWinShare.setFocusable(true);
        // Focusable is set before showing so the popup can take focus; update afterwards applies
        // the current state to the popup already on screen.
        popWinShare.showAsDropDown(publish, 0, 0);
        //刷新状态
        popWinShare.update();
    }

    public static int dip2px(Context context, float dpValue) {
        try {
            // Adds 0.5 before the int cast to round to the nearest pixel: 160 dp at density 3.0
            // gives 480.5, returned as 480. If reading the density throws, the dp value is
            // returned unscaled.
            dpValue = dpValue * context.getResources().getDisplayMetrics().density + 0.5F;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (int) dpValue;
    }

    /*
     * 广告显示
     * */
    private void showAdvert(int position) {
        // Only pages with an advert slot are checked; 0 (关注) and 2 (话题) have none. The mark passed
        // is not the page index, e.g. 篮球 at 10 uses 15 and 综合 at 13 uses 17.
        if (position == 1) {
            //推荐
            showAdvert.checkShowAdvertMark(1);
        } else if (position == 3) {
            //推单
            showAdvert.checkShowAdvertMark(2);
        } else if (position == 4) {
            //资讯
            showAdvert.checkShowAdvertMark(3);
        } else if (position == 5) {
            //高手
            showAdvert.checkShowAdvertMark(4);
        } else if (position == 6) {
            //活动
            showAdvert.checkShowAdvertMark(5);
        } else if (position == 7) {
            //王者号
            showAdvert.checkShowAdvertMark(6);
        } else if (position == 8) {
            //风采
            showAdvert.checkShowAdvertMark(7);
        } else if (position == 9) {
            //足球
            showAdvert.checkShowAdvertMark(8);
        } else if (position == 10) {
            //篮球
            showAdvert.checkShowAdvertMark(15);
        } else if (position == 11) {
            //网球
            showAdvert.checkShowAdvertMark(16);
        } else if (position == 12) {
            //斯诺克
            showAdvert.checkShowAdvertMark(9);
        } else if (position == 13) {
            //综合
            showAdvert.checkShowAdvertMark(17);
        }
    }

    /**
     * Implemented by the host to hear the index of each selected page.
     */
    public interface HomeViewPagerListener {
        void onViewPagerPosition(int position);
    }

    public void setHomeViewPagerListener(HomeViewPagerListener listener) {
        mListener = listener;
    }

    private void goMall() {
        // The status bar height is converted from px to dp with rounding: 72 px at density 3.0
        // gives 24.5, stored as 24.
        int statusBarHeight2 = StatusBarUtils.getStatusBarHeight(getActivity());
        float density = getActivity().getResources().getDisplayMetrics().density;
        int height = (int) (statusBarHeight2 / density + 0.5f);

        try {
            // Cookies and web storage are wiped before the mall page loads, so it starts without
            // any earlier web session.
            clearCookies();
            String token = SignOutUtil.getToken();
            String s = MallUtils.getUIR();
            // The payload holds the user token, project id 1 and the status bar height in dp. It
            // passes through XORUtils.encrypt with a fixed key, is Base64-encoded with NO_WRAP so
            // no line breaks enter the URL, and is then appended to the string from
            // MallUtils.getUIR().
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", token);
            jsonObject.put("projectId", 1);
            jsonObject.put("height", height);
            byte[] encrypt = XORUtils.encrypt(jsonObject.toString().getBytes(), "MALL_XOR_KEY_PLACEHOLDER".getBytes());
            String code = android.util.Base64.encodeToString(encrypt, Base64.NO_WRAP);
            String ss = s + code;
            Bundle bundle = new Bundle();
            bundle.putString("source_page", "商城");
            bundle.putString("title", "商城");
            bundle.putString("url", ss);
            bundle.putInt("projectId", 1);
            IntentStart.star(getActivity(), HtmlNoTitleActivity.class, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private String roomID;
    /**
     * Request code given to the scanner activity in onClick.
     */
    private int REQUEST_CODE_SCAN = 111;
    public void clearCookies() {
        // The Tencent CookieSyncManager is created here because the branch below Lollipop calls
        // its getInstance.
        CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();

        // Both branches remove session and persistent cookies. From Lollipop on, flush writes the
        // change to storage; below it, the sync manager does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }

        // Also deletes all data held by the web storage APIs for every origin.
        WebStorage.getInstance().deleteAllData();
    }

    /**
     * 显示加载等待dialog
     */
    public void showLoadingDialog() {
        // Closes any previous dialog first, so a second call does not leave an orphaned one on
        // screen.
        dismissLoadingDialog();
        dialog = new LoadingProgressDialog(getContext(), R.style.LoadingProgressDialog2);
        dialog.createDialog();
        dialog.showDialog();
    }

    /**
     * 隐藏加载等待dialog
     */
    public void dismissLoadingDialog() {
        // Does nothing if no dialog has been created yet.
        if (dialog != null)
            dialog.dismiss();
    }
}
