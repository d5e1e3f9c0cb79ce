/*
 * Fills 44 view fields of a LivePlayerActivity from its layout by resource id and wires 18 of
 * those views to the activity's single onViewClicked(View) method. inject works top to bottom: for
 * each id the finder looks the view up in source, casts it to the field's declared type and stores
 * it on target, then, for the clickable ones, attaches a debouncing listener that passes the
 * clicked view on. reset sets every one of those 44 fields back to null. Because all listeners
 * call the same method, the activity has to tell the clicks apart by the view it receives.
 */
package com.ixvodor.live.ui.liveplayer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class LivePlayerActivity$$ViewInjector<T extends com.ixvodor.live.ui.liveplayer.LivePlayerActivity> implements ButterKnife.Injector<T> {
  /**
   * source is where the views are looked up and finder knows how to search it; the lookups run in
   * a fixed order, so if one id is missing the call throws there, leaving earlier fields set and
   * later ones unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only needs to live long enough to be cast and, for
    // clickable views, given a listener.
    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the quoted text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.headInfoLayout, "field 'headInfoLayout'");
    // castView casts to the type of the target field; a layout view of another type makes this
    // throw rather than store a wrong object.
    target.headInfoLayout = finder.castView(view, R.id.headInfoLayout, "field 'headInfoLayout'");
    // The description mentions both the field and onViewClicked because this view is stored and
    // also gets a click listener.
    view = finder.findRequiredView(source, R.id.anchorPhoto, "field 'anchorPhoto' and method 'onViewClicked'");
    target.anchorPhoto = finder.castView(view, R.id.anchorPhoto, "field 'anchorPhoto'");
    // ButterKnife's DebouncingOnClickListener drops a tap that comes before the previous one has
    // been handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed through unchanged, which is what onViewClicked uses to tell
        // this view from the others.
        target.onViewClicked(p0);
      }
    });
    // Stored only, with no click listener.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.fansCount, "field 'fansCount'");
    target.fansCount = finder.castView(view, R.id.fansCount, "field 'fansCount'");
    // followBtn and followImage below get separate listeners that both call the same
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.followBtn, "field 'followBtn' and method 'onViewClicked'");
    target.followBtn = finder.castView(view, R.id.followBtn, "field 'followBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.followImage, "field 'followImage' and method 'onViewClicked'");
    target.followImage = finder.castView(view, R.id.followImage, "field 'followImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlGuard gets a click listener, while ivGuard below is only stored.
    view = finder.findRequiredView(source, R.id.rlGuard, "field 'rlGuard' and method 'onViewClicked'");
    target.rlGuard = finder.castView(view, R.id.rlGuard, "field 'rlGuard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivGuard, "field 'ivGuard'");
    target.ivGuard = finder.castView(view, R.id.ivGuard, "field 'ivGuard'");
    view = finder.findRequiredView(source, R.id.fanGroupBtn, "field 'fanGroupBtn' and method 'onViewClicked'");
    target.fanGroupBtn = finder.castView(view, R.id.fanGroupBtn, "field 'fanGroupBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Stored only; nothing here sets an adapter or layout manager on it.
    view = finder.findRequiredView(source, R.id.onLineAudienceRv, "field 'onLineAudienceRv'");
    target.onLineAudienceRv = finder.castView(view, R.id.onLineAudienceRv, "field 'onLineAudienceRv'");
    // heatLayout is clickable; the heatText inside it below is only stored.
    view = finder.findRequiredView(source, R.id.heatLayout, "field 'heatLayout' and method 'onViewClicked'");
    target.heatLayout = finder.castView(view, R.id.heatLayout, "field 'heatLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.heatText, "field 'heatText'");
    target.heatText = finder.castView(view, R.id.heatText, "field 'heatText'");
    // Same onViewClicked as every other clickable view here, so the close action is told apart
    // only by the view passed in.
    view = finder.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onViewClicked'");
    target.closeBtn = finder.castView(view, R.id.closeBtn, "field 'closeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The fields from here to menuImage6 are stored without listeners; any click handling for them
    // must be set up elsewhere.
    view = finder.findRequiredView(source, R.id.liveToolView, "field 'liveToolView'");
    target.liveToolView = finder.castView(view, R.id.liveToolView, "field 'liveToolView'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.menuImage1, "field 'menuImage1'");
    target.menuImage1 = finder.castView(view, R.id.menuImage1, "field 'menuImage1'");
    view = finder.findRequiredView(source, R.id.menuImage2, "field 'menuImage2'");
    target.menuImage2 = finder.castView(view, R.id.menuImage2, "field 'menuImage2'");
    view = finder.findRequiredView(source, R.id.menuImage3, "field 'menuImage3'");
    target.menuImage3 = finder.castView(view, R.id.menuImage3, "field 'menuImage3'");
    view = finder.findRequiredView(source, R.id.menuImage4, "field 'menuImage4'");
    target.menuImage4 = finder.castView(view, R.id.menuImage4, "field 'menuImage4'");
    view = finder.findRequiredView(source, R.id.menuImage5, "field 'menuImage5'");
    target.menuImage5 = finder.castView(view, R.id.menuImage5, "field 'menuImage5'");
    view = finder.findRequiredView(source, R.id.menuImage6, "field 'menuImage6'");
    target.menuImage6 = finder.castView(view, R.id.menuImage6, "field 'menuImage6'");
    // helperBtn, voicePackage and liveSign below each get their own debouncing listener.
    view = finder.findRequiredView(source, R.id.helperBtn, "field 'helperBtn' and method 'onViewClicked'");
    target.helperBtn = finder.castView(view, R.id.helperBtn, "field 'helperBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.voicePackage, "field 'voicePackage' and method 'onViewClicked'");
    target.voicePackage = finder.castView(view, R.id.voicePackage, "field 'voicePackage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.liveSign, "field 'liveSign' and method 'onViewClicked'");
    target.liveSign = finder.castView(view, R.id.liveSign, "field 'liveSign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The anchor fields from menuLayout to shrinkImage are stored only; of that group only
    // currentAnchorLayout further down receives clicks.
    view = finder.findRequiredView(source, R.id.menuLayout, "field 'menuLayout'");
    target.menuLayout = finder.castView(view, R.id.menuLayout, "field 'menuLayout'");
    view = finder.findRequiredView(source, R.id.changeAnchor, "field 'changeAnchor'");
    target.changeAnchor = finder.castView(view, R.id.changeAnchor, "field 'changeAnchor'");
    view = finder.findRequiredView(source, R.id.anchorScrollView, "field 'anchorScrollView'");
    target.anchorScrollView = finder.castView(view, R.id.anchorScrollView, "field 'anchorScrollView'");
    view = finder.findRequiredView(source, R.id.anchorAvatar, "field 'anchorAvatar'");
    target.anchorAvatar = finder.castView(view, R.id.anchorAvatar, "field 'anchorAvatar'");
    view = finder.findRequiredView(source, R.id.anchorName, "field 'anchorName'");
    target.anchorName = finder.castView(view, R.id.anchorName, "field 'anchorName'");
    view = finder.findRequiredView(source, R.id.shrinkImage, "field 'shrinkImage'");
    target.shrinkImage = finder.castView(view, R.id.shrinkImage, "field 'shrinkImage'");
    // The only clickable view among the anchor switching fields.
    view = finder.findRequiredView(source, R.id.currentAnchorLayout, "field 'currentAnchorLayout' and method 'onViewClicked'");
    target.currentAnchorLayout = finder.castView(view, R.id.currentAnchorLayout, "field 'currentAnchorLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.changeAnchorLayout, "field 'changeAnchorLayout'");
    target.changeAnchorLayout = finder.castView(view, R.id.changeAnchorLayout, "field 'changeAnchorLayout'");
    // sendGiftBtn is clickable; the luckDrawLayout container after it is not.
    view = finder.findRequiredView(source, R.id.sendGiftBtn, "field 'sendGiftBtn' and method 'onViewClicked'");
    target.sendGiftBtn = finder.castView(view, R.id.sendGiftBtn, "field 'sendGiftBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.luckDrawLayout, "field 'luckDrawLayout'");
    target.luckDrawLayout = finder.castView(view, R.id.luckDrawLayout, "field 'luckDrawLayout'");
    // Both luckDrawImage and luckDrawClose are clickable, each forwarding itself to onViewClicked.
    view = finder.findRequiredView(source, R.id.luckDrawImage, "field 'luckDrawImage' and method 'onViewClicked'");
    target.luckDrawImage = finder.castView(view, R.id.luckDrawImage, "field 'luckDrawImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.luckDrawClose, "field 'luckDrawClose' and method 'onViewClicked'");
    target.luckDrawClose = finder.castView(view, R.id.luckDrawClose, "field 'luckDrawClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Stored only.
    view = finder.findRequiredView(source, R.id.qlView, "field 'qlView'");
    target.qlView = finder.castView(view, R.id.qlView, "field 'qlView'");
    // The rl_pay_room container and tv_pay_room_content are only stored; the time text and the two
    // buttons below get listeners.
    view = finder.findRequiredView(source, R.id.rl_pay_room, "field 'rl_pay_room'");
    target.rl_pay_room = finder.castView(view, R.id.rl_pay_room, "field 'rl_pay_room'");
    view = finder.findRequiredView(source, R.id.tv_pay_room_time, "field 'tv_pay_room_time' and method 'onViewClicked'");
    target.tv_pay_room_time = finder.castView(view, R.id.tv_pay_room_time, "field 'tv_pay_room_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay_room_content, "field 'tv_pay_room_content'");
    target.tv_pay_room_content = finder.castView(view, R.id.tv_pay_room_content, "field 'tv_pay_room_content'");
    // The confirm and cancel buttons have separate listeners but share the handler, so
    // onViewClicked receives whichever of the two was tapped.
    view = finder.findRequiredView(source, R.id.btn_pay_room_confirm, "field 'btn_pay_room_confirm' and method 'onViewClicked'");
    target.btn_pay_room_confirm = finder.castView(view, R.id.btn_pay_room_confirm, "field 'btn_pay_room_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay_room_cancel, "field 'btn_pay_room_cancel' and method 'onViewClicked'");
    target.btn_pay_room_cancel = finder.castView(view, R.id.btn_pay_room_cancel, "field 'btn_pay_room_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // webViewFl is only stored; wbBarkBtn after it is clickable.
    view = finder.findRequiredView(source, R.id.webViewFl, "field 'webViewFl'");
    target.webViewFl = finder.castView(view, R.id.webViewFl, "field 'webViewFl'");
    view = finder.findRequiredView(source, R.id.wbBarkBtn, "field 'wbBarkBtn' and method 'onViewClicked'");
    target.wbBarkBtn = finder.castView(view, R.id.wbBarkBtn, "field 'wbBarkBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the same 44 fields inject assigned, in the same order, so the activity no longer holds
   * references to its layout views.
   */
  @Override public void reset(T target) {
    // Only the fields are cleared; the click listeners set in inject stay on the views themselves.
    target.headInfoLayout = null;
    target.anchorPhoto = null;
    target.name = null;
    target.fansCount = null;
    target.followBtn = null;
    target.followImage = null;
    target.rlGuard = null;
    target.ivGuard = null;
    target.fanGroupBtn = null;
    target.onLineAudienceRv = null;
    target.heatLayout = null;
    target.heatText = null;
    target.closeBtn = null;
    target.liveToolView = null;
    target.container = null;
    // menuImage1 through menuImage6 are cleared one by one, matching their six separate lookups in
    // inject.
    target.menuImage1 = null;
    target.menuImage2 = null;
    target.menuImage3 = null;
    target.menuImage4 = null;
    target.menuImage5 = null;
    target.menuImage6 = null;
    target.helperBtn = null;
    target.voicePackage = null;
    target.liveSign = null;
    target.menuLayout = null;
    target.changeAnchor = null;
    target.anchorScrollView = null;
    target.anchorAvatar = null;
    target.anchorName = null;
    target.shrinkImage = null;
    target.currentAnchorLayout = null;
    target.changeAnchorLayout = null;
    target.sendGiftBtn = null;
    target.luckDrawLayout = null;
    target.luckDrawImage = null;
    target.luckDrawClose = null;
    target.qlView = null;
    target.rl_pay_room = null;
    target.tv_pay_room_time = null;
    target.tv_pay_room_content = null;
    target.btn_pay_room_confirm = null;
    target.btn_pay_room_cancel = null;
    target.webViewFl = null;
    // The last field inject sets is also the last one cleared here, so adding a binding needs a
    // matching line in both methods.
    target.wbBarkBtn = null;
  }
}
