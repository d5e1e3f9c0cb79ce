/*
 * Binds the fragment's single RecyclerView from its layout by id. reset nulls it again when the
 * binding is released.
 */
package com.ixvodor.live.ui.pushorder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class RecordTopFragment$$ViewInjector<T extends com.ixvodor.live.ui.pushorder.RecordTopFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    }

    /**
     * Clears the view reference so the fragment no longer holds it.
     */
    @Override public void reset(T target) {
        target.recyclerView = null;
    }
}
