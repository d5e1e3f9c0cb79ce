package com.lormetro.bear.engine;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lormetro.bear.R;

/**
 * Image loading through Glide. The model is a URL, a file path or a drawable resource id; the
 * placeholder also shows when loading fails. Nothing loads into a view whose activity is gone.
 */
public class GlideEngine {

    private static final GlideEngine INSTANCE = new GlideEngine();

    public static GlideEngine getInstance() {
        return INSTANCE;
    }

    public void loadImage(Object model, ImageView imageView) {
        loadImage(model, 0, imageView);
    }

    public void loadImage(Object model, int placeholder, ImageView imageView) {
        RequestBuilder<?> request = request(model, placeholder, imageView);
        if (request != null) request.into(imageView);
    }

    /** Round images (avatars): the plain avatar placeholder until loaded, and for none. */
    public void loadCircleImage(Object model, ImageView imageView) {
        loadCircleImage(model, R.mipmap.icon_avatar, imageView);
    }

    public void loadCircleImage(Object model, int placeholder, ImageView imageView) {
        RequestBuilder<?> request = request(model, placeholder, imageView);
        if (request != null) request.circleCrop().into(imageView);
    }

    /**
     * Corners rounded by radiusDp.
     */
    public void loadRoundImage(Object model, int radiusDp, ImageView imageView) {
        RequestBuilder<?> request = request(model, 0, imageView);
        if (request == null) return;
        int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp,
                imageView.getResources().getDisplayMetrics());
        request.transform(new CenterCrop(), new RoundedCorners(Math.max(1, radius))).into(imageView);
    }

    private RequestBuilder<?> request(Object model, int placeholder, ImageView imageView) {
        if (imageView == null) return null;
        Context context = imageView.getContext();
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return null;
        }
        RequestBuilder<?> request = Glide.with(imageView).load(model);
        if (placeholder != 0) {
            request = request.placeholder(placeholder).error(placeholder);
        }
        return request;
    }
}
