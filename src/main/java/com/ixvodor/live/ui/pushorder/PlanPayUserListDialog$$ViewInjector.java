/*
 * Binds the four view fields of PlanPayUserListDialog by looking up their ids in the given source
 * and casting each view to its field's type. reset sets the same fields back to null.
 */
package com.ixvodor.live.ui.pushorder;

import android.view.View;

import com.ixvodor.live.R;

public class PlanPayUserListDialog$$ViewInjector<T extends PlanPayUserListDialog> implements butterknife.ButterKnife.Injector<T> {

  /**
   * findRequiredView fails with an error naming the field when the id is absent, so this must run
   * after the dialog's content view has been set.
   */
  public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    target.druTvTitle = finder.castView((View) finder.findRequiredView(source, R.id.dru_tv_title, "field 'druTvTitle'"), R.id.dru_tv_title, "field 'druTvTitle'");
    target.druBtClose = finder.castView((View) finder.findRequiredView(source, R.id.dru_bt_close, "field 'druBtClose'"), R.id.dru_bt_close, "field 'druBtClose'");
    target.druRlv = finder.castView((View) finder.findRequiredView(source, R.id.dru_rlv, "field 'druRlv'"), R.id.dru_rlv, "field 'druRlv'");
    target.druStatusLayout = finder.castView((View) finder.findRequiredView(source, R.id.dru_status_layout, "field 'druStatusLayout'"), R.id.dru_status_layout, "field 'druStatusLayout'");
  }

  /**
   * Reached through ButterKnife.reset in the dialog's dismiss; after it, the dialog's view fields
   * are null.
   */
  public void reset(T target) {
    target.druTvTitle = null;
    target.druBtClose = null;
    target.druRlv = null;
    target.druStatusLayout = null;
  }
}
