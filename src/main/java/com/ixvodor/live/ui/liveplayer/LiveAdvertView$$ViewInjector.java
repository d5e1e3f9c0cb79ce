/*
 * Connects the views of the inflated advert layout to the matching fields of a LiveAdvertView. It
 * also gives the two title rows a click handler that calls the view's onViewClicked. The inject
 * method runs once the layout is in place, and reset clears every field it filled. The target uses
 * reset when it is detached from the window.
 */
package com.ixvodor.live.ui.liveplayer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class LiveAdvertView$$ViewInjector<T extends LiveAdvertView> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up by id inside source, then cast to the type of its field. If an id is
   * missing, findRequiredView throws, and the quoted text names the field in that error. So the
   * layout must contain all eleven ids.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.advertLayout, "field 'advertLayout'");
    target.advertLayout = finder.castView(view, R.id.advertLayout, "field 'advertLayout'");
    view = finder.findRequiredView(source, R.id.advertCard, "field 'advertCard'");
    target.advertCard = finder.castView(view, R.id.advertCard, "field 'advertCard'");
    view = finder.findRequiredView(source, R.id.advertBanner, "field 'advertBanner'");
    target.advertBanner = finder.castView(view, R.id.advertBanner, "field 'advertBanner'");
    view = finder.findRequiredView(source, R.id.advertTitle, "field 'advertTitle'");
    target.advertTitle = finder.castView(view, R.id.advertTitle, "field 'advertTitle'");
    // The label names the method as well as the field, because this view also gets a click
    // listener below.
    view = finder.findRequiredView(source, R.id.advertTitleLayout, "field 'advertTitleLayout' and method 'onViewClicked'");
    target.advertTitleLayout = finder.castView(view, R.id.advertTitleLayout, "field 'advertTitleLayout'");
    // DebouncingOnClickListener ignores a second click that comes in before the first is handled.
    // This stops a quick double tap from toggling the card twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.showHideIcon, "field 'showHideIcon'");
    target.showHideIcon = finder.castView(view, R.id.showHideIcon, "field 'showHideIcon'");
    view = finder.findRequiredView(source, R.id.advertCard2, "field 'advertCard2'");
    target.advertCard2 = finder.castView(view, R.id.advertCard2, "field 'advertCard2'");
    view = finder.findRequiredView(source, R.id.advertBanner2, "field 'advertBanner2'");
    target.advertBanner2 = finder.castView(view, R.id.advertBanner2, "field 'advertBanner2'");
    view = finder.findRequiredView(source, R.id.advertTitle2, "field 'advertTitle2'");
    target.advertTitle2 = finder.castView(view, R.id.advertTitle2, "field 'advertTitle2'");
    view = finder.findRequiredView(source, R.id.advertTitleLayout2, "field 'advertTitleLayout2' and method 'onViewClicked'");
    target.advertTitleLayout2 = finder.castView(view, R.id.advertTitleLayout2, "field 'advertTitleLayout2'");
    // The second title row shares the same onViewClicked, which tells the two rows apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.showHideIcon2, "field 'showHideIcon2'");
    target.showHideIcon2 = finder.castView(view, R.id.showHideIcon2, "field 'showHideIcon2'");
  }

  /**
   * Sets to null every field that inject assigned. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.advertLayout = null;
    target.advertCard = null;
    target.advertBanner = null;
    target.advertTitle = null;
    target.advertTitleLayout = null;
    target.showHideIcon = null;
    target.advertCard2 = null;
    target.advertBanner2 = null;
    target.advertTitle2 = null;
    target.advertTitleLayout2 = null;
    target.showHideIcon2 = null;
  }
}
