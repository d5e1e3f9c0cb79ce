/*
 * Binds the nine view fields of a PostCommentAdapter.ViewHolder to the child views of one comment
 * row, and unbinds them again. inject looks up each field by its resource id through the
 * ButterKnife Finder, casts the view to the field's widget type and stores it on the holder. reset
 * sets the same fields back to null so the holder no longer refers to the row's views.
 */
package com.ixvodor.live.ui.circle.adapter;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class PostCommentAdapter$ViewHolder$$ViewInjector<T extends PostCommentAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Each lookup goes through findRequiredView and then castView, and the quoted field name
     * labels the error ButterKnife reports when the id is missing from source or the view has
     * another class. A layout change to any of these ids or widget types therefore fails here, not
     * later when the field is used.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.itemLayout = (android.widget.LinearLayout) finder.castView((android.view.View) finder.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'"), R.id.itemLayout, "field 'itemLayout'");
        target.avatar = (android.widget.ImageView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'");
        target.username = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.username, "field 'username'"), R.id.username, "field 'username'");
        target.commentInfo = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.commentInfo, "field 'commentInfo'"), R.id.commentInfo, "field 'commentInfo'");
        target.likeTotalCountLayout = (android.widget.LinearLayout) finder.castView((android.view.View) finder.findRequiredView(source, R.id.likeTotalCountLayout, "field 'likeTotalCountLayout'"), R.id.likeTotalCountLayout, "field 'likeTotalCountLayout'");
        target.likeTotalCount = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.likeTotalCount, "field 'likeTotalCount'"), R.id.likeTotalCount, "field 'likeTotalCount'");
        target.replyRecyclerView = (androidx.recyclerview.widget.RecyclerView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.replyRecyclerView, "field 'replyRecyclerView'"), R.id.replyRecyclerView, "field 'replyRecyclerView'");
        target.downBtn = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.downBtn, "field 'downBtn'"), R.id.downBtn, "field 'downBtn'");
        target.upBtn = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.upBtn, "field 'upBtn'"), R.id.upBtn, "field 'upBtn'");
    }

    /**
     * Must clear exactly the fields that inject sets, so no view reference is left on the holder.
     */
    @Override public void reset(T target) {
        target.itemLayout = null;
        target.avatar = null;
        target.username = null;
        target.commentInfo = null;
        target.likeTotalCountLayout = null;
        target.likeTotalCount = null;
        target.replyRecyclerView = null;
        target.downBtn = null;
        target.upBtn = null;
    }
}
