/*
 * Binds SubscribeMatchActivity's back button, title, list, state layout and refresh layout to its
 * fields by resource id. It also routes clicks on the back button to onViewClicked, and it clears
 * all five fields on reset.
 */
package com.ixvodor.live.ui.fansclub;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.MultipleStatusLayout;

public class SubscribeMatchActivity$$ViewInjector<T extends SubscribeMatchActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button is looked up once, and that view serves both for the field and for the click
    // listener below.
    view = (View) finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = (ImageView) finder.castView(view, R.id.backBtn, "field 'backBtn'");
    // The debouncing listener ignores further clicks until the handled one has been processed, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.titleText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleText, "field 'titleText'"), R.id.titleText, "field 'titleText'");
    // The field rv_anchor_game is bound to the view whose id is recyclerView, so the field name
    // and the id do not match.
    target.rv_anchor_game = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'rv_anchor_game'"), R.id.recyclerView, "field 'rv_anchor_game'");
    target.stateLayout = (MultipleStatusLayout) finder.castView((View) finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'"), R.id.state_layout, "field 'stateLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Only the fields are nulled; the click listener stays set on the view itself.
   */
  @Override public void reset(T target) {
    target.backBtn = null;
    target.titleText = null;
    target.rv_anchor_game = null;
    target.stateLayout = null;
    target.refreshLayout = null;
  }
}
