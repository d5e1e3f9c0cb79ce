/*
 * Shows one user's center screen: a header with name, avatar, badges and counts, and a three-tab
 * pager of circle posts, videos and plans. initViews wires the live-room tap, fills the titles and
 * fragment list, builds the pager and its indicator, then requests the profile. The reply is
 * parsed in initUserInfo and written into the header views. The fragment is registered with
 * EventBus while its views are set up and unregistered in onDestroy, so a message with id 42
 * triggers a fresh profile request. Changing tabs releases every video managed by GSYVideoManager.
 */
package com.ixvodor.live.ui.circle.center;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.UserCenterInfoResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.circle.PostListFragment;
import com.ixvodor.live.ui.home.DataPagerTitleView;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.ToastUtils;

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

public class KingCenterFragment extends BaseFragment {

    MagicIndicator mMagicIndicator;
    ViewPager mViewPager;
    UserPhotoView avatar;
    TextView liveRoom;
    TextView name_tv;
    ImageView king_icon;
    ImageView anchor_icon;
    ImageView follow_icon;
    TextView fansNumber;//粉丝
    TextView circleNumber;//圈子
    TextView followNumber;//关注
    TextView videoNumber;//视频
    TextView planNumber;//推单
    private ViewPagerAdapter fragmentPagerAdapter;
    private CommonNavigator mCommonNavigator;
    /**
     * mTitles and fragments are filled together in initFragment; their sizes, three each, set the
     * tab count of both adapters. mTitles is the same list object handed to the navigator adapter,
     * so it is cleared in place rather than replaced.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * Stays null until a successful reply carries user info, and the live-room tap checks for
     * that.
     */
    private UserCenterInfoResp.UserInfoBean userInfo;
    /**
     * Read once when the fragment object is created; the profile request and every tab use this
     * value.
     */
    private String uid=SignOutUtil.getUserId();

    /**
     * Takes no arguments because the user shown comes from the uid field.
     */
    public static KingCenterFragment newInstance() {
        return new KingCenterFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_king_center;
    }

