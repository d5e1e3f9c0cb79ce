/*
 * Binds the eight child views of a KingFouceAdapter row into its ViewHolder fields through Butter
 * Knife, and clears them again. inject looks each view up by its resource id in the source, casts
 * it to the field's type and stores it on the target. reset nulls the same eight fields.
 * ButterKnife.inject in the holder's constructor runs inject, so the fields are filled before the
 * first bind.
 */
package com.ixvodor.live.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lormetro.bear.engine.gif.GifImageView;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.widget.UserPhotoView;

public class KingFouceAdapter$ViewHolder$$ViewInjector<T extends KingFouceAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the quoted field when the id is absent, so
        // both row layouts the adapter can inflate must contain every one of these ids.
        view = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
        target.frameLayout = (LinearLayout) finder.castView(view, R.id.frameLayout, "field 'frameLayout'");
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = (UserPhotoView) finder.castView(view, R.id.avatar, "field 'avatar'");
        view = finder.findRequiredView(source, R.id.isLive, "field 'isLive'");
        target.isLive = (GifImageView) finder.castView(view, R.id.isLive, "field 'isLive'");
        view = finder.findRequiredView(source, R.id.fansTotal, "field 'fansTotal'");
        target.fansTotal = (TextView) finder.castView(view, R.id.fansTotal, "field 'fansTotal'");
        view = finder.findRequiredView(source, R.id.followBtn, "field 'followBtn'");
        target.followBtn = (TextView) finder.castView(view, R.id.followBtn, "field 'followBtn'");
        view = finder.findRequiredView(source, R.id.username, "field 'username'");
        target.username = (TextView) finder.castView(view, R.id.username, "field 'username'");
        view = finder.findRequiredView(source, R.id.loadImageView, "field 'loadImageView'");
        target.loadImageView = (GifImageView) finder.castView(view, R.id.loadImageView, "field 'loadImageView'");
        view = finder.findRequiredView(source, R.id.specialSkill, "field 'specialSkill'");
        target.specialSkill = (RecyclerView) finder.castView(view, R.id.specialSkill, "field 'specialSkill'");
    }

    /**
     * Nulls each field that inject set, so the holder no longer points at any views.
     */
    @Override public void reset(T target) {
        target.frameLayout = null;
        target.avatar = null;
        target.isLive = null;
        target.fansTotal = null;
        target.followBtn = null;
        target.username = null;
        target.loadImageView = null;
        target.specialSkill = null;
    }
}
