/*
 * Binds the views of a FullScreenLiveActivity layout to the activity's fields and wires up their
 * clicks. inject looks up each view by id in the given source through the Finder, casts it to the
 * field's type and stores it on the target. Views that also carry a click handler get a debouncing
 * listener that passes the clicked view to target.onViewClicked, which then branches on the view
 * id. reset clears the same fields again. inject must run after a layout holding all these ids is
 * in place, because every lookup is required.
 */
package com.ixvodor.live.ui.liveplayer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class FullScreenLiveActivity$$ViewInjector<T extends FullScreenLiveActivity> implements ButterKnife.Injector<T> {
  /**
   * Lookups run in a fixed order, one per field. The first missing or wrongly typed view stops the
   * injection with an exception that names the field from its description string, so every field
   * after it stays unset.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // This variable is reused for each lookup. It holds the raw View only until the typed field is
    // assigned and any listener is attached.
    View view;
    // The description text only feeds the error message raised when the id is missing from source.
    // It has no effect on a successful lookup.
    view = finder.findRequiredView(source, R.id.livePlayerView, "field 'livePlayerView'");
    // castView converts the view to the declared type of livePlayerView, which is inferred from
    // the assignment. A view of another class in the layout fails here, not later inside the
    // activity.
    target.livePlayerView = finder.castView(view, R.id.livePlayerView, "field 'livePlayerView'");
    // A description that names both a field and onViewClicked marks a view that is stored and then
    // given a click listener right after.
    view = finder.findRequiredView(source, R.id.closeImage, "field 'closeImage' and method 'onViewClicked'");
    target.closeImage = finder.castView(view, R.id.closeImage, "field 'closeImage'");
    // The listener is set on the raw view, which is the same object just stored in closeImage.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener calls doClick instead of onClick, so a rapid repeated tap is
        // dropped and only the first one reaches the activity.
        @Override public void doClick(
          View clicked
        ) {
          // Each clickable view forwards to this same handler. target is declared final so that
          // the anonymous listener can capture it.
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.anchorPhoto, "field 'anchorPhoto' and method 'onViewClicked'");
    target.anchorPhoto = finder.castView(view, R.id.anchorPhoto, "field 'anchorPhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    // Display-only views such as this one get a field but no listener.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.fansCount, "field 'fansCount'");
    target.fansCount = finder.castView(view, R.id.fansCount, "field 'fansCount'");
    view = finder.findRequiredView(source, R.id.followBtn, "field 'followBtn' and method 'onViewClicked'");
    target.followBtn = finder.castView(view, R.id.followBtn, "field 'followBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.followImage, "field 'followImage'");
    target.followImage = finder.castView(view, R.id.followImage, "field 'followImage'");
    view = finder.findRequiredView(source, R.id.anchorLayout, "field 'anchorLayout'");
    target.anchorLayout = finder.castView(view, R.id.anchorLayout, "field 'anchorLayout'");
    view = finder.findRequiredView(source, R.id.fanGroupBtn, "field 'fanGroupBtn' and method 'onViewClicked'");
    target.fanGroupBtn = finder.castView(view, R.id.fanGroupBtn, "field 'fanGroupBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.heatText, "field 'heatText'");
    target.heatText = finder.castView(view, R.id.heatText, "field 'heatText'");
    view = finder.findRequiredView(source, R.id.heatLayout, "field 'heatLayout' and method 'onViewClicked'");
    target.heatLayout = finder.castView(view, R.id.heatLayout, "field 'heatLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.noticeBtn, "field 'noticeBtn' and method 'onViewClicked'");
    target.noticeBtn = finder.castView(view, R.id.noticeBtn, "field 'noticeBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.shareBtn, "field 'shareBtn' and method 'onViewClicked'");
    target.shareBtn = finder.castView(view, R.id.shareBtn, "field 'shareBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.recommendBtn, "field 'recommendBtn' and method 'onViewClicked'");
    target.recommendBtn = finder.castView(view, R.id.recommendBtn, "field 'recommendBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.rankingBtn, "field 'rankingBtn' and method 'onViewClicked'");
    target.rankingBtn = finder.castView(view, R.id.rankingBtn, "field 'rankingBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.luckDrawImage, "field 'luckDrawImage'");
    target.luckDrawImage = finder.castView(view, R.id.luckDrawImage, "field 'luckDrawImage'");
    // luckDrawClose is bound without a listener, so taps on it do not reach onViewClicked through
    // this injector.
    view = finder.findRequiredView(source, R.id.luckDrawClose, "field 'luckDrawClose'");
    target.luckDrawClose = finder.castView(view, R.id.luckDrawClose, "field 'luckDrawClose'");
    // The enclosing layout forwards clicks, not the image inside it.
    view = finder.findRequiredView(source, R.id.luckDrawLayout, "field 'luckDrawLayout' and method 'onViewClicked'");
    target.luckDrawLayout = finder.castView(view, R.id.luckDrawLayout, "field 'luckDrawLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    // container is the host that the activity adds its chat fragment into.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.barragelayout, "field 'barragelayout' and method 'onViewClicked'");
    target.barragelayout = finder.castView(view, R.id.barragelayout, "field 'barragelayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.quickEntryBallView, "field 'quickEntryBallView'");
    target.quickEntryBallView = finder.castView(view, R.id.quickEntryBallView, "field 'quickEntryBallView'");
    view = finder.findRequiredView(source, R.id.helperBtn, "field 'helperBtn' and method 'onViewClicked'");
    target.helperBtn = finder.castView(view, R.id.helperBtn, "field 'helperBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.sendGiftBtn, "field 'sendGiftBtn' and method 'onViewClicked'");
    target.sendGiftBtn = finder.castView(view, R.id.sendGiftBtn, "field 'sendGiftBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.endLiveView, "field 'endLiveView'");
    target.endLiveView = finder.castView(view, R.id.endLiveView, "field 'endLiveView'");
    // The pay-room views are bound the same way. The time label and the two buttons reach the
    // activity's pay-room cases.
    view = finder.findRequiredView(source, R.id.rl_pay_room, "field 'rl_pay_room'");
    target.rl_pay_room = finder.castView(view, R.id.rl_pay_room, "field 'rl_pay_room'");
    view = finder.findRequiredView(source, R.id.tv_pay_room_time, "field 'tv_pay_room_time' and method 'onViewClicked'");
    target.tv_pay_room_time = finder.castView(view, R.id.tv_pay_room_time, "field 'tv_pay_room_time'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_pay_room_content, "field 'tv_pay_room_content'");
    target.tv_pay_room_content = finder.castView(view, R.id.tv_pay_room_content, "field 'tv_pay_room_content'");
    view = finder.findRequiredView(source, R.id.btn_pay_room_confirm, "field 'btn_pay_room_confirm' and method 'onViewClicked'");
    target.btn_pay_room_confirm = finder.castView(view, R.id.btn_pay_room_confirm, "field 'btn_pay_room_confirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_pay_room_cancel, "field 'btn_pay_room_cancel' and method 'onViewClicked'");
    target.btn_pay_room_cancel = finder.castView(view, R.id.btn_pay_room_cancel, "field 'btn_pay_room_cancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
  }

  /**
   * Nulls each field that inject set, so the target stops referencing the views. The click
   * listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.livePlayerView = null;
    target.closeImage = null;
    target.anchorPhoto = null;
    target.name = null;
    target.fansCount = null;
    target.followBtn = null;
    target.followImage = null;
    target.anchorLayout = null;
    target.fanGroupBtn = null;
    target.heatText = null;
    target.heatLayout = null;
    target.noticeBtn = null;
    target.shareBtn = null;
    target.recommendBtn = null;
    target.rankingBtn = null;
    target.luckDrawImage = null;
    target.luckDrawClose = null;
    target.luckDrawLayout = null;
    target.container = null;
    target.barragelayout = null;
    target.quickEntryBallView = null;
    target.helperBtn = null;
    target.sendGiftBtn = null;
    target.endLiveView = null;
    target.rl_pay_room = null;
    target.tv_pay_room_time = null;
    target.tv_pay_room_content = null;
    target.btn_pay_room_confirm = null;
    target.btn_pay_room_cancel = null;
  }
}
