/*
 * Runs the detail screen of one circle, whose id comes from the "circleId" intent extra. The
 * screen shows a header with name, counts and images, a clock-in area with progress bars and a
 * vertical banner of up to three recent clock-ins, a pageable bottom sheet of clock-in records,
 * and three tabs of post lists. initView wires the views, then starts the header request and the
 * clock-in info request, and the clock-in info response starts the record list. The flags
 * isJoin/isJoinCircle, isAttention, clocked and joinAndFollow decide what a clock-in tap does,
 * which can chain join → follow → clock-in. Expanding the record sheet freezes the app bar's
 * scrolling, and hideBottomSheet restores it.
 */
package com.ixvodor.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.lormetro.bear.config.LoadingConfig;
import com.lormetro.bear.engine.AudioMediaEngine;
import com.lormetro.bear.faster.Convert;
import com.lormetro.bear.faster.LAUi;
import com.lormetro.bear.faster.LaLog;
import com.lormetro.bear.faster.LoadingDialog;
import com.lormetro.bear.faster.ScreenUtils;
import com.lormetro.bear.faster.StringUtils;
import com.lormetro.bear.layout.swipe.widget.StickyNestedScrollView;
import com.lormetro.bear.listener.AppBarStateChangeListener;
import com.lormetro.bear.presenter.net.InternetException;
import com.lormetro.bear.view.AliActivity;
import com.vansz.glideimageloader.GlideImageLoader;
import com.ixvodor.live.R;
import com.ixvodor.live.dialog.CircleDetailRankDialog;
import com.ixvodor.live.modle.CircleInfo;
import com.ixvodor.live.modle.PostDetails;
import com.ixvodor.live.modle.response.ReplyCircleClockOutMode;
import com.ixvodor.live.modle.response.ReplyCircleDaka;
import com.ixvodor.live.modle.response.ReplyCircleHeaderInfo;
import com.ixvodor.live.modle.response.ReplyCircleHeaderInfoMode;
import com.ixvodor.live.modle.response.ReplyTopLineMode;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.newtwork.OnSuccess;
import com.ixvodor.live.presenter.PersenterCommon;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.ui.adapter.TopLineAdapter;
import com.ixvodor.live.ui.adapter.TopLineCircleAdapter;
import com.ixvodor.live.ui.circle.PostListFragment;
import com.ixvodor.live.ui.circle.publish.PublishingCircleActivity;
import com.ixvodor.live.utils.DakaToaskUtils;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.SignOutUtil;
import com.youth.banner.Banner;
import com.youth.banner.transformer.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener: appBarListener registers this instance on the header views, and
 * one onClick switch on view id handles them all.
 */
public class CircleDetailActivity extends AliActivity implements View.OnClickListener {

    protected Toolbar mToolbar;
    protected ActionBar mActionBar;
    protected AppBarLayout appBarLayout;
    private Banner banner2;

    private ImageView ivBack1;
    private ImageView ivBack2;

    private TextView tvTitle;
    private TextView tvTitle2;
    private TextView tvTitle3;
    private TextView tvTitle4;
    private TextView tvClockNumber1;
    private TextView tvClockNumber2;
    private TextView tvFanNumber;
    private TextView tvPostNumber;
    private TextView tvHeatNumber;

    private TextView tvPost;
    private TextView tvFan;

    private Button tvDaka;

    private Button fab;
    private Button tvJoin;
    private ImageView ivBackground;
    protected RelativeLayout topLine;
    protected RelativeLayout rlContent1;
    protected RelativeLayout rlContent2;
    protected ConstraintLayout constaLayout2;
    protected RelativeLayout frameLayout;

    private ViewPager2 nativeViewPager;
    private TabLayout mTableLayout;

    /**
     * Tab titles. The length of this array also sets the pager's item count and its offscreen
     * limit, and position i here must match the i-th fragment in createFragment.
     */
    private String[] strings = {"全部", "精选", "最热"};

    private ImageView ivHead;
    private ImageView ivHead2;
    private View patchView3;
    private View patchView4;
    private View patchView5;
    private View patchView;

    /**
     * Plays the beep on a long press of the head or background and after a successful clock-in.
     */
    private AudioMediaEngine audio;
    /**
     * Stays 0 when the extra is missing. It is still sent in every request, but it keeps the
     * publish button inert, because that button needs circleId > 0.
     */
    private int circleId;
    /**
     * Membership as the server reports it: 1 means joined and 0 means not. join() derives the
     * request's operationType from it and flips it together with isJoin on success.
     */
    private int isJoinCircle = 0;
    /**
     * Membership flag read by the tap handlers. It becomes true only when the header reports
     * isJoinCircle 1 or when a join request succeeds.
     */
    private boolean isJoin = false;
    /**
     * Set only by the clock-in dialog shown to a non-member. After a successful join it makes
     * join() go on to attention(), whose success then clocks in. The join button and onDestroy
     * clear it.
     */
    private boolean joinAndFollow = false;
    /**
     * Whether the user follows touid. It decides whether a clock-in tap calls colock() directly or
     * first asks the user to follow.
     */
    private boolean isAttention = false;
    /**
     * True once today's clock-in is known to be done. It blocks further clock-in taps and lets the
     * record sheet open even when no records are loaded.
     */
    private boolean clocked = false;
    /**
     * The three header values below are null until getCircleDetailInfo fills them. The image taps
     * open the viewer only when the matching value is non-empty.
     */
    private String httpCircleAvata;
    private String circleName;
    private String circleBackgroundImage;
    /**
     * Reused by setPhoto as the single-entry source list for the image viewer.
     */
    private List<String> imageList = new ArrayList<>();
    private ProgressBar anLevelProgress1;
    private ProgressBar anLevelProgress2;
    private TopLineCircleAdapter adapter;
    private BottomSheetBehavior behavior;
    private RecyclerView recyclerView;
    private View bottomSheet;
    private RecyclerView imageRecyclerView;
    private TopLineAdapter lineAdapter;
    private StickyNestedScrollView nestedScrollView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Cached by clockInInfo so that getCircleInfo can return them. The same values serve as the
     * progress bars' value and max.
     */
    private int clockOutTotal;
    private int fansTotal;


