/*
 * Finds the view with id recyclerView in the given source, casts it to the field's type and stores
 * it on a QuickEntryBallView; reset clears that field again.
 */
package com.ixvodor.live.ui.liveplayer;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class QuickEntryBallView$$ViewInjector<T extends com.ixvodor.live.ui.liveplayer.QuickEntryBallView> implements ButterKnife.Injector<T> {

  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with an exception naming the field if the source has no view with this id.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  public void reset(T target) {
    target.recyclerView = null;
  }
}
