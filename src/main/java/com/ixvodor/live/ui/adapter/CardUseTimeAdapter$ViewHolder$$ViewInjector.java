/*
 * Fills the nine view fields of a CardUseTimeAdapter row holder (one LinearLayout, one ImageView
 * and seven TextViews) through ButterKnife's Injector contract. inject runs when the holder's
 * constructor calls ButterKnife.inject with the row view, and reset undoes it.
 */
package com.ixvodor.live.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class CardUseTimeAdapter$ViewHolder$$ViewInjector<T extends CardUseTimeAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {
    /**
     * Each id is found with findRequiredView and then cast to the field's declared type. A layout
     * that lacks any of the nine ids, or holds a different view type under one, stops the
     * injection with the quoted field name.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'");
        target.itemLayout = (LinearLayout) finder.castView(view, R.id.itemLayout, "field 'itemLayout'");
        view = finder.findRequiredView(source, R.id.luckyDate, "field 'luckyDate'");
        target.luckyDate = (TextView) finder.castView(view, R.id.luckyDate, "field 'luckyDate'");
        view = finder.findRequiredView(source, R.id.luckyDetails, "field 'luckyDetails'");
        target.luckyDetails = (TextView) finder.castView(view, R.id.luckyDetails, "field 'luckyDetails'");
        // prizeImgUrl is bound as an ImageView rather than text, and the adapter sets a fixed
        // image resource on it.
        view = finder.findRequiredView(source, R.id.prizeImgUrl, "field 'prizeImgUrl'");
        target.prizeImgUrl = (ImageView) finder.castView(view, R.id.prizeImgUrl, "field 'prizeImgUrl'");
        view = finder.findRequiredView(source, R.id.prizeName, "field 'prizeName'");
        target.prizeName = (TextView) finder.castView(view, R.id.prizeName, "field 'prizeName'");
        view = finder.findRequiredView(source, R.id.prizeCount, "field 'prizeCount'");
        target.prizeCount = (TextView) finder.castView(view, R.id.prizeCount, "field 'prizeCount'");
        view = finder.findRequiredView(source, R.id.activityName, "field 'activityName'");
        target.activityName = (TextView) finder.castView(view, R.id.activityName, "field 'activityName'");
        view = finder.findRequiredView(source, R.id.consumerDiamond, "field 'consumerDiamond'");
        target.consumerDiamond = (TextView) finder.castView(view, R.id.consumerDiamond, "field 'consumerDiamond'");
        view = finder.findRequiredView(source, R.id.deliverStatus, "field 'deliverStatus'");
        target.deliverStatus = (TextView) finder.castView(view, R.id.deliverStatus, "field 'deliverStatus'");
    }

    /**
     * Sets all nine fields back to null, releasing the holder's references to the row's views.
     */
    @Override public void reset(T target) {
        target.itemLayout = null;
        target.luckyDate = null;
        target.luckyDetails = null;
        target.prizeImgUrl = null;
        target.prizeName = null;
        target.prizeCount = null;
        target.activityName = null;
        target.consumerDiamond = null;
        target.deliverStatus = null;
    }
}
