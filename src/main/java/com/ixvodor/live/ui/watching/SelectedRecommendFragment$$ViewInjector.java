/*
 * Binds the fragment's list, status layout and refresh layout from the inflated view by resource
 * id, and clears those same three fields when the binding is reset.
 */
package com.ixvodor.live.ui.watching;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.MultipleStatusLayout;

public class SelectedRecommendFragment$$ViewInjector<T extends SelectedRecommendFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup uses findRequiredView, so a layout missing one of these ids fails at bind
        // time; the quoted field name is the description passed along for that failure.
        target.fsrRlv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.fsr_rlv, "field 'fsrRlv'"), R.id.fsr_rlv, "field 'fsrRlv'");
        target.fsrStatusLayout = (MultipleStatusLayout) finder.castView((View) finder.findRequiredView(source, R.id.fsr_status_layout, "field 'fsrStatusLayout'"), R.id.fsr_status_layout, "field 'fsrStatusLayout'");
        target.freshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.fsr_fresh_layout, "field 'freshLayout'"), R.id.fsr_fresh_layout, "field 'freshLayout'");
    }

    @Override
    public void reset(T target) {
        target.fsrRlv = null;
        target.fsrStatusLayout = null;
        target.freshLayout = null;
    }
}
