/*
 * Binds ChangePasswordActivity's views by resource id in inject and clears them in reset. inject
 * looks up nine views in source and casts each into the matching field of target. It then hangs a
 * debounced click listener on the two visibility toggles and on the submit button, and all three
 * call target.onViewClicked. reset sets the same nine fields back to null.
 */
package com.ixvodor.live.ui.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class ChangePasswordActivity$$ViewInjector<T extends ChangePasswordActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener is attached right after its own lookup,
    // before the variable is reassigned.
    View view;
    // findRequiredView fails with the given description text when the id is not found in source,
    // so every bound view has to exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.oldPassword, "field 'oldPassword'");
    // castView casts to the field's declared type, so a view of a different type under this id
    // makes the binding fail here.
    target.oldPassword = finder.castView(view, R.id.oldPassword, "field 'oldPassword'");
    view = finder.findRequiredView(source, R.id.oldPasswordRemind, "field 'oldPasswordRemind'");
    target.oldPasswordRemind = finder.castView(view, R.id.oldPasswordRemind, "field 'oldPasswordRemind'");
    view = finder.findRequiredView(source, R.id.newPassword, "field 'newPassword'");
    target.newPassword = finder.castView(view, R.id.newPassword, "field 'newPassword'");
    view = finder.findRequiredView(source, R.id.newPasswordVisible, "field 'newPasswordVisible' and method 'onViewClicked'");
    target.newPasswordVisible = finder.castView(view, R.id.newPasswordVisible, "field 'newPasswordVisible'");
    // The clicked view is passed on, so onViewClicked tells the three clickable views apart by
    // getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.newPasswordRemind, "field 'newPasswordRemind'");
    target.newPasswordRemind = finder.castView(view, R.id.newPasswordRemind, "field 'newPasswordRemind'");
    view = finder.findRequiredView(source, R.id.repeatPassword, "field 'repeatPassword'");
    target.repeatPassword = finder.castView(view, R.id.repeatPassword, "field 'repeatPassword'");
    view = finder.findRequiredView(source, R.id.repeatPasswordVisible, "field 'repeatPasswordVisible' and method 'onViewClicked'");
    target.repeatPasswordVisible = finder.castView(view, R.id.repeatPasswordVisible, "field 'repeatPasswordVisible'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.repeatPasswordRemind, "field 'repeatPasswordRemind'");
    target.repeatPasswordRemind = finder.castView(view, R.id.repeatPasswordRemind, "field 'repeatPasswordRemind'");
    view = finder.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = finder.castView(view, R.id.submitBtn, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void reset(T target) {
    // Only the view references are dropped here; listeners already set on the views are left as
    // they were.
    target.oldPassword = null;
    target.oldPasswordRemind = null;
    target.newPassword = null;
    target.newPasswordVisible = null;
    target.newPasswordRemind = null;
    target.repeatPassword = null;
    target.repeatPasswordVisible = null;
    target.repeatPasswordRemind = null;
    target.submitBtn = null;
  }
}
