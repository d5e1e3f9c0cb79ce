/*
 * Hosts two tabbed pages, a recommendation code page and a recommended-friends list, in a
 * ViewPager. init sets the title and builds the pager: TitleFragmentPagerAdapter pairs the
 * fragments with the titles array by index, and the TabLayout is linked to the pager so tabs and
 * pages follow each other. onCreate also sets a white status bar with dark icons through
 * ImmersionBar.
 */
package com.ixvodor.live.ui.activity.person;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.ui.adapter.TitleFragmentPagerAdapter;
import com.ixvodor.live.ui.fragment.RecommendCodeFragment;
import com.ixvodor.live.ui.fragment.RecommendListFragment;

import java.util.ArrayList;
import java.util.List;

public class MyRecommendActivity extends BaseActivity {

    private ViewPager view_pager;
    private TabLayout tabLayout;
    private TitleFragmentPagerAdapter viewPagerAdapter;
    /**
     * titles[i] labels fragments[i], so the two must keep the same length and order.
     */
    private String[] titles = {"我的推荐码", "推荐好友列表"};
    private List<Fragment> fragments = new ArrayList<>();
    public static MyRecommendActivity instance;

    /**
     * Returns the static instance and builds one with new on the first call; in the shown code,
     * this is the only place that assigns instance.
     */
    public static MyRecommendActivity getInstance() {
        if (instance == null) {
            instance = new MyRecommendActivity();
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_recommend;
    }

    @Override
    protected void init() {
        setTitle(getString(R.string.my_recommend));
        initFragment();
    }


    private void initFragment() {
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_recommend);
        // MODE_FIXED spreads both tabs across the full width instead of making the strip scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Each call appends to the list, so the pager's page count depends on initFragment running
        // only once.
        fragments.add(new RecommendCodeFragment());
        fragments.add(new RecommendListFragment());
        // The cast works because fragments is created as an ArrayList.
        viewPagerAdapter = new TitleFragmentPagerAdapter(getSupportFragmentManager(), (ArrayList<Fragment>) fragments, titles);
        view_pager.setAdapter(viewPagerAdapter);
        // This comes after setAdapter so the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(view_pager);
    }
}
