package com.lormetro.bear.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormetro.bear.R;

/**
 * The empty/error state of a page: a picture and a line of text over the content. trigger(state)
 * shows it, trigger() hides it again. Tapping the picture calls the retry listener.
 */
public class INABadLayout extends FrameLayout {

    public enum ErrorState {
        ERROR
    }

    public interface OnIvClickListener {
        void onIvClick();
    }

    private final ImageView ivError;
    private final TextView tvLight;
    private OnIvClickListener onIvClickListener;

    public INABadLayout(Context context) {
        this(context, null);
    }

    public INABadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bear_layout_bad, this, true);
        ivError = findViewById(R.id.ivBadError);
        tvLight = findViewById(R.id.tvBadLight);
        ivError.setOnClickListener(v -> {
            if (onIvClickListener != null) onIvClickListener.onIvClick();
        });
        setVisibility(GONE);
    }

    public INABadLayout setLightContent(String content) {
        tvLight.setText(content);
        return this;
    }

    public INABadLayout setIvErrorDrawableRes(int drawableRes) {
        ivError.setImageResource(drawableRes);
        return this;
    }

    public void setOnIvClickListener(OnIvClickListener listener) {
        this.onIvClickListener = listener;
    }

    public void trigger(ErrorState state) {
        setVisibility(VISIBLE);
        bringToFront();
    }

    /**
     * Back to the normal page.
     */
    public void trigger() {
        setVisibility(GONE);
    }
}
