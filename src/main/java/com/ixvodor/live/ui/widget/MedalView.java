/*
 * Inflates layout_medal_view into itself, keeps its icon and name views, and fills both from
 * setMedalViewData.
 */
package com.ixvodor.live.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvodor.live.R;
import com.ixvodor.live.utils.GlideUtil;

/**
 * A user's medal: its icon, and beside it the medal name when one is given.
 */
public class MedalView extends LinearLayout {

    private ImageView mIvMedal;
    private TextView mTvMedal;

    public MedalView(Context context) {
        this(context, null);
    }

    public MedalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout's views to it, so the lookups below
        // find them.
        LayoutInflater.from(context).inflate(R.layout.layout_medal_view, this);
        mIvMedal = findViewById(R.id.iv_medal);
        mTvMedal = findViewById(R.id.tv_medal);
    }

    public void setMedalViewData(String url, String name) {
        GlideUtil.showNetImg(getContext(), url, mIvMedal);
        mTvMedal.setText(name);
        // A null or empty name hides the text view, leaving only the icon.
        mTvMedal.setVisibility(TextUtils.isEmpty(name) ? GONE : VISIBLE);
    }
}
