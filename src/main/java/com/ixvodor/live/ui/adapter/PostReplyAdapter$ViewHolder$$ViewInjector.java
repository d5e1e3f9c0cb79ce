/*
 * Binds the four views of a reply row in PostReplyAdapter to its ViewHolder's fields and clears
 * them again. inject runs from the holder's constructor against the inflated row, and reset nulls
 * each field.
 */
package com.ixvodor.live.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class PostReplyAdapter$ViewHolder$$ViewInjector<T extends PostReplyAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every view is required: a missing id throws with the quoted field name, and castView
        // types the view to match the field.
        view = finder.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'");
        target.itemLayout = finder.castView(view, R.id.itemLayout, "field 'itemLayout'");
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
        view = finder.findRequiredView(source, R.id.username, "field 'username'");
        target.username = finder.castView(view, R.id.username, "field 'username'");
        view = finder.findRequiredView(source, R.id.commentInfo, "field 'commentInfo'");
        target.commentInfo = finder.castView(view, R.id.commentInfo, "field 'commentInfo'");
    }

    @Override public void reset(T target) {
        target.itemLayout = null;
        target.avatar = null;
        target.username = null;
        target.commentInfo = null;
    }
}
