/*
 * Binds the three TextViews of GoodsBottomCommitView to their ids in its inflated layout through
 * ButterKnife's Finder, and clears them again on reset.
 */
package com.ixvodor.live.ui.mall.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class GoodsBottomCommitView$$ViewInjector<T extends GoodsBottomCommitView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field name when the id is absent from source, and
        // castView checks that the found view fits the field type.
        target.vgbcDesc = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.vgbc_desc, "field 'vgbcDesc'"), R.id.vgbc_desc, "field 'vgbcDesc'");
        target.vgbcTvPrice = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.vgbc_tv_price, "field 'vgbcTvPrice'"), R.id.vgbc_tv_price, "field 'vgbcTvPrice'");
        target.vgbcBtCommit = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.vgbc_bt_commit, "field 'vgbcBtCommit'"), R.id.vgbc_bt_commit, "field 'vgbcBtCommit'");
    }

    @Override
    public void reset(T target) {
        // Nulling the fields lets the bar drop its view references when GoodsBottomCommitView
        // calls ButterKnife.reset on detach.
        target.vgbcDesc = null;
        target.vgbcTvPrice = null;
        target.vgbcBtCommit = null;
    }
}
