/*
 * Binds EndLiveView's background image, banner and close button by id. A close tap reaches
 * onViewClicked through a debounced listener, and reset nulls the three fields.
 */
package com.ixvodor.live.ui.liveplayer;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;
import com.youth.banner.Banner;

public class EndLiveView$$ViewInjector<T extends EndLiveView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imageBg, "field 'imageBg'");
        target.imageBg = finder.castView(view, R.id.imageBg, "field 'imageBg'");
        view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
        target.banner = finder.castView(view, R.id.banner, "field 'banner'");
        view = finder.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onViewClicked'");
        target.closeBtn = finder.castView(view, R.id.closeBtn, "field 'closeBtn'");
        // No view is forwarded, matching the no-argument onViewClicked. The debounce ignores
        // repeat taps until it re-enables itself on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override public void reset(T target) {
        target.imageBg = null;
        target.banner = null;
        target.closeBtn = null;
    }
}
