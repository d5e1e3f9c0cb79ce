/*
 * Hosts a three-page ViewPager with tabs for short videos and two live sections, plus a button to
 * the call-center screen and a close button. The pager adapter builds the pages and keeps a
 * reference to the first page's video fragment. The page listener and the lifecycle callbacks use
 * that reference to start playback when page 0 is shown and to pause it on other pages or when the
 * activity pauses. Selecting a page also switches the background, tab colors, status bar and
 * whether the pager lies under the navigation bar. An EventBus subscription, registered in
 * onCreate and dropped in onDestroy, lets other screens close the activity or jump to a page
 * through a sticky position event.
 */
package com.ixvodor.live.ui.shortvideo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.ixvodor.live.R;
import com.ixvodor.live.dialog.ShareDialog;
import com.ixvodor.live.modle.response.VideoListResp;
import com.ixvodor.live.ui.activity.live.NewLiveQLRootFragment;
import com.ixvodor.live.ui.activity.live.NewLiveSprotsFragment;
import com.ixvodor.live.ui.liveplayer.CallCenterActivity;
import com.ixvodor.live.ui.video.RecommendVideoFragment;
import com.ixvodor.live.utils.Constants;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 短视频页面
 */

public class ShortVideoMainActivity extends AppCompatActivity {

    /**
     * Tab titles; their count sets the number of pages and the offscreen limit, and their order
     * must match the page order in getItem.
     */
    private String[] titles = {"推荐", "体育/娱乐主播", "清流直播"};

    ImageView assistantImage;
    TabLayout tabLayout;
    ImageView closeImage;
    LinearLayout shortVideoNavigationLayout;
    ViewPager viewPager;

    RelativeLayout shortVideoMainLayout;


    private Context mContext;

    /**
     * Page 0's fragment, set by the adapter; it stays null until that page is instantiated, so
     * every use checks for null.
     */
    private RecommendVideoFragment shortVideoFragment = null;
    private VideoListResp.ShortVideoList video = null;


