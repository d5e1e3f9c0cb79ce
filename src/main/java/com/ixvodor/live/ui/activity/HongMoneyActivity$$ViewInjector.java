/*
 * Fills the view fields of a HongMoneyActivity from its inflated layout with ButterKnife, and
 * clears them again. inject takes each view by its resource id from the source through the Finder,
 * casts it to the field's declared type and assigns it. reset sets every field that inject filled
 * back to null. The two methods must cover the same fields so that no bound view stays referenced
 * after reset.
 */
package com.ixvodor.live.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lormetro.bear.layout.INACircleImageView;
import com.ixvodor.live.R;

/**
 * ButterKnife finds this class by naming convention when ButterKnife.inject is given a
 * HongMoneyActivity, and it calls inject on it.
 */
public class HongMoneyActivity$$ViewInjector<T extends com.ixvodor.live.ui.activity.HongMoneyActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup uses findRequiredView, so ButterKnife raises an error if an id is absent from the
   * source. The description string such as "field 'ivQaaang'" is used only in that error text.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // view is reused for each lookup. The castView call that follows checks the found view against
    // the field type, such as ImageView here.
    view = finder.findRequiredView(source, R.id.iv_lm_1, "field 'ivQaaang'");
    target.ivQaaang = finder.<ImageView>castView(view, R.id.iv_lm_1, "field 'ivQaaang'");
    view = finder.findRequiredView(source, R.id.ll_svga_main_2, "field 'll_svga_main_2'");
    target.ll_svga_main_2 = finder.<RelativeLayout>castView(view, R.id.ll_svga_main_2, "field 'll_svga_main_2'");
    view = finder.findRequiredView(source, R.id.rlMainMoney, "field 'rlMainMoney'");
    target.rlMainMoney = finder.<RelativeLayout>castView(view, R.id.rlMainMoney, "field 'rlMainMoney'");
    view = finder.findRequiredView(source, R.id.rl_lm_1, "field 'rl_lm_1'");
    target.rl_lm_1 = finder.<LinearLayout>castView(view, R.id.rl_lm_1, "field 'rl_lm_1'");
    view = finder.findRequiredView(source, R.id.rl_lm_gift, "field 'rl_lm_gift'");
    target.rl_lm_gift = finder.<RelativeLayout>castView(view, R.id.rl_lm_gift, "field 'rl_lm_gift'");
    view = finder.findRequiredView(source, R.id.rl_lm_gift_error, "field 'rl_lm_gift_error'");
    target.rl_lm_gift_error = finder.<RelativeLayout>castView(view, R.id.rl_lm_gift_error, "field 'rl_lm_gift_error'");
    view = finder.findRequiredView(source, R.id.iv_lm_gitf, "field 'iv_lm_gitf'");
    target.iv_lm_gitf = finder.<ImageView>castView(view, R.id.iv_lm_gitf, "field 'iv_lm_gitf'");
    // ivHead2 is cast to the library type INACircleImageView, while ivHead below is only an
    // ImageView.
    view = finder.findRequiredView(source, R.id.ivHead2, "field 'ivHead2'");
    target.ivHead2 = finder.<INACircleImageView>castView(view, R.id.ivHead2, "field 'ivHead2'");
    view = finder.findRequiredView(source, R.id.ivHead, "field 'ivHead'");
    target.ivHead = finder.<ImageView>castView(view, R.id.ivHead, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_text_3, "field 'tv_text_3'");
    target.tv_text_3 = finder.<TextView>castView(view, R.id.tv_text_3, "field 'tv_text_3'");
    view = finder.findRequiredView(source, R.id.tvText, "field 'tvText'");
    target.tvText = finder.<TextView>castView(view, R.id.tvText, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.tv_text_2, "field 'tv_text_2'");
    target.tv_text_2 = finder.<TextView>castView(view, R.id.tv_text_2, "field 'tv_text_2'");
    view = finder.findRequiredView(source, R.id.tvHongNumber, "field 'tvHongNumber'");
    target.tvHongNumber = finder.<TextView>castView(view, R.id.tvHongNumber, "field 'tvHongNumber'");
    view = finder.findRequiredView(source, R.id.tv_text_4, "field 'tv_text_4'");
    target.tv_text_4 = finder.<TextView>castView(view, R.id.tv_text_4, "field 'tv_text_4'");
  }

  /**
   * This nulls the same fourteen fields inject assigned, in the same order, and releases the
   * target's hold on its views.
   */
  @Override public void reset(T target) {
    target.ivQaaang = null;
    target.ll_svga_main_2 = null;
    target.rlMainMoney = null;
    target.rl_lm_1 = null;
    target.rl_lm_gift = null;
    target.rl_lm_gift_error = null;
    target.iv_lm_gitf = null;
    target.ivHead2 = null;
    target.ivHead = null;
    target.tv_text_3 = null;
    target.tvText = null;
    target.tv_text_2 = null;
    target.tvHongNumber = null;
    target.tv_text_4 = null;
  }
}
