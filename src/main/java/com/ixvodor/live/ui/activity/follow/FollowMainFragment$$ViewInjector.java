/*
 * Binds the tab indicator and the content pager into the target's fields, failing with the quoted
 * description if either id is missing; reset clears both so the fragment drops its view
 * references.
 */
package com.ixvodor.live.ui.activity.follow;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FollowMainFragment$$ViewInjector<T extends com.ixvodor.live.ui.activity.follow.FollowMainFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_tab, "field 'toolbarTab'");
        target.toolbarTab = finder.castView(view, R.id.toolbar_tab, "field 'toolbarTab'");
        view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
        target.vpContent = finder.castView(view, R.id.vp_content, "field 'vpContent'");
    }

    @Override public void reset(T target) {
        target.toolbarTab = null;
        target.vpContent = null;
    }
}
