/*
 * Binds the single label view of a LiveDeviceAdapter row, id tv_live_device, into the holder's
 * TvLiveType field through Butter Knife, and reset clears it again. ButterKnife.inject in the
 * holder constructor runs it.
 */
package com.ixvodor.live.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class LiveDeviceAdapter$MyViewHolder$$ViewInjector<T extends LiveDeviceAdapter.MyViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_live_device, "field 'TvLiveType'");
        target.TvLiveType = (TextView) finder.castView(view, R.id.tv_live_device, "field 'TvLiveType'");
    }

    @Override
    public void reset(T target) {
        target.TvLiveType = null;
    }
}
