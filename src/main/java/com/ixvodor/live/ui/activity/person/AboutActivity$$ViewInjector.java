/*
 * Binds AboutActivity's two TextView fields to the views with matching resource ids in the given
 * source, and clears both fields again on reset.
 */
package com.ixvodor.live.ui.activity.person;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class AboutActivity$$ViewInjector<T extends com.ixvodor.live.ui.activity.person.AboutActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field description lets a missing view be reported by name; castView then narrows the
    // found View to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.tv_system_environment, "field 'tv_system_environment'");
    target.tv_system_environment = finder.castView(view, R.id.tv_system_environment, "field 'tv_system_environment'");
  }

  /**
   * Nulls both fields so the target no longer holds references to the views.
   */
  @Override public void reset(T target) {
    target.tvVersion = null;
    target.tv_system_environment = null;
  }
}
