package com.ixvodor.live.ui.circle.center;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

/**
 * Compile-time file, do not edit
 */
@SuppressWarnings({ "unchecked", "UnnecessaryLocalVariable" })
public class KingCenterFragment$$ViewInjector<T extends com.ixvodor.live.ui.circle.center.KingCenterFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        ButterKnife.Finder innerFinder;
        Object obj;
        innerFinder = finder;
        obj = source;
        target.mMagicIndicator = finder.castView(innerFinder.findRequiredView(obj, R.id.mi_magic, "field 'mMagicIndicator'"), R.id.mi_magic, "field 'mMagicIndicator'");
        target.mViewPager = finder.castView(innerFinder.findRequiredView(obj, R.id.mViewPager, "field 'mViewPager'"), R.id.mViewPager, "field 'mViewPager'");
        target.avatar = finder.castView(innerFinder.findRequiredView(obj, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'");
        target.liveRoom = finder.castView(innerFinder.findRequiredView(obj, R.id.liveRoom, "field 'liveRoom'"), R.id.liveRoom, "field 'liveRoom'");
        target.name_tv = finder.castView(innerFinder.findRequiredView(obj, R.id.name_tv, "field 'name_tv'"), R.id.name_tv, "field 'name_tv'");
        target.king_icon = finder.castView(innerFinder.findRequiredView(obj, R.id.king_icon, "field 'king_icon'"), R.id.king_icon, "field 'king_icon'");
        target.anchor_icon = finder.castView(innerFinder.findRequiredView(obj, R.id.anchor_icon, "field 'anchor_icon'"), R.id.anchor_icon, "field 'anchor_icon'");
        target.follow_icon = finder.castView(innerFinder.findRequiredView(obj, R.id.follow_icon, "field 'follow_icon'"), R.id.follow_icon, "field 'follow_icon'");
        target.fansNumber = finder.castView(innerFinder.findRequiredView(obj, R.id.fansNumber, "field 'fansNumber'"), R.id.fansNumber, "field 'fansNumber'");
        target.circleNumber = finder.castView(innerFinder.findRequiredView(obj, R.id.circleNumber, "field 'circleNumber'"), R.id.circleNumber, "field 'circleNumber'");
        target.followNumber = finder.castView(innerFinder.findRequiredView(obj, R.id.followNumber, "field 'followNumber'"), R.id.followNumber, "field 'followNumber'");
        target.videoNumber = finder.castView(innerFinder.findRequiredView(obj, R.id.videoNumber, "field 'videoNumber'"), R.id.videoNumber, "field 'videoNumber'");
        target.planNumber = finder.castView(innerFinder.findRequiredView(obj, R.id.planNumber, "field 'planNumber'"), R.id.planNumber, "field 'planNumber'");
    }

    @Override public void reset(T target) {
        target.mMagicIndicator = null;
        target.mViewPager = null;
        target.avatar = null;
        target.liveRoom = null;
        target.name_tv = null;
        target.king_icon = null;
        target.anchor_icon = null;
        target.follow_icon = null;
        target.fansNumber = null;
        target.circleNumber = null;
        target.followNumber = null;
        target.videoNumber = null;
        target.planNumber = null;
    }
}
