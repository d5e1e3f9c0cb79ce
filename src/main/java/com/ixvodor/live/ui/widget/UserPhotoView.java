/*
 * A round network avatar with a badge that is shown only when isKing is 1. After the first layout
 * pass, the avatar's width is compared with the user_list_photo dimension, and a wider avatar
 * moves the badge in from the right by half the excess. The layout listener is removed after that
 * one pass, on detach, or on any window-focus change, whichever comes first.
 */
package com.ixvodor.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvodor.live.R;
import com.ixvodor.live.utils.GlideUtil;

/**
 * 用户头像
 */
public class UserPhotoView extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    private ImageView ivPhoto, ivIsKing;

    public UserPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_user_photo, this);
        ivPhoto = view.findViewById(R.id.iv_photo);
        ivIsKing = view.findViewById(R.id.iv_isKing);
        // This is the only constructor, so the view can only be created with attributes, as in XML
        // inflation.
        ivPhoto.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ivPhoto.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        ivPhoto.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public void setPhotoData(String photo, int isKing) {
        GlideUtil.showNetCircleImg(getContext(), photo, ivPhoto);
        ivIsKing.setVisibility(isKing == 1 ? VISIBLE : GONE);
    }

    @Override
    public void onGlobalLayout() {
        ivPhoto.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int defaultWidth = ivPhoto.getWidth();
        int maxDefaultWidth = getResources().getDimensionPixelSize(R.dimen.user_list_photo);
        if (defaultWidth > maxDefaultWidth) {
            // The cast assumes the badge sits in a RelativeLayout.
            RelativeLayout.LayoutParams params = (LayoutParams) ivIsKing.getLayoutParams();
            // Half the excess width, truncated: a 130-pixel avatar against an 80-pixel limit gives
            // a 25-pixel right margin.
            int rightMargin = (int) ((defaultWidth - (float) maxDefaultWidth) / 2);
            params.setMargins(0, 0, rightMargin, 0);
            ivIsKing.setLayoutParams(params);
        }
    }
}
