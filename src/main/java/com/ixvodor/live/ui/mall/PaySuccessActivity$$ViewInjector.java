/*
 * Binds PaySuccessActivity's two text fields and two buttons from its layout onto the activity's
 * fields, and routes clicks on both buttons to onViewClicked, which then branches on the view id.
 * inject must run after the layout is set, because findRequiredView fails with the quoted
 * description when an id is absent. reset nulls every bound field so the views are not kept after
 * unbinding.
 */
package com.ixvodor.live.ui.mall;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class PaySuccessActivity$$ViewInjector<T extends PaySuccessActivity>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        target.goodsName = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.goodsName, "field 'goodsName'"),
                R.id.goodsName, "field 'goodsName'");
        target.goodsPrice = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.goodsPrice, "field 'goodsPrice'"),
                R.id.goodsPrice, "field 'goodsPrice'");
        // The view is kept in a local so that the same instance fills the field and receives the
        // click listener.
        View viewMalBtn = (View) finder.findRequiredView(source,
                R.id.mallBtn, "field 'mallBtn' and method 'onViewClicked'");
        target.mallBtn = (TextView) finder.castView(viewMalBtn, R.id.mallBtn, "field 'mallBtn'");
        // DebouncingOnClickListener drops a repeat tap that arrives while a click is still being
        // handled, so a fast double tap does not run onViewClicked twice.
        viewMalBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View viewOrderBtn = (View) finder.findRequiredView(source,
                R.id.orderBtn, "field 'orderBtn' and method 'onViewClicked'");
        target.orderBtn = (TextView) finder.castView(viewOrderBtn, R.id.orderBtn, "field " +
                "'orderBtn'");
        viewOrderBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

    }

    @Override
    public void reset(T target) {
        target.goodsName = null;
        target.goodsPrice = null;
        target.mallBtn = null;
        target.orderBtn = null;
    }

}
