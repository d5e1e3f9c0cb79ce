/*
 * Binds the channel manage screen's view fields to views in its layout, following ButterKnife's
 * Injector contract. inject looks up each id in source and stores the cast view on the target, and
 * reset sets the same fields back to null. inject must run after the layout is inflated and before
 * the activity reads any of these fields. Both methods must list the same fields, or a field keeps
 * its view after reset or stays null after inject.
 */
package com.ixvodor.live.ui.watching;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;
import com.ixvodor.live.utils.MultipleStatusLayout;

/**
 * The type bound lets one injector serve the activity or any subclass, because it only writes
 * fields declared on ChannelTypeManageActivity.
 */
public class ChannelTypeManageActivity$$ViewInjector<T extends com.ixvodor.live.ui.watching.ChannelTypeManageActivity> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView fails with the quoted field description when an id is absent from source,
     * and castView fails when the view is not the field's type. A layout that drops or retypes one
     * of these views therefore fails here at injection, not later as a null or cast error.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each view is handed to castView at once, so
        // the order of the pairs does not matter.
        View view;
        view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
        target.backBtn = (ImageView) finder.castView(view, R.id.backBtn, "field 'backBtn'");
        view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
        target.titleText = (TextView) finder.castView(view, R.id.titleText, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.barRightBtn, "field 'barRightBtn'");
        target.barRightBtn = (TextView) finder.castView(view, R.id.barRightBtn, "field 'barRightBtn'");
        // The layout id title_view maps to the field titleView; the quoted string is only used in
        // error messages, so it names the field rather than the id.
        view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
        target.titleView = (ConstraintLayout) finder.castView(view, R.id.title_view, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.actm_tv_my_subscribe, "field 'actmTvMySubscribe'");
        target.actmTvMySubscribe = (TextView) finder.castView(view, R.id.actm_tv_my_subscribe, "field 'actmTvMySubscribe'");
        view = finder.findRequiredView(source, R.id.actm_rlv_my_subscribe, "field 'actmRlvMySubscribe'");
        target.actmRlvMySubscribe = (RecyclerView) finder.castView(view, R.id.actm_rlv_my_subscribe, "field 'actmRlvMySubscribe'");
        view = finder.findRequiredView(source, R.id.actm_tv_empty_my_subscribe, "field 'actmTvEmptyMySubscribe'");
        target.actmTvEmptyMySubscribe = (TextView) finder.castView(view, R.id.actm_tv_empty_my_subscribe, "field 'actmTvEmptyMySubscribe'");
        view = finder.findRequiredView(source, R.id.actm_layout_my_subscribe, "field 'actmLayoutMySubscribe'");
        target.actmLayoutMySubscribe = (FrameLayout) finder.castView(view, R.id.actm_layout_my_subscribe, "field 'actmLayoutMySubscribe'");
        view = finder.findRequiredView(source, R.id.actm_rlv_channel_type, "field 'actmRlvChannelType'");
        target.actmRlvChannelType = (RecyclerView) finder.castView(view, R.id.actm_rlv_channel_type, "field 'actmRlvChannelType'");
        view = finder.findRequiredView(source, R.id.actm_rlv_channel, "field 'actmRlvChannel'");
        target.actmRlvChannel = (RecyclerView) finder.castView(view, R.id.actm_rlv_channel, "field 'actmRlvChannel'");
        // The layout must declare the app's MultipleStatusLayout for this id; a plain container
        // there fails the cast.
        view = finder.findRequiredView(source, R.id.actm_status_layout, "field 'actmStatusLayout'");
        target.actmStatusLayout = (MultipleStatusLayout) finder.castView(view, R.id.actm_status_layout, "field 'actmStatusLayout'");
        view = finder.findRequiredView(source, R.id.actm_tv_un_login_desc, "field 'actmTvUnLoginDesc'");
        target.actmTvUnLoginDesc = (TextView) finder.castView(view, R.id.actm_tv_un_login_desc, "field 'actmTvUnLoginDesc'");
        view = finder.findRequiredView(source, R.id.actm_layout_un_login, "field 'actmLayoutUnLogin'");
        target.actmLayoutUnLogin = (LinearLayout) finder.castView(view, R.id.actm_layout_un_login, "field 'actmLayoutUnLogin'");
        view = finder.findRequiredView(source, R.id.actm_tv_empty_bt_add, "field 'actmTvEmptyBtAdd'");
        target.actmTvEmptyBtAdd = (TextView) finder.castView(view, R.id.actm_tv_empty_bt_add, "field 'actmTvEmptyBtAdd'");
        view = finder.findRequiredView(source, R.id.actm_layout_empty_my_subscribe, "field 'actmLayoutEmptyMySubscribe'");
        target.actmLayoutEmptyMySubscribe = (LinearLayout) finder.castView(view, R.id.actm_layout_empty_my_subscribe, "field 'actmLayoutEmptyMySubscribe'");
    }

    /**
     * Clears every field that inject set and drops the view references, so any later read of these
     * fields from the activity gets null.
     */
    @Override
    public void reset(T target) {
        target.backBtn = null;
        target.titleText = null;
        target.barRightBtn = null;
        target.titleView = null;
        target.actmTvMySubscribe = null;
        target.actmRlvMySubscribe = null;
        target.actmTvEmptyMySubscribe = null;
        target.actmLayoutMySubscribe = null;
        target.actmRlvChannelType = null;
        target.actmRlvChannel = null;
        target.actmStatusLayout = null;
        target.actmTvUnLoginDesc = null;
        target.actmLayoutUnLogin = null;
        target.actmTvEmptyBtAdd = null;
        target.actmLayoutEmptyMySubscribe = null;
    }
}
