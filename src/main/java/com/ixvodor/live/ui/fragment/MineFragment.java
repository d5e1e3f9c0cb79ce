/*
 * Hosts a tabbed page with three child fragments: a home page, a post-publishing page and a
 * circle-publishing page. onCreateView inflates the layout, and onActivityCreated binds the
 * ViewPager and MagicIndicator before initFragment builds the fragments and titles as two
 * index-aligned lists. The pager and a CommonNavigator share those titles and are bound so that
 * swipes and tab taps stay in step. setViewPagerItem lets callers jump back to the first page.
 */
package com.ixvodor.live.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.jasonutil.util.UtilTool;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.adapter.TitleFragmentPagerAdapter;
import com.ixvodor.live.ui.circle.center.KingCenterFragment;
import com.ixvodor.live.ui.circle.publish.PublishingCircleFragment;
import com.ixvodor.live.ui.live.SendProjectFragment;
import com.ixvodor.live.ui.liveplayer.NormalTabNavigatorAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * @Description : 我的Fragment
 */
public  class MineFragment extends Fragment {
    MagicIndicator tabLayout;
    ViewPager view_pager;
    private View view;
    private Context mContext;
    private TitleFragmentPagerAdapter viewPagerAdapter;
    /**
     * fragments and titles must stay the same length and order, since title i labels page i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_mine, container,false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        view_pager = view.findViewById(R.id.view_pager);
        tabLayout = view.findViewById(R.id.custom_tab);
        mContext = getActivity();
            // Runs after onCreateView, so view is already set here.
            initFragment();
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        // Clearing first keeps a repeated call from adding the tabs twice.
        fragments.clear();
        titles.clear();
        fragments.add( KingCenterFragment.newInstance());
        titles.add("我的主页");

            fragments.add(new SendProjectFragment());
            titles.add("发表推单");

        fragments.add(new PublishingCircleFragment(true, 0, null, 0)); //圈子
        titles.add("发表圈子");
          // The cast holds because fragments is created as an ArrayList; titles becomes an array
          // of the same length.
          viewPagerAdapter = new TitleFragmentPagerAdapter(getChildFragmentManager(), (ArrayList<Fragment>) fragments, titles.toArray(new String[titles.size()]));
        // With the limit equal to the page count, all three pages stay loaded while swiping.
        view_pager.setOffscreenPageLimit(fragments.size());
        view_pager.setAdapter(viewPagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new NormalTabNavigatorAdapter(titles, view_pager, 50.0f));
        commonNavigator.setAdjustMode(true);
        tabLayout.setNavigator(commonNavigator);
        // Binding forwards pager scroll and selection events to the indicator.
        ViewPagerHelper.bind(tabLayout, view_pager);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Every drag or settle of the pager closes the soft keyboard.
                UtilTool.closeKeybord(getActivity());
            }
        });
    }
    /**
     * 切换到第一页（我的主页）
     */
    public void setViewPagerItem(){
        // view_pager is null until onActivityCreated, so an earlier call does nothing.
        if(view_pager!=null){
            view_pager.setCurrentItem(0);
        }
    }
}
