/*
 * Connects each view field of the prize details screen to its view in the inflated layout and
 * wires the back button's click to the activity's onViewClicked. inject looks up every id with
 * findRequiredView, casts the result to the field's widget type, and stores it on the target.
 * reset sets the same fields back to null. inject must run after the activity's content view is
 * set, because every lookup searches the views that are already present.
 */
package com.ixvodor.live.ui.activity.luckdraw;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class PrizeDetailsActivity$$ViewInjector<T extends PrizeDetailsActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the quoted text names the field (and,
        // for the back button, the method) in that error. That lets a missing or renamed layout id
        // be traced to the field or method that needs it.
        view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
        // castView checks the found view against the field's type, so the widget declared in the
        // layout for backBtn must be an ImageView.
        target.backBtn = (ImageView) finder.castView(view, R.id.backBtn, "field 'backBtn'");
        // DebouncingOnClickListener is a ButterKnife listener class. Its doClick is what forwards
        // the tap to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // This call is written directly against the target, so onViewClicked must stay a
                // no-argument method that this class can reach.
                target.onViewClicked();
            }
        });
        // None of the other views get a click listener. Only the back button is wired here.
        view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
        target.titleText = (TextView) finder.castView(view, R.id.titleText, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.barRightBtn, "field 'barRightBtn'");
        target.barRightBtn = (TextView) finder.castView(view, R.id.barRightBtn, "field 'barRightBtn'");
        view = finder.findRequiredView(source, R.id.statusText, "field 'statusText'");
        target.statusText = (TextView) finder.castView(view, R.id.statusText, "field 'statusText'");
        view = finder.findRequiredView(source, R.id.statusImage, "field 'statusImage'");
        target.statusImage = (ImageView) finder.castView(view, R.id.statusImage, "field 'statusImage'");
        view = finder.findRequiredView(source, R.id.consignee, "field 'consignee'");
        target.consignee = (TextView) finder.castView(view, R.id.consignee, "field 'consignee'");
        view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
        target.phone = (TextView) finder.castView(view, R.id.phone, "field 'phone'");
        view = finder.findRequiredView(source, R.id.addressText, "field 'addressText'");
        target.addressText = (TextView) finder.castView(view, R.id.addressText, "field 'addressText'");
        view = finder.findRequiredView(source, R.id.luckyDate, "field 'luckyDate'");
        target.luckyDate = (TextView) finder.castView(view, R.id.luckyDate, "field 'luckyDate'");
        // prizeImgUrl holds an ImageView despite its name. The activity later loads the prize
        // picture into it.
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
        view = finder.findRequiredView(source, R.id.expressNo, "field 'expressNo'");
        target.expressNo = (TextView) finder.castView(view, R.id.expressNo, "field 'expressNo'");
        // The cast to ImageView means the prizeType id must refer to an image widget. The activity
        // sets a drawable on it to show the kind of prize.
        view = finder.findRequiredView(source, R.id.prizeType, "field 'prizeType'");
        target.prizeType = (ImageView) finder.castView(view, R.id.prizeType, "field 'prizeType'");
    }

    /**
     * Clears every field that inject filled, in the same order. A field added to inject needs a
     * matching line here so that reset still drops every view reference.
     */
    @Override
    public void reset(T target) {
        target.backBtn = null;
        target.titleText = null;
        target.barRightBtn = null;
        target.statusText = null;
        target.statusImage = null;
        target.consignee = null;
        target.phone = null;
        target.addressText = null;
        target.luckyDate = null;
        target.prizeImgUrl = null;
        target.prizeName = null;
        target.prizeCount = null;
        target.activityName = null;
        target.consumerDiamond = null;
        target.deliverStatus = null;
        target.expressNo = null;
        target.prizeType = null;
    }
}
