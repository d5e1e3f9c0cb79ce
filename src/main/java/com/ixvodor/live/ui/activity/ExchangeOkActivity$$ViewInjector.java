/*
 * Binds the seven view fields of ExchangeOkActivity to views in the inflated layout by resource
 * id, and clears them again. inject looks up each view in the source and casts it to the field's
 * type. reset nulls the same fields, and ExchangeOkActivity.onDestroy reaches it through
 * ButterKnife.reset.
 */
package com.ixvodor.live.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class ExchangeOkActivity$$ViewInjector<T extends com.ixvodor.live.ui.activity.ExchangeOkActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, so a layout missing any of these views
        // breaks at inject time instead of leaving a null field; the quoted string names that
        // field in the error.
        view = finder.findRequiredView(source, R.id.et_9, "field 'editText'");
        target.editText = finder.castView(view, R.id.et_9, "field 'editText'");
        view = finder.findRequiredView(source, R.id.tv_demon, "field 'tvDemon'");
        target.tvDemon = finder.castView(view, R.id.tv_demon, "field 'tvDemon'");
        view = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
        target.frameLayout = finder.castView(view, R.id.frameLayout, "field 'frameLayout'");
        view = finder.findRequiredView(source, R.id.tvAll, "field 'tvAll'");
        target.tvAll = finder.castView(view, R.id.tvAll, "field 'tvAll'");
        view = finder.findRequiredView(source, R.id.tvNeed, "field 'tvNeed'");
        target.tvNeed = finder.castView(view, R.id.tvNeed, "field 'tvNeed'");
        view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk'");
        target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
        view = finder.findRequiredView(source, R.id.tvBili, "field 'tvBili'");
        target.tvBili = finder.castView(view, R.id.tvBili, "field 'tvBili'");
    }

    @Override public void reset(T target) {
        target.editText = null;
        target.tvDemon = null;
        target.frameLayout = null;
        target.tvAll = null;
        target.tvNeed = null;
        target.tvOk = null;
        target.tvBili = null;
    }
}
