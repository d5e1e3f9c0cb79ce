/*
 * Binds the single text view of a sporting-events row to MyViewHolder.TvSportingEvents and clears
 * it on reset. The lookup is required, so a layout without that id fails during inject.
 */
package com.ixvodor.live.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class SportingEventsAdapter$MyViewHolder$$ViewInjector<T extends SportingEventsAdapter.MyViewHolder>
        implements ButterKnife.Injector<T> {
    
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.TvSportingEvents = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sporting_events, "field 'TvSportingEvents'"), R.id.tv_sporting_events, "field 'TvSportingEvents'");
    }
    
    @Override
    public void reset(T target) {
        target.TvSportingEvents = null;
    }
}
