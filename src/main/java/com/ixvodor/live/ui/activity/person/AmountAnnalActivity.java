/*
 * Shows the diamond detail screen as a tab strip over a pager of three record pages, one fragment
 * each for period codes 1, 2 and 3. init sets the title and then builds the pager. The two view
 * fields are filled by the generated injector and initViewPager dereferences both, so binding must
 * happen before init runs.
 */
package com.ixvodor.live.ui.activity.person;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 钻石明细
 */
public class AmountAnnalActivity extends BaseActivity {

    /**
     * Bound from R.id.toolbar_tab by the injector and set back to null by its reset.
     */
    TabLayout toolbarTab;
    ViewPager vpContent;

    /**
     * fragments and titles are parallel lists: index i of each describes the same page, and the
     * adapter reads both by position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_amount_annal;
    }

    @Override
    protected void init() {
        setTitle("钻石明细");
        initViewPager();
    }


    private void initViewPager() {
        // Each fragment gets its period code through its arguments, so it survives re-creation by
        // the fragment manager.
        fragments.add(AmountAnnalFragment.newInstance(1));
        fragments.add(AmountAnnalFragment.newInstance(2));
        fragments.add(AmountAnnalFragment.newInstance(3));
        titles.add("今日");
        titles.add("本周");
        titles.add("本月");
        vpContent.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
        // The limit equals the page count (3), so every page stays alive and keeps its loaded list
        // when it is off screen.
        vpContent.setOffscreenPageLimit(fragments.size());
        // The tabs take their labels from getPageTitle, so the adapter has to be set before this
        // call.
        toolbarTab.setupWithViewPager(vpContent);
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
