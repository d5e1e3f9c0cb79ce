/*
 * Shows one event type as a strip of date tabs over a pager, with one EventListFragment page per
 * date. newInstance packs the type and the DateList titles into the argument bundle, and
 * initArguments reads them back. initMagic builds the pager adapter and the tab navigator.
 * getEventData then fills the fragments list, whose size sets the page count, and notifies both.
 * Because getEventData notifies objects that initMagic creates, initMagic has to run first. Only
 * the first date's page gets the first-day flag.
 */
package com.ixvodor.live.ui.event;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.modle.response.DateList;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class EventFragment extends BaseFragment {

    private ViewPagerAdapter viewPagerAdapter;

    MagicIndicator mMagicIndicator;
    ViewPager mViewPager;
    private CommonNavigator mCommonNavigator;
    /**
     * Replaced by the argument list in initArguments. It must be in place before initMagic,
     * because the tab adapter keeps the list reference it is given there.
     */
    private List<DateList> mTitles = new ArrayList<>();
    /**
     * The pager adapter reads only the size of this list, through getCount. So until getEventData
     * fills it, the pager shows no pages.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private int mEventType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_event_page;
    }

    public static EventFragment newInstance(int eventType, ArrayList<DateList> mTitles) {
        Bundle args = new Bundle();
        args.putInt("eventType", eventType);
        args.putParcelableArrayList("DateList", mTitles);
        EventFragment fragment = new EventFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        initMagic();
    }

    @Override
    protected void initViewsData() {
        getEventData();
    }

    @Override
    protected void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        if (arguments != null) {
            // Falls back to -2 when the bundle has no eventType entry.
            mEventType = arguments.getInt("eventType", -2);
            mTitles = arguments.getParcelableArrayList("DateList");
        }
    }

    private void initMagic() {
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(viewPagerAdapter);
        mCommonNavigator = new CommonNavigator(getContext());
        // The tab adapter gets the same ViewPager, so tapping a tab moves the pager to that tab's
        // index.
        EventTimeTabNavigatorAdapter eventTabNavigatorAdapter = new EventTimeTabNavigatorAdapter(mTitles, mViewPager, 50);
        mCommonNavigator.setAdapter(eventTabNavigatorAdapter);
        mCommonNavigator.setSkimOver(true);
        mMagicIndicator.setNavigator(mCommonNavigator);
        // Binding forwards the pager's scroll and selection to the indicator, so the highlighted
        // tab follows swipes as well as taps.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    /**
     * 查询赛事数据
     */
    private void getEventData() {
        // Cleared first so that a second call rebuilds the list rather than appending to it and
        // doubling the page count.
        fragments.clear();
        boolean isFirst = true;
        for (DateList dateList : mTitles) {
            if (isFirst) {
                isFirst = false;
                fragments.add(EventListFragment.newInstance(dateList.getDateTime(), mEventType, true));
            }
            else {
                fragments.add(EventListFragment.newInstance(dateList.getDateTime(), mEventType, false));
            }
        }
        // Both adapters are notified after the list is complete so their counts agree; for
        // example, three dates give three fragments and getCount returns 3.
        mCommonNavigator.notifyDataSetChanged();
        viewPagerAdapter.notifyDataSetChanged();
    }

    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new page for the date at this position. As in getEventData, only position 0
            // is marked as the first day.
            if (position == 0) {
                return EventListFragment.newInstance(mTitles.get(position).getDateTime(), mEventType,
                        true);
            }
            else {
                return EventListFragment.newInstance(mTitles.get(position).getDateTime(), mEventType,
                        false);
            }
        }

        @Override
        public int getCount() {
            // The count comes from fragments, while titles and pages come from mTitles.
            // getEventData makes one entry per title, which keeps these indexes in line.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position).getDateTime();
        }
    }
}
