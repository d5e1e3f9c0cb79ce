/*
 * Binds each view of the guessing hall layout to the field of the same name on the target
 * activity, and sends clicks on the back, login, diamond area, mall, record, ranking and rule
 * views to the target's onViewClicked. inject must run after the layout is in place in source,
 * because every lookup is required and ButterKnife throws when an id is not found. reset clears
 * the same thirteen fields so the target stops holding the views.
 */
package com.ixvodor.live.ui.guessing;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class GuessingHallActivity$$ViewInjector<T extends com.ixvodor.live.ui.guessing.GuessingHallActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup pairs findRequiredView, which finds the view by id and uses the description string
   * in its error if the id is absent, with castView, which converts the view to the field's
   * declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    target.title_bar = finder.castView(view, R.id.title_bar, "field 'title_bar'");
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    // The debouncing listener ignores a click that arrives too soon after an earlier one, so a
    // quick double tap on back or login runs onViewClicked only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = finder.castView(view, R.id.loginBtn, "field 'loginBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    // The diamond text gets no listener of its own; taps on the balance are handled by the
    // enclosing diamondLayout, which is bound next.
    view = finder.findRequiredView(source, R.id.diamond, "field 'diamond'");
    target.diamond = finder.castView(view, R.id.diamond, "field 'diamond'");
    // Each view that both fills a field and has a click handler is bound in the same way: the
    // field is assigned first, and the listener then goes on the same view object.
    view = finder.findRequiredView(source, R.id.diamondLayout, "field 'diamondLayout' and method 'onViewClicked'");
    target.diamondLayout = finder.castView(view, R.id.diamondLayout, "field 'diamondLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.mall, "field 'mall' and method 'onViewClicked'");
    target.mall = finder.castView(view, R.id.mall, "field 'mall'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.record, "field 'record' and method 'onViewClicked'");
    target.record = finder.castView(view, R.id.record, "field 'record'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ranking, "field 'ranking' and method 'onViewClicked'");
    target.ranking = finder.castView(view, R.id.ranking, "field 'ranking'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rule, "field 'rule' and method 'onViewClicked'");
    target.rule = finder.castView(view, R.id.rule, "field 'rule'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    // The ticker container, the flipper, the list and the refresh layout are bound only as fields
    // and get no click handlers.
    view = finder.findRequiredView(source, R.id.guessingRollLayout, "field 'guessingRollLayout'");
    target.guessingRollLayout = finder.castView(view, R.id.guessingRollLayout, "field 'guessingRollLayout'");
    view = finder.findRequiredView(source, R.id.guessingRollVf, "field 'guessingRollVf'");
    target.guessingRollVf = finder.castView(view, R.id.guessingRollVf, "field 'guessingRollVf'");
    view = finder.findRequiredView(source, R.id.guessingListView, "field 'guessingListView'");
    target.guessingListView = finder.castView(view, R.id.guessingListView, "field 'guessingListView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * reset sets to null every field that inject assigned, but it does not remove the click
   * listeners that inject placed on the views.
   */
  @Override public void reset(T target) {
    target.title_bar = null;
    target.backBtn = null;
    target.loginBtn = null;
    target.diamond = null;
    target.diamondLayout = null;
    target.mall = null;
    target.record = null;
    target.ranking = null;
    target.rule = null;
    target.guessingRollLayout = null;
    target.guessingRollVf = null;
    target.guessingListView = null;
    target.refreshLayout = null;
  }
}
