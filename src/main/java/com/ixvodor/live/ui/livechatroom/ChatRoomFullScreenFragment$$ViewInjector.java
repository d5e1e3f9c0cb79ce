/*
 * Binds the fragment's seven view fields from a layout root through a ButterKnife Finder and
 * routes clicks on the notice banner to the fragment's onViewClicked. inject must run before the
 * fragment uses any of these fields, and reset sets all of them back to null.
 */
package com.ixvodor.live.ui.livechatroom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;
import com.ixvodor.live.listanim.GiftAnimationLayout;
import com.ixvodor.live.ui.live.view.FadingRecyclerView;

public class ChatRoomFullScreenFragment$$ViewInjector<T extends ChatRoomFullScreenFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field uses the same two steps: findRequiredView locates the id in the source and fails
    // if it is absent, then castView converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.messages, "field 'messages'");
    target.messages = (FadingRecyclerView) finder.castView(view, R.id.messages, "field 'messages'");
    view = finder.findRequiredView(source, R.id.layout_gift_1, "field 'layout_gift_1'");
    target.layout_gift_1 = (GiftAnimationLayout) finder.castView(view, R.id.layout_gift_1, "field 'layout_gift_1'");
    view = finder.findRequiredView(source, R.id.layout_gift_2, "field 'layout_gift_2'");
    target.layout_gift_2 = (GiftAnimationLayout) finder.castView(view, R.id.layout_gift_2, "field 'layout_gift_2'");
    view = finder.findRequiredView(source, R.id.ll_chat_room_tz, "field 'll_chat_room_tz' and method 'onViewClicked'");
    target.ll_chat_room_tz = (LinearLayout) finder.castView(view, R.id.ll_chat_room_tz, "field 'll_chat_room_tz'");
    // A DebouncingOnClickListener drops clicks that arrive in quick succession, so onViewClicked
    // gets one call per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_chat_room_tz, "field 'tv_chat_room_tz'");
    target.tv_chat_room_tz = (TextView) finder.castView(view, R.id.tv_chat_room_tz, "field 'tv_chat_room_tz'");
    view = finder.findRequiredView(source, R.id.chat_room_state, "field 'chat_room_state'");
    target.chat_room_state = (TextView) finder.castView(view, R.id.chat_room_state, "field 'chat_room_state'");
    view = finder.findRequiredView(source, R.id.rl_site, "field 'rl_site'");
    target.rl_site = (RelativeLayout) finder.castView(view, R.id.rl_site, "field 'rl_site'");
  }

  /**
   * Clears every injected reference; it does not remove the click listener set on the banner view.
   */
  @Override public void reset(T target) {
    target.messages = null;
    target.layout_gift_1 = null;
    target.layout_gift_2 = null;
    target.ll_chat_room_tz = null;
    target.tv_chat_room_tz = null;
    target.chat_room_state = null;
    target.rl_site = null;
  }
}
