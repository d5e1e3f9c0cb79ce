/*
 * Hosts a three-tab pager of circle screens: the circle list, the follow ranking and the hot
 * ranking. onCreateView inflates the layout and injects tabLayout and viewPager. onActivityCreated
 * then builds the page and title lists, wires the pager adapter and tab bar, and only after that
 * registers with EventBus, so a sticky event can switch tabs on a ready pager. Changing page stops
 * every playing video. onDestroyView clears the injected views and unregisters, which is why
 * setViewPagerItem checks for a null pager.
 */
package com.ixvodor.live.ui.circle;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleFragment extends Fragment {

    private View view;
    private Context mContext;

    TabLayout tabLayout;
    ViewPager viewPager;

    /**
     * Index-matched with titles: the adapter reads both lists at the same position, so they must
     * keep the same length and order.
     */
    private List<Fragment> fragments = new ArrayList<>();  //Fragments
    private List<String> titles = new ArrayList<>();

    /**
     * Read from the arguments set by newInstance; stays 0 when the fragment was created without
     * arguments.
     */
    private int types;

    public static CircleFragment newInstance(int param0) {
        CircleFragment fragment = new CircleFragment();
        Bundle args = new Bundle();
        args.putInt("types", param0);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_circle, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();

        if (getArguments() != null) {
            types = getArguments().getInt("types");
        }

        // Order matters: the adapter reads fragments and titles, and the sticky subscriber
        // registered below needs viewPager already set up.
        initFragment();
        initViewPager();

        //注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }


    private void initFragment() {
        // Cleared first so that rebuilding the view does not append a second set of three pages.
        fragments.clear();
        titles.clear();
        fragments.add(CircleListFragment.newInstance(2));
        fragments.add(CircleRankingFragment.newInstance(3));
        fragments.add(CircleHotListFragment.newInstance(2));

        titles.add("     圈子列表     ");
        titles.add("     关注排行     ");
        titles.add("     热度排行     ");
    }

    private void initViewPager() {
        // With this behavior only the visible page is moved to the resumed state; the other pages
        // stay started.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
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
        });

        // With three pages, a limit of 2 keeps every page attached whichever one is shown.
        viewPager.setOffscreenPageLimit(2);

        //viewpager滚动监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Runs on each page change, so a video started on one tab stops when the user
                // moves to another.
                GSYVideoManager.releaseAllVideos();//停止播放视频
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Creates the tabs from the adapter's page titles, so it must come after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Does nothing after onDestroyView, when reset has cleared viewPager.
     */
    public void setViewPagerItem(int item) {
        if (viewPager!=null){
            viewPager.setCurrentItem(item);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        event.getMsgId(); //标识id,区分不同点击事件
    }

    /**
     * Also receives non-sticky posts of MessageEvent. For id 82 it removes the sticky copy so it
     * is not delivered again on the next registration, then shows the third tab, index 2, the hot
     * ranking.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onJumpAppEvent(MessageEvent event) {
        if (event.getMsgId() == 82) {
            EventBus.getDefault().removeStickyEvent(event);
            setViewPagerItem(2);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);

        //取消注册EventBus
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

    }
}
