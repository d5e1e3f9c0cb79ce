/*
 * Binds the post-detail header views onto fields of the target activity and wires click
 * forwarding. inject looks up each id in source, casts it to the field's type and stores it. Four
 * of those views also get a debounced listener that passes the clicked view to
 * target.onViewClicked, which tells them apart by id. reset nulls every field inject set, so none
 * of them may be read after it runs.
 */
package com.ixvodor.live.ui.circle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class CirclePostDetailsActivity$$ViewInjector<T extends com.ixvodor.live.ui.circle.CirclePostDetailsActivity> implements ButterKnife.Injector<T> {
  /**
   * The Finder decides how source is searched. In the shown activity, source is the inflated
   * header layout, so every id here must exist in that layout. findRequiredView fails with the
   * quoted description when an id is missing, and that aborts the rest of the binding.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The description names both the field and the method because this one view is both stored and
    // given a click listener.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onViewClicked'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // p0 is the clicked view itself. onViewClicked switches on its id to pick the action.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.createTime, "field 'createTime'");
    target.createTime = finder.castView(view, R.id.createTime, "field 'createTime'");
    view = finder.findRequiredView(source, R.id.isAttention, "field 'isAttention' and method 'onViewClicked'");
    target.isAttention = finder.castView(view, R.id.isAttention, "field 'isAttention'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.contentText, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.contentText, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.imageLayout, "field 'imageLayout'");
    target.imageLayout = finder.castView(view, R.id.imageLayout, "field 'imageLayout'");
    // image1 shares the same handler, but onViewClicked has no case for its id, so its clicks fall
    // through to the default branch.
    view = finder.findRequiredView(source, R.id.image1, "field 'image1' and method 'onViewClicked'");
    target.image1 = finder.castView(view, R.id.image1, "field 'image1'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageNumber, "field 'imageNumber'");
    target.imageNumber = finder.castView(view, R.id.imageNumber, "field 'imageNumber'");
    view = finder.findRequiredView(source, R.id.videoLayout, "field 'videoLayout'");
    target.videoLayout = finder.castView(view, R.id.videoLayout, "field 'videoLayout'");
    view = finder.findRequiredView(source, R.id.videoPlay, "field 'videoPlay'");
    target.videoPlay = finder.castView(view, R.id.videoPlay, "field 'videoPlay'");
    view = finder.findRequiredView(source, R.id.rewardWidgetView, "field 'rewardWidgetView'");
    target.rewardWidgetView = finder.castView(view, R.id.rewardWidgetView, "field 'rewardWidgetView'");
    // The whole circle row is the click target. circleAvatar and circleName inside it are bound
    // only as fields.
    view = finder.findRequiredView(source, R.id.circleLayout, "field 'circleLayout' and method 'onViewClicked'");
    target.circleLayout = finder.castView(view, R.id.circleLayout, "field 'circleLayout'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.circleAvatar, "field 'circleAvatar'");
    target.circleAvatar = finder.castView(view, R.id.circleAvatar, "field 'circleAvatar'");
    view = finder.findRequiredView(source, R.id.circleName, "field 'circleName'");
    target.circleName = finder.castView(view, R.id.circleName, "field 'circleName'");
    view = finder.findRequiredView(source, R.id.postNum, "field 'postNum'");
    target.postNum = finder.castView(view, R.id.postNum, "field 'postNum'");
    // toCircleBtn gets no listener here, only a field.
    view = finder.findRequiredView(source, R.id.toCircleBtn, "field 'toCircleBtn'");
    target.toCircleBtn = finder.castView(view, R.id.toCircleBtn, "field 'toCircleBtn'");
    view = finder.findRequiredView(source, R.id.commentNum, "field 'commentNum'");
    target.commentNum = finder.castView(view, R.id.commentNum, "field 'commentNum'");
    view = finder.findRequiredView(source, R.id.ivUserLevel, "field 'ivUserLevel'");
    target.ivUserLevel = finder.castView(view, R.id.ivUserLevel, "field 'ivUserLevel'");
    view = finder.findRequiredView(source, R.id.ivZhuBo, "field 'ivZhuBo'");
    target.ivZhuBo = finder.castView(view, R.id.ivZhuBo, "field 'ivZhuBo'");
    view = finder.findRequiredView(source, R.id.ivVipLevel, "field 'ivVipLevel'");
    target.ivVipLevel = finder.castView(view, R.id.ivVipLevel, "field 'ivVipLevel'");
  }

  /**
   * Nulls the same 21 fields that inject assigned. The click listeners set on the views are not
   * touched.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.avatar = null;
    target.username = null;
    target.createTime = null;
    target.isAttention = null;
    target.contentText = null;
    target.imageLayout = null;
    target.image1 = null;
    target.imageNumber = null;
    target.videoLayout = null;
    target.videoPlay = null;
    target.rewardWidgetView = null;
    target.circleLayout = null;
    target.circleAvatar = null;
    target.circleName = null;
    target.postNum = null;
    target.toCircleBtn = null;
    target.commentNum = null;
    target.ivUserLevel = null;
    target.ivZhuBo = null;
    target.ivVipLevel = null;
  }
}
