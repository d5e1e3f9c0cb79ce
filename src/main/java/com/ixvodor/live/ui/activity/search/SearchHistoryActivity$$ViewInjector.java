/*
 * Binds the search screen's views from the inflated layout to the activity's fields, and routes
 * clicks on four of them to one handler. inject looks up each view by id, casts it to the field's
 * declared type and stores it on the target. The back, clear, search and clear-history buttons
 * also get a debounced click listener that calls target.onViewClicked with the clicked view, so
 * that method tells them apart by id. reset nulls every bound field so the activity stops holding
 * its views.
 */
package com.ixvodor.live.ui.activity.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class SearchHistoryActivity$$ViewInjector<T extends SearchHistoryActivity> implements ButterKnife.Injector<T> {
    /**
     * Each lookup goes through findRequiredView, so a missing id in the layout stops injection
     * with an error naming the field, not a later null field. The describing string only appears
     * in that error message.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The local view is reused for every button that needs both a field and a listener, so the
        // listener goes on the same view object that was stored in the field.
        view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled. A quick double tap therefore runs onViewClicked once.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onViewClicked(v);
                }
            });
        // Views with no click handler are found and cast in one expression, without going through
        // the shared local.
        target.etKeyword = finder.castView(finder.findRequiredView(source, R.id.etKeyword, "field 'etKeyword'"), R.id.etKeyword, "field 'etKeyword'");
        view = finder.findRequiredView(source, R.id.deleteBtn, "field 'deleteBtn' and method 'onViewClicked'");
        target.deleteBtn = finder.castView(view, R.id.deleteBtn, "field 'deleteBtn'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.searchBtn, "field 'searchBtn' and method 'onViewClicked'");
        target.searchBtn = finder.castView(view, R.id.searchBtn, "field 'searchBtn'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onViewClicked(v);
                }
            });
        target.hotText = finder.castView(finder.findRequiredView(source, R.id.hotText, "field 'hotText'"), R.id.hotText, "field 'hotText'");
        target.searchLayout = finder.castView(finder.findRequiredView(source, R.id.searchLayout, "field 'searchLayout'"), R.id.searchLayout, "field 'searchLayout'");
        view = finder.findRequiredView(source, R.id.deleteHistoryBtn, "field 'deleteHistoryBtn' and method 'onViewClicked'");
        target.deleteHistoryBtn = finder.castView(view, R.id.deleteHistoryBtn, "field 'deleteHistoryBtn'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onViewClicked(v);
                }
            });
        target.flexboxLayout = finder.castView(finder.findRequiredView(source, R.id.flexboxLayout, "field 'flexboxLayout'"), R.id.flexboxLayout, "field 'flexboxLayout'");
        target.historyLayout = finder.castView(finder.findRequiredView(source, R.id.historyLayout, "field 'historyLayout'"), R.id.historyLayout, "field 'historyLayout'");
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.hotSearchLayout = finder.castView(finder.findRequiredView(source, R.id.hotSearchLayout, "field 'hotSearchLayout'"), R.id.hotSearchLayout, "field 'hotSearchLayout'");
        target.searchContentLayout = finder.castView(finder.findRequiredView(source, R.id.searchContentLayout, "field 'searchContentLayout'"), R.id.searchContentLayout, "field 'searchContentLayout'");
        target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'"), R.id.tabLayout, "field 'tabLayout'");
        target.viewPager = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
    }

    /**
     * Sets all fourteen fields to null, which matches the fields inject assigns. After this, any
     * code that touches a view field without a null check fails.
     */
    @Override public void reset(T target) {
        target.backBtn = null;
        target.etKeyword = null;
        target.deleteBtn = null;
        target.searchBtn = null;
        target.hotText = null;
        target.searchLayout = null;
        target.deleteHistoryBtn = null;
        target.flexboxLayout = null;
        target.historyLayout = null;
        target.recyclerView = null;
        target.hotSearchLayout = null;
        target.searchContentLayout = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