    @Override
    protected void initViews() {
        // EventBus throws if the same subscriber registers twice, so this guard lets initViews run
        // again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        liveRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first profile reply, taps do nothing.
                if(userInfo!=null){
                    if (userInfo.getIsLive() == 1) {//直播
                        IntentStart.jumpLiveRoom(getContext(), userInfo.getLiveInputType(), 1,userInfo.getRoomTitle(), userInfo.getPull(),
                                String.valueOf(userInfo.getUid()), userInfo.getAvatar());
                    } else {
                        // Shown whenever isLive is anything but 1; the text says the anchor has
                        // not started streaming yet.
                        ToastUtils.show(getContext(), "主播暂未开播！");
                    }
                }
            }
        });
        // Order matters: initFragment fills the lists whose sizes the adapters read in initMagic,
        // and initData comes last because its reply writes into the header views.
        initFragment();
        initMagic();
        initData();
    }

    private void initMagic() {
        // The child fragment manager ties the tab fragments to this fragment's lifecycle.
        fragmentPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(fragmentPagerAdapter);
        mCommonNavigator = new CommonNavigator(getContext());
        mCommonNavigator.setAdapter(new centerNavigatorAdapter(mTitles, mViewPager));
        mCommonNavigator.setSkimOver(true);
        // Adjust mode spreads the three titles evenly across the indicator's width.
        mCommonNavigator.setAdjustMode(true);
        mMagicIndicator.setNavigator(mCommonNavigator);
        // Forwards pager scroll and selection events to the indicator so the line follows swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                GSYVideoManager.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initFragment() {
        // Clearing first keeps a repeated call from appending a second set of three tabs.
        fragments.clear();
        mTitles.clear();
        fragments.add(PostListFragment.newInstance(4, uid));
        fragments.add(CenterVideoFragment.newInstance(uid));
        fragments.add(CenterPlanFragment.newInstance(uid));
        mTitles.add("圈子");
        mTitles.add("视频");
        mTitles.add("推单");
    }

    private void initData() {
        // The request body holds a single key, uid.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        mAnchorImpl.getUserCenterInfo(map, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                initUserInfo(json);
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    private void initUserInfo(String json) {
        // The TypeToken keeps the generic argument so Gson builds a NetJsonBean holding a
        // UserCenterInfoResp.
        NetJsonBean<UserCenterInfoResp> bean = (NetJsonBean<UserCenterInfoResp>) GsonTool.json2Bean(json, new TypeToken<NetJsonBean<UserCenterInfoResp>>() {
        }.getType());
        // If the reply is not a success, nothing changes and userInfo keeps its previous value.
        if (bean.isSuccess()) {
            // Overwritten even when the reply has no user info, in which case live-room taps stop
            // doing anything.
            userInfo = bean.getData().getUserInfo();
            UserCenterInfoResp.RelateInfoBean relateInfo = bean.getData().getRelateInfo();
            if (userInfo != null) {
                name_tv.setText(userInfo.getUserName());
                avatar.setPhotoData(userInfo.getAvatar(),userInfo.getIsKing());
                // Only the value 1 shows the badge; any other value hides it.
                king_icon.setVisibility(userInfo.getIsKing() == 1 ? View.VISIBLE : View.GONE);
            }
            if (relateInfo != null) {
                anchor_icon.setVisibility(relateInfo.getIsAnchor() == 1 ? View.VISIBLE : View.GONE);
                // 0 gets concerns_icon; every other value gets unconcerns_icon.
                if(relateInfo.getIsAttention()==0){//未关注
                    follow_icon.setBackgroundResource(R.mipmap.concerns_icon);
                }else {//已关注
                    follow_icon.setBackgroundResource(R.mipmap.unconcerns_icon);
                }
                // Appending "" turns the count into text, so 120 shows as "120"; passing the int
                // straight to setText would be taken as a string resource id.
                fansNumber.setText(relateInfo.getFansNum()+"");
                circleNumber.setText(relateInfo.getCircleNum()+"");
                followNumber.setText(relateInfo.getAttentionNum()+"");
                videoNumber.setText(relateInfo.getShortVideoNum()+"");
                planNumber.setText(relateInfo.getPostPlanNum()+"");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so the request and the view updates it leads to start from the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getMsgId()) {
            // Ids other than 42 are ignored.
            case 42:
                initData();
                break;
        }
    }

    /**
     * A state pager adapter may destroy pages that go off screen and calls getItem again whenever
     * a page is rebuilt.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 2 get a fresh instance on each call rather than the one stored in
            // fragments, so that list mainly supplies the count.
            if(position == 0){
                return PostListFragment.newInstance(4,uid);
            }else if(position == 1){
                return CenterVideoFragment.newInstance(uid);
            }else if(position == 2){
                return CenterPlanFragment.newInstance(uid);
            }
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the same index as getItem, so tab titles line up with pages.
            return mTitles.get(position);
        }
    }

    /**
     * Builds the tab title views and the underline indicator for the MagicIndicator.
     */
    public class centerNavigatorAdapter extends CommonNavigatorAdapter {
        private List<String> mtabs;
        private float lineHeight;
        private ViewPager viewPager;

        public centerNavigatorAdapter(List<String> listTitles, ViewPager viewPager) {
            mtabs = listTitles;
            this.viewPager = viewPager;
            this.lineHeight = lineHeight;
        }

        @Override
        public int getCount() {
            // A null list yields zero tabs.
            return mtabs == null ? 0 : mtabs.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            DataPagerTitleView pagerTitleView = new DataPagerTitleView(context);
            // These paddings are raw pixels, not dp.
            pagerTitleView.setPadding(20, 0, 20, 0);
            pagerTitleView.setText(mtabs.get(index));
            pagerTitleView.setNormalColor(context.getResources().getColor(R.color.c_262626));
            pagerTitleView.setSelectedColor(context.getResources().getColor(R.color.c_FF4B56));
            pagerTitleView.setTextSize(16f);
            // Tapping a title moves the pager, and the binding in initMagic then moves the
            // indicator.
            pagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
            return pagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
            // dip2px converts dp to pixels for the screen density.
            indicator.setLineHeight(UIUtil.dip2px(context, 3.));
            indicator.setYOffset(UIUtil.dip2px(context, 0.));
            indicator.setRoundRadius(UIUtil.dip2px(context, 10.));
            indicator.setLineWidth(UIUtil.dip2px(context, lineHeight));
            // The line's leading edge accelerates and its trailing edge decelerates, so the line
            // stretches and then shrinks during a swipe.
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
            indicator.setColors(context.getResources().getColor(R.color.c_FF4B56));
            return indicator;
        }
    }

}
