/*
 * Binds MallActivity's title bar views and call center button into its fields by resource id,
 * casting each view to its field type. reset nulls the same five fields.
 */
package com.ixvodor.live.ui.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class MallActivity$$ViewInjector<T extends MallActivity> implements ButterKnife.Injector<T> {
    @Override 
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
        target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
        view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.barRightBtn, "field 'barRightBtn'");
        target.barRightBtn = finder.castView(view, R.id.barRightBtn, "field 'barRightBtn'");
        view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.am_bt_call_center, "field 'amBtCallCenter'");
        target.amBtCallCenter = finder.castView(view, R.id.am_bt_call_center, "field 'amBtCallCenter'");
    }

    @Override 
    public void reset(T target) {
        target.backBtn = null;
        target.titleText = null;
        target.barRightBtn = null;
        target.titleView = null;
        target.amBtCallCenter = null;
    }
}
