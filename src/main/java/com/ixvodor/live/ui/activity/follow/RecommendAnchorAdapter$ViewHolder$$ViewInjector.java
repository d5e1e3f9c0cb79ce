/*
 * Binds the five views of one recommendation row (row layout, avatar, live badge, name and
 * signature) into a holder's fields. Every id is required, so a row layout missing one fails with
 * the quoted description instead of leaving a field null. reset sets all five back to null.
 */
package com.ixvodor.live.ui.activity.follow;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class RecommendAnchorAdapter$ViewHolder$$ViewInjector<T extends com.ixvodor.live.ui.activity.follow.RecommendAnchorAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Lookups run against the row view passed as source, so each id resolves inside that row
        // only.
        view = finder.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'");
        target.itemLayout = finder.castView(view, R.id.itemLayout, "field 'itemLayout'");
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
        view = finder.findRequiredView(source, R.id.isLive, "field 'isLive'");
        target.isLive = finder.castView(view, R.id.isLive, "field 'isLive'");
        view = finder.findRequiredView(source, R.id.nicename, "field 'nicename'");
        target.nicename = finder.castView(view, R.id.nicename, "field 'nicename'");
        view = finder.findRequiredView(source, R.id.signature, "field 'signature'");
        target.signature = finder.castView(view, R.id.signature, "field 'signature'");
    }

    @Override public void reset(T target) {
        target.itemLayout = null;
        target.avatar = null;
        target.isLive = null;
        target.nicename = null;
        target.signature = null;
    }
}
