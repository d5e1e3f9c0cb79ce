/*
 * Binds the four views of a search-video row to SearchLiveAdapter.ViewHolder's fields by id during
 * ButterKnife.inject. Binding fails with the field's description if an id is missing or the view
 * has the wrong type. reset sets every field back to null.
 */
package com.ixvodor.live.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class SearchLiveAdapter$ViewHolder$$ViewInjector<T extends SearchLiveAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = (ImageView) finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.labelText, "field 'labelText'");
    target.labelText = (TextView) finder.castView(view, R.id.labelText, "field 'labelText'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_see_number, "field 'tvSeeNumber'");
    target.tvSeeNumber = (TextView) finder.castView(view, R.id.tv_see_number, "field 'tvSeeNumber'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views.
   */
  @Override public void reset(T target) {
    target.ivImage = null;
    target.labelText = null;
    target.tvTitle = null;
    target.tvSeeNumber = null;
  }
}
