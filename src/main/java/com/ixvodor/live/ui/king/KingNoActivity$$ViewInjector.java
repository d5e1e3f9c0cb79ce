/*
 * Binds the views of the king-number certification screen to the matching fields of a
 * KingNoActivity instance, and can clear them again. inject looks up fifteen views by resource ID
 * through the Butter Knife finder, casts each one to the field's widget type and stores it on the
 * target. reset sets the same fifteen fields back to null. The activity reads these fields
 * directly, so injection has to finish before its init() registers click listeners on them.
 */
package com.ixvodor.live.ui.king;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class KingNoActivity$$ViewInjector<T extends KingNoActivity> implements  ButterKnife.Injector<T> {
    /**
     * Each binding is a find-then-cast pair. findRequiredView looks the ID up in source and throws
     * if it is absent, and castView throws if the view is not the field's declared type; the
     * quoted field name is what those errors report. Because every view is required, the
     * activity's layout must contain all fifteen IDs.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.identifyStatus_tv, "field 'identifyStatus'");
        target.identifyStatus = (TextView) finder.castView(view, R.id.identifyStatus_tv, "field 'identifyStatus'");
        view = finder.findRequiredView(source, R.id.planStatus_tv, "field 'planStatus'");
        target.planStatus = (TextView) finder.castView(view, R.id.planStatus_tv, "field 'planStatus'");
        view = finder.findRequiredView(source, R.id.plan_number_tv, "field 'plan_number'");
        target.plan_number = (TextView) finder.castView(view, R.id.plan_number_tv, "field 'plan_number'");
        view = finder.findRequiredView(source, R.id.shortVideoCommentStatus_tv, "field 'shortVideoCommentStatus'");
        target.shortVideoCommentStatus = (TextView) finder.castView(view, R.id.shortVideoCommentStatus_tv, "field 'shortVideoCommentStatus'");
        view = finder.findRequiredView(source, R.id.video_number_tv, "field 'video_number'");
        target.video_number = (TextView) finder.castView(view, R.id.video_number_tv, "field 'video_number'");
        view = finder.findRequiredView(source, R.id.newsCommentStatus_tv, "field 'newsCommentStatus'");
        target.newsCommentStatus = (TextView) finder.castView(view, R.id.newsCommentStatus_tv, "field 'newsCommentStatus'");
        view = finder.findRequiredView(source, R.id.news_number_tv, "field 'news_number'");
        target.news_number = (TextView) finder.castView(view, R.id.news_number_tv, "field 'news_number'");
        view = finder.findRequiredView(source, R.id.registeredStatus_tv, "field 'registeredStatus'");
        target.registeredStatus = (TextView) finder.castView(view, R.id.registeredStatus_tv, "field 'registeredStatus'");
        view = finder.findRequiredView(source, R.id.black_name_tv, "field 'blackName'");
        target.blackName = (TextView) finder.castView(view, R.id.black_name_tv, "field 'blackName'");
        view = finder.findRequiredView(source, R.id.account_level_tv, "field 'accountLevel'");
        target.accountLevel = (TextView) finder.castView(view, R.id.account_level_tv, "field 'accountLevel'");
        // This is the only Button binding; the activity later switches its enabled state,
        // background, text and visibility.
        view = finder.findRequiredView(source, R.id.btn_king_register, "field 'kingRegister'");
        target.kingRegister = (Button) finder.castView(view, R.id.btn_king_register, "field 'kingRegister'");
        view = finder.findRequiredView(source, R.id.auth_LL, "field 'identifyLL'");
        target.identifyLL = (LinearLayout) finder.castView(view, R.id.auth_LL, "field 'identifyLL'");
        view = finder.findRequiredView(source, R.id.plan_LL, "field 'planLL'");
        target.planLL = (LinearLayout) finder.castView(view, R.id.plan_LL, "field 'planLL'");
        view = finder.findRequiredView(source, R.id.videos_ll, "field 'videosLL'");
        target.videosLL = (LinearLayout) finder.castView(view, R.id.videos_ll, "field 'videosLL'");
        view = finder.findRequiredView(source, R.id.news_ll, "field 'newsLL'");
        target.newsLL = (LinearLayout) finder.castView(view, R.id.news_ll, "field 'newsLL'");
    }

    /**
     * Sets each of the fifteen fields back to null, undoing inject so the activity stops holding
     * those views. Any code on the target that touches them afterwards sees null.
     */
    @Override public void reset(T target) {
        target.identifyStatus = null;
        target.planStatus = null;
        target.plan_number = null;
        target.shortVideoCommentStatus = null;
        target.video_number = null;
        target.newsCommentStatus = null;
        target.news_number = null;
        target.registeredStatus = null;
        target.blackName = null;
        target.accountLevel = null;
        target.kingRegister = null;
        target.identifyLL = null;
        target.planLL = null;
        target.videosLL = null;
        target.newsLL = null;
    }
}
