/*
 * Builds a four-page follow screen: a pager of child fragments and a tab strip whose titles come
 * from a parallel list. Views are bound and the bus registered in onCreateView. onActivityCreated
 * stores the activity as context and only then builds the pager and tabs, because the tab
 * navigator is constructed with that context. onDestroyView clears bindings and unregisters.
 */
package com.ixvodor.live.ui.activity.follow;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.liveplayer.TabNavigatorAdapter;
import com.ixvodor.live.utils.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowMainFragment extends Fragment {

    MagicIndicator toolbarTab;
    ViewPager vpContent;

    private Context mContext;
    private View view;

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Kept index-aligned with fragments: getPageTitle reads titles at the same position, so both
     * lists must grow together.
     */
    private List<String> titles = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_follow_main, container, false);
        ButterKnife.inject(this, view);
        // Guarded so a recreated view on the same instance does not register twice, which the
        // event bus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        initViewPager();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Left empty; its presence lets register succeed, since the event bus refuses classes without
     * a subscriber method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
    }

    private void initViewPager() {
        // Both lists are cleared so a repeated call rebuilds the same four pages rather than
        // appending more.
        fragments.clear();
        titles.clear();
        fragments.add(MyFollowFragment.newInstance());
        // One page class serves three tabs, told apart only by the number passed in: 1, 2 and 3
        // for the second, third and fourth tab.
        fragments.add(UserFollowFragment.newInstance(1));
        fragments.add(UserFollowFragment.newInstance(2));
        fragments.add(UserFollowFragment.newInstance(3));

        titles.add("我的关注");
        titles.add("我的粉丝");
        titles.add("管理员");
        titles.add("黑名单");

        vpContent.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });


        // A limit of 4 keeps every page attached while another is shown, so switching tabs does
        // not rebuild them.
        vpContent.setOffscreenPageLimit(fragments.size());

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        TabNavigatorAdapter navigatorAdapter = new TabNavigatorAdapter(titles, vpContent);
        navigatorAdapter.setNormalColor(Color.parseColor("#FFB7BC"));
        navigatorAdapter.setSelectedColor(Color.parseColor("#FFFFFF"));
        navigatorAdapter.setTabSelectedColor(Color.parseColor("#FFFFFF"));
        navigatorAdapter.setShowIndicator(false);
        navigatorAdapter.setBold(true);

        commonNavigator.setAdapter(navigatorAdapter);
        // With adjust mode off, tabs keep their own width rather than being stretched to share the
        // bar.
        commonNavigator.setAdjustMode(false);
        toolbarTab.setNavigator(commonNavigator);
        // Binding ties the indicator to the pager's scroll and selection callbacks, so the tab
        // strip follows swipes.
        ViewPagerHelper.bind(toolbarTab, vpContent);

        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
