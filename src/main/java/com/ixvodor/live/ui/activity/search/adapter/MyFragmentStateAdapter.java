/*
 * Serves ViewPager2 pages from a list of fragments built by the caller, one per position, with the
 * page count equal to the list size.
 */
package com.ixvodor.live.ui.activity.search.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2的页面:按位置给出已建好的Fragment。
 */
public class MyFragmentStateAdapter extends FragmentStateAdapter {
    private final List<Fragment> fragments;

    public MyFragmentStateAdapter(@NonNull FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero pages, so createFragment, which has no null guard, is never
        // called for it.
        return fragments == null ? 0 : fragments.size();
    }
}
