/*
 * Binds the post details header views into a PostDetailsActivity and later clears them. inject
 * looks up each view by id in source, casts it to the field's type and stores it on target. It
 * also wires four of those views to the target's single onViewClicked handler. reset sets every
 * bound field back to null. inject must run before the activity touches any of these fields,
 * because they are plain fields that stay null until then.
 */
package com.ixvodor.live.ui.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.liveplayer.gsyvideoplayer.SampleVideo;
import com.ixvodor.live.ui.pushorder.RewardWidgetView;
import com.ixvodor.live.ui.widget.UserPhotoView;

/**
 * Typed on T so the anonymous listeners can call onViewClicked on the exact target instance, which
 * is captured as final.
 */
public class PostDetailsActivity$$ViewInjector<T extends PostDetailsActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for each lookup. findRequiredView fails with the given description when
        // the id is absent from source, so a layout missing any of these ids stops injection there
        // instead of leaving a field null.
        View view;
        view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
        // castView reports the same field name if the found view is not a TextView, rather than
        // letting a bare ClassCastException surface later.
        target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
        view = (View) finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onViewClicked'");
        target.avatar = (UserPhotoView) finder.castView(view, R.id.avatar, "field 'avatar'");
        // DebouncingOnClickListener drops repeat taps that arrive before it re-enables itself on
        // the next main-thread pass, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so onViewClicked can branch on its id. Clicks on
                // avatar, isAttention, circleLayout and giftRecordLayout all arrive here.
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.username, "field 'username'");
        target.username = (TextView) finder.castView(view, R.id.username, "field 'username'");
        view = (View) finder.findRequiredView(source, R.id.ivZhuBo, "field 'ivZhuBo'");
        target.ivZhuBo = (ImageView) finder.castView(view, R.id.ivZhuBo, "field 'ivZhuBo'");
        view = (View) finder.findRequiredView(source, R.id.ivVipLevel, "field 'ivVipLevel'");
        target.ivVipLevel = (ImageView) finder.castView(view, R.id.ivVipLevel, "field 'ivVipLevel'");
        view = (View) finder.findRequiredView(source, R.id.ivUserLevel, "field 'ivUserLevel'");
        target.ivUserLevel = (ImageView) finder.castView(view, R.id.ivUserLevel, "field 'ivUserLevel'");
        view = (View) finder.findRequiredView(source, R.id.createTime, "field 'createTime'");
        target.createTime = (TextView) finder.castView(view, R.id.createTime, "field 'createTime'");
        // isAttention both shows the follow state and acts as a click target. The shared handler
        // decides between following and the unfollow dialog.
        view = (View) finder.findRequiredView(source, R.id.isAttention, "field 'isAttention' and method 'onViewClicked'");
        target.isAttention = (TextView) finder.castView(view, R.id.isAttention, "field 'isAttention'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.contentText, "field 'contentText'");
        target.contentText = (TextView) finder.castView(view, R.id.contentText, "field 'contentText'");
        view = (View) finder.findRequiredView(source, R.id.imageRv, "field 'imageRv'");
        target.imageRv = (RecyclerView) finder.castView(view, R.id.imageRv, "field 'imageRv'");
        view = (View) finder.findRequiredView(source, R.id.videoPlay, "field 'videoPlay'");
        target.videoPlay = (SampleVideo) finder.castView(view, R.id.videoPlay, "field 'videoPlay'");
        view = (View) finder.findRequiredView(source, R.id.videoLayout, "field 'videoLayout'");
        target.videoLayout = (ConstraintLayout) finder.castView(view, R.id.videoLayout, "field 'videoLayout'");
        view = (View) finder.findRequiredView(source, R.id.rewardWidgetView, "field 'rewardWidgetView'");
        target.rewardWidgetView = (RewardWidgetView) finder.castView(view, R.id.rewardWidgetView, "field 'rewardWidgetView'");
        view = (View) finder.findRequiredView(source, R.id.circleAvatar, "field 'circleAvatar'");
        target.circleAvatar = (ImageView) finder.castView(view, R.id.circleAvatar, "field 'circleAvatar'");
        view = (View) finder.findRequiredView(source, R.id.circleName, "field 'circleName'");
        target.circleName = (TextView) finder.castView(view, R.id.circleName, "field 'circleName'");
        view = (View) finder.findRequiredView(source, R.id.postNum, "field 'postNum'");
        target.postNum = (TextView) finder.castView(view, R.id.postNum, "field 'postNum'");
        view = (View) finder.findRequiredView(source, R.id.toCircleBtn, "field 'toCircleBtn'");
        target.toCircleBtn = (TextView) finder.castView(view, R.id.toCircleBtn, "field 'toCircleBtn'");
        // A click on circleLayout needs no loaded post data, because the handler only uses the
        // circle id the activity already holds.
        view = (View) finder.findRequiredView(source, R.id.circleLayout, "field 'circleLayout' and method 'onViewClicked'");
        target.circleLayout = (LinearLayout) finder.castView(view, R.id.circleLayout, "field 'circleLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.commentNum, "field 'commentNum'");
        target.commentNum = (TextView) finder.castView(view, R.id.commentNum, "field 'commentNum'");
        // The view id pdh_vote_view differs from the field name voteDetailsView. The description
        // strings use the field name, so an error points at the field.
        view = (View) finder.findRequiredView(source, R.id.pdh_vote_view, "field 'voteDetailsView'");
        target.voteDetailsView = (VoteDetailsView) finder.castView(view, R.id.pdh_vote_view, "field 'voteDetailsView'");
        // giftRecordLayout is the fourth clickable view routed to onViewClicked.
        view = (View) finder.findRequiredView(source, R.id.giftRecordLayout, "field 'giftRecordLayout' and method 'onViewClicked'");
        target.giftRecordLayout = (LinearLayout) finder.castView(view, R.id.giftRecordLayout, "field 'giftRecordLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.giftRecordRv, "field 'giftRecordRv'");
        target.giftRecordRv = (RecyclerView) finder.castView(view, R.id.giftRecordRv, "field 'giftRecordRv'");
        view = (View) finder.findRequiredView(source, R.id.giftTotal, "field 'giftTotal'");
        target.giftTotal = (TextView) finder.castView(view, R.id.giftTotal, "field 'giftTotal'");
    }

    /**
     * Nulls every field that inject set, so the target no longer holds the header views. The click
     * listeners stay attached to the views themselves.
     */
    @Override public void reset(T target) {
        target.title = null;
        target.avatar = null;
        target.username = null;
        target.ivZhuBo = null;
        target.ivVipLevel = null;
        target.ivUserLevel = null;
        target.createTime = null;
        target.isAttention = null;
        target.contentText = null;
        target.imageRv = null;
        target.videoPlay = null;
        target.videoLayout = null;
        target.rewardWidgetView = null;
        target.circleAvatar = null;
        target.circleName = null;
        target.postNum = null;
        target.toCircleBtn = null;
        target.circleLayout = null;
        target.commentNum = null;
        target.voteDetailsView = null;
        target.giftRecordLayout = null;
        target.giftRecordRv = null;
        target.giftTotal = null;
    }
}