    /**
     * Builds the screen in a fixed order. Views are looked up first, then appBarListener
     * dereferences them to attach listeners, then the pager gets its adapter if an intent exists,
     * and then the adapters, the refresh footer and the requests start. The bottom sheet behavior
     * is configured last.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_circle_detail);
        //更改状态栏颜色
        fitStatusBar(true, true);
        mToolbar = findViewById(R.id.toolbar);
        appBarLayout = findViewById(R.id.appBarLayout);
        ivBackground = (ImageView) findViewById(R.id.ivBackground);
        rlContent1 = (RelativeLayout) findViewById(R.id.rlContent1);
        rlContent2 = (RelativeLayout) findViewById(R.id.rlContent2);
        // bottomSheet, assigned further down, refers to the same bottom_sheet view. This typed
        // reference is the one whose nested scrolling setAppBarScrollEnabled turns off.
        nestedScrollView = findViewById(R.id.bottom_sheet);

        //AppBarLayout下第一个布局
        banner2 = (Banner) findViewById(R.id.banner2);
        tvTitle = (TextView) findViewById(R.id.tvTitle1);
        tvTitle2 = (TextView) findViewById(R.id.tvTitle2);
        tvTitle3 = (TextView) findViewById(R.id.tvTitle3);
        tvTitle4 = (TextView) findViewById(R.id.tvTitle4);
        topLine = (RelativeLayout) findViewById(R.id.topLine);
        tvClockNumber1 = (TextView) findViewById(R.id.tvClockNumber1);

        imageRecyclerView = findViewById(R.id.imageList);
        tvClockNumber2 = (TextView) findViewById(R.id.tvClockNumber2);
        recyclerView = findViewById(R.id.recyclerView);
        patchView = findViewById(R.id.patchView);
        patchView5 = findViewById(R.id.patchView5);
        frameLayout = findViewById(R.id.frameLayout);

        //可切换的头部布局
        patchView3 = findViewById(R.id.patchView3);
        patchView4 = findViewById(R.id.patchView4);
        ivHead2 = (ImageView) findViewById(R.id.ivHead2);
        constaLayout2 = (ConstraintLayout) findViewById(R.id.constaLayout2);

        tvDaka = findViewById(R.id.tvDaka);
        tvJoin = (Button) findViewById(R.id.tvJoin);
        tvFan = (TextView) findViewById(R.id.tvFan);
        fab = (Button) findViewById(R.id.fab);

        tvFanNumber = (TextView) findViewById(R.id.tvFanNumber);
        tvPost = (TextView) findViewById(R.id.tvPost);
        anLevelProgress1 = findViewById(R.id.anLevelProgress);
        anLevelProgress2 = findViewById(R.id.anLevelProgress2);
        tvPostNumber = (TextView) findViewById(R.id.tvPostNumber);
        tvHeatNumber = (TextView) findViewById(R.id.tvHeatNumber);

        ivBack1 = (ImageView) findViewById(R.id.ivBack1);
        ivBack2 = (ImageView) findViewById(R.id.ivBack2);
        ivHead = (ImageView) findViewById(R.id.ivHead);

        refreshLayout = findViewById(R.id.refreshLayout);
        // setSupportActionBar must run before getSupportActionBar, or mActionBar would not belong
        // to this toolbar.
        setSupportActionBar(mToolbar);
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowTitleEnabled(false); // the head and the collapsed bar show the circle's name
        // The base implementation returns false, so no up arrow is shown unless a subclass
        // overrides it. ivBack1 and ivBack2 handle going back instead.
        if (displayHomeAsUpEnabled()) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
        }
        appBarListener();

        nativeViewPager = (ViewPager2) findViewById(R.id.natureViewPager);
        mTableLayout = (TabLayout) findViewById(R.id.natureTableLayout);
        LAUi.getInstance().setIndicator(mTableLayout, 0, 0);
        audio = new AudioMediaEngine(this);
        Intent intent = getIntent();
        // Without an intent the pager gets no adapter and circleId stays 0.
        if (intent != null) {
            circleId = intent.getIntExtra("circleId", 0);
            initViewPager();
        }
        initRecyclerView();
        initRefreshLayout();
        initData();

        bottomSheet = findViewById(R.id.bottom_sheet);
        // BottomSheetBehavior.from throws if bottom_sheet is not a CoordinatorLayout child that
        // carries a BottomSheetBehavior in the layout.
        behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setPeekHeight(getWindowHeight());
        // setPeekHeight takes pixels, so the collapsed sheet leaves a 20 px strip on screen.
        behavior.setPeekHeight(20);// BottomSheet在屏幕上显示的大小
        behavior.setHideable(true); //BottomSheet是否可以在向下拖动的时候完全隐藏
        // When the sheet reaches COLLAPSED, for example after a drag, hideBottomSheet hides
        // patchView and restores app bar scrolling. Its own setState is skipped because the state
        // is no longer EXPANDED, so the callback does not loop.
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    hideBottomSheet();
                }
            }

            @Override
            public void onSlide(View view, float v) {
                LaLog.d("dev--bbbb::-" + v);
            }
        });
    }

    /**
     * Returns two thirds of the device height, using integer division. For example, 1920 gives
     * 1920 − 640 = 1280, and 1000 gives 1000 − 333 = 667.
     */
    private int getWindowHeight() {
        int height = ScreenUtils.getDeviceHeight(this);
        int third = (height / 3);
        return height - third;
    }

