/*
 * Binds the confirm dialog's views once its layout is set. inject looks up each required view by
 * id in the source and casts it into the matching package-visible field of the target. For the two
 * buttons and the image, it also attaches a debounced click listener that forwards to the target's
 * onViewClicked. reset nulls the same five fields.
 */
package com.ixvodor.live.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class OkConfirmDialog$$ViewInjector<T extends OkConfirmDialog> implements ButterKnife.Injector<T>{

    /**
     * Every lookup is required, so the layout must contain all five ids or injection fails at the
     * first missing one. The text argument names the field, and where relevant the method, being
     * bound.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
        target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onViewClicked'");
        target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
        // The listener goes on the view just cast into btn_confirm. Debouncing ignores clicks that
        // arrive in quick succession, so onViewClicked, which dismisses the dialog, is not run
        // twice for one burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onViewClicked'");
        target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_confirm, "field 'iv_confirm' and method 'onViewClicked'");
        target.iv_confirm = finder.castView(view, R.id.iv_confirm, "field 'iv_confirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the field references are dropped; the listeners set in inject stay on the views.
     */
    @Override public void reset(T target) {
        target.tv_title = null;
        target.tv_content = null;
        target.btn_confirm = null;
        target.btn_cancel = null;
        target.iv_confirm = null;
    }
}
