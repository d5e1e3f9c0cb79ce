/*
 * Shows one sports section as a row of tabs over a swipeable pager, where each page is a
 * SportsClassifyFragment for the same sports type and a different content category. The sports
 * type travels from newInstance through the argument bundle and is read in onActivityCreated. By
 * then onCreateView has inflated the layout and injected toolbarTab and vpContent, and
 * initViewPager needs both views and the type. The titles list is shared by the pager adapter and
 * the indicator adapter, so both show the same number of tabs. Changing page stops every video
 * player.
 */
package com.ixvodor.live.ui.homepage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.home.HomeDataTabNavigatorAdapter;
import com.ixvodor.live.utils.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类说明：首页体育底层Fragment
 */
public class HomeSportsFragment extends Fragment {

    MagicIndicator toolbarTab;
    ViewPager vpContent;
    private Context mContext;
    private List<String> titles = new ArrayList<>();
    private View view;
    /**
     * Defaults to 1 when the fragment has no arguments.
     */
    private int sportsType = 1;

    /**
     * 新建fragment
     */
    public static HomeSportsFragment newInstance(int sportsType) {
        HomeSportsFragment fragment = new HomeSportsFragment();
        Bundle args = new Bundle();
        args.putInt("sportsType", sportsType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_sports, container, false);
        ButterKnife.inject(this, view);
        // The check stops a repeated register call from failing when this instance is already
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null) {
            sportsType = getArguments().getInt("sportsType");
        }
        initViewPager();
    }

    /**
     * 底层
     */
    private void initViewPager() {
        // Cleared first so that a second call, when the view is rebuilt, does not append duplicate
        // titles.
        titles.clear();
        titles.add("全部");
        titles.add("资讯");
        // Only sports types 1 and 2 get this third tab, giving four tabs; every other type has
        // three.
        if (sportsType == 1 || sportsType == 2) {
            titles.add("推单");
        }
        titles.add("视频");
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(
                this.getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @Override
            public Fragment getItem(int position) {
                if (position == 0) {//全部
                    return SportsClassifyFragment.newInstance(sportsType, 1);
                } else if (position == 1) {//资讯
                    return SportsClassifyFragment.newInstance(sportsType, 2);
                } else if (position == 2) {//推单
                    // With four tabs, position 2 is category 3; with three tabs, position 2 is the
                    // last tab and maps to category 4, so sportsType 3 gives categories 1, 2, 4.
                    if (sportsType == 1 || sportsType == 2) {
                        return SportsClassifyFragment.newInstance(sportsType, 3);
                    } else {
                        return SportsClassifyFragment.newInstance(sportsType, 4);//视频
                    }
                } else {//其他(视频)
                    return SportsClassifyFragment.newInstance(sportsType, 4);//视频
                }
            }

            @Override
            public int getCount() {
                // The page count comes from titles, so titles must be filled before the adapter is
                // set.
                return titles.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };
        vpContent.setAdapter(adapter);
        vpContent.setOffscreenPageLimit(1);

        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdapter(new HomeDataTabNavigatorAdapter(titles, vpContent));
        navigator.setSkimOver(true);
        navigator.setAdjustMode(false);
        toolbarTab.setNavigator(navigator);
        // Binding keeps the indicator's selection and scroll in step with the pager.
        ViewPagerHelper.bind(toolbarTab, vpContent);
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Stops all playing videos so a clip on the page just left does not keep playing.
            @Override
            public void onPageSelected(int position) {
                // 释放所有
                GSYVideoManager.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views through the injector's reset, so they must not be used after
        // this.
        ButterKnife.reset(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * @param messageEvent 接收EventBus消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {

    }
}
