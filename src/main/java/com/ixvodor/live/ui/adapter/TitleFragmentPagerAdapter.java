/*
 * Serves a fixed list of fragments to a ViewPager, with optional tab titles taken from a parallel
 * array.
 */
package com.ixvodor.live.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TitleFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmentList;
    private String[] titles;

    public TitleFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments,String[] stringTabs){
        super(fm);
        mFragmentList = fragments;
        this.titles=stringTabs;
    }

    public TitleFragmentPagerAdapter(FragmentManager supportFragmentManager, ArrayList<Fragment> fragments) {
        super(supportFragmentManager);
        mFragmentList = fragments;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    /**
     * An out-of-range position falls back to the first fragment, so the list must hold at least
     * one fragment.
     */
    @Override
    public Fragment getItem(int position) {
        if (position<mFragmentList.size()) {
            return mFragmentList.get(position);
        }
        return mFragmentList.get(0);
    }
    /**
     * Without titles, as with the two-argument constructor, every page title is null. With titles,
     * the array must be at least as long as the fragment list.
     */
    @Override
    public CharSequence getPageTitle(int position) {

        if (titles != null && titles.length > 0){
            return titles[position];
        }

        return null;
    }
}
