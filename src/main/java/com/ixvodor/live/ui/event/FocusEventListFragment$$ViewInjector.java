/*
 * Binds the fragment's rv_event field: inject finds the required rv_event view in the source and
 * casts it to RecyclerView on the target, and reset sets the field back to null.
 */
package com.ixvodor.live.ui.event;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class FocusEventListFragment$$ViewInjector<T extends FocusEventListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_event, "field 'rv_event'");
    target.rv_event = (RecyclerView) finder.castView(view, R.id.rv_event, "field 'rv_event'");
  }

  @Override public void reset(T target) {
    target.rv_event = null;
  }
}
