/*
 * Binds FansPrivilegeFragment's rule button and rule layout by the ffp_* ids. findRequiredView
 * throws when either id is absent.
 */
package com.ixvodor.live.ui.fansclub.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class FansPrivilegeFragment$$ViewInjector<T extends FansPrivilegeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ffp_bt_rule, "field 'ffpBtRule'");
    target.ffpBtRule = finder.castView(view, R.id.ffp_bt_rule, "field 'ffpBtRule'");
    view = finder.findRequiredView(source, R.id.ffp_layout_rule, "field 'layoutRule'");
    target.layoutRule = finder.castView(view, R.id.ffp_layout_rule, "field 'layoutRule'");
  }

  /**
   * Nulls both view fields so the fragment holds no views after they are reset.
   */
  @Override public void reset(T target) {
    target.ffpBtRule = null;
    target.layoutRule = null;
  }
}