    /**
     * Static, so it is shared across instances; onDestroy of any instance resets it to true.
     */
    public static boolean isShowRollComment = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_short_video_main);
        // Injection must run right after setContentView so the view fields are set before Glide,
        // ImmersionBar and initViewPager use them.
        ButterKnife.inject(this);
        // titleBarMarginTop pushes the navigation layout below the transparent status bar;
        // onPageSelected repeats this call per page with a different bar color.
        ImmersionBar.with(this).transparentStatusBar().statusBarColor(R.color.transparent).statusBarDarkFont(true).titleBarMarginTop(R.id.shortVideoNavigationLayout).init();
        mContext = this;
        Glide.with(this).load(R.mipmap.call_center_logo_2).into(assistantImage);
        initViewPager();
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initViewPager() {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps off-screen pages at STARTED, so only the
        // visible page reaches onResume.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the recommended video page, 1 the sports live page, and any other
                // position (here only 2) the other live root fragment.
                if (position == 0) {
                    shortVideoFragment = RecommendVideoFragment.newInstance();
                    return shortVideoFragment;
                } else if (position == 1) {
                    return new NewLiveSprotsFragment();
                }
                return NewLiveQLRootFragment.newInstance();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a state restore the fragment manager may hand back an existing fragment
                // without calling getItem, so the page 0 reference is refreshed here as well.
                Object item = super.instantiateItem(container, position);
                if (position == 0) {
                    shortVideoFragment = (RecommendVideoFragment) item;
                }
                return item;
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 gets a full-screen look: the pager extends under the navigation bar, the
                // status bar stays transparent and the video resumes. Other pages sit below the
                // bar with a white status bar, and the video is paused while hidden.
                if (position == 0) {
                    shortVideoMainLayout.setBackgroundColor(Color.parseColor("#707070"));
                    tabLayout.setTabTextColors(Color.parseColor("#999999"), Color.parseColor("#FFFFFF"));
                    ImmersionBar.with(ShortVideoMainActivity.this).transparentStatusBar().statusBarColor(R.color.transparent).statusBarDarkFont(true).titleBarMarginTop(R.id.shortVideoNavigationLayout).init();
                    // The layout params are edited in place; removing BELOW lets the pager start
                    // at the parent's top, behind the navigation bar.
                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                    param.removeRule(RelativeLayout.BELOW);
                    if (shortVideoFragment != null)
                        shortVideoFragment.onVideoStart();
                } else {
                    shortVideoMainLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    tabLayout.setTabTextColors(Color.parseColor("#999999"), Color.parseColor("#262626"));
                    ImmersionBar.with(ShortVideoMainActivity.this).transparentStatusBar().statusBarColor(R.color.white).statusBarDarkFont(true).titleBarMarginTop(R.id.shortVideoNavigationLayout).init();
                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                    param.addRule(RelativeLayout.BELOW,R.id.shortVideoNavigationLayout);
                    if (shortVideoFragment != null)
                        shortVideoFragment.onVideoPause();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit equal to the page count keeps all three fragments alive, so switching tabs does
        // not rebuild them and the page 0 reference stays valid.
        viewPager.setOffscreenPageLimit(titles.length);
        tabLayout.setupWithViewPager(viewPager);
        // Added after setupWithViewPager so it sees the tabs that call created; text turns bold
        // when selected and normal when not.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabTextView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The listener is not called for the tab already selected at setup, so the first tab is
        // made bold directly.
        updateTabTextView(tabLayout.getTabAt(0), true);
    }

    /**
     * Reaches the tab's TextView through TabLayout's view tree: child 0 is the tab strip, its
     * child at the tab's position is the tab view, and that view's child 1 is the text; style 1 is
     * bold and 0 is normal.
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean selected) {
        if (selected) {
            ((TextView) (((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1))).setTypeface(Typeface.defaultFromStyle(1));
        } else {
            ((TextView) (((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1))).setTypeface(Typeface.defaultFromStyle(0));
        }
    }

    /**
     * Does nothing before the views are injected; ViewPager clamps an index outside 0..2 to the
     * nearest page.
     */
    public void setViewPagerItem(int index){
        if (viewPager != null){
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * Shared click handler for the two injected image views, told apart by id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.assistantImage:
                IntentStart.star(mContext, CallCenterActivity.class);
                break;
            case R.id.closeImage:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback restarts only when the user is on page 0; on other pages the video stays
        // paused.
        if (viewPager.getCurrentItem() == 0) {
            if (shortVideoFragment != null)
                shortVideoFragment.onVideoStart();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses regardless of which page is current.
        if (shortVideoFragment != null)
            shortVideoFragment.onVideoPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // An event with this id closes the screen.
        if (event.getMsgId() == 44) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (shortVideoFragment != null)
            shortVideoFragment.onVideoPause();
        // Restores the static flag to its default for the next instance.
        isShowRollComment = true;
        ImmersionBar.with(this).reset();
    }

    // 位置格式为“一级-二级”，一级为3时切换到本页对应的子页
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onJumpAppEvent(MessageEvent.JumpAppPositionEvent jumpAppPositionEvent) {
        // Sticky, so a position posted before this activity registered is still delivered when it
        // registers.
        String position = jumpAppPositionEvent.getPosition();
        if (TextUtils.isEmpty(position))
            return;
        try {
            // Example: "3-2" gives indexMain 2 and indexSub 1, which selects the second page,
            // while "1-2" is ignored. A value with no "-" throws on positions[1] and a non-number
            // throws in parseInt; both are caught and only logged.
            String[] positions = position.split("-");
            String mainIndex = positions[0];
            String subIndex = positions[1];
            int indexMain = Integer.parseInt(mainIndex) - 1;
            if (indexMain == 2) {
                int indexSub = Integer.parseInt(subIndex) - 1;
                setViewPagerItem(indexSub);
                // Clears every sticky event, not only this one, once the jump is handled, so it is
                // not replayed on a later registration.
                EventBus.getDefault().removeAllStickyEvents();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the video currently shown by page 0's fragment; with no fragment or no video it shows
     * a toast and opens no dialog.
     */
    private void share() {
        video = null;
        if (shortVideoFragment != null)
            video = shortVideoFragment.getCurrentVideo();
        if (video == null) {
            ToastUtils.show(this, "分享内容为空");
            return;
        }
        // The share link is the base URL plus the video id; for example, id 15 gives the base
        // followed by "app/share?id=15".
        String shareUrl = Constants.getBaseUrl() + "app/share?id=" + video.getVideoId();
        ShareDialog shareDialog = new ShareDialog(this, new ArrayList<>(), false);
        // The chosen index is passed to goShare together with the link, title, fixed description
        // and cover image.
        shareDialog.initData().showAtLocation().setListOnClick(new ShareDialog.ListOnClick() {
            @Override
            public void onClickItem(int index) {
                shareDialog.goShare(ShortVideoMainActivity.this, shareUrl, video.getVideoTitle(), "星辰体育直播，专业的赛事直播，更多福利等您来领！", video.getCoverImageUrl(), index);
            }
        });
    }
}
