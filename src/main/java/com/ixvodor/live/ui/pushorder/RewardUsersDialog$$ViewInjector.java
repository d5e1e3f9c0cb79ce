/*
 * Binds the title, close button, list and status layout of the reward ranking dialog to their
 * views by resource id, and nulls them again in reset. Each lookup is required, so a layout
 * without one of these ids fails injection with an error naming the field, and any field added to
 * inject must also be cleared in reset.
 */
package com.ixvodor.live.ui.pushorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;
import com.ixvodor.live.utils.MultipleStatusLayout1;

public class RewardUsersDialog$$ViewInjector<T extends com.ixvodor.live.ui.pushorder.RewardUsersDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dru_tv_title, "field 'druTvTitle'");
    target.druTvTitle = finder.castView(view,R.id.dru_tv_title,"field 'druTvTitle'");
    view = finder.findRequiredView(source, R.id.dru_bt_close, "field 'druBtClose'");
    target.druBtClose = finder.castView(view,R.id.dru_bt_close,"field 'druBtClose'");
    view = finder.findRequiredView(source, R.id.dru_rlv, "field 'druRlv'");
    target.druRlv = finder.castView(view,R.id.dru_rlv,"field 'druRlv'");
    view = finder.findRequiredView(source, R.id.dru_status_layout, "field 'druStatusLayout'");
    target.druStatusLayout = finder.castView(view,R.id.dru_status_layout,"field 'druStatusLayout'");
  }

  /**
   * Called from the dialog's dismiss; after it, these fields are null.
   */
  @Override public void reset(T target) {
    target.druTvTitle = null;
    target.druBtClose = null;
    target.druRlv = null;
    target.druStatusLayout = null;
  }
}
