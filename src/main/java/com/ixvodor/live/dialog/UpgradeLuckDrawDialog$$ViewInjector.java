/*
 * ButterKnife injector for UpgradeLuckDrawDialog: inject looks up required views by id in source,
 * stores them in the dialog's package-private fields, and sends clicks on both buttons through
 * debounced listeners to onViewClicked; reset clears the fields.
 */
package com.ixvodor.live.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class UpgradeLuckDrawDialog$$ViewInjector<T extends com.ixvodor.live.dialog.UpgradeLuckDrawDialog> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description if the id is missing from the
        // layout.
        target.tv_content = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'"), R.id.tv_content, "field 'tv_content'");
        View view;
        // The one view variable is reused for each button, so the listener is attached to the view
        // just looked up.
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onViewClicked'");
        target.btn_confirm = (Button) finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onViewClicked'");
        target.btn_cancel = (Button) finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * Only the field references are cleared; the click listeners stay on the views.
     */
    @Override public void reset(T target) {
        target.tv_content = null;
        target.btn_confirm = null;
        target.btn_cancel = null;
    }
}
