/*
 * Binds the fragment's views after its layout is inflated. inject looks up each required id in
 * source, casts the view into the matching field on target, and gives the two card views a click
 * listener that forwards to target.onViewClicked. reset nulls the same five fields.
 */
package com.ixvodor.live.ui.activity.live;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;
import com.ixvodor.live.R;

public class NewLiveQLRootFragment$$ViewInjector<T extends NewLiveQLRootFragment>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so a layout
        // lacking any of these five ids breaks injection instead of leaving a field null.
        view = finder.findRequiredView(source, R.id.cv_1, "field 'cv_1' and method 'onViewClicked'");
        target.cv_1 = finder.castView(view, R.id.cv_1, "field 'cv_1'");
        // The debouncing listener drops extra taps that arrive in quick succession, so a fast
        // double tap triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.cv_2, "field 'cv_2' and method 'onViewClicked'");
        target.cv_2 = finder.castView(view, R.id.cv_2, "field 'cv_2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.littleImage, "field 'littleImage'");
        target.littleImage = finder.castView(view, R.id.littleImage, "field 'littleImage'");
        // The pager and tab layout only get field assignments and no listener.
        target.natureViewPager = finder.castView(finder.findRequiredView(source, R.id.natureViewPager, "field 'natureViewPager'"), R.id.natureViewPager, "field 'natureViewPager'");
        target.natureTableLayout = finder.castView(finder.findRequiredView(source, R.id.natureTableLayout, "field 'natureTableLayout'"), R.id.natureTableLayout, "field 'natureTableLayout'");
    }

    @Override
    public void reset(T target) {
        // Clears exactly the fields inject set, so the fragment no longer references the old view
        // tree.
        target.cv_1 = null;
        target.cv_2 = null;
        target.littleImage = null;
        target.natureViewPager = null;
        target.natureTableLayout = null;
    }
}
