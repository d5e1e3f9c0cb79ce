/*
 * Binds nine views from the help dialog layout onto a HelpDialog instance and clears them again.
 * inject looks up each view by id in the given source and casts it to the field's type, while
 * reset sets the same nine fields back to null.
 */
package com.ixvodor.live.ui.liveplayer.choice;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class HelpDialog$$ViewInjector<T extends HelpDialog> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. findRequiredView fails if the id is absent, and
        // the quoted field name is used only in that error message.
        View view;
        view = finder.findRequiredView(source, R.id.ll_call_center_main_1, "field 'llCallCenterMain1'");
        target.llCallCenterMain1 = finder.castView(view, R.id.ll_call_center_main_1, "field 'llCallCenterMain1'");
        view = finder.findRequiredView(source, R.id.ll_call_center_main_2, "field 'llCallCenterMain2'");
        target.llCallCenterMain2 = finder.castView(view, R.id.ll_call_center_main_2, "field 'llCallCenterMain2'");
        view = finder.findRequiredView(source, R.id.ll_call_center_main_3, "field 'llCallCenterMain3'");
        target.llCallCenterMain3 = finder.castView(view, R.id.ll_call_center_main_3, "field 'llCallCenterMain3'");
        // The number after iv_1, iv_2 or iv_3 matches the container group the image belongs to: 1,
        // 2 or 3.
        view = finder.findRequiredView(source, R.id.iv_1_1, "field 'iv_1_1'");
        target.iv_1_1 = finder.castView(view, R.id.iv_1_1, "field 'iv_1_1'");
        view = finder.findRequiredView(source, R.id.iv_1_2, "field 'iv_1_2'");
        target.iv_1_2 = finder.castView(view, R.id.iv_1_2, "field 'iv_1_2'");
        view = finder.findRequiredView(source, R.id.iv_2_2, "field 'iv_2_2'");
        target.iv_2_2 = finder.castView(view, R.id.iv_2_2, "field 'iv_2_2'");
        view = finder.findRequiredView(source, R.id.iv_1_3, "field 'iv_1_3'");
        target.iv_1_3 = finder.castView(view, R.id.iv_1_3, "field 'iv_1_3'");
        view = finder.findRequiredView(source, R.id.iv_2_3, "field 'iv_2_3'");
        target.iv_2_3 = finder.castView(view, R.id.iv_2_3, "field 'iv_2_3'");
        view = finder.findRequiredView(source, R.id.iv_3_3, "field 'iv_3_3'");
        target.iv_3_3 = finder.castView(view, R.id.iv_3_3, "field 'iv_3_3'");
    }

    @Override
    public void reset(T target) {
        // Nulls every field that inject assigns, so the target keeps no references to the old view
        // hierarchy.
        target.llCallCenterMain1 = null;
        target.llCallCenterMain2 = null;
        target.llCallCenterMain3 = null;
        target.iv_1_1 = null;
        target.iv_1_2 = null;
        target.iv_2_2 = null;
        target.iv_1_3 = null;
        target.iv_2_3 = null;
        target.iv_3_3 = null;
    }
}
