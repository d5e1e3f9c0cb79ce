/*
 * A LinearLayout that inflates a tab strip and a ViewPager and pages through the fragments passed
 * to its constructor, under two fixed tab titles. The constructor stores the list before init
 * inflates and wires the views, so the adapter sees the fragments from the start. Switching pages
 * releases every GSY video, and the selected tab's label is drawn bold while unselected ones go
 * back to normal weight.
 */
package com.ixvodor.live.ui.liveplayer.choice;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixvodor.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * des 阵容
 */
public class LineupView extends LinearLayout {

    /**
     * Must be a FragmentActivity, because the pager adapter casts it to reach the support fragment
     * manager.
     */
    private Context context;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private List<String> titles;

    public LineupView(Context context, List<Fragment> fragments) {
        super(context);
        this.titles = new ArrayList<>();
        this.context = context;
        this.fragments = fragments;

        init();
    }

    private void init() {
        findAllViews(LayoutInflater.from(context).inflate(R.layout.dialog_lineup, this, true));
    }

    private void findAllViews(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        initViewPager();
    }

    private void initViewPager() {
        titles.add("阵容");
        titles.add("对阵数据");

        // getPageTitle indexes titles, which holds two entries, so fragments should hold no more
        // than two. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the
        // resumed state.
        viewPager.setAdapter(new FragmentPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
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
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page change releases all videos managed by GSYVideoManager.
                GSYVideoManager.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setupWithViewPager(viewPager);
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
        // The listener is added after setupWithViewPager has already selected the first tab, so
        // that first selection is bolded here by hand.
        updateTabTextView(tabLayout.getTabAt(0), true);
    }

    /**
     * Reaches the label through TabLayout's internal view tree: child 0 is the tab strip, its
     * child at the tab position is the tab view, and that view's child 1 is cast to TextView. The
     * casts depend on this layout.
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean selected) {

        if (selected) {//传递参数是否选中
            ((TextView) (((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1))).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            ((TextView) (((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1))).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
