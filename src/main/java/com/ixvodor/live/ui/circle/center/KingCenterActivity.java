/*
 * Shows one user's profile page. The user id comes from the launching intent, and a header is
 * filled from a user-center request. Three tabs built from PostListFragment, CenterVideoFragment
 * and CenterPlanFragment are paged below under a MagicIndicator tab strip. initView must run in
 * order: inflate, inject views, read the id, build fragments and titles before the pager and
 * navigator read them, then load data. Following goes through careAnchor, which reloads the header
 * on success, and an EventBus message with id 42 also reloads it. Changing tab, pausing or
 * destroying the page releases all GSY video players.
 */
package com.ixvodor.live.ui.circle.center;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.lormetro.bear.view.AliActivity;
import com.ixvodor.live.R;
import com.ixvodor.live.dialog.MDialogUtil;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.AttentionTotal;
import com.ixvodor.live.modle.response.UserCenterInfoResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.lormetro.bear.listener.AppBarStateChangeListener;
import com.ixvodor.live.ui.circle.PostListFragment;
import com.ixvodor.live.ui.home.DataPagerTitleView;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.SignOutUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户个人中心
 */
public class KingCenterActivity extends AliActivity implements View.OnClickListener {

    /**
     * Filled by KingCenterActivity$$ViewInjector during ButterKnife.inject. They are
     * package-private so the injector can write them, and they are null again after
     * ButterKnife.reset in onDestroy.
     */
    MagicIndicator mMagicIndicator;
    ViewPager mViewPager;
    AppBarLayout appBarLayout;
    UserPhotoView avatar;
    TextView liveRoom;
    TextView name_tv;
    ImageView king_icon;
    ImageView ivBack1;
    ImageView anchor_icon;
    ImageView follow_icon;
    TextView fansNumber;
    TextView circleNumber;
    TextView followNumber;
    RelativeLayout rlContent2;
    ImageView back;
    TextView title;

    /**
     * Titles and fragments are index-aligned: entry i of mTitles labels tab i. Both lists are
     * filled once in initFragment.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    private AnchorImpl mAnchorImpl = new AnchorImpl();

    //关注状态信息
    private UserCenterInfoResp.RelateInfoBean relateInfo;
    //用户信息
    private UserCenterInfoResp.UserInfoBean userInfo;
    /**
     * Extra key read in initView; callers must put the profile owner's id under it as a String,
     * since getStringExtra is used.
     */
    public static final String USER_ID = "userId";
    /**
     * Sent as uid in the user-center request and passed to each tab fragment.
     */
    private String userId;

