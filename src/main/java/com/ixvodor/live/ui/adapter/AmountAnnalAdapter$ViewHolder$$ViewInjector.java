/*
 * Wires the five row views of an AmountAnnalAdapter item into its ViewHolder fields through
 * ButterKnife's Injector contract: inject looks each id up in the source view and casts it to the
 * field's declared type, and reset sets the same fields back to null.
 */
package com.ixvodor.live.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class AmountAnnalAdapter$ViewHolder$$ViewInjector<T extends AmountAnnalAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {
    /**
     * Each lookup pairs findRequiredView with castView, and the quoted field description is passed
     * along so an error can name the field when the id is missing or the view has another type.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'");
        target.itemLayout = (LinearLayout) finder.castView(view, R.id.itemLayout, "field 'itemLayout'");
        view = finder.findRequiredView(source, R.id.addtime, "field 'addtime'");
        target.addtime = (TextView) finder.castView(view, R.id.addtime, "field 'addtime'");
        view = finder.findRequiredView(source, R.id.totalcoin, "field 'totalcoin'");
        target.totalcoin = (TextView) finder.castView(view, R.id.totalcoin, "field 'totalcoin'");
        view = finder.findRequiredView(source, R.id.action, "field 'action'");
        target.action = (TextView) finder.castView(view, R.id.action, "field 'action'");
        view = finder.findRequiredView(source, R.id.coin, "field 'coin'");
        target.coin = (TextView) finder.castView(view, R.id.coin, "field 'coin'");
    }

    @Override public void reset(T target) {
        target.itemLayout = null;
        target.addtime = null;
        target.totalcoin = null;
        target.action = null;
        target.coin = null;
    }
}
