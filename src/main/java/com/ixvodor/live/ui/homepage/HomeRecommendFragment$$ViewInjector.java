/*
 * Binds the views of the recommend page's header layout to fields of HomeRecommendFragment and
 * routes clicks on five of them to the fragment's single onViewClicked handler. inject must run
 * before the fragment touches any of these fields, and reset clears them again when the view is
 * torn down.
 */
package com.ixvodor.live.ui.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.banner.BannerMultipleTypesView;

/**
 * T is bounded by HomeRecommendFragment, so the field and method names used below must exist there
 * with matching view types.
 */
public class HomeRecommendFragment$$ViewInjector<T extends HomeRecommendFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is absent from the source view, and castView throws
        // when the found view is not the declared type, so a layout change fails at bind time
        // rather than later; the quoted text only names the binding in that error message.
        target.banner = (BannerMultipleTypesView) finder.castView((View) finder.findRequiredView(source, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'");
        target.bannerRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.banner_rl, "field 'bannerRl'"), R.id.banner_rl, "field 'bannerRl'");
        target.hotAnchorRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.hotAnchorRv, "field 'hotAnchorRv'"), R.id.hotAnchorRv, "field 'hotAnchorRv'");
        target.hotPointText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.hotPointText, "field 'hotPointText'"), R.id.hotPointText, "field 'hotPointText'");
        target.bestPlanRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.bestPlanRv, "field 'bestPlanRv'"), R.id.bestPlanRv, "field 'bestPlanRv'");
        // Views that also take a click listener are looked up once into a local, so the same View
        // object is both cast into the field and given the listener.
        View hotAnchorMoreBtn_ex = (View) finder.findRequiredView(source, R.id.hotAnchorMoreBtn, "field 'hotAnchorMoreBtn' and method 'onViewClicked'");
        target.hotAnchorMoreBtn = (TextView) finder.castView(hotAnchorMoreBtn_ex, R.id.hotAnchorMoreBtn, "field 'hotAnchorMoreBtn'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not open a screen twice.
        hotAnchorMoreBtn_ex.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All five listeners call the same method, which tells the buttons apart by view
                // id.
                target.onViewClicked(clicked);
            }
        });
        // Same pattern as the button above, here for an ImageView.
        View guessingHallBtn_ex = (View) finder.findRequiredView(source, R.id.guessingHallBtn, "field 'guessingHallBtn' and method 'onViewClicked'");
        target.guessingHallBtn = (ImageView) finder.castView(guessingHallBtn_ex, R.id.guessingHallBtn, "field 'guessingHallBtn'");
        guessingHallBtn_ex.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View bestPlanMoreBtn_ex = (View) finder.findRequiredView(source, R.id.bestPlanMoreBtn, "field 'bestPlanMoreBtn' and method 'onViewClicked'");
        target.bestPlanMoreBtn = (TextView) finder.castView(bestPlanMoreBtn_ex, R.id.bestPlanMoreBtn, "field 'bestPlanMoreBtn'");
        bestPlanMoreBtn_ex.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The target field is a LinearLayout, so the whole row is the click area.
        View hotPointBtn_ex = (View) finder.findRequiredView(source, R.id.hotPointBtn, "field 'hotPointBtn' and method 'onViewClicked'");
        target.hotPointBtn = (LinearLayout) finder.castView(hotPointBtn_ex, R.id.hotPointBtn, "field 'hotPointBtn'");
        hotPointBtn_ex.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View iv_call_center_ex = (View) finder.findRequiredView(source, R.id.iv_call_center, "field 'iv_call_center' and method 'onViewClicked'");
        target.iv_call_center = (ImageView) finder.castView(iv_call_center_ex, R.id.iv_call_center, "field 'iv_call_center'");
        iv_call_center_ex.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Nulls each of the ten fields set in inject so the fragment stops referencing header
        // views after its view is destroyed; listeners stay on the views themselves.
        target.banner = null;
        target.bannerRl = null;
        target.hotAnchorRv = null;
        target.hotPointText = null;
        target.bestPlanRv = null;
        target.hotAnchorMoreBtn = null;
        target.guessingHallBtn = null;
        target.bestPlanMoreBtn = null;
        target.hotPointBtn = null;
        target.iv_call_center = null;
    }
}
