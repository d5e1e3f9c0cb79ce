/*
 * Binds LuckyMoneyDialog's tv_copy field to the tv_copy view found in source, and fails if that
 * view is missing.
 */
package com.ixvodor.live.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class LuckyMoneyDialog$$ViewInjector<T extends com.ixvodor.live.dialog.LuckyMoneyDialog> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_copy, "field 'tv_copy'");
        target.tv_copy = (TextView) finder.castView(view, R.id.tv_copy, "field 'tv_copy'");
    }

    @Override
    public void reset(T target) {
        // Clears the reference so the target no longer holds the view.
        target.tv_copy = null;
    }
}
