/*
 * Binds the views of OderTopActivity's layout to its fields and wires click handling through
 * ButterKnife's Injector contract. inject looks up each required view in source, casts it where
 * the field has a narrower type, and stores it on target. The back button, the three filter rows
 * and the dismiss area all send clicks to the single target.onViewClicked, which tells them apart
 * by view id. reset clears the same fields once the views are no longer needed.
 */
package com.ixvodor.live.ui.pushorder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class OderTopActivity$$ViewInjector<T extends OderTopActivity> implements ButterKnife.Injector<T> {

    /**
     * Each view is looked up once and stored before anything else reads it. A missing id makes
     * findRequiredView fail, and its description string names the field or method that needed that
     * view.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same view serves as a field and as a click source, so it is kept in the local
        // variable and reused for the listener below.
        view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        target.titleText = finder.castView(finder.findRequiredView(source, R.id.titleText, "field 'titleText'"), R.id.titleText, "field 'titleText'");
        // titleView is declared as a plain View, so no cast is needed here.
        target.titleView = finder.findRequiredView(source, R.id.title_bar, "field 'titleView'");
        target.gameTV = finder.castView(finder.findRequiredView(source, R.id.gameTV, "field 'gameTV'"), R.id.gameTV, "field 'gameTV'");
        view = finder.findRequiredView(source, R.id.gameLL, "field 'gameLL' and method 'onViewClicked'");
        target.gameLL = finder.castView(view, R.id.gameLL, "field 'gameLL'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        target.reportTv = finder.castView(finder.findRequiredView(source, R.id.reportTv, "field 'reportTv'"), R.id.reportTv, "field 'reportTv'");
        view = finder.findRequiredView(source, R.id.reportRL, "field 'reportRL' and method 'onViewClicked'");
        target.reportRL = finder.castView(view, R.id.reportRL, "field 'reportRL'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        target.reportNumTv = finder.castView(finder.findRequiredView(source, R.id.reportNumTv, "field 'reportNumTv'"), R.id.reportNumTv, "field 'reportNumTv'");
        view = finder.findRequiredView(source, R.id.reportNumLL, "field 'reportNumLL' and method 'onViewClicked'");
        target.reportNumLL = finder.castView(view, R.id.reportNumLL, "field 'reportNumLL'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        target.topHeadLL = finder.castView(finder.findRequiredView(source, R.id.topHeadLL, "field 'topHeadLL'"), R.id.topHeadLL, "field 'topHeadLL'");
        target.selectModeTv = finder.castView(finder.findRequiredView(source, R.id.selectModeTv, "field 'selectModeTv'"), R.id.selectModeTv, "field 'selectModeTv'");
        target.selectView = finder.castView(finder.findRequiredView(source, R.id.selectView, "field 'selectView'"), R.id.selectView, "field 'selectView'");
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
        target.selectRecycler = finder.castView(finder.findRequiredView(source, R.id.selectRecycler, "field 'selectRecycler'"), R.id.selectRecycler, "field 'selectRecycler'");
        // The dismiss area only gets a click listener. It has no field, so reset has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.dismissView, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls all fourteen bound fields. The click listeners stay on their views.
     */
    @Override public void reset(T target) {
        target.backBtn = null;
        target.titleText = null;
        target.titleView = null;
        target.gameTV = null;
        target.gameLL = null;
        target.reportTv = null;
        target.reportRL = null;
        target.reportNumTv = null;
        target.reportNumLL = null;
        target.topHeadLL = null;
        target.selectModeTv = null;
        target.selectView = null;
        target.mRecyclerView = null;
        target.selectRecycler = null;
    }
}
