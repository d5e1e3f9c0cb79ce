/*
 * Binds NewsActivity's back area and top title to its fields and clears them on reset. The back
 * area gets ButterKnife's DebouncingOnClickListener, which ignores rapid repeat clicks and sends
 * each accepted click to onViewClicked.
 */
package com.ixvodor.live.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

// Injector for NewsActivity
public class NewsActivity$$ViewInjector<T extends com.ixvodor.live.ui.activity.NewsActivity> implements ButterKnife.Injector<T> {

    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View r;
        r = (View) finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = (android.widget.LinearLayout) finder.castView(r, R.id.ll_back, "field 'llBack'");
        // The click listener is set on the found view itself, so it stays attached after reset
        // clears the field.
        r.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        r = (View) finder.findRequiredView(source, R.id.tv_title_top, "field 'tv_title_top'");
        target.tv_title_top = (android.widget.TextView) finder.castView(r, R.id.tv_title_top, "field 'tv_title_top'");
    }

    /**
     * Nulls both fields that inject set; the views themselves are left alone.
     */
    public void reset(T target) {
        target.llBack = null;
        target.tv_title_top = null;
    }
}
