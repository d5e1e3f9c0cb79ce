package com.ixvodor.live.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lormetro.bear.engine.GlideEngine;

/**
 * Loading images into views (Glide, most through bear's GlideEngine). A placeholder of 0 or less
 * means none; the placeholder also shows when loading fails.
 */
public class GlideUtil {

    /** source: a URL, a file, a Uri or a drawable id (GIFs play). */
    public static void setImg(Context context, Object source, ImageView imageView, int placeholder) {
        GlideEngine.getInstance().loadImage(source, Math.max(0, placeholder), imageView);
    }

    public static void showNetImg(Context context, String url, ImageView imageView) {
        GlideEngine.getInstance().loadImage(url, imageView);
    }

    /** Round images (avatars, team logos). */
    public static void showNetCircleImg(Context context, String url, ImageView imageView) {
        GlideEngine.getInstance().loadCircleImage(url, imageView);
    }

    public static void setCircleImg(Context context, String url, ImageView imageView) {
        showNetCircleImg(context, url, imageView);
    }

    /** Cropped to the view with corners rounded by 6dp. */
    public static void setRoundedCornersImg(Context context, Object source, ImageView imageView, int placeholder) {
        RequestBuilder<Drawable> request = Glide.with(context).load(source);
        if (placeholder > 0) {
            request = request.placeholder(placeholder).error(placeholder);
        }
        request.transform(new GlideRoundTransform(6)).into(imageView);
    }

    /** The image blurred (FastBlurUtil), as a background. */
    public static void showFastBlurImg(Context context, Object source, ImageView imageView) {
        Glide.with(context).asBitmap().load(source).into(new CustomViewTarget<ImageView, Bitmap>(imageView) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                view.setImageBitmap(FastBlurUtil.toBlur(resource, 10));
            }

            @Override
            protected void onResourceCleared(Drawable placeholder) {
                view.setImageDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
            }
        });
    }

    /** Puts the bitmap in the phone's pictures and says whether that worked. */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "IMG_" + System.currentTimeMillis(), null);
        ToastUtils.show(context, uri != null ? "图片已保存到相册" : "保存失败");
    }
}
