/*
 * Attaches the six views of one reply row (layout, avatar, name, title, medal and text) to the
 * matching GalleryReplyAdapter.ViewHolder fields, and later clears them. Each id is found as a
 * required view and then cast to the field's type, so a missing or mistyped view fails inside
 * inject and the error names the field.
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

public class GalleryReplyAdapter$ViewHolder$$ViewInjector<T extends GalleryReplyAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Called from the ViewHolder constructor, where source is the inflated item_gallery_reply row.
     */
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'");
        target.itemLayout = (ConstraintLayout) finder.castView(view, R.id.itemLayout, "field 'itemLayout'");
        view = (View) finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = (ImageView) finder.castView(view, R.id.avatar, "field 'avatar'");
        view = (View) finder.findRequiredView(source, R.id.username, "field 'username'");
        target.username = (TextView) finder.castView(view, R.id.username, "field 'username'");
        view = (View) finder.findRequiredView(source, R.id.userTitleView, "field 'userTitleView'");
        target.userTitleView = (UserTitleView) finder.castView(view, R.id.userTitleView, "field 'userTitleView'");
        view = (View) finder.findRequiredView(source, R.id.medalView, "field 'medalView'");
        target.medalView = (MedalView) finder.castView(view, R.id.medalView, "field 'medalView'");
        view = (View) finder.findRequiredView(source, R.id.commentInfo, "field 'commentInfo'");
        target.commentInfo = (TextView) finder.castView(view, R.id.commentInfo, "field 'commentInfo'");
    }

    /**
     * Nulls the same six fields that inject assigned.
     */
    public void reset(T target) {
        target.itemLayout = null;
        target.avatar = null;
        target.username = null;
        target.userTitleView = null;
        target.medalView = null;
        target.commentInfo = null;
    }
}
