/*
 * Binds the three views of a UserOptionsImagesAdapter row holder (the row container, the option
 * image and the option name) to their ids and casts each to its field type. reset sets them back
 * to null.
 */
package com.ixvodor.live.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class UserOptionsImagesAdapter$ViewHolder$$ViewInjector<T extends UserOptionsImagesAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails here, with the quoted field name in the message.
    view = finder.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'");
    target.itemLayout = finder.<LinearLayout>castView(view, R.id.itemLayout, "field 'itemLayout'");
    view = finder.findRequiredView(source, R.id.optionImagesUrl, "field 'optionImagesUrl'");
    target.optionImagesUrl = finder.<ImageView>castView(view, R.id.optionImagesUrl, "field 'optionImagesUrl'");
    view = finder.findRequiredView(source, R.id.optionName, "field 'optionName'");
    target.optionName = finder.<TextView>castView(view, R.id.optionName, "field 'optionName'");
  }

  @Override public void reset(T target) {
    target.itemLayout = null;
    target.optionImagesUrl = null;
    target.optionName = null;
  }
}
