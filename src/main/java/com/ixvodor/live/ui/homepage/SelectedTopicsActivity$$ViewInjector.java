/*
 * Binds the views of SelectedTopicsActivity to its @InjectView fields and clears them again.
 * inject looks up each id in source through the Finder, which fails with the given field
 * description if the view is absent, then casts the view to the field's type and stores it on
 * target. reset sets the same seven fields back to null. The ids and field names here have to stay
 * in step with the annotations on the activity.
 */
package com.ixvodor.live.ui.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.MultipleStatusLayout;

public class SelectedTopicsActivity$$ViewInjector<T extends com.ixvodor.live.ui.homepage.SelectedTopicsActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field in the error raised when the view is missing or
        // cannot be cast to the field's type.
        view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
        target.backBtn = (ImageView) finder.castView(view, R.id.backBtn, "field 'backBtn'");
        view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
        target.titleText = (TextView) finder.castView(view, R.id.titleText, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
        target.titleView = (ConstraintLayout) finder.castView(view, R.id.title_view, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.topicsRv, "field 'topicsRv'");
        target.topicsRv = (RecyclerView) finder.castView(view, R.id.topicsRv, "field 'topicsRv'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.state_layout, "field 'state_layout'");
        target.state_layout = (MultipleStatusLayout) finder.castView(view, R.id.state_layout, "field 'state_layout'");
    }

    @Override
    public void reset(T target) {
        // Drops the references held by the activity; the views themselves are left untouched.
        target.backBtn = null;
        target.titleText = null;
        target.titleView = null;
        target.topicsRv = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.state_layout = null;
    }
}
