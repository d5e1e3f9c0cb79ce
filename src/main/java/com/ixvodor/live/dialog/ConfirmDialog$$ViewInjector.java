/*
 * Binds ConfirmDialog's title, content and two button fields to views found by id in the given
 * source. Clicks on both buttons are routed through debouncing listeners to the dialog's single
 * onViewClicked method. Every lookup is required, so inject must run after the layout is set;
 * reset clears the four fields.
 */
package com.ixvodor.live.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class ConfirmDialog$$ViewInjector<T extends ConfirmDialog> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.tv_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        target.tv_content = finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'"), R.id.tv_content, "field 'tv_content'");
        // The same view is stored in btn_confirm and also given the click listener, which is why
        // the description names both the field and the method for the error raised when the id is
        // missing.
        View view = (View) finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onViewClicked'");
        target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onViewClicked'");
        target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the field references are cleared; the click listeners set in inject stay on the
        // views.
        target.tv_title = null;
        target.tv_content = null;
        target.btn_confirm = null;
        target.btn_cancel = null;
    }
}
