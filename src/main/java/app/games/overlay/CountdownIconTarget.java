/*
 * Glide target used by the update path. Once the activity icon has loaded, it becomes the top
 * compound drawable of the controller's title view, sized to its intrinsic bounds.
 */
package app.games.overlay;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class CountdownIconTarget extends SimpleTarget<Drawable> {
    public final UpdateFloatRunnable updater;

    public CountdownIconTarget(UpdateFloatRunnable updater) {
        this.updater = updater;
    }

    @Override
    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        updater.controller.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
    }
}
