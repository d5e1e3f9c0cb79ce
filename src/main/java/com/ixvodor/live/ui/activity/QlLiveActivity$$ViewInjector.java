/*
 * Binds QlLiveActivity's back button and title text from the view source, and clears both again in
 * reset.
 */
package com.ixvodor.live.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class QlLiveActivity$$ViewInjector<T extends QlLiveActivity> implements ButterKnife.Injector<T> {
    public QlLiveActivity$$ViewInjector() {
    }

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the given description if R.id.backBtn is absent, which is
        // why both the field and the click method are named in the message.
        View view = (View) finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = (ImageView) finder.castView(view, R.id.backBtn, "field 'backBtn'");
        // The debouncing listener drops clicks that arrive too quickly after one another, then
        // forwards each accepted click to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.titleText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleText, "field 'titleText'"), R.id.titleText, "field 'titleText'");
    }

    @Override
    public void reset(T target) {
        target.backBtn = null;
        target.titleText = null;
    }
}
