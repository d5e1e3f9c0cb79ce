/*
 * Serves a pager a list of fragments in order with an optional title per page; both lists are
 * stored by reference, so the page count follows the fragment list.
 */
package com.lormetro.bear.model.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of fragments with a title each; titles.get(i) belongs to fragments.get(i).
 */
public class SmartFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;

    public SmartFragmentStatePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        // With this behaviour only the visible page's fragment is resumed; the others stay
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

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
        // A null titles list or a position past its end gives no title, e.g. 3 fragments with 2
        // titles leaves page 2 untitled.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
