/*
 * Shows the circular avatar of each ranked rewarding user. The row's root view is itself the
 * image, so the item layout must have an ImageView as its root or the cast fails.
 */
package com.ixvodor.live.ui.pushorder.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.modle.RewardUsersInfo;
import com.ixvodor.live.utils.GlideUtil;

import java.util.List;

public class RewardUsersAdapter extends BaseQuickAdapter<RewardUsersInfo.RewardRankListBean, BaseViewHolder> {

    public RewardUsersAdapter(int layoutResId, @Nullable List<RewardUsersInfo.RewardRankListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardUsersInfo.RewardRankListBean item) {
        // itemView is the inflated root of the layout, cast directly, with no child lookup.
        ImageView view = (ImageView) helper.itemView;
        GlideUtil.setCircleImg(mContext, item.getUserInfo().getAvatar(), view);
    }
}