    @Override
    public void initView() {
        setContentView(R.layout.activity_king_center);
        // Must follow setContentView so the views exist to be looked up.
        ButterKnife.inject(this);
        // The isRegistered check avoids a second register call, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra(USER_ID);
            // Hides the follow button when the profile is the signed-in user's own.
            if (userId.equals(SignOutUtil.getUserId())) {
                follow_icon.setVisibility(View.GONE);
            }
        }

        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                // Collapsed shows the compact bar rlContent2; every other state hides it and calls
                // fitStatusBar with false first.
                if (state == State.COLLAPSED) {
                    fitStatusBar(true, true);
                    rlContent2.setVisibility(View.VISIBLE);
                } else {
                    fitStatusBar(false, true);
                    rlContent2.setVisibility(View.GONE);
                }
            }
        });
        liveRoom.setOnClickListener(this);
        back.setOnClickListener(this);
        follow_icon.setOnClickListener(this);
        // initFragment must run before initMagic, because the navigator adapter reads mTitles and
        // the pager adapter counts fragments when they are attached.
        initFragment();
        initMagic();

        // The header stays empty until initUserInfo runs on a successful response; onFault does
        // nothing.
        initData();
        ivBack1.setOnClickListener((view) -> {
            finish();
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            //直播
            case R.id.liveRoom:
                // Ignored until the user info has loaded; the uid is passed as a string along with
                // the room title, pull address and avatar.
                if (userInfo != null) {
                    IntentStart.jumpLiveRoom(KingCenterActivity.this
                            , userInfo.getLiveInputType()
                            , 1
                            , userInfo.getRoomTitle()
                            , userInfo.getPull()
                            , String.valueOf(userInfo.getUid())
                            , userInfo.getAvatar()
                    );
                }
                break;
            case R.id.follow_icon:
                // 用户信息尚未加载完成时不处理
                if (relateInfo == null || userInfo == null) {
                    break;
                }
                // An isAttention of 1 leads to unfollow: a confirm dialog opens and careAnchor(0)
                // runs only if the user confirms. Any other value follows at once with
                // careAnchor(1).
                if (relateInfo.getIsAttention() == 1) {
                    String format = String.format("您确定取消关注‘%s’吗?", userInfo.getUserName());
                    MDialogUtil.normalDialog((AppCompatActivity) mContext, format, () -> {
                        careAnchor(0);
                    });
                } else {
                    careAnchor(1);
                }
                break;
        }
    }

    private void initMagic() {
        // The adapter supplies the pages, while the navigator below draws its tabs from mTitles
        // only.
        ViewPagerAdapter mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);

        //初始化magicindicator控件
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new centerNavigatorAdapter(mTitles, mViewPager));
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(true);//设置为等分模式
        mMagicIndicator.setNavigator(commonNavigator);

        //绑定viewpager
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Selecting any tab stops whatever video was playing.
                GSYVideoManager.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Builds the tab titles and underline for the CommonNavigator. It shares the activity's title
     * list, so the size of that list sets the tab count.
     */
    public class centerNavigatorAdapter extends CommonNavigatorAdapter {
        private List<String> mtabs;
        private ViewPager viewPager;
        private float lineHeight;

        public centerNavigatorAdapter(List<String> mtabs, ViewPager viewPager) {
            this.mtabs = mtabs;
            this.viewPager = viewPager;
        }

        @Override
        public int getCount() {
            // A null list gives zero tabs instead of throwing.
            return mtabs == null ? 0 : mtabs.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int i) {
            DataPagerTitleView dataPagerTitleView = new DataPagerTitleView(context);
            // Padding here is in raw pixels, unlike the dip-converted indicator sizes.
            dataPagerTitleView.setPadding(20, 0, 20, 0);
            dataPagerTitleView.setText(mtabs.get(i));
            dataPagerTitleView.setNormalColor(context.getResources().getColor(R.color.c_262626));
            dataPagerTitleView
                    .setSelectedColor(context.getResources().getColor(R.color.c_FF4B56));
            dataPagerTitleView.setTextSize(16);
            // The lambda captures index i, so each title jumps to its own page.
            dataPagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(i));
            return dataPagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
            linePagerIndicator.setMode(1);
            // Sizes are converted from dp; e.g. a 3 dp line is 9 px on a screen with density 3.
            linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 3));
            linePagerIndicator.setYOffset(UIUtil.dip2px(context, 0));
            linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 10));
            linePagerIndicator.setLineWidth(UIUtil.dip2px(context, lineHeight));
            linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
            linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2F));
            linePagerIndicator.setColors(context.getResources().getColor(R.color.c_FF4B56));
            return linePagerIndicator;
        }
    }

    private void initFragment() {
        // The 4 is passed as given, along with the user id. The order here sets the tab order and
        // must match the titles added below and the index checks in ViewPagerAdapter.getItem.
        fragments.add(PostListFragment.newInstance(4, userId));
        fragments.add(CenterVideoFragment.newInstance(userId));
        fragments.add(CenterPlanFragment.newInstance(userId));
        mTitles.add("圈子");
        mTitles.add("视频");
        mTitles.add("推单");
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        mAnchorImpl.getUserCenterInfo(map, new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                initUserInfo(response);
            }

            @Override
            public void onFault(String errorMsg) {
            }
        }));
    }

    private void initUserInfo(String response) {
        // Parses with the generic type so getData can be cast to UserCenterInfoResp; an
        // unsuccessful response leaves the header unchanged.
        NetJsonBean netJsonBean = (NetJsonBean) GsonTool.json2Bean(response, new TypeToken<NetJsonBean<UserCenterInfoResp>>() {
        }.getType());
        if (netJsonBean.isSuccess()) {
            userInfo = ((UserCenterInfoResp) netJsonBean.getData()).getUserInfo();
            relateInfo = ((UserCenterInfoResp) netJsonBean.getData()).getRelateInfo();
            // Each part of the response is checked on its own, so a missing relate block still
            // fills the name and avatar.
            if (userInfo != null) {
                name_tv.setText(userInfo.getUserName());
                title.setText(userInfo.getUserName());
                avatar.setPhotoData(userInfo.getAvatar(), userInfo.getIsKing());
                // isKing 1 shows the king badge; any other value hides it.
                king_icon.setVisibility(userInfo.getIsKing() == 1 ? View.VISIBLE : View.GONE);
            }
            if (relateInfo != null) {
                anchor_icon.setVisibility(relateInfo.getIsAnchor() == 1 ? View.VISIBLE : View.GONE);
                // isAttention 0 shows concerns_icon and any other value shows unconcerns_icon.
                // onClick reads the same field to choose between follow and unfollow.
                if (relateInfo.getIsAttention() == 0) {
                    follow_icon.setBackgroundResource(R.mipmap.concerns_icon);
                } else {
                    follow_icon.setBackgroundResource(R.mipmap.unconcerns_icon);
                }
                if (relateInfo.getIsAnchor() == 1) {
                    liveRoom.setVisibility(View.VISIBLE);
                } else {
                    liveRoom.setVisibility(View.GONE);
                }
                // Each count shows as a label plus an integer; e.g. a fans count of 12 gives "粉丝
                // 12".
                fansNumber.setText(String.format("粉丝 %d", relateInfo.getFansNum()));
                circleNumber.setText(String.format("圈子 %d", relateInfo.getCircleNum()));
                followNumber.setText(String.format("关注 %d", relateInfo.getAttentionNum()));
            }
        }
    }

    /**
     * @param i 0是取消关注
     */
    private void careAnchor(int i) {
        Map<String, Object> params = new HashMap<>();
        // userInfo must be non-null here; onClick only calls this after checking it. The uid is
        // sent as a string under roomId.
        params.put("roomId", "" + userInfo.getUid());
        // 1 follows and 0 unfollows, matching the values onClick passes.
        params.put("subscriptionMark", i);
        mAnchorImpl.careAnchor(params, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                NetJsonBean netJsonBean = (NetJsonBean) GsonTool.json2Bean(response, new TypeToken<NetJsonBean<AttentionTotal>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    // On success the header is fetched again, which refreshes the counts and the
                    // follow icon instead of updating them locally.
                    initData();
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

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback in every tab when the page goes to the background.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every injected view field; nothing after this line reads them.
        ButterKnife.reset(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        GSYVideoManager.releaseAllVideos();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // ThreadMode.MAIN delivers the event on the main thread; messages with any other id are
        // ignored.
        if (event.getMsgId() == 42) {
            initData();
        }
    }

    /**
     * Creates a new tab fragment for positions 0 to 2, using the current userId. The fragments
     * list sets the page count and is the fallback for any other position.
     * FragmentStatePagerAdapter can destroy pages and call getItem again to rebuild them.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            if (i == 0) {
                return PostListFragment.newInstance(4, userId);
            } else if (i == 1) {
                return CenterVideoFragment.newInstance(userId);
            } else if (i == 2) {
                return CenterPlanFragment.newInstance(userId);
            }
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            // Three, the number of fragments added in initFragment.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }
}
