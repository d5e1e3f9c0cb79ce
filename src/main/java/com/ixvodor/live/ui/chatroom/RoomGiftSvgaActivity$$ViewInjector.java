/*
 * ButterKnife binder that looks up three views by id in the inflated layout and assigns them to
 * RoomGiftSvgaActivity's package-private fields, then clears them in reset.
 */
package com.ixvodor.live.ui.chatroom;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.opensource.svgaplayer.SVGAImageView;
import com.ixvodor.live.R;

public class RoomGiftSvgaActivity$$ViewInjector<T extends RoomGiftSvgaActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is missing, so a layout
        // without these views stops injection at once.
        view = finder.findRequiredView(source, R.id.svgaLayout, "field 'svgaLayout'");
        target.svgaLayout = finder.castView(view, R.id.svgaLayout, "field 'svgaLayout'");
        view = finder.findRequiredView(source, R.id.SVGA_ImageView_room_gift, "field 'mSVGA_ImageView_1'");
        target.mSVGA_ImageView_1 = finder.castView(view, R.id.SVGA_ImageView_room_gift, "field 'mSVGA_ImageView_1'");
        view = finder.findRequiredView(source, R.id.dialog_close_room_gift, "field 'dialog_close'");
        target.dialog_close = finder.castView(view, R.id.dialog_close_room_gift, "field 'dialog_close'");
    }

    @Override
    public void reset(T target) {
        // Nulling the fields drops the activity's references to the views after unbinding.
        target.svgaLayout = null;
        target.mSVGA_ImageView_1 = null;
        target.dialog_close = null;
    }
}
