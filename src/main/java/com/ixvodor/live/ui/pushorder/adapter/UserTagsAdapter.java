package com.ixvodor.live.ui.pushorder.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;

import java.util.List;

/**
 * An expert's skill tags, one label a row, in the layout the caller passes (item_user_tag or
 * item_recommed_user_tags, both holding the text view iut_tv_tag).
 */
public class UserTagsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public UserTagsAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.iut_tv_tag, item);
    }
}
