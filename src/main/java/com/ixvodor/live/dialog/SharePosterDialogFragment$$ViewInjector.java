/*
 * Binds the views of SharePosterDialogFragment and routes their clicks. inject finds each required
 * view by id in the source through the ButterKnife Finder, casts it to the field's type and stores
 * it on the target. For the six buttons, the same found View also gets a click listener, and every
 * listener forwards to the single target.onViewClicked, which branches on the view id. reset nulls
 * all nine fields. The fragment calls inject in onCreateDialog and reset in onDestroyView, so it
 * holds no views once its view is destroyed.
 */
package com.ixvodor.live.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class SharePosterDialogFragment$$ViewInjector<T extends SharePosterDialogFragment> implements ButterKnife.Injector<T> {
  /**
   * The quoted text passed to findRequiredView and castView names the field, and the method where
   * one is bound. ButterKnife puts it in the error it throws when the id is missing or the view
   * has the wrong type, so a missing view fails here rather than later as a null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each button so that the one View instance that was found is both cast into the
    // field and given the listener.
    View view;
    target.posterLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.posterLayout, "field 'posterLayout'"), R.id.posterLayout, "field 'posterLayout'");
    target.posterBg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.posterBg, "field 'posterBg'"), R.id.posterBg, "field 'posterBg'");
    target.posterQrCode = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.posterQrCode, "field 'posterQrCode'"), R.id.posterQrCode, "field 'posterQrCode'");
    view = (View) finder.findRequiredView(source, R.id.weixin, "field 'weixin' and method 'onViewClicked'");
    target.weixin = (TextView) finder.castView(view, R.id.weixin, "field 'weixin'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.pengyouquan, "field 'pengyouquan' and method 'onViewClicked'");
    target.pengyouquan = (TextView) finder.castView(view, R.id.pengyouquan, "field 'pengyouquan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.qq, "field 'qq' and method 'onViewClicked'");
    target.qq = (TextView) finder.castView(view, R.id.qq, "field 'qq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.kongjiang, "field 'kongjiang' and method 'onViewClicked'");
    target.kongjiang = (TextView) finder.castView(view, R.id.kongjiang, "field 'kongjiang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.weibo, "field 'weibo' and method 'onViewClicked'");
    target.weibo = (TextView) finder.castView(view, R.id.weibo, "field 'weibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = (TextView) finder.castView(view, R.id.cancelBtn, "field 'cancelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field set in inject; the click listeners stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.posterLayout = null;
    target.posterBg = null;
    target.posterQrCode = null;
    target.weixin = null;
    target.pengyouquan = null;
    target.qq = null;
    target.kongjiang = null;
    target.weibo = null;
    target.cancelBtn = null;
  }
}
