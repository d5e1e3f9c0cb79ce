/*
 * Binds CallCenterActivity's annotated fields to views in its layout and wires the close button.
 * inject looks up each view by id in source, casts it to the field's type and stores it on the
 * target. It must run before the activity touches any of these fields. reset later nulls the same
 * fourteen fields, so the target stops holding its views.
 */
package com.ixvodor.live.ui.liveplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvodor.live.R;

public class CallCenterActivity$$ViewInjector<T extends CallCenterActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // the layout. castView fails the same way when the view's class does not match the field,
        // so a renamed or retyped view stops injection at the first mismatch.
        view = finder.findRequiredView(source, R.id.ll_call_center_main_1, "field 'llCallCenterMain1'");
        target.llCallCenterMain1 = finder.castView(view, R.id.ll_call_center_main_1, "field 'llCallCenterMain1'");
        view = finder.findRequiredView(source, R.id.ll_call_center_main_2, "field 'llCallCenterMain2'");
        target.llCallCenterMain2 = finder.castView(view, R.id.ll_call_center_main_2, "field 'llCallCenterMain2'");
        view = finder.findRequiredView(source, R.id.ll_call_center_main_3, "field 'llCallCenterMain3'");
        target.llCallCenterMain3 = finder.castView(view, R.id.ll_call_center_main_3, "field 'llCallCenterMain3'");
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
        view = finder.findRequiredView(source, R.id.go_home, "field 'go_home'");
        target.go_home = finder.castView(view, R.id.go_home, "field 'go_home'");
        view = finder.findRequiredView(source, R.id.acc_line, "field 'accLine'");
        // accLine is declared as a plain View, so it is stored without a cast.
        target.accLine = view;
        //添加桌面小助手
        view = finder.findRequiredView(source, R.id.acc_bt_add_helper, "field 'accBtAddHelper'");
        target.accBtAddHelper = finder.castView(view, R.id.acc_bt_add_helper, "field 'accBtAddHelper'");
        view = finder.findRequiredView(source, R.id.acc_layout_add_helper, "field 'accLayoutAddHelper'");
        target.accLayoutAddHelper = finder.castView(view, R.id.acc_layout_add_helper, "field 'accLayoutAddHelper'");
        // The description names the click method as well, so a missing close view is reported
        // against both the field and onViewClicked.
        view = finder.findRequiredView(source, R.id.iv_finish, "field 'iv_finish' and method 'onViewClicked'");
        target.iv_finish = finder.castView(view, R.id.iv_finish, "field 'iv_finish'");
        // Taps go through a debouncing listener, which ignores further clicks until it re-enables
        // itself on the main thread. It then passes the tapped view to onViewClicked(View), whose
        // id check matches iv_finish.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears every reference that inject sets. A field added to inject needs a matching line here.
     */
    @Override public void reset(T target) {
        target.llCallCenterMain1 = null;
        target.llCallCenterMain2 = null;
        target.llCallCenterMain3 = null;
        target.iv_1_1 = null;
        target.iv_1_2 = null;
        target.iv_2_2 = null;
        target.iv_1_3 = null;
        target.iv_2_3 = null;
        target.iv_3_3 = null;
        target.go_home = null;
        target.accLine = null;
        target.accBtAddHelper = null;
        target.accLayoutAddHelper = null;
        target.iv_finish = null;
    }
}
