/*
 * Binds the views of LiveProjectActivity's layout to its package-private fields, and clears them
 * again. inject looks up each view by its resource id in the given source, casts it to the type of
 * the matching field and stores it on the target. reset sets the same thirteen fields back to
 * null. The activity code uses these fields without null checks, so injection has to happen before
 * that code runs.
 */
package com.ixvodor.live.ui.live;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.widget.UserPhotoView;

/**
 * The type parameter lets the same injector fill LiveProjectActivity or any subclass of it.
 */
public class LiveProjectActivity$$ViewInjector<T extends com.ixvodor.live.ui.live.LiveProjectActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One View local is reused for every lookup. Each field goes through find-then-cast, and
        // the description string names the field in any error raised for a missing view or a view
        // of the wrong type.
        View view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_win_rate, "field 'tv_win_rate'");
        target.tv_win_rate = finder.castView(view, R.id.tv_win_rate, "field 'tv_win_rate'");
        view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
        target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
        view = finder.findRequiredView(source, R.id.tv_tag_1, "field 'tv_tag_1'");
        target.tv_tag_1 = finder.castView(view, R.id.tv_tag_1, "field 'tv_tag_1'");
        view = finder.findRequiredView(source, R.id.tv_tag_2, "field 'tv_tag_2'");
        target.tv_tag_2 = finder.castView(view, R.id.tv_tag_2, "field 'tv_tag_2'");
        view = finder.findRequiredView(source, R.id.ll_plan_default, "field 'll_plan_default'");
        target.ll_plan_default = finder.castView(view, R.id.ll_plan_default, "field 'll_plan_default'");
        view = finder.findRequiredView(source, R.id.ll_anchor_video, "field 'll_anchor_video'");
        target.ll_anchor_video = finder.castView(view, R.id.ll_anchor_video, "field 'll_anchor_video'");
        view = finder.findRequiredView(source, R.id.ll_tag, "field 'll_tag'");
        target.ll_tag = finder.castView(view, R.id.ll_tag, "field 'll_tag'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
        target.tv_no_data = finder.castView(view, R.id.tv_no_data, "field 'tv_no_data'");
        view = finder.findRequiredView(source, R.id.rv_ten_record, "field 'rv_ten_record'");
        target.rv_ten_record = finder.castView(view, R.id.rv_ten_record, "field 'rv_ten_record'");
        view = finder.findRequiredView(source, R.id.rv_anchor_project_history, "field 'rv_anchor_project_history'");
        target.rv_anchor_project_history = finder.castView(view, R.id.rv_anchor_project_history, "field 'rv_anchor_project_history'");
        // This field's name differs from its id: the container with id ll_win_rate is stored in
        // mWinRateLL, which the activity shows or hides depending on the win rate.
        view = finder.findRequiredView(source, R.id.ll_win_rate, "field 'mWinRateLL'");
        target.mWinRateLL = finder.castView(view, R.id.ll_win_rate, "field 'mWinRateLL'");
    }

    @Override
    public void reset(T target) {
        // Nulling every field drops the activity's references to the view tree. After reset, any
        // use of these fields before a new inject would throw a NullPointerException.
        target.tv_name = null;
        target.tv_win_rate = null;
        target.iv_head = null;
        target.tv_tag_1 = null;
        target.tv_tag_2 = null;
        target.ll_plan_default = null;
        target.ll_anchor_video = null;
        target.ll_tag = null;
        target.refreshLayout = null;
        target.tv_no_data = null;
        target.rv_ten_record = null;
        target.rv_anchor_project_history = null;
        target.mWinRateLL = null;
    }
}
