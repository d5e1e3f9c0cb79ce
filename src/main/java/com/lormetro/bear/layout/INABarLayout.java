package com.lormetro.bear.layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lormetro.bear.R;
import com.lormetro.bear.immersion.RichTextView;
import com.lormetro.bear.immersion.StatusBarUtils;

/**
 * The title bar of a library screen: back button, title (HTML allowed), a right-hand text button,
 * a loading line in the centre and a thin progress line along the bottom. It pads itself by the
 * status bar height because screens draw under a transparent status bar. The title starts as the
 * activity's title.
 */
public class INABarLayout extends LinearLayout {

    private final View ivBack;
    private final TextView tvTitle;
    private final View llCenterPb;
    private final ProgressBar centerPb;
    private final TextView tvCenterPb;
    private final View llRight;
    private final TextView tvRight;
    private final ProgressBar topPb;
    private CharSequence title;

    public INABarLayout(Context context) {
        this(context, null);
    }

    public INABarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.bear_layout_bar, this, true);
        ivBack = findViewById(R.id.ivBarBack);
        tvTitle = findViewById(R.id.tvBarTitle);
        llCenterPb = findViewById(R.id.llBarCenterPb);
        centerPb = findViewById(R.id.barCenterPb);
        tvCenterPb = findViewById(R.id.tvBarCenterPb);
        llRight = findViewById(R.id.llBarRight);
        tvRight = findViewById(R.id.tvBarRight);
        topPb = findViewById(R.id.barTopPb);
        setPadding(getPaddingLeft(), getPaddingTop() + StatusBarUtils.getStatusBarHeight(context),
                getPaddingRight(), getPaddingBottom());
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            title = activity.getTitle();
            tvTitle.setText(title);
            ivBack.setOnClickListener(v -> activity.onBackPressed());
        }
    }

    public void setTitle(String html) {
        RichTextView.setRichText(tvTitle, html);
        title = tvTitle.getText();
    }

    /**
     * Shows or removes the back button.
     */
    public void openbackOpp(boolean open) {
        ivBack.setVisibility(open ? VISIBLE : INVISIBLE);
    }

    public void setRightTx(String text) {
        tvRight.setText(text);
        llRight.setVisibility(VISIBLE);
    }

    public void setOnRightLlClickListener(OnClickListener listener) {
        llRight.setOnClickListener(listener);
        llRight.setVisibility(VISIBLE);
    }

    /**
     * A spinner and the text take the title's place until hideCenterPb.
     */
    public void showCenterPb(String text) {
        tvTitle.setVisibility(GONE);
        llCenterPb.setVisibility(VISIBLE);
        centerPb.setVisibility(VISIBLE);
        tvCenterPb.setText(text);
    }

    /**
     * The text alone in the title's place, e.g. a no-network notice.
     */
    public void setCenterPbTx(String text) {
        tvTitle.setVisibility(GONE);
        llCenterPb.setVisibility(VISIBLE);
        centerPb.setVisibility(GONE);
        tvCenterPb.setText(text);
    }

    public void hideCenterPb() {
        llCenterPb.setVisibility(GONE);
        tvTitle.setText(title);
        tvTitle.setVisibility(VISIBLE);
    }

    /**
     * The bottom progress line; it draws nothing at 0.
     */
    public ProgressBar getTopPb() {
        return topPb;
    }

    public void setPbVisibility(int visibility) {
        topPb.setVisibility(visibility);
    }
}
