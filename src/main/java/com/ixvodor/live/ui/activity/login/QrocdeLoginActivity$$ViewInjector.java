/*
 * Binds the three views of QrocdeLoginActivity's layout into its fields by id through
 * ButterKnife's Finder. A missing view or a view of the wrong type fails with the quoted field
 * description, and reset clears the fields again.
 */
package com.ixvodor.live.ui.activity.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class QrocdeLoginActivity$$ViewInjector<T extends com.ixvodor.live.ui.activity.login.QrocdeLoginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.tv_login = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_login, "field 'tv_login'"), R.id.tv_login, "field 'tv_login'");
    target.tv_cancel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel'"), R.id.tv_cancel, "field 'tv_cancel'");
    target.ll_back = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_back, "field 'll_back'"), R.id.ll_back, "field 'll_back'");
  }

  /**
   * Drops the view references so the target no longer holds on to the old view tree.
   */
  @Override public void reset(T target) {
    target.tv_login = null;
    target.tv_cancel = null;
    target.ll_back = null;
  }
}
