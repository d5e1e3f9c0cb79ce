/*
 * Binds the two clickable areas of VideoSelectedFragment's layout to its onViewClicked method when
 * ButterKnife.inject is called with the fragment and its root view. Each view is looked up as
 * required, so a layout without ll_video or ll_take fails at injection, reporting the given
 * description.
 */
package com.ixvodor.live.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class VideoSelectedFragment$$ViewInjector<T extends com.ixvodor.live.ui.fragment.VideoSelectedFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_video, "method 'onViewClicked'");
        // ButterKnife's DebouncingOnClickListener ignores clicks that come too soon after another.
        // It passes the clicked view on, so onViewClicked can branch on its id.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                android.view.View p0
              ) {
                target.onViewClicked(p0);
              }
            });
        view = finder.findRequiredView(source, R.id.ll_take, "method 'onViewClicked'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                android.view.View p0
              ) {
                target.onViewClicked(p0);
              }
            });
    }

    /**
     * Nothing is unbound here, so the click listeners stay on the views.
     */
    @Override public void reset(T target) {
    }
}
