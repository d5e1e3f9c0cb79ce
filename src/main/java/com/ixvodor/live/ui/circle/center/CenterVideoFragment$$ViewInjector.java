/*
 * Binds the video fragment's SmartRefreshLayout and list into its fields. The list field is looked
 * up under R.id.circleList, so the layout must contain that id.
 */
package com.ixvodor.live.ui.circle.center;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;

public class CenterVideoFragment$$ViewInjector<T extends com.ixvodor.live.ui.circle.center.CenterVideoFragment> implements ButterKnife.Injector<T> {

	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.mRefreshLayout, "field 'mRefreshLayout'");
		target.mRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.mRefreshLayout, "field 'mRefreshLayout'");
		view = finder.findRequiredView(source, R.id.circleList, "field 'mRecyclerView'");
		target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.circleList, "field 'mRecyclerView'");
	}

	/**
	 * Drops both view references; after that, the fragment's null checks on mRefreshLayout skip
	 * refresh handling.
	 */
	public void reset(T target) {
		target.mRefreshLayout = null;
		target.mRecyclerView = null;
	}
}
