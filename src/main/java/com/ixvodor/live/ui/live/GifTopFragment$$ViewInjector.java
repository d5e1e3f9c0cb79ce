/*
 * Binds the fragment's list view and empty-state layout from a layout source into its fields
 * through the ButterKnife finder, and sets both fields back to null on reset.
 */
package com.ixvodor.live.ui.live;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class GifTopFragment$$ViewInjector<T extends GifTopFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is absent, so a
        // layout lacking either view stops injection here.
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
        target.gifEmpty = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.gifEmpty_ll, "field 'gifEmpty'"), R.id.gifEmpty_ll, "field 'gifEmpty'");
    }

    @Override
    public void reset(T target) {
        target.mRecyclerView = null;
        target.gifEmpty = null;
    }
}
