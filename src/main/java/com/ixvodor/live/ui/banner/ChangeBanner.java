package com.ixvodor.live.ui.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.ui.banner.adapter.BaseBannerAdapter;
import com.youth.banner.Banner;

/**
 * The banner of the multiple-types banner view: a Banner whose pages come from a BaseBannerAdapter, so
 * image and video pages can be told apart by their pager position.
 */
public class ChangeBanner<T, BA extends BaseBannerAdapter<T, ? extends RecyclerView.ViewHolder>> extends Banner<T, BA> {

    public ChangeBanner(Context context) {
        super(context);
    }

    public ChangeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
