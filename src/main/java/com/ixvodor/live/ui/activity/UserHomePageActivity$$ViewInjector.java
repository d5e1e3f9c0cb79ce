/*
 * Binds the back button and title text of UserHomePageActivity by id and routes back-button clicks
 * through a debouncing listener to onViewClicked. reset nulls both fields.
 */
package com.ixvodor.live.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class UserHomePageActivity$$ViewInjector<T extends com.ixvodor.live.ui.activity.UserHomePageActivity> implements ButterKnife.Injector<T>  {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.backBtn, "field \'backBtn\' and method \'onViewClicked\'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field \'backBtn\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.titleText, "field \'titleText\'");
    target.titleText = finder.castView(view, R.id.titleText, "field \'titleText\'");
  }

  @Override public void reset(T target) {
    target.backBtn = null;
    target.titleText = null;
  }
}
