/*
 * Binds the views of a VChatRoomFragment's layout to that fragment's fields and detaches them on
 * reset. inject looks up eleven views by resource id, casts each one to its field's type and
 * assigns it. ll_chat_room_tz, tv_chat_room_dw and iv_chat_room_dw also get a debouncing click
 * listener that forwards to onViewClicked. reset sets the same fields back to null. The fields
 * must not be read before inject has run.
 */
package com.ixvodor.live.ui.livechatroom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;
import com.ixvodor.live.listanim.GiftAnimationLayout;
import com.ixvodor.live.ui.live.view.ChatRoomNoticeView;

/**
 * T is bounded by VChatRoomFragment, so subclasses with these fields can reuse this injector.
 */
public class VChatRoomFragment$$ViewInjector<T extends VChatRoomFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that needs both its field and a click listener from a single lookup.
    View view;
    // findRequiredView throws if the id is absent from the source, and puts the quoted description
    // in the error. A layout missing any of these views fails right away.
    target.messages = finder.castView((View) finder.findRequiredView(source, R.id.messages, "field 'messages'"), R.id.messages, "field 'messages'");
    target.layout_gift_1 = finder.castView((View) finder.findRequiredView(source, R.id.layout_gift_1, "field 'layout_gift_1'"), R.id.layout_gift_1, "field 'layout_gift_1'");
    target.layout_gift_2 = finder.castView((View) finder.findRequiredView(source, R.id.layout_gift_2, "field 'layout_gift_2'"), R.id.layout_gift_2, "field 'layout_gift_2'");
    // The description also names onViewClicked because this view gets a listener as well as a
    // field.
    view = finder.findRequiredView(source, R.id.ll_chat_room_tz, "field 'll_chat_room_tz' and method 'onViewClicked'");
    target.ll_chat_room_tz = finder.castView(view, R.id.ll_chat_room_tz, "field 'll_chat_room_tz'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      // All three clickable views share onViewClicked, which must branch on the view it is given.
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.tv_chat_room_tz = finder.castView((View) finder.findRequiredView(source, R.id.tv_chat_room_tz, "field 'tv_chat_room_tz'"), R.id.tv_chat_room_tz, "field 'tv_chat_room_tz'");
    view = finder.findRequiredView(source, R.id.tv_chat_room_dw, "field 'tv_chat_room_dw' and method 'onViewClicked'");
    target.tv_chat_room_dw = finder.castView(view, R.id.tv_chat_room_dw, "field 'tv_chat_room_dw'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.ll_chat_room_dw = finder.castView((View) finder.findRequiredView(source, R.id.ll_chat_room_dw, "field 'll_chat_room_dw'"), R.id.ll_chat_room_dw, "field 'll_chat_room_dw'");
    view = finder.findRequiredView(source, R.id.iv_chat_room_dw, "field 'iv_chat_room_dw' and method 'onViewClicked'");
    target.iv_chat_room_dw = finder.castView(view, R.id.iv_chat_room_dw, "field 'iv_chat_room_dw'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.chat_room_state = finder.castView((View) finder.findRequiredView(source, R.id.chat_room_state, "field 'chat_room_state'"), R.id.chat_room_state, "field 'chat_room_state'");
    target.rl_site = finder.castView((View) finder.findRequiredView(source, R.id.rl_site, "field 'rl_site'"), R.id.rl_site, "field 'rl_site'");
    target.room_nv_notice = finder.castView((View) finder.findRequiredView(source, R.id.room_nv_notice, "field 'room_nv_notice'"), R.id.room_nv_notice, "field 'room_nv_notice'");
  }

  /**
   * Clears every field that inject set, so the fragment drops its references to these views. The
   * listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.messages = null;
    target.layout_gift_1 = null;
    target.layout_gift_2 = null;
    target.ll_chat_room_tz = null;
    target.tv_chat_room_tz = null;
    target.tv_chat_room_dw = null;
    target.ll_chat_room_dw = null;
    target.iv_chat_room_dw = null;
    target.chat_room_state = null;
    target.rl_site = null;
    target.room_nv_notice = null;
  }
}
