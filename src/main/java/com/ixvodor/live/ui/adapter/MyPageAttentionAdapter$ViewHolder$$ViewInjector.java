/*
 * Binds the four views of one followed-user row in MyPageAttentionAdapter to its ViewHolder's
 * fields, and clears them again. The holder's constructor calls inject with the inflated row as
 * source. reset drops every reference so the holder no longer points at the row's views.
 */
package com.ixvodor.live.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class MyPageAttentionAdapter$ViewHolder$$ViewInjector<T extends MyPageAttentionAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception naming the field if the id is absent, and
        // castView types the result to the field's class.
        view = finder.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'");
        target.itemLayout = finder.castView(view, R.id.itemLayout, "field 'itemLayout'");
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
        target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
        view = finder.findRequiredView(source, R.id.username, "field 'username'");
        target.username = finder.castView(view, R.id.username, "field 'username'");
        view = finder.findRequiredView(source, R.id.iv_isKing, "field 'iv_isKing'");
        target.iv_isKing = finder.castView(view, R.id.iv_isKing, "field 'iv_isKing'");
    }

    /**
     * Sets every field injected above back to null, in the same field set.
     */
    @Override public void reset(T target) {
        target.itemLayout = null;
        target.iv_avatar = null;
        target.username = null;
        target.iv_isKing = null;
    }
}
