/*
 * Binds the eleven views of one card-package row in PackageCardListAdapter to its ViewHolder's
 * fields, and clears them again. The holder constructor runs inject against the inflated row. Each
 * lookup is by resource id and is required. reset nulls all eleven fields.
 */
package com.ixvodor.live.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class PackageCardListAdapter$ViewHolder$$ViewInjector<T extends PackageCardListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair finds the view by id, failing with the quoted field name if it is missing,
        // then casts it to the field's declared type; a type mismatch in the layout fails here as
        // well.
        view = finder.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'");
        target.itemLayout = finder.castView(view, R.id.itemLayout, "field 'itemLayout'");
        view = finder.findRequiredView(source, R.id.luckyDate, "field 'luckyDate'");
        target.luckyDate = finder.castView(view, R.id.luckyDate, "field 'luckyDate'");
        view = finder.findRequiredView(source, R.id.luckyDetails, "field 'luckyDetails'");
        target.luckyDetails = finder.castView(view, R.id.luckyDetails, "field 'luckyDetails'");
        view = finder.findRequiredView(source, R.id.prizeImgUrl, "field 'prizeImgUrl'");
        target.prizeImgUrl = finder.castView(view, R.id.prizeImgUrl, "field 'prizeImgUrl'");
        view = finder.findRequiredView(source, R.id.leftTop, "field 'leftTop'");
        target.leftTop = finder.castView(view, R.id.leftTop, "field 'leftTop'");
        view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight'");
        target.ivRight = finder.castView(view, R.id.ivRight, "field 'ivRight'");
        view = finder.findRequiredView(source, R.id.prizeName, "field 'prizeName'");
        target.prizeName = finder.castView(view, R.id.prizeName, "field 'prizeName'");
        view = finder.findRequiredView(source, R.id.prizeCount, "field 'prizeCount'");
        target.prizeCount = finder.castView(view, R.id.prizeCount, "field 'prizeCount'");
        view = finder.findRequiredView(source, R.id.activityName, "field 'activityName'");
        target.activityName = finder.castView(view, R.id.activityName, "field 'activityName'");
        view = finder.findRequiredView(source, R.id.consumerDiamond, "field 'consumerDiamond'");
        target.consumerDiamond = finder.castView(view, R.id.consumerDiamond, "field 'consumerDiamond'");
        view = finder.findRequiredView(source, R.id.deliverStatus, "field 'deliverStatus'");
        target.deliverStatus = finder.castView(view, R.id.deliverStatus, "field 'deliverStatus'");
    }

    /**
     * Clears the same eleven fields that inject set.
     */
    @Override public void reset(T target) {
        target.itemLayout = null;
        target.luckyDate = null;
        target.luckyDetails = null;
        target.prizeImgUrl = null;
        target.leftTop = null;
        target.ivRight = null;
        target.prizeName = null;
        target.prizeCount = null;
        target.activityName = null;
        target.consumerDiamond = null;
        target.deliverStatus = null;
    }
}
