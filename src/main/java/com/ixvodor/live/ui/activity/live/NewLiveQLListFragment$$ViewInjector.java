/*
 * Binds the views of NewLiveQLListFragment through ButterKnife. inject looks up the list, the
 * ll_site_rv container and the refresh layout under the given source and stores them in the
 * target's package-visible fields, failing with the description text if any id is missing. reset
 * sets the same three fields back to null.
 */
package com.ixvodor.live.ui.activity.live;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;

public class NewLiveQLListFragment$$ViewInjector<T extends NewLiveQLListFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.rcv_ql_container = finder.castView(finder.findRequiredView(source, R.id.rcv_ql_container, "field 'rcv_ql_container'"), R.id.rcv_ql_container, "field 'rcv_ql_container'");
        target.ll_site_rv = finder.castView(finder.findRequiredView(source, R.id.ll_site_rv, "field 'll_site_rv'"), R.id.ll_site_rv, "field 'll_site_rv'");
        target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.mRefreshLayout, "field 'mRefreshLayout'"), R.id.mRefreshLayout, "field 'mRefreshLayout'");
    }

    @Override
    public void reset(T target) {
        target.rcv_ql_container = null;
        target.ll_site_rv = null;
        target.mRefreshLayout = null;
    }
}