    /**
     * Each tab hosts a PostListFragment for the same circle with a different type code: position 0
     * gets 2, position 1 gets 5, and any other position gets 3.
     */
    private void initViewPager() {

        nativeViewPager.setAdapter(new FragmentStateAdapter(this) {

            @Override
            public Fragment createFragment(int position) {
                if (position == 0) {
                    return PostListFragment.newInstance(circleId, 2);
                } else if (position == 1) {
                    return PostListFragment.newInstance(circleId, 5);
                } else {
                    return PostListFragment.newInstance(circleId, 3);
                }
            }

            @Override
            public int getItemCount() {
                return strings.length;
            }
        });
        // Because the limit equals the page count, all three fragments stay alive once created
        // instead of being rebuilt on each swipe.
        nativeViewPager.setOffscreenPageLimit(strings.length);
        nativeViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Selecting another tab releases every GSY video player, so a video started in one
                // list does not keep playing behind another tab.
                GSYVideoManager.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });


        // attach() keeps tab selection and pager position in sync. Labels are taken from strings
        // by position.
        new TabLayoutMediator(mTableLayout, nativeViewPager, (tab, position) -> tab.setText(strings[position])).attach();
    }

    /**
     * Sets up the record sheet's list. The adapter is given itemList, and getClockSheetList clears
     * and refills that same list instance before calling notifyDataSetChanged.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new TopLineCircleAdapter(mContext, itemList);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Hook for subclasses that returns false here.
     */
    protected boolean displayHomeAsUpEnabled() {
        return false;
    }

    /**
     * Handles paging of the record sheet. Each load-more requests the next page while the last
     * response set hasNextMark; otherwise the footer is marked as having no more data and a toast
     * is shown. For example, after page 1 with hasNextMark 1, a pull-up requests pageNo 2 with
     * pageSize 10.
     */
    private void initRefreshLayout() {
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(listener -> {
            if (hasNextMark) {
                pageNo++;
                getClockSheetList();
            } else {
                listener.setNoMoreData(true);
                showToast(getString(R.string.srl_footer_nothing));
            }
        });
    }


    /**
     * Follows touid for the signed-in user. touid is set only when clockInInfo reports that
     * clock-in is pending, and while it is null the method just logs and returns. On success it
     * sets isAttention and immediately clocks in, so following and clocking in form one step. On
     * failure it shows the server's message.
     */
    private void attention() {
        if (TextUtils.isEmpty(touid)) {
            LaLog.d("关注uid不能为空");
            return;
        }
        if (!SignOutUtil.getIsLogin()) {
            IntentStart.star(mContext, LoginActivity.class);
        } else {
            PersenterCommon.getInstance().setAttent(SignOutUtil.getUserId(), touid, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
                @Override
                public void onSuccess(Object o) {
                    isAttention = true;
                    colock();
                }

                @Override
                public void onFault(String errorMsg) {
                    isAttention = false;
                    showToast(errorMsg);
                }

            }));
        }
    }

    /**
     * Opens the full-screen Transferee viewer on a single image. The list is cleared first and
     * then holds only uri, so index 0 is that image, and view is bound as the thumbnail the viewer
     * opens from.
     */
    private void setPhoto(String uri, ImageView view) {
        imageList.clear();
        imageList.add(uri);
        Transferee transferee = Transferee.getDefault(mContext);
        TransferConfig config = TransferConfig.build()
                .setSourceUrlList(imageList)
                .setProgressIndicator(new ProgressPieIndicator())
                .setIndexIndicator(new NumberIndexIndicator())
                .setImageLoader(GlideImageLoader.with(getApplicationContext()))
                .enableHideThumb(false)
                .bindImageView(view);

        config.setNowThumbnailIndex(0);
        transferee.apply(config).show();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appBarLayout:
            case R.id.patchView3:
            case R.id.patchView4:
                // A tap on the app bar or on either patch view collapses the record sheet and
                // gives scrolling back to the app bar.
                hideBottomSheet();
                break;
            case R.id.constaLayout2:
            case R.id.topLine:
                // A new dialog instance is created on every tap and kept in
                // mCircleDetailRankDialog.
                mCircleDetailRankDialog = new CircleDetailRankDialog(CircleDetailActivity.this, new CircleDetailRankDialog.SendMsgDialogCallBack() {
                    @Override
                    public void dialogClose() {

                    }

                    @Override
                    public void sendMsg(String comment) {

                    }
                });
                mCircleDetailRankDialog.show();
                break;
            case R.id.fab:
                // Publishing needs the header to be loaded, which sets circleName, and a positive
                // circleId. Until then the tap does nothing.
                if (!TextUtils.isEmpty(circleName) && circleId > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("circle_id", circleId);
                    bundle.putString("circle_name", circleName);
                    bundle.putInt("circle_from", 0);
                    IntentStart.starLogin(mContext, PublishingCircleActivity.class, bundle);
                }
                break;
            case R.id.ivBack1:
            case R.id.ivBack2:
                finish();
                break;
            case R.id.ivBackground:
                if (!TextUtils.isEmpty(circleBackgroundImage)) {
                    setPhoto(circleBackgroundImage, ivBackground);
                }
                break;
            case R.id.ivHead:
            case R.id.ivHead2:
                if (!TextUtils.isEmpty(httpCircleAvata)) {
                    setPhoto(httpCircleAvata, ivHead);
                }
                break;
            // A clock-in tap is decided in this order: signed in, already clocked today,
            // membership, following. Only a member who already follows clocks in directly. A
            // member who does not follow confirms and goes attention() → colock(). A non-member
            // confirms and goes join(true) → attention() → colock().
            case R.id.tvDaka:
                if (!SignOutUtil.getIsLogin()) {
                    IntentStart.star(mContext, LoginActivity.class);
                } else {
                    if (clocked) {
                        showSnackbar(tvDaka, StringUtils.getString(R.string.circle_daka_finishedtoday));
                        return;
                    }
                    if (isJoin) {
                        if (isAttention) {
                            //直接打卡
                            joinAndFollow = false;
                            colock();
                        } else {
                            LoadingConfig config = new LoadingConfig();
                            config.setRightBtnText("<font color=#FF3434>" + getString(R.string.comment_btnfollow) + "</font>");
                            config.setTitle(getString(R.string.comment_tips));
                            config.setRightBackground(R.drawable.in_selector_dialog_patch);
                            config.setContent(getString(R.string.circle_daka_follow));

                            // Dismissing with the left button changes no state.
                            LoadingDialog.showConfimDialog(this, config, (dialog) -> {

                            }, (dialog) -> {
                                //关注且打卡
                                attention();
                            });
                        }
                    } else {
                        LoadingConfig config = new LoadingConfig();
                        config.setRightBtnText("<font color=#FF3434>" + getString(R.string.comment_btnfollow) + "</font>");
                        config.setTitle(getString(R.string.comment_tips));
                        config.setRightBackground(R.drawable.in_selector_dialog_patch);
                        config.setContent(getString(R.string.circle_daka_follow));
                        LoadingDialog.showConfimDialog(this, config, (dialog) -> {
                        }, (dialog) -> {
                            //加入且关注
                            joinAndFollow = true;
                            join(true);
                        });
                    }
                }
                break;
            case R.id.tvJoin:
                // Cleared first so that a plain join or leave never chains into following and
                // clocking in.
                joinAndFollow = false;
                if (!SignOutUtil.getIsLogin()) {
                    IntentStart.star(mContext, LoginActivity.class);
                } else {
                    // Leaving asks for confirmation and joining does not. Both paths call
                    // join(false), and the request's operationType comes from isJoinCircle, not
                    // from this branch.
                    if (isJoin) {
                        LoadingDialog.showConfimDialog(this,
                                getString(R.string.comment_tips), "确定退出“" + circleName + "”圈子吗？",
                                getString(R.string.cancel), getString(R.string.confirm), (dialog) -> {

                                }, (dialog) -> {
                                    //退出加入圈子
                                    join(false);
                                });
                    } else {
                        //加入圈子
                        join(false);
                    }

                }
                break;
        }
    }

    /**
     * Toggles the record sheet when a banner entry is tapped. With records loaded it always
     * toggles. With none it opens only after today's clock-in; otherwise it shows a toast that
     * there is nothing to show. Opening freezes app bar scrolling and shows patchView, and
     * hideBottomSheet reverses both.
     */
    private void controlBottomSheetShow() {

        if (itemList.size() != 0) {
            if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                hideBottomSheet();
            } else {
                setAppBarScrollEnabled(false);
                patchView.setVisibility(View.VISIBLE);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        } else {
            if (!clocked) {
                showToast(getString(R.string.circle_daka_noinfo));
                return;
            }
            if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                hideBottomSheet();
            } else {
                setAppBarScrollEnabled(false);
                patchView.setVisibility(View.VISIBLE);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }

    /**
     * Registers click listeners, long-press viewers on the head and background, the collapse
     * listener and the touch lock on patchView5. It must run after every findViewById in initView,
     * because each view here is dereferenced.
     */
    private void appBarListener() {
        //监听控件
        tvTitle.setOnClickListener(this);
        tvJoin.setOnClickListener(this);
        fab.setOnClickListener(this);
        tvFan.setOnClickListener(this);
        tvFanNumber.setOnClickListener(this);
        tvPost.setOnClickListener(this);
        tvPostNumber.setOnClickListener(this);
        ivHead.setOnClickListener(this);
        // A long press beeps and opens the same viewer as a tap. Returning false leaves the event
        // unconsumed.
        ivHead.setOnLongClickListener((v) -> {
            audio.playBeep();
            if (!TextUtils.isEmpty(httpCircleAvata)) {
                setPhoto(httpCircleAvata, ivHead);
            }
            return false;
        });
        tvTitle.setOnClickListener(this);
        tvTitle2.setOnClickListener(this);
        ivBackground.setOnClickListener(this);
        ivBackground.setOnLongClickListener((v) -> {
            audio.playBeep();
            if (!TextUtils.isEmpty(circleBackgroundImage)) {
                setPhoto(circleBackgroundImage, ivBackground);
            }
            return false;
        });
        constaLayout2.setOnClickListener(this);
        topLine.setOnClickListener(this);
        tvDaka.setOnClickListener(this);
        ivHead2.setOnClickListener(this);
        ivBack1.setOnClickListener(this);
        patchView3.setOnClickListener(this);
        patchView4.setOnClickListener(this);
        ivBack2.setOnClickListener(this);
        appBarLayout.setOnClickListener(this);
        // COLLAPSED swaps the expanded header (rlContent1) for the compact bar (rlContent2) and
        // calls fitStatusBar(true, true). Every other state swaps them back and calls
        // fitStatusBar(false, true).
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.COLLAPSED) {
                    //折叠
                    fitStatusBar(true, true);
                    rlContent1.setVisibility(View.GONE);
                    rlContent2.setVisibility(View.VISIBLE);
                } else {
                    //展开
                    fitStatusBar(false, true);
                    rlContent2.setVisibility(View.GONE);
                    rlContent1.setVisibility(View.VISIBLE);

                }
            }
        });

        // Any touch on patchView5 freezes app bar scrolling, and only hideBottomSheet brings it
        // back. Returning false lets the touch carry on to the view's normal handling.
        patchView5.setOnTouchListener((v, e) -> {
            setAppBarScrollEnabled(false);
            return false;
        });
        //占位 防止穿透
        tvTitle4.setOnClickListener(null);
        tvClockNumber2.setOnClickListener(null);
    }

    /**
     * Works on the AppBarLayout's first child. Enabling restores SCROLL | EXIT_UNTIL_COLLAPSED, so
     * the child scrolls away until only its minimum height is left, and it reapplies the params so
     * the change takes effect. Disabling sets the flags to 0 and turns off nested scrolling on
     * both the sheet's scroll view and the app bar.
     */
    private void setAppBarScrollEnabled(boolean enabled) {
        // enabled 为 true 时恢复 AppBarLayout 的滚动，否则禁止其滚动
        View rl = appBarLayout.getChildAt(0);
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) rl.getLayoutParams();
        if (enabled) {
            appBarLayout.setNestedScrollingEnabled(true);
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            rl.setLayoutParams(layoutParams);
        } else {
            layoutParams.setScrollFlags(0);
            nestedScrollView.setNestedScrollingEnabled(false);
            appBarLayout.setNestedScrollingEnabled(false);
        }
    }

    /**
     * The banner shows mDatas, scrolls vertically, and toggles the record sheet when any entry is
     * tapped. The header and clock-in requests then start independently, and clockInInfo in turn
     * starts the record list.
     */
    private void initData() {
        lineAdapter = new TopLineAdapter(mDatas);
        banner2.setAdapter(lineAdapter).setOrientation(Banner.VERTICAL).setPageTransformer(new ZoomOutPageTransformer()).setOnBannerListener((o, i) -> controlBottomSheetShow());
        getCircleDetailInfo();
        clockInInfo();

    }

    private int pageSize = 10;
    private int pageNo = 1;
    private boolean hasNextMark = false;
    private List<PostDetails> itemList = new ArrayList<>();
    private List<ReplyTopLineMode> mDatas = new ArrayList<>();

    /**
     * Loads one page of clock-in records, using operationType 2. Page 1 replaces itemList and
     * later pages append to it. hasNextMark 1 keeps paging open, and any other value marks the
     * footer as done. An empty or null list shrinks the clock-in area and hides the sheet, and a
     * network error shows a toast and shrinks the area.
     */
    private void getClockSheetList() {
        Map<String, Object> arg = new HashMap<>();
        arg.put("circleId", circleId);
        arg.put("pageNo", pageNo);
        arg.put("pageSize", pageSize);
        arg.put("operationType", 2);

        addDispose(AnchorImpl.api().circleDakaInfo(arg)
                .compose(Convert.io_main())
                .subscribe((data) -> {
                    ReplyCircleDaka dakaReply = data.getData();
                    if (dakaReply != null) {
                        List<PostDetails> clockOutRecordList = dakaReply.getClockOutRecordList();
                        if (clockOutRecordList != null && clockOutRecordList.size() > 0) {
                            //显示打卡列表
                            bottomSheet.setVisibility(View.VISIBLE);
                            // Both finish calls run on every page, because this one callback
                            // serves both the first load and load-more.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            if (pageNo == 1) {
                                itemList.clear();
                            }
                            itemList.addAll(clockOutRecordList);
                            if (dakaReply.getHasNextMark() == 1) {
                                hasNextMark = true;
                            } else {
                                hasNextMark = false;
                                refreshLayout.setNoMoreData(true);
                            }
                            setFrameLayoutLarger();
                            //直接拿前三位
                            mDatas.clear();
                            // get(0) cannot fail here, because this branch is reached only after a
                            // non-empty page has been added to itemList.
                            PostDetails.UserInfoBean userInfo = itemList.get(0).getUserInfo();
                            PostDetails.UserMark userMark = itemList.get(0).getUserMark();
                            PostDetails.RelateInfoBean relateInfo = itemList.get(0).getRelateInfo();
                            ReplyTopLineMode replyTopLineMode = new ReplyTopLineMode();
                            replyTopLineMode.setTitleName(userInfo.getUsername());
                            replyTopLineMode.setResourceThumbUrl(userInfo.getAvatar());
                            replyTopLineMode.setCurrentLevel(userMark.getUserLevel());
                            replyTopLineMode.setNextTitleName(relateInfo.getTimeDistance());
                            mDatas.add(replyTopLineMode);

                            if (itemList.size() >= 2) {
                                PostDetails.UserInfoBean userInfo1 = itemList.get(1).getUserInfo();
                                PostDetails.UserMark userMark1 = itemList.get(1).getUserMark();
                                PostDetails.RelateInfoBean relateInfo1 = itemList.get(1).getRelateInfo();
                                ReplyTopLineMode replyTopLineMode1 = new ReplyTopLineMode();
                                replyTopLineMode1.setTitleName(userInfo1.getUsername());
                                replyTopLineMode1.setResourceThumbUrl(userInfo1.getAvatar());
                                replyTopLineMode1.setCurrentLevel(userMark1.getUserLevel());
                                replyTopLineMode1.setNextTitleName(relateInfo1.getTimeDistance());
                                mDatas.add(replyTopLineMode1);
                            }
                            if (itemList.size() >= 3) {
                                PostDetails.UserInfoBean userInfo1 = itemList.get(2).getUserInfo();
                                PostDetails.UserMark userMark1 = itemList.get(2).getUserMark();
                                PostDetails.RelateInfoBean relateInfo1 = itemList.get(2).getRelateInfo();
                                ReplyTopLineMode replyTopLineMode1 = new ReplyTopLineMode();
                                replyTopLineMode1.setTitleName(userInfo1.getUsername());
                                replyTopLineMode1.setResourceThumbUrl(userInfo1.getAvatar());
                                replyTopLineMode1.setCurrentLevel(userMark1.getUserLevel());
                                replyTopLineMode1.setNextTitleName(relateInfo1.getTimeDistance());
                                mDatas.add(replyTopLineMode1);
                            }
                            // Each adapter is notified after its list changes: the banner for
                            // mDatas and the sheet for itemList.
                            lineAdapter.notifyDataSetChanged();
                            adapter.notifyDataSetChanged();
                        } else {
                            setFrameLayoutSmall();
                            bottomSheet.setVisibility(View.GONE);
                        }
                    }
                }, new InternetException() {
                    @Override
                    public void onError(int code, String message) {
                        showToast(getString(R.string.service_error));
                        setFrameLayoutSmall();
                    }
                }));
    }

    /**
     * Used when a circle has no records. It hides the top-line banner, switches to the alternate
     * background and passes d80dp to ScreenUtils for frameLayout.
     */
    private void setFrameLayoutSmall() {
        topLine.setVisibility(View.GONE);
        frameLayout.setBackgroundResource(R.mipmap.drawable_circle_daka_background1);
        ScreenUtils.setLayoutParamsHeightMatch(frameLayout, R.dimen.d80dp);
    }

    /**
     * Used when records exist. finishedDaka also calls it after a new clock-in when banner entries
     * already exist.
     */
    private void setFrameLayoutLarger() {
        topLine.setVisibility(View.VISIBLE);
        frameLayout.setBackgroundResource(R.mipmap.drawable_circle_daka_background);
        ScreenUtils.setLayoutParamsHeightMatch(frameLayout, R.dimen.d50dp);
    }


    /**
     * Reads today's clock-in state, using operationType 1. If clockOutInfo is present, it starts
     * the record list, styles the button as pending or done, caches the follow state and counts,
     * and fills the progress bars. If it is absent, both the sheet and the clock-in area are
     * hidden. Called from initData and again after each successful clock-in.
     */
    private void clockInInfo() {
        Map<String, Object> arg = new HashMap<>();
        arg.put("circleId", circleId);
        arg.put("operationType", 1);

        addDispose(AnchorImpl.api().circleDakaInfo(arg)
                .compose(Convert.io_main())
                .subscribe((data) -> {
                    ReplyCircleDaka dakaReply = data.getData();
                    if (dakaReply != null) {
                        ReplyCircleClockOutMode clockOutInfo = dakaReply.getClockOutInfo();
                        if (clockOutInfo != null) {

                            //打卡列表数据
                            getClockSheetList();

                            // 未打卡  clockOutStatus=0 已打卡   clockOutStatus=1
                            if (clockOutInfo.getClockOutStatus() == 0) {
                                enableDaka();
                                // touid is captured only while clock-in is pending; attention()
                                // returns early while it is still null.
                                touid = clockOutInfo.getAnchorId();
                            } else {
                                // Called with false, finishedDaka only restyles the button and
                                // writes the count; it neither reloads nor beeps.
                                finishedDaka(false, String.valueOf(clockOutInfo.getClockOutTotal()));
                            }
                            // 是否关注  isAttention=1 已关注
                            isAttention = (clockOutInfo.getIsAttention() == 1);
                            fansTotal = clockOutInfo.getFansTotal();
                            clockOutTotal = clockOutInfo.getClockOutTotal();
                            // The bars show clocked-in users against fans. For example, fansTotal
                            // 200 and clockOutTotal 50 fill a quarter of each bar.
                            anLevelProgress1.setMax(clockOutInfo.getFansTotal());
                            anLevelProgress1.setProgress(clockOutInfo.getClockOutTotal());
                            anLevelProgress2.setMax(clockOutInfo.getFansTotal());
                            anLevelProgress2.setProgress(clockOutInfo.getClockOutTotal());
                            // This block runs after finishedDaka, so with a total of 0 it hides
                            // the count labels that setDakaNumber has just made visible. The first
                            // bar and label become GONE, while the second pair becomes INVISIBLE
                            // and keeps its space.
                            if (clockOutInfo.getClockOutTotal() == 0) {
                                anLevelProgress1.setVisibility(View.GONE);
                                tvClockNumber1.setVisibility(View.GONE);
                                anLevelProgress2.setVisibility(View.INVISIBLE);
                                tvClockNumber2.setVisibility(View.INVISIBLE);
                            } else {
                                setDakaNumber(String.valueOf(clockOutInfo.getClockOutTotal()));
                                anLevelProgress1.setVisibility(View.VISIBLE);
                                anLevelProgress2.setVisibility(View.VISIBLE);
                            }

                        } else {
                            //隐藏打卡列表
                            bottomSheet.setVisibility(View.GONE);
                            //隐藏打卡区布局
                            frameLayout.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    /**
     * Fills the header from the circle info response: the name in both title views and in the
     * clock-in area titles, then fans, posts and heat, membership, avatar and background. Each
     * empty count is shown as "0". The circleName set here enables the publish button and appears
     * in the leave dialog.
     */
    private void getCircleDetailInfo() {
        addDispose(AnchorImpl.api().getCircleHeadInfo(circleId)
                .compose(Convert.io_main())
                .subscribe((data) -> {
                    ReplyCircleHeaderInfo headerReply = data.getData();
                    if (headerReply != null) {
                        ReplyCircleHeaderInfoMode circleHeaderInfo = headerReply.getCircleHeaderInfo();
                        if (circleHeaderInfo != null) {
                            circleName = circleHeaderInfo.getCircleName();
                            // 圈子名称
                            tvTitle.setText(circleHeaderInfo.getCircleName());
                            tvTitle2.setText(circleHeaderInfo.getCircleName());
                            tvTitle3.setText(tvTitle.getText().toString().trim() + "圈子打卡区");
                            tvTitle4.setText(tvTitle.getText().toString().trim() + "圈子打卡区");
                            //是否展示粉丝数
                            if (!TextUtils.isEmpty(circleHeaderInfo.getIsShowFans()) && "0".equals(circleHeaderInfo.getIsShowFans())) {
                                tvFanNumber.setVisibility(View.GONE);
                                tvFan.setVisibility(View.GONE);
                            } else {
                                tvFanNumber.setVisibility(View.VISIBLE);
                                tvFan.setVisibility(View.VISIBLE);
                            }
                            ReplyCircleHeaderInfoMode.RelateInfo relateInfo = circleHeaderInfo.getRelateInfo();
                            if (relateInfo != null) {
                                //粉丝总数
                                if (TextUtils.isEmpty(relateInfo.getFansTotal())) {
                                    tvFanNumber.setText("0");
                                } else {
                                    tvFanNumber.setText(relateInfo.getFansTotal());
                                }
                                //发帖总数
                                if (TextUtils.isEmpty(relateInfo.getPostsTotal())) {
                                    tvPostNumber.setText("0");
                                } else {
                                    tvPostNumber.setText(relateInfo.getPostsTotal());
                                }

                            }
                            //圈子热度
                            if (TextUtils.isEmpty(circleHeaderInfo.getHeat())) {
                                tvHeatNumber.setText("0");
                            } else {
                                tvHeatNumber.setText(circleHeaderInfo.getHeat());
                            }

                            // 是否加入圈子     isJoinCircle = 0 未加入     isJoinCircle = 1 已加入
                            isJoinCircle = circleHeaderInfo.getIsJoinCircle();
                            // Only the joined state is applied here. With 0 the button keeps the
                            // appearance set by the layout or by an earlier join().
                            if (isJoinCircle == 1) {
                                isJoin = true;
                                tvJoin.setText(getString(R.string.circle_finish_add));
                                tvJoin.setTextColor(getResources().getColor(R.color.black));
                                tvJoin.setBackgroundResource(R.drawable.circle_detail_border_btn);
                            }
                            //圈子头像
                            httpCircleAvata = circleHeaderInfo.getCircleAvatar();
                            // With an empty avatar, only ivHead gets the default icon.
                            if (!TextUtils.isEmpty(httpCircleAvata)) {
                                GlideUtil.showNetCircleImg(this, httpCircleAvata, ivHead);
                                GlideUtil.showNetCircleImg(this, httpCircleAvata, ivHead2);
                            } else {
                                ivHead.setImageResource(R.mipmap.icon_avatar);
                            }
                            //圈子背景
                            circleBackgroundImage = circleHeaderInfo.getCircleBackgroundImage();
                            if (!TextUtils.isEmpty(circleBackgroundImage)) {
                                Glide.with(this).load(circleBackgroundImage).into(ivBackground);
                            } else {
                                // The placeholder is set as the view's background, not its image
                                // source.
                                ivBackground.setBackgroundResource(R.mipmap.pj_backgroud);
                            }

                        }
                    }
                }));
    }

    /**
     * With isAttentionJoin true and the user already joined, no join request is sent: the method
     * only calls attention() when joinAndFollow is set, then returns. Otherwise it toggles
     * membership according to isJoinCircle.
     */
    private void join(boolean isAttentionJoin) {
        // A user who is not signed in is sent to the login screen and no request is made.
        if (!SignOutUtil.getIsLogin()) {
            IntentStart.star(mContext, LoginActivity.class);
        } else {
            if (isAttentionJoin && isJoin) {
                if (joinAndFollow) {
                    attention();
                }
                return;
            }
            Map<String, Object> arg = new HashMap<>();
            arg.put("circleId", circleId);
            // For example, isJoinCircle 0 sends operationType 1 to join, and isJoinCircle 1 sends
            // 0 to leave.
            arg.put("operationType", isJoinCircle == 0 ? 1 : 0);

            addDispose(AnchorImpl.api().joinCircleDetail(arg)
                    .compose(Convert.io_main())
                    .subscribe((data) -> {
                        // The branch follows isJoin as it was before the request, so true means
                        // the request was a leave.
                        if (data.isSuccess()) {
                            if (isJoin) {
                                tvJoin.setBackgroundResource(R.drawable.shaper_circle_selector_join);
                                tvJoin.setTextColor(getResources().getColor(R.color.white));
                                tvJoin.setText(getString(R.string.circle_should_add));
                                isJoin = false;
                                isJoinCircle = 0;
                                // The fan label is adjusted locally by one: "12" becomes "11" on
                                // leave and "13" on join. If the label is not a plain integer,
                                // Integer.valueOf throws and the catch leaves the label unchanged.
                                try {
                                    String string = tvFanNumber.getText().toString().trim();
                                    int anInt = Integer.valueOf(string);
                                    tvFanNumber.setText("" + (anInt - 1));
                                } catch (Exception e) {
                                }

                            } else {
                                showToast(getString(R.string.circle_finish_add));
                                tvJoin.setTextColor(getResources().getColor(R.color.c_999999));
                                tvJoin.setBackgroundResource(R.drawable.circle_join_select);
                                tvJoin.setBackgroundResource(R.drawable.circle_detail_border_btn);
                                tvJoin.setTextColor(getResources().getColor(R.color.black));
                                tvJoin.setText(getString(R.string.circle_finish_add));
                                isJoin = true;
                                isJoinCircle = 1;
                                try {
                                    String string = tvFanNumber.getText().toString().trim();
                                    int anInt = Integer.valueOf(string);
                                    tvFanNumber.setText("" + (anInt + 1));
                                } catch (Exception e) {
                                }
                                // Goes on to follow and clock in only when the join came from the
                                // clock-in dialog.
                                if (joinAndFollow) {
                                    attention();
                                }
                            }
                        }
                    }));
        }
    }

    /**
     * Holds the rank dialog most recently opened from the top line or the clock-in header.
     */
    private CircleDetailRankDialog mCircleDetailRankDialog;

    /**
     * 打卡
     */

    private void colock() {

        // Sends the clock-in for circleId. Success is detected by the response message containing
        // the circle_daka_success text, and the response data is then passed on as today's
        // clock-in count. Any other non-empty message is shown as a toast, and an empty message
        // does nothing.
        Map<String, Object> arg = new HashMap<>();
        arg.put("circleId", circleId);
        addDispose(AnchorImpl.api().colock(arg)
                .compose(Convert.io_main())
                .subscribe((data) -> {
                    String msg = data.getMsg();
                    if (!TextUtils.isEmpty(msg)) {
                        if (msg.contains(getString(R.string.circle_daka_success))) {
                            finishedDaka(true, data.getData());
                        } else {
                            DakaToaskUtils.showToast(mContext, data.getMsg());
                        }
                    }
                }));

    }

    /**
     * Id of the user to follow, taken from clockInInfo. It stays null until a pending clock-in is
     * reported.
     */
    private String touid;

    /**
     * 未打卡
     */
    private void enableDaka() {
        // Resets clocked so that the button accepts clock-in taps again, and styles it as pending.
        clocked = false;
        tvDaka.setBackgroundResource(R.drawable.shaper_circle_selector_join);
        tvDaka.setTextColor(getResources().getColor(R.color.white));
        tvDaka.setText(getString(R.string.circle_should_daka));
    }

    /**
     * 设置打卡成功
     */
    private void finishedDaka(boolean isClock, String data) {
        // isClock true means a clock-in has just succeeded here. In that case it resets paging to
        // page 1, clears the no-more flag so the sheet reloads from the start, refreshes the
        // clock-in info and beeps. With false, where the state comes from the server, only the
        // button and count are updated. In both cases the button ends up showing done, and data is
        // written into both count labels.
        clocked = true;
        if (isClock) {
            DakaToaskUtils.showToast(mContext, getString(R.string.circle_daka_success));
            pageNo = 1;
            refreshLayout.setNoMoreData(false);
            getClockSheetList();
            // The clockInInfo refresh can reach finishedDaka again only with false, so this block
            // is not re-entered.
            clockInInfo();
            audio.playBeep();
            //有子集后直接刷新，无子级时这里不处理更新逻辑
            if (lineAdapter != null && mDatas.size() > 0) {
                setFrameLayoutLarger();
                lineAdapter.notifyDataSetChanged();
            }
        }

        tvDaka.setTextColor(getResources().getColor(R.color.c_999999));
        tvDaka.setBackgroundResource(R.drawable.shaper_circle_detail_checked);
        tvDaka.setTextColor(getResources().getColor(R.color.black));
        tvDaka.setText(getString(R.string.circle_daka_finished));
        setDakaNumber(data);
    }

    /**
     * 设置打卡人数
     *
     * @param data 今日打卡人数
     */
    private void setDakaNumber(String data) {
        // Both labels become visible on every call. A caller that needs them hidden, as
        // clockInInfo does for a total of 0, must hide them afterwards. For example, data "8"
        // writes a count of 8 into both labels.
        tvClockNumber1.setVisibility(View.VISIBLE);
        tvClockNumber2.setVisibility(View.VISIBLE);
        tvClockNumber1.setText("今日打卡人数：" + data + "人");
        tvClockNumber2.setText("今日打卡人数：" + data + "人");
    }

    /**
     * Can be called in any sheet state. setState runs only when the sheet is expanded, while
     * patchView is always hidden and app bar scrolling is always re-enabled.
     */
    private void hideBottomSheet() {
        patchView.setVisibility(View.GONE);
        if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        setAppBarScrollEnabled(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every GSY video player whenever the screen leaves the foreground.
        GSYVideoManager.releaseAllVideos();
    }

    @Override

    protected void onDestroy() {
        super.onDestroy();
        // A join response that arrives after this point no longer goes on to follow and clock in,
        // because the success handler checks joinAndFollow.
        joinAndFollow = false;
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Builds a CircleInfo from what has loaded so far: the id, the name shown in tvTitle, the
     * cached counts and the avatar. Before the responses arrive, the counts are 0 and the avatar
     * is null.
     */
    public CircleInfo getCircleInfo() {
        CircleInfo info = new CircleInfo();
        info.setCircleID(circleId);
        info.setCircleName((!TextUtils.isEmpty(tvTitle.getText().toString())) ? tvTitle.getText().toString() : "");
        info.setClockOutTotal(clockOutTotal);
        info.setFansTotal(fansTotal);
        info.setHttpCircleAvata(httpCircleAvata);
        return info;
    }
}
