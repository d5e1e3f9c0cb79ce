/*
 * Binds the header views of NewLiveQLFragment through ButterKnife. inject looks up the two cards,
 * the pager and the tab strip under the given source and stores them in the target's
 * package-visible fields. It also routes clicks on both cards to onViewClicked, and reset clears
 * the same four fields.
 */
package com.ixvodor.live.ui.activity.live;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;
import com.ixvodor.live.R;

public class NewLiveQLFragment$$ViewInjector<T extends NewLiveQLFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at once with the description text if the id is absent from the
        // source, so the inflated header must contain every id looked up here.
        view = (View) finder.findRequiredView(source, R.id.cv_1, "field 'cv_1' and method 'onViewClicked'");
        target.cv_1 = finder.castView(view, R.id.cv_1, "field 'cv_1'");
        // The debouncing listener drops repeated clicks fired in quick succession, and the shared
        // handler tells the two cards apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cv_2, "field 'cv_2' and method 'onViewClicked'");
        target.cv_2 = finder.castView(view, R.id.cv_2, "field 'cv_2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.natureViewPager = finder.castView(finder.findRequiredView(source, R.id.natureViewPager, "field 'natureViewPager'"), R.id.natureViewPager, "field 'natureViewPager'");
        target.natureTableLayout = finder.castView(finder.findRequiredView(source, R.id.natureTableLayout, "field 'natureTableLayout'"), R.id.natureTableLayout, "field 'natureTableLayout'");
    }

    @Override
    public void reset(T target) {
        target.cv_1 = null;
        target.cv_2 = null;
        target.natureViewPager = null;
        target.natureTableLayout = null;
    }
}
