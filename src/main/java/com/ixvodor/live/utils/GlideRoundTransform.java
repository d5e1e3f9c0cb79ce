/*
 * A Glide bitmap transformation that center-crops to the target size and then rounds the corners.
 * The radius in pixels is its only state. It feeds the disk cache key, equals and hashCode, so
 * Glide treats transforms with the same radius as one when reusing cached results.
 */
package com.ixvodor.live.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Crops the image to the view and rounds its corners by the given dp.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.ixvodor.live.utils.GlideRoundTransform";
    private final int radius;

    public GlideRoundTransform(int dp) {
        // Uses the system display density, so 6dp at density 3.0 gives 18px.
        radius = Math.round(Resources.getSystem().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first puts the rounded corners on the edges of the area the view shows.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // The radius bytes make transforms with different radii produce different cache keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }
}
