/*
 * Binds the seat confirm dialog's four views by id into the target's fields. It routes clicks on
 * the confirm and cancel buttons, through debounced listeners, to the target's onViewClicked.
 * reset nulls those four fields.
 */
package com.ixvodor.live.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class OkConfirmDialogSeat$$ViewInjector<T extends OkConfirmDialogSeat> implements ButterKnife.Injector<T>{

    /**
     * All four lookups are required, so the seat layout must contain each id. Each listener is
     * attached to the view that was just cast into its button field.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
        target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onViewClicked'");
        target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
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
    }

    /**
     * The listeners added in inject remain on the views; only the target's references are cleared.
     */
    @Override public void reset(T target) {
        target.tv_title = null;
        target.tv_content = null;
        target.btn_confirm = null;
        target.btn_cancel = null;
    }
}
