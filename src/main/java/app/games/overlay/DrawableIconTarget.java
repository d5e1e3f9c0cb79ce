/*
 * Glide target for the first layout of the title float. When the icon drawable is ready, it is
 * placed above the text of the controller's title view at its intrinsic size.
 */
package app.games.overlay;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class DrawableIconTarget extends SimpleTarget<Drawable> {
    public final KnowledgeLayoutInvoker invoker;

    public DrawableIconTarget(KnowledgeLayoutInvoker invoker) {
        this.invoker = invoker;
    }

    @Override
    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        invoker.showFloat.controller.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
    }
}
