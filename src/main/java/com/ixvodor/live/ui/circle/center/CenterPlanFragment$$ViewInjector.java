/*
 * Binds the plan fragment's refresh layout and list from its inflated layout into the fragment's
 * package-visible fields, so this must run before the fragment's setup code uses them.
 */
package com.ixvodor.live.ui.circle.center;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixvodor.live.R;

public class CenterPlanFragment$$ViewInjector<T extends com.ixvodor.live.ui.circle.center.CenterPlanFragment> implements ButterKnife.Injector<T> {

	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
		target.refreshLayout = (RefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
		view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
		target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
	}

	/**
	 * Drops both view references, so the fragment stops holding views that have been torn down.
	 */
	public void reset(T target) {
		target.refreshLayout = null;
		target.mRecyclerView = null;
	}
}
