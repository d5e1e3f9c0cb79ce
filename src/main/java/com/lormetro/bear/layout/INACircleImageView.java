/*
 * Makes the view circular by giving it an oval outline and turning on outline clipping;
 * CENTER_CROP fills that circle without distorting the image.
 */
package com.lormetro.bear.layout;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view clipped to the largest circle that fits it, e.g. for avatars.
 */
public class INACircleImageView extends AppCompatImageView {

    public INACircleImageView(Context context) {
        this(context, null);
    }

    public INACircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int size = Math.min(view.getWidth(), view.getHeight());
                // Centres the square on the longer side: 200 by 100 gives size 100, left 50 and
                // top 0, so the oval runs from (50,0) to (150,100).
                int left = (view.getWidth() - size) / 2;
                int top = (view.getHeight() - size) / 2;
                outline.setOval(left, top, left + size, top + size);
            }
        });
        // Without this the outline would only shape the shadow, not the drawn image.
        setClipToOutline(true);
    }
}
