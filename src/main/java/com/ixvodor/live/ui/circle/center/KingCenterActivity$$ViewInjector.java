/*
 * Binds and unbinds the view fields of KingCenterActivity for ButterKnife. inject looks up each of
 * sixteen views by id in the source and casts it to the type of the field it fills. reset sets the
 * same sixteen fields back to null. The activity calls ButterKnife.inject right after
 * setContentView and ButterKnife.reset in onDestroy, so the fields hold views only between those
 * two calls.
 */
package com.ixvodor.live.ui.circle.center;

import android.view.View;

import butterknife.ButterKnife;

/**
 * The T bound lets the same injector serve any subclass of KingCenterActivity, because every field
 * is written through the target reference.
 */
public class KingCenterActivity$$ViewInjector<T extends KingCenterActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the quoted field when the id is not in the
        // inflated layout, so every id listed here must exist in the activity's layout. castView
        // then converts the view to the field's type and fails if the layout uses a different view
        // class.
        target.mMagicIndicator = finder.castView((View) finder.findRequiredView(source, com.ixvodor.live.R.id.mi_magic, "field 'mMagicIndicator'"), com.ixvodor.live.R.id.mi_magic, "field 'mMagicIndicator'");
        // Each line is independent and sets one field, so adding a view means a new lookup here
        // and a matching null in reset.
        target.mViewPager = finder.castView((View) finder.findRequiredView(source, com.ixvodor.live.R.id.mViewPager, "field 'mViewPager'"), com.ixvodor.live.R.id.mViewPager, "field 'mViewPager'");
        target.appBarLayout = finder.castView((View) finder.findRequiredView(source, com.ixvodor.live.R.id.appBarLayout, "field 'appBarLayout'"), com.ixvodor.live.R.id.appBarLayout, "field 'appBarLayout'");
        target.avatar = finder.castView((View) finder.findRequiredView(source, com.ixvodor.live.R.id.avatar, "field 'avatar'"), com.ixvodor.live.R.id.avatar, "field 'avatar'");
        target.liveRoom = finder.castView((View) finder.findRequiredView(source, com.ixvodor.live.R.id.liveRoom, "field 'liveRoom'"), com.ixvodor.live.R.id.liveRoom, "field 'liveRoom'");
        target.name_tv = finder.castView((View) finder.findRequiredView(source, com.ixvodor.live.R.id.name_tv, "field 'name_tv'"), com.ixvodor.live.R.id.name_tv, "field 'name_tv'");
        target.king_icon = finder.castView((View) finder.findRequiredView(source, com.ixvodor.live.R.id.king_icon, "field 'king_icon'"), com.ixvodor.live.R.id.king_icon, "field 'king_icon'");
        target.ivBack1 = finder.castView((View) finder.findRequiredView(source, com.ixvodor.live.R.id.ivBack1, "field 'ivBack1'"), com.ixvodor.live.R.id.ivBack1, "field 'ivBack1'");
        target.anchor_icon = finder.castView((View) finder.findRequiredView(source, com.ixvodor.live.R.id.anchor_icon, "field 'anchor_icon'"), com.ixvodor.live.R.id.anchor_icon, "field 'anchor_icon'");
        target.follow_icon = finder.castView((View) finder.findRequiredView(source, com.ixvodor.live.R.id.follow_icon, "field 'follow_icon'"), com.ixvodor.live.R.id.follow_icon, "field 'follow_icon'");
        target.fansNumber = finder.castView((View) finder.findRequiredView(source, com.ixvodor.live.R.id.fansNumber, "field 'fansNumber'"), com.ixvodor.live.R.id.fansNumber, "field 'fansNumber'");
        target.circleNumber = finder.castView((View) finder.findRequiredView(source, com.ixvodor.live.R.id.circleNumber, "field 'circleNumber'"), com.ixvodor.live.R.id.circleNumber, "field 'circleNumber'");
        target.followNumber = finder.castView((View) finder.findRequiredView(source, com.ixvodor.live.R.id.followNumber, "field 'followNumber'"), com.ixvodor.live.R.id.followNumber, "field 'followNumber'");
        // rlContent2 is the compact bar that the activity shows only while the app bar is
        // collapsed.
        target.rlContent2 = finder.castView((View) finder.findRequiredView(source, com.ixvodor.live.R.id.rlContent2, "field 'rlContent2'"), com.ixvodor.live.R.id.rlContent2, "field 'rlContent2'");
        // back and ivBack1 are separate views; the activity wires both to finish.
        target.back = finder.castView((View) finder.findRequiredView(source, com.ixvodor.live.R.id.back, "field 'back'"), com.ixvodor.live.R.id.back, "field 'back'");
        target.title = finder.castView((View) finder.findRequiredView(source, com.ixvodor.live.R.id.title, "field 'title'"), com.ixvodor.live.R.id.title, "field 'title'");
    }

    @Override
    public void reset(T target) {
        // Clearing the fields drops the activity's references to its views after destroy; any code
        // that reads these fields afterwards gets null.
        target.mMagicIndicator = null;
        target.mViewPager = null;
        target.appBarLayout = null;
        target.avatar = null;
        target.liveRoom = null;
        target.name_tv = null;
        target.king_icon = null;
        target.ivBack1 = null;
        target.anchor_icon = null;
        target.follow_icon = null;
        target.fansNumber = null;
        target.circleNumber = null;
        target.followNumber = null;
        target.rlContent2 = null;
        target.back = null;
        target.title = null;
    }
}
