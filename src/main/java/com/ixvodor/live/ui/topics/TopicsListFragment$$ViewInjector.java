/*
 * ButterKnife injector that finds the fragment's refresh layout, status layout and list by id and
 * casts each into its field. findRequiredView fails when an id is missing from the inflated view.
 * reset clears all three fields so the fragment holds no views after unbinding.
 */
package com.ixvodor.live.ui.topics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.MultipleStatusLayout;

public class TopicsListFragment$$ViewInjector<T extends com.ixvodor.live.ui.topics.TopicsListFragment> implements butterknife.ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.ftFreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.ft_fresh_layout, "field 'ftFreshLayout'"), R.id.ft_fresh_layout, "field 'ftFreshLayout'");
        target.ftStatusLayout = (MultipleStatusLayout) finder.castView((View) finder.findRequiredView(source, R.id.ft_status_layout, "field 'ftStatusLayout'"), R.id.ft_status_layout, "field 'ftStatusLayout'");
        target.ftRlv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.ft_rlv, "field 'ftRlv'"), R.id.ft_rlv, "field 'ftRlv'");
    }

    @Override public void reset(T target) {
        target.ftFreshLayout = null;
        target.ftStatusLayout = null;
        target.ftRlv = null;
    }
}
