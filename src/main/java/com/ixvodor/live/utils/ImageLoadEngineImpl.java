/*
 * Implements the voice module's ImageLoadEngine by passing each request to Glide. Plain loads go
 * through GlideEngine or GlideUtil.setImg, and GIF loads build Glide requests directly. The loop
 * count of a GIF is set once its drawable is ready. A cover request loads the source as a bitmap,
 * so only a still first frame shows.
 */
package com.ixvodor.live.utils;

import android.content.Context;
import android.widget.ImageView;

import com.beltavo.voicebase.config.ImageLoadEngine;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lormetro.bear.engine.GlideEngine;

/**
 * The voice rooms' image loading (VoiceConfig), done with Glide as the rest of the app.
 */
public class ImageLoadEngineImpl implements ImageLoadEngine {

    @Override
    public void load(Context context, Object source, ImageView imageView) {
        GlideEngine.getInstance().loadImage(source, imageView);
    }

    @Override
    public void load(Context context, Object source, ImageView imageView, int placeholder) {
        // setImg passes a negative placeholder on as 0.
        GlideUtil.setImg(context, source, imageView, placeholder);
    }

    /** Plays the GIF count times (a count of 0 or less: forever). */
    @Override
    public void loadGif(Context context, Object source, ImageView imageView, int count) {
        Glide.with(context).asGif().load(source).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                // Returning false lets Glide handle the failure as it normally would.
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                // Set before Glide hands the drawable to the view, because returning false lets
                // Glide do that. Count 3 plays three times, while 0 or -1 loops forever.
                resource.setLoopCount(count > 0 ? count : GifDrawable.LOOP_FOREVER);
                return false;
            }
        }).into(imageView);
    }

    /** With showCover only the first frame shows, still. */
    @Override
    public void loadGif(Context context, Object source, ImageView imageView, boolean showCover) {
        if (showCover) {
            // asBitmap decodes only the first frame of a GIF, so it does not animate.
            Glide.with(context).asBitmap().load(source).into(imageView);
        } else {
            Glide.with(context).asGif().load(source).into(imageView);
        }
    }

    @Override
    public void loadGifPlaceholder(Context context, Object source, ImageView imageView, int placeholder) {
        // The same placeholder shows while loading and again if loading fails.
        Glide.with(context).asGif().load(source).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
