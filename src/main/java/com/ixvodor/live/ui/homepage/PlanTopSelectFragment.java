/*
 * Hosts three PlanTopFragment pages, the football, basketball and esports boards with ball rank
 * types 1, 2 and 3, all for the rankType taken from the arguments. initMagic first wires the
 * ViewPager adapter, a CommonNavigator over mTitles and the MagicIndicator. initData then fills
 * the titles and notifies both, so the tabs and the pages appear.
 */
package com.ixvodor.live.ui.homepage;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 方案排行榜
 */
public class PlanTopSelectFragment extends BaseFragment {
    MagicIndicator mMagicIndicator;
    ViewPager mViewPager;
    private CommonNavigator mCommonNavigator;
    private List<String> mTitles = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Defaults to 1, but a bundle that lacks the key gives 0 through getInt.
     */
    private int rankType = 1;

    public static PlanTopSelectFragment newInstance(int rankType) {
        PlanTopSelectFragment topFragment = new PlanTopSelectFragment();
        Bundle bundle = new Bundle();

        bundle.putInt("rankType", rankType);
        topFragment.setArguments(bundle);
        return topFragment;
    }

    @Override
    protected void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        if (arguments != null) {
            rankType = arguments.getInt("rankType");
        }
    }

    @Override
    protected void initViews() {
        // The order matters: initData notifies mCommonNavigator and viewPagerAdapter, and
        // initMagic is what creates them.
        initMagic();
        initData();
    }

    private void initMagic() {
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(viewPagerAdapter);
        mCommonNavigator = new CommonNavigator(getContext());
        // The navigator adapter receives the mTitles list object itself, which initData fills
        // later.
        mCommonNavigator.setAdapter(new TopSelectNavigatorAdapter(mTitles, mViewPager));
        mCommonNavigator.setSkimOver(true);

        // Adjust mode spreads the tabs across the full width of the indicator.
        mCommonNavigator.setAdjustMode(true);

        //CommonNavigator 和mIndicator进行绑定
        mMagicIndicator.setNavigator(mCommonNavigator);
        mMagicIndicator.setBackgroundResource(R.mipmap.top_select);

        //ViewPager 和mIndicator进行绑定
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

    }

    private void initData() {
        // Clearing first keeps the three titles and three page entries from doubling if initViews
        // runs again.
        mTitles.clear();
        fragments.clear();
        mTitles.add("足球榜");
        fragments.add(PlanTopFragment.newInstance(rankType, 1));
        mTitles.add("篮球榜");
        fragments.add(PlanTopFragment.newInstance(rankType, 2));
        mTitles.add("电竞榜");
        fragments.add(PlanTopFragment.newInstance(rankType, 3));

        mCommonNavigator.notifyDataSetChanged();
        viewPagerAdapter.notifyDataSetChanged();

        // A limit of 1 keeps the pages next to the current one alive, so from the middle page all
        // three stay loaded.
        mViewPager.setOffscreenPageLimit(1);
    }


    /**
     * Built on the child fragment manager, so the pages are nested fragments of this one.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Position 0 maps to ball rank type 1, position 1 to type 2, and any other position to
            // type 3.
            if (position == 0) {
                return PlanTopFragment.newInstance(rankType, 1);
            } else if (position == 1) {
                return PlanTopFragment.newInstance(rankType, 2);
            } else {
                return PlanTopFragment.newInstance(rankType, 3);
            }

        }

        @Override
        public int getCount() {
            // The page count follows the fragments list: 3 after initData and 0 before it.
            return fragments.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from mTitles at the same index, so that list must hold as many entries
            // as fragments.
            return mTitles.get(position);
        }


    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plan_top_select;
    }


}
