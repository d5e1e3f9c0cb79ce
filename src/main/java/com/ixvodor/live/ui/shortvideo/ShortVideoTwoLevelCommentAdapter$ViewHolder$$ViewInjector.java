/*
 * Binds each view field of a ShortVideoTwoLevelCommentAdapter.ViewHolder to its widget in the row
 * layout, and later clears them. inject runs when the holder's constructor calls
 * ButterKnife.inject, which reaches this class by its name. reset nulls the same thirteen fields
 * that inject fills.
 */
package com.ixvodor.live.ui.shortvideo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.widget.MedalView;
import com.ixvodor.live.ui.widget.UserTitleView;

public class ShortVideoTwoLevelCommentAdapter$ViewHolder$$ViewInjector<T extends ShortVideoTwoLevelCommentAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Every field goes through the same two steps. findRequiredView looks the id up in source and
     * fails when it is absent. castView then checks that the view has the field's type, and the
     * quoted field name appears in any error message. source is the holder's item view, so the
     * item layout must contain every id bound here.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'");
        target.itemLayout = (LinearLayout) finder.castView(view, R.id.itemLayout, "field 'itemLayout'");
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = (ImageView) finder.castView(view, R.id.avatar, "field 'avatar'");
        view = finder.findRequiredView(source, R.id.username, "field 'username'");
        target.username = (TextView) finder.castView(view, R.id.username, "field 'username'");
        view = finder.findRequiredView(source, R.id.commentInfo, "field 'commentInfo'");
        target.commentInfo = (TextView) finder.castView(view, R.id.commentInfo, "field 'commentInfo'");
        view = finder.findRequiredView(source, R.id.userTitleView, "field 'userTitleView'");
        target.userTitleView = (UserTitleView) finder.castView(view, R.id.userTitleView, "field 'userTitleView'");
        view = finder.findRequiredView(source, R.id.likeTotalCountLayout, "field 'likeTotalCountLayout'");
        target.likeTotalCountLayout = (LinearLayout) finder.castView(view, R.id.likeTotalCountLayout, "field 'likeTotalCountLayout'");
        view = finder.findRequiredView(source, R.id.likeTotalCount, "field 'likeTotalCount'");
        target.likeTotalCount = (TextView) finder.castView(view, R.id.likeTotalCount, "field 'likeTotalCount'");
        view = finder.findRequiredView(source, R.id.personalityComment, "field 'personalityComment'");
        target.personalityComment = (ImageView) finder.castView(view, R.id.personalityComment, "field 'personalityComment'");
        view = finder.findRequiredView(source, R.id.rewardText, "field 'rewardText'");
        target.rewardText = (TextView) finder.castView(view, R.id.rewardText, "field 'rewardText'");
        view = finder.findRequiredView(source, R.id.replyRecyclerView, "field 'replyRecyclerView'");
        target.replyRecyclerView = (RecyclerView) finder.castView(view, R.id.replyRecyclerView, "field 'replyRecyclerView'");
        view = finder.findRequiredView(source, R.id.downBtn, "field 'downBtn'");
        target.downBtn = (TextView) finder.castView(view, R.id.downBtn, "field 'downBtn'");
        view = finder.findRequiredView(source, R.id.upBtn, "field 'upBtn'");
        target.upBtn = (TextView) finder.castView(view, R.id.upBtn, "field 'upBtn'");
        // medalView is the last field bound, and a field added to the holder needs a matching pair
        // of lines here.
        view = finder.findRequiredView(source, R.id.medalView, "field 'medalView'");
        target.medalView = (MedalView) finder.castView(view, R.id.medalView, "field 'medalView'");
    }

    /**
     * Nulls every field that inject set, so the holder drops its references to the views. This
     * list matches inject one for one.
     */
    @Override public void reset(T target) {
        target.itemLayout = null;
        target.avatar = null;
        target.username = null;
        target.commentInfo = null;
        target.userTitleView = null;
        target.likeTotalCountLayout = null;
        target.likeTotalCount = null;
        target.personalityComment = null;
        target.rewardText = null;
        target.replyRecyclerView = null;
        target.downBtn = null;
        target.upBtn = null;
        target.medalView = null;
    }
}
