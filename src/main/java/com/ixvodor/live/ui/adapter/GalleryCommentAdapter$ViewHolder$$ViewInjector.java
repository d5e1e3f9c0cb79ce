/*
 * Attaches each of the thirteen views in a top-level comment row to the matching
 * GalleryCommentAdapter.ViewHolder field, and detaches them again. inject finds every id in source
 * through the ButterKnife finder and casts it to the field's declared type. A layout that lacks an
 * id, or holds a different widget type under it, therefore fails inside inject, and the quoted
 * field name appears in the error. reset sets the same fields back to null.
 */
package com.ixvodor.live.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.widget.MedalView;
import com.ixvodor.live.ui.widget.UserTitleView;

public class GalleryCommentAdapter$ViewHolder$$ViewInjector<T extends GalleryCommentAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Runs from the ViewHolder constructor through ButterKnife.inject(this, itemView), so source
     * is the inflated item_gallery_comment row view.
     */
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field uses the same find-then-cast pair and reuses the single view local, so a new
        // field needs both calls with the same id and label.
        view = (View) finder.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'");
        target.itemLayout = (LinearLayout) finder.castView(view, R.id.itemLayout, "field 'itemLayout'");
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
        view = (View) finder.findRequiredView(source, R.id.likeTotalCountLayout, "field 'likeTotalCountLayout'");
        target.likeTotalCountLayout = (LinearLayout) finder.castView(view, R.id.likeTotalCountLayout, "field 'likeTotalCountLayout'");
        view = (View) finder.findRequiredView(source, R.id.likeTotalCount, "field 'likeTotalCount'");
        target.likeTotalCount = (TextView) finder.castView(view, R.id.likeTotalCount, "field 'likeTotalCount'");
        view = (View) finder.findRequiredView(source, R.id.personalityComment, "field 'personalityComment'");
        target.personalityComment = (ImageView) finder.castView(view, R.id.personalityComment, "field 'personalityComment'");
        view = (View) finder.findRequiredView(source, R.id.rewardText, "field 'rewardText'");
        target.rewardText = (TextView) finder.castView(view, R.id.rewardText, "field 'rewardText'");
        view = (View) finder.findRequiredView(source, R.id.replyRecyclerView, "field 'replyRecyclerView'");
        target.replyRecyclerView = (RecyclerView) finder.castView(view, R.id.replyRecyclerView, "field 'replyRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.downBtn, "field 'downBtn'");
        target.downBtn = (TextView) finder.castView(view, R.id.downBtn, "field 'downBtn'");
        view = (View) finder.findRequiredView(source, R.id.upBtn, "field 'upBtn'");
        target.upBtn = (TextView) finder.castView(view, R.id.upBtn, "field 'upBtn'");
    }

    /**
     * Nulls exactly the view fields that inject sets. The holder's paging state (mTwoCommentList,
     * recallRemainTotal, nextPageQueryId) is left as it is.
     */
    public void reset(T target) {
        target.itemLayout = null;
        target.avatar = null;
        target.username = null;
        target.userTitleView = null;
        target.medalView = null;
        target.commentInfo = null;
        target.likeTotalCountLayout = null;
        target.likeTotalCount = null;
        target.personalityComment = null;
        target.rewardText = null;
        target.replyRecyclerView = null;
        target.downBtn = null;
        target.upBtn = null;
    }
}
