/*
 * Binds MyFollowActivity's back button, title text and right-hand bar button to its fields. Both
 * buttons get ButterKnife's DebouncingOnClickListener, which ignores rapid repeat clicks and sends
 * each accepted click to onViewClicked. reset clears the three fields.
 */
package com.ixvodor.live.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

// Injector for MyFollowActivity
public class MyFollowActivity$$ViewInjector<T extends com.ixvodor.live.ui.activity.MyFollowActivity> implements ButterKnife.Injector<T> {

    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View r;
        r = (View) finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = (android.widget.ImageView) finder.castView(r, R.id.backBtn, "field 'backBtn'");
        // The listener is attached to the found view r before r is reused for the next lookup.
        r.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        r = (View) finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
        target.titleText = (android.widget.TextView) finder.castView(r, R.id.titleText, "field 'titleText'");
        r = (View) finder.findRequiredView(source, R.id.barRightBtn, "field 'barRightBtn' and method 'onViewClicked'");
        target.barRightBtn = (android.widget.TextView) finder.castView(r, R.id.barRightBtn, "field 'barRightBtn'");
        // The right bar button shares the same onViewClicked handler, which tells the buttons
        // apart by view id.
        r.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears only the field references; the click listeners stay attached to the views.
     */
    public void reset(T target) {
        target.backBtn = null;
        target.titleText = null;
        target.barRightBtn = null;
    }
}
