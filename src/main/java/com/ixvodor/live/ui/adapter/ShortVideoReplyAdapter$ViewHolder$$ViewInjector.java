/*
 * Binds the six child views of a reply row to the matching fields of
 * ShortVideoReplyAdapter.ViewHolder by resource id, and clears them again. The holder's
 * constructor calls ButterKnife.inject, which runs inject here; each view is looked up in source
 * and cast to its field's type. reset sets every field back to null, so the holder stops referring
 * to those views.
 */
package com.ixvodor.live.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.widget.MedalView;
import com.ixvodor.live.ui.widget.UserTitleView;

public class ShortVideoReplyAdapter$ViewHolder$$ViewInjector<T extends ShortVideoReplyAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // Every lookup here is required: if the layout lacks the id, ButterKnife fails right away
        // with an error naming the quoted field instead of leaving the field null, and castView
        // likewise fails if the view has another type.
        target.itemLayout = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'"), R.id.itemLayout, "field 'itemLayout'");
        target.avatar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'");
        target.username = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.username, "field 'username'"), R.id.username, "field 'username'");
        target.commentInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.commentInfo, "field 'commentInfo'"), R.id.commentInfo, "field 'commentInfo'");
        target.userTitleView = (UserTitleView) finder.castView((View) finder.findRequiredView(source, R.id.userTitleView, "field 'userTitleView'"), R.id.userTitleView, "field 'userTitleView'");
        target.medalView = (MedalView) finder.castView((View) finder.findRequiredView(source, R.id.medalView, "field 'medalView'"), R.id.medalView, "field 'medalView'");
    }

    @Override
    public void reset(T target) {
        // Clears the same six fields that inject fills; a view added to inject needs its matching
        // null here.
        target.itemLayout = null;
        target.avatar = null;
        target.username = null;
        target.commentInfo = null;
        target.userTitleView = null;
        target.medalView = null;
    }
}
