/*
 * Hosts a six-tab pager with a MagicIndicator tab strip over it. onCreateView inflates the layout,
 * binds the views and registers with EventBus. onActivityCreated reads sportsType from the
 * arguments and builds the pager and the indicator, which share the titles list. Switching tabs
 * releases every GSY video. onDestroyView clears the bindings and unregisters from EventBus.
 */
package com.ixvodor.live.ui.homepage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class KingFragment extends Fragment {

    MagicIndicator toolbarTab;
    ViewPager vpContent;

    private Context mContext;
    private View view;
    private List<String> titles = new ArrayList<>();
    /**
     * Defaults to 1 when the fragment has no arguments.
     */
    private int sportsType = 1;



    /**
     * The argument is stored under "sportsType", the same key onActivityCreated reads back.
     */
    public static KingFragment newInstance(int sportType) {
        KingFragment fragment = new KingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("sportsType", sportType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_sports, container, false);
        ButterKnife.inject(this, view);
        // The check avoids registering twice; EventBus throws if a subscriber that is already
        // registered registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        // With a bundle that lacks the key, getInt returns 0 rather than keeping the default of 1.
        if (getArguments() != null) {
            sportsType = getArguments().getInt("sportsType");
        }
        // This relies on onCreateView having already bound toolbarTab and vpContent.
        initViewPager();
    }

    private void initViewPager() {
        // titles is a fragment field that outlives the view, so it is cleared before refilling;
        // otherwise a recreated view would show the tabs twice.
        titles.clear();
        titles.add("关注");
        titles.add("全部");
        titles.add("资讯");
        titles.add("专题");
        titles.add("推单");
        titles.add("视频");
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED, so a
        // page's onResume runs when that page becomes current.
        vpContent.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // The branch order must match titles: 0 follow list, 1 KingNumberFragment, 2
                // KingNewOrderFragment with 1, 3 KingTipicsFragment, 4 KingNewOrderFragment with
                // 3, and any other position gets the video page.
                if (position == 0) {
                    return KingFouceFragment.newInstance();
                } else if (position == 1) {
                    return KingNumberFragment.newInstance();
                } else if (position == 2) {
                    return KingNewOrderFragment.newInstance(1);
                } else if (position == 3) {
                    return KingTipicsFragment.newInstance();
                } else if (position == 4) {
                    return KingNewOrderFragment.newInstance(3);
                } else {
                    return KingVideoFragment.newInstance(77);
                }
            }

            @Override
            public int getCount() {
                // The count comes from titles, so a title added without a new branch falls into
                // the final else branch.
                return titles.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // Keeps one page on each side of the current page alive.
        vpContent.setOffscreenPageLimit(1);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new HomeDataTabNavigatorAdapter(titles, vpContent));
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(false);
        toolbarTab.setNavigator(commonNavigator);
        // Keeps the indicator's selection and scroll in step with the pager's.
        ViewPagerHelper.bind(toolbarTab, vpContent);

        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Releasing all videos on every page change stops a video still playing on the
                // page being left.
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
        // Sets the view fields back to null, since the views die with this view hierarchy.
        ButterKnife.reset(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent msgEvent) {

    }

}
