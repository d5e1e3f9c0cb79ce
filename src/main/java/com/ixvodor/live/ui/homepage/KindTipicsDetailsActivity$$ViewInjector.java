/*
 * Connects the nine views of the topic detail screen to KindTipicsDetailsActivity's fields. Each
 * is looked up by its resource id in the source, cast to the field's type and assigned, and reset
 * nulls every one of them.
 */
package com.ixvodor.live.ui.homepage;

import android.view.View;

import com.ixvodor.live.R;

public class KindTipicsDetailsActivity$$ViewInjector<T extends com.ixvodor.live.ui.homepage.KindTipicsDetailsActivity> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field when the id is absent from the
    // layout, so a renamed id surfaces at inject time rather than as a later null.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    // castView converts to the field's type taken from the assignment; a view of a different class
    // in the layout makes it fail with the field name in the message.
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.specialImage, "field 'specialImage'");
    target.specialImage = finder.castView(view, R.id.specialImage, "field 'specialImage'");
    view = finder.findRequiredView(source, R.id.specialTitle, "field 'specialTitle'");
    target.specialTitle = finder.castView(view, R.id.specialTitle, "field 'specialTitle'");
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.colon, "field 'colon'");
    target.colon = finder.castView(view, R.id.colon, "field 'colon'");
    view = finder.findRequiredView(source, R.id.colon1, "field 'colon1'");
    target.colon1 = finder.castView(view, R.id.colon1, "field 'colon1'");
    view = finder.findRequiredView(source, R.id.summary, "field 'summary'");
    target.summary = finder.castView(view, R.id.summary, "field 'summary'");
    view = finder.findRequiredView(source, R.id.summaryLayout, "field 'summaryLayout'");
    target.summaryLayout = finder.castView(view, R.id.summaryLayout, "field 'summaryLayout'");
  }

  /**
   * Nulls all nine fields in the same order they were injected, so code reading them afterwards
   * sees null rather than an old view.
   */
  @Override public void reset(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
    target.specialImage = null;
    target.specialTitle = null;
    target.backBtn = null;
    target.colon = null;
    target.colon1 = null;
    target.summary = null;
    target.summaryLayout = null;
  }
}
