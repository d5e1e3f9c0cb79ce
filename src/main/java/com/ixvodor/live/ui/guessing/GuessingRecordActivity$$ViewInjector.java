/*
 * Binds the guessing record screen's views into fields of the activity and clears them again.
 * inject looks up each view by id, casts it to the field's type and stores it. The back button and
 * the month label also get a click listener that forwards to the activity's onViewClicked. reset
 * nulls the same nine fields. The activity reads these fields in its init, so inject has to run
 * before that.
 */
package com.ixvodor.live.ui.guessing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;

public class GuessingRecordActivity$$ViewInjector<T extends GuessingRecordActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused so that the same found view both fills the field and receives the
        // click listener.
        View view;
        view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
        // DebouncingOnClickListener collapses rapid repeat taps into a single doClick call. The
        // activity tells the two clickable views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a listener are found and cast in one expression. If the id is missing from
        // the layout, findRequiredView fails with the quoted field description.
        target.titleText = finder.castView(finder.findRequiredView(source, R.id.titleText, "field 'titleText'"), R.id.titleText, "field 'titleText'");
        target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
        target.betDiamond = finder.castView(finder.findRequiredView(source, R.id.betDiamond, "field 'betDiamond'"), R.id.betDiamond, "field 'betDiamond'");
        target.benefitDiamond = finder.castView(finder.findRequiredView(source, R.id.benefitDiamond, "field 'benefitDiamond'"), R.id.benefitDiamond, "field 'benefitDiamond'");
        target.attendCount = finder.castView(finder.findRequiredView(source, R.id.attendCount, "field 'attendCount'"), R.id.attendCount, "field 'attendCount'");
        target.triumphRatio = finder.castView(finder.findRequiredView(source, R.id.triumphRatio, "field 'triumphRatio'"), R.id.triumphRatio, "field 'triumphRatio'");
        view = finder.findRequiredView(source, R.id.selectTime, "field 'selectTime' and method 'onViewClicked'");
        target.selectTime = finder.castView(view, R.id.selectTime, "field 'selectTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.guessingListView = finder.castView(finder.findRequiredView(source, R.id.guessingListView, "field 'guessingListView'"), R.id.guessingListView, "field 'guessingListView'");
    }

    @Override
    public void reset(T target) {
        // Nulling the fields stops the activity from holding the views after unbinding. The click
        // listeners set in inject are not removed here.
        target.backBtn = null;
        target.titleText = null;
        target.refreshLayout = null;
        target.betDiamond = null;
        target.benefitDiamond = null;
        target.attendCount = null;
        target.triumphRatio = null;
        target.selectTime = null;
        target.guessingListView = null;
    }
}
