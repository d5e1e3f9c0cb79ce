package com.lormetro.bear.engine.gif;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that plays an animated drawable (frame animation, animated image) by itself while
 * it is on screen, and stops it when it leaves.
 */
public class GifImageView extends AppCompatImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (isAttachedToWindow()) play(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        play(false);
        super.onDetachedFromWindow();
    }

    private void play(boolean start) {
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            if (start) ((Animatable) drawable).start();
            else ((Animatable) drawable).stop();
        }
    }
}
