/*
 * Shows a two-page pager, one child fragment per page, with two clickable header layouts that jump
 * to a page and two selector images that mark the current one. onCreateView inflates, binds views
 * and registers on the event bus, and onActivityCreated then builds the pager, so the bound views
 * already exist when it runs. onDestroyView clears the bindings and unregisters.
 */
package com.ixvodor.live.ui.activity.follow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.ixvodor.live.R;
import com.ixvodor.live.utils.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicFollowFragment extends Fragment {

    RelativeLayout wdtxLayout;
    ImageView txSelector;
    RelativeLayout wddyLayout;
    ImageView dySelector;
    ViewPager vpContent;

    private View view;

    private List<Fragment> fragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dynamic_follow, container, false);
        ButterKnife.inject(this, view);
        // The check avoids a second registration, which the event bus rejects, when the view is
        // recreated on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViewPager();

    }

    private void initViewPager() {
        // Cleared first so a repeated call still yields two pages instead of four.
        fragments.clear();
        fragments.add(new MyRemindFragment());
        fragments.add(new MySubscribeFragment());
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
                return "";
            }
        });
        // A limit equal to the page count (2) keeps both pages alive while the other is shown, so
        // neither is rebuilt on a swipe.
        vpContent.setOffscreenPageLimit(fragments.size());
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Index 0 shows txSelector and hides dySelector, and any other index does the
                // reverse, so exactly one marker is visible.
                if (i == 0) {
                    txSelector.setVisibility(View.VISIBLE);
                    dySelector.setVisibility(View.GONE);
                } else {
                    txSelector.setVisibility(View.GONE);
                    dySelector.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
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
     * Empty, but it gives the class a subscriber method, which the event bus requires before
     * register succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
    }

    public void onViewClicked(View view) {
        // Header taps map wdtxLayout to page 0 and wddyLayout to page 1; a page change then
        // reaches onPageSelected, which moves the marker.
        switch (view.getId()) {
            case R.id.wdtxLayout:
                vpContent.setCurrentItem(0);
                break;
            case R.id.wddyLayout:
                vpContent.setCurrentItem(1);
                break;
        }
    }
}
