/*
 * Binds ExpertTopFragment's recyclerView field. inject looks up the view with id R.id.recyclerView
 * in the given source as a required view and casts it to the field's type. reset clears the field
 * again so the view can be released.
 */
package com.ixvodor.live.ui.homepage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

// Generated code from Butter Knife. Do not modify!
public class ExpertTopFragment$$ViewInjector<T extends com.ixvodor.live.ui.homepage.ExpertTopFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
  }
}
