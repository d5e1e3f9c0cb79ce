/*
 * Fills the row-view fields of PrizeListAdapter.ViewHolder from an inflated item_prize_list row.
 * Each id is looked up with findRequiredView and cast to the field's widget type. reset clears the
 * same fields. Unlike the detail screen's injector, it attaches no click listeners, so row clicks
 * are wired by the adapter itself.
 */
package com.ixvodor.live.ui.activity.luckdraw;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class PrizeListAdapter$ViewHolder$$ViewInjector<T extends PrizeListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * The ViewHolder constructor calls this through ButterKnife.inject(this, itemView), so source
     * is the row view and each holder's fields are filled once, when it is created.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // itemLayout must be a LinearLayout in the row layout. The adapter puts the row's click
        // listener on it.
        view = finder.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'");
        target.itemLayout = (LinearLayout) finder.castView(view, R.id.itemLayout, "field 'itemLayout'");
        view = finder.findRequiredView(source, R.id.luckyDate, "field 'luckyDate'");
        target.luckyDate = (TextView) finder.castView(view, R.id.luckyDate, "field 'luckyDate'");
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
        // In the adapter, deliverStatus gets a text colour and background only on the red-packet
        // path. Other rows change its text only.
        view = finder.findRequiredView(source, R.id.deliverStatus, "field 'deliverStatus'");
        target.deliverStatus = (TextView) finder.castView(view, R.id.deliverStatus, "field 'deliverStatus'");
        view = finder.findRequiredView(source, R.id.expressNo, "field 'expressNo'");
        target.expressNo = (TextView) finder.castView(view, R.id.expressNo, "field 'expressNo'");
        view = finder.findRequiredView(source, R.id.prizeType, "field 'prizeType'");
        target.prizeType = (ImageView) finder.castView(view, R.id.prizeType, "field 'prizeType'");
        // addAddressBtn is cast to TextView and comes last. The adapter only toggles its
        // visibility, from the record's isAddress flag.
        view = finder.findRequiredView(source, R.id.addAddressBtn, "field 'addAddressBtn'");
        target.addAddressBtn = (TextView) finder.castView(view, R.id.addAddressBtn, "field 'addAddressBtn'");
    }

    /**
     * Sets all eleven fields back to null, matching inject one for one. Any field added to inject
     * should be cleared here as well.
     */
    @Override
    public void reset(T target) {
        target.itemLayout = null;
        target.luckyDate = null;
        target.prizeImgUrl = null;
        target.prizeName = null;
        target.prizeCount = null;
        target.activityName = null;
        target.consumerDiamond = null;
        target.deliverStatus = null;
        target.expressNo = null;
        target.prizeType = null;
        target.addAddressBtn = null;
    }
}
