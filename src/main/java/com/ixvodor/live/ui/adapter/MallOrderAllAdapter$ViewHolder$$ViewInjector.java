/*
 * Binds and unbinds the six view fields of the order row holder through the ButterKnife injector
 * interface. inject looks up each id in the source view, with findRequiredView failing if a view
 * is absent, and then casts it to the field's type. reset clears the same six fields so that the
 * holder no longer references the views.
 */
package com.ixvodor.live.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

/**
 * ButterKnife.inject locates this class from the holder's class name, so this name has to stay in
 * step with the holder's name.
 */
public class MallOrderAllAdapter$ViewHolder$$ViewInjector<T extends MallOrderAllAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each pair of calls finds the view and then casts
        // it, passing the field name for the error message.
        View view;
        view = finder.findRequiredView(source, R.id.action_rootview, "field 'action_rootview'");
        target.action_rootview = finder.castView(view, R.id.action_rootview, "field 'action_rootview'");
        view = finder.findRequiredView(source, R.id.ivGif, "field 'ivGif'");
        target.ivGif = finder.castView(view, R.id.ivGif, "field 'ivGif'");
        view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
        view = finder.findRequiredView(source, R.id.tvInfo, "field 'tvInfo'");
        target.tvInfo = finder.castView(view, R.id.tvInfo, "field 'tvInfo'");
        view = finder.findRequiredView(source, R.id.tvNumber, "field 'tvNumber'");
        target.tvNumber = finder.castView(view, R.id.tvNumber, "field 'tvNumber'");
        view = finder.findRequiredView(source, R.id.textView3, "field 'textView3'");
        target.textView3 = finder.castView(view, R.id.textView3, "field 'textView3'");
    }

    @Override
    public void reset(T target) {
        target.action_rootview = null;
        target.ivGif = null;
        target.tvStatus = null;
        target.tvInfo = null;
        target.tvNumber = null;
        target.textView3 = null;
    }
}
