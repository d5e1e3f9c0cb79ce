/*
 * Binds the views of MessageSettingActivity's layout to the activity's fields, and clears them
 * again. inject looks up each id in source through the Finder, requires it to exist, casts it to
 * the field's type and stores it on the target. Only backBtn also gets a click listener, which
 * forwards to target.onViewClicked. reset nulls the same twelve fields that inject fills.
 */
package com.ixvodor.live.ui.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

/**
 * T may be any subclass of MessageSettingActivity. The binder writes the activity's
 * package-private fields directly, so those fields must stay visible within this package.
 */
public class MessageSettingActivity$$ViewInjector<T extends MessageSettingActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string goes into the exception when the id is missing from source. A
        // layout without backBtn therefore fails here, at inject time, rather than later through a
        // null field.
        view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
        // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap on back
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed on so that onViewClicked can switch on its id.
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.barRightBtn, "field 'barRightBtn'");
        target.barRightBtn = finder.castView(view, R.id.barRightBtn, "field 'barRightBtn'");
        // The nine switches bound from here on back the notice toggles. Each must exist in the
        // layout or inject throws, and the activity's onCreate uses all of them at once.
        view = finder.findRequiredView(source, R.id.webActivityNotice, "field 'webActivityNotice'");
        target.webActivityNotice = finder.castView(view, R.id.webActivityNotice, "field 'webActivityNotice'");
        view = finder.findRequiredView(source, R.id.reservationNotice, "field 'reservationNotice'");
        target.reservationNotice = finder.castView(view, R.id.reservationNotice, "field 'reservationNotice'");
        view = finder.findRequiredView(source, R.id.godPlanNotice, "field 'godPlanNotice'");
        target.godPlanNotice = finder.castView(view, R.id.godPlanNotice, "field 'godPlanNotice'");
        view = finder.findRequiredView(source, R.id.circlePostNotice, "field 'circlePostNotice'");
        target.circlePostNotice = finder.castView(view, R.id.circlePostNotice, "field 'circlePostNotice'");
        view = finder.findRequiredView(source, R.id.commentNotice, "field 'commentNotice'");
        target.commentNotice = finder.castView(view, R.id.commentNotice, "field 'commentNotice'");
        view = finder.findRequiredView(source, R.id.likeNotice, "field 'likeNotice'");
        target.likeNotice = finder.castView(view, R.id.likeNotice, "field 'likeNotice'");
        view = finder.findRequiredView(source, R.id.attentionNotice, "field 'attentionNotice'");
        target.attentionNotice = finder.castView(view, R.id.attentionNotice, "field 'attentionNotice'");
        view = finder.findRequiredView(source, R.id.rewardNotice, "field 'rewardNotice'");
        target.rewardNotice = finder.castView(view, R.id.rewardNotice, "field 'rewardNotice'");
        view = finder.findRequiredView(source, R.id.systemNotice, "field 'systemNotice'");
        target.systemNotice = finder.castView(view, R.id.systemNotice, "field 'systemNotice'");
    }

    @Override
    public void reset(T target) {
        target.backBtn = null;
        target.titleText = null;
        target.barRightBtn = null;
        target.webActivityNotice = null;
        target.reservationNotice = null;
        target.godPlanNotice = null;
        target.circlePostNotice = null;
        target.commentNotice = null;
        target.likeNotice = null;
        target.attentionNotice = null;
        target.rewardNotice = null;
        target.systemNotice = null;
    }
}
