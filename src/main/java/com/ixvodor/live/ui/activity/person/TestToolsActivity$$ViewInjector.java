/*
 * Binds the eight widget fields of TestToolsActivity to views found in the given source and routes
 * clicks on the back and confirm buttons to its onViewClicked handler. inject fills the fields and
 * reset clears them again.
 */
package com.ixvodor.live.ui.activity.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class TestToolsActivity$$ViewInjector<T extends TestToolsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The required lookup fails when the id is absent from the source and names the field in its
    // message, so a layout that lacks any of these ids stops injection at that view.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    // The debouncing listener drops a click that arrives while the previous one is still being
    // handled, so a rapid double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    target.titleText = finder.castView((View) finder.findRequiredView(source, R.id.titleText, "field 'titleText'"), R.id.titleText, "field 'titleText'");
    target.radioButton = finder.castView((View) finder.findRequiredView(source, R.id.radioButton, "field 'radioButton'"), R.id.radioButton, "field 'radioButton'");
    target.radioButton2 = finder.castView((View) finder.findRequiredView(source, R.id.radioButton2, "field 'radioButton2'"), R.id.radioButton2, "field 'radioButton2'");
    target.radioButton3 = finder.castView((View) finder.findRequiredView(source, R.id.radioButton3, "field 'radioButton3'"), R.id.radioButton3, "field 'radioButton3'");
    target.radioButton4 = finder.castView((View) finder.findRequiredView(source, R.id.radioButton4, "field 'radioButton4'"), R.id.radioButton4, "field 'radioButton4'");
    target.radioGroup = finder.castView((View) finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'"), R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.confirm_button, "field 'confirmButton' and method 'onViewClicked'");
    target.confirmButton = finder.castView(view, R.id.confirm_button, "field 'confirmButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Nulling each field drops the target's references to the views. Any later use of them throws
   * NullPointerException until inject runs again.
   */
  @Override public void reset(T target) {
    target.backBtn = null;
    target.titleText = null;
    target.radioButton = null;
    target.radioButton2 = null;
    target.radioButton3 = null;
    target.radioButton4 = null;
    target.radioGroup = null;
    target.confirmButton = null;
  }
}
