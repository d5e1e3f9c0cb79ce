/*
 * Binds the views of ContactUsActivity for ButterKnife. inject looks up each view by resource id
 * in the source and casts it into the matching field of the target. Clickable views also get a
 * DebouncingOnClickListener that forwards the click to target.onViewClicked, which then acts on
 * the view id. reset nulls the same nine fields so the activity stops holding the views. inject
 * has to run once the layout exists, because findRequiredView fails with the given description
 * string when an id is absent.
 */
package com.ixvodor.live.ui.activity.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class ContactUsActivity$$ViewInjector<T extends com.ixvodor.live.ui.activity.person.ContactUsActivity> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The local view is reused for each clickable lookup, so the instance that is cast into the
    // field is the same one that receives the listener.
    View view;
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    // The debouncing listener drops further clicks until the current one has been posted through,
    // so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // titleText is bound only as a field and gets no click listener.
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.titleText, "field 'titleText'"), R.id.titleText, "field 'titleText'");
    // barRightBtn is routed to onViewClicked, but that method has no case for its id, so a click
    // on it has no effect.
    view = finder.findRequiredView(source, R.id.barRightBtn, "field 'barRightBtn' and method 'onViewClicked'");
    target.barRightBtn = finder.castView(view, R.id.barRightBtn, "field 'barRightBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yxText, "field 'yxText' and method 'onViewClicked'");
    target.yxText = finder.castView(view, R.id.yxText, "field 'yxText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.skypeText, "field 'skypeText' and method 'onViewClicked'");
    target.skypeText = finder.castView(view, R.id.skypeText, "field 'skypeText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wxText, "field 'wxText' and method 'onViewClicked'");
    target.wxText = finder.castView(view, R.id.wxText, "field 'wxText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mailText, "field 'mailText' and method 'onViewClicked'");
    target.mailText = finder.castView(view, R.id.mailText, "field 'mailText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qqText, "field 'qqText' and method 'onViewClicked'");
    target.qqText = finder.castView(view, R.id.qqText, "field 'qqText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // qrIv gets no click listener here; its long-click handler is attached in the activity's
    // onCreate instead.
    target.qrIv = finder.castView(finder.findRequiredView(source, R.id.qr_iv, "field 'qrIv'"), R.id.qr_iv, "field 'qrIv'");
  }

  @Override
  public void reset(T target) {
    // Clears every field that inject set, in the same order, so the views can be released when the
    // target no longer needs them.
    target.backBtn = null;
    target.titleText = null;
    target.barRightBtn = null;
    target.yxText = null;
    target.skypeText = null;
    target.wxText = null;
    target.mailText = null;
    target.qqText = null;
    target.qrIv = null;
  }
}
