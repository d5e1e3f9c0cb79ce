/*
 * Binds SpecialDetailsActivity's view fields for ButterKnife. inject finds each required view by
 * resource id in the source, casts it to the field's type and assigns it; reset sets every one of
 * those fields back to null. Each lookup carries a description naming its field, so a layout
 * without one of these ids fails at injection with a message naming the missing field.
 */
package com.ixvodor.live.ui.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;

public class SpecialDetailsActivity$$ViewInjector<T extends com.ixvodor.live.ui.homepage.SpecialDetailsActivity> implements butterknife.ButterKnife.Injector<T> {
  @Override
  public void inject(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view variable is reused for every lookup, so the back button's listener must be
    // attached before view is reassigned to the next id.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.specialImage, "field 'specialImage'");
    target.specialImage = finder.castView(view, R.id.specialImage, "field 'specialImage'");
    view = finder.findRequiredView(source, R.id.specialTitle, "field 'specialTitle'");
    target.specialTitle = finder.castView(view, R.id.specialTitle, "field 'specialTitle'");
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    // The debouncing listener forwards clicks to doClick, which calls the activity's onViewClicked
    // and ignores the clicked view.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.colon, "field 'colon'");
    target.colon = finder.castView(view, R.id.colon, "field 'colon'");
    view = finder.findRequiredView(source, R.id.colon1, "field 'colon1'");
    target.colon1 = finder.castView(view, R.id.colon1, "field 'colon1'");
    view = finder.findRequiredView(source, R.id.summary, "field 'summary'");
    target.summary = finder.castView(view, R.id.summary, "field 'summary'");
    view = finder.findRequiredView(source, R.id.summaryLayout, "field 'summaryLayout'");
    target.summaryLayout = finder.castView(view, R.id.summaryLayout, "field 'summaryLayout'");
    // Layout ids use underscores while fields use camel case: toolbar_layout fills toolbarLayout
    // and app_bar fills appBar.
    view = finder.findRequiredView(source, R.id.toolbar_layout, "field 'toolbarLayout'");
    target.toolbarLayout = finder.castView(view, R.id.toolbar_layout, "field 'toolbarLayout'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'appBar'");
    target.appBar = finder.castView(view, R.id.app_bar, "field 'appBar'");
  }

  @Override
  public void reset(T target) {
    // Only the fields are nulled; the back button keeps its click listener on the view itself.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.specialImage = null;
    target.specialTitle = null;
    target.backBtn = null;
    target.colon = null;
    target.colon1 = null;
    target.summary = null;
    target.summaryLayout = null;
    target.toolbarLayout = null;
    target.appBar = null;
  }
}
