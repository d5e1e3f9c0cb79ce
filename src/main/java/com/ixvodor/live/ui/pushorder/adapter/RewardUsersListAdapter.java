/*
 * Binds one ranked rewarding user per row: the user name, the diamond amount rewarded, the reward
 * time and a circular avatar. Each row needs a non-null user info object.
 */
package com.ixvodor.live.ui.pushorder.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.RewardUsersInfo;
import com.ixvodor.live.utils.GlideUtil;

import java.util.List;

public class RewardUsersListAdapter extends BaseQuickAdapter<RewardUsersInfo.RewardRankListBean, BaseViewHolder> {

    public RewardUsersListAdapter(int layoutResId, @Nullable List<RewardUsersInfo.RewardRankListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardUsersInfo.RewardRankListBean item) {
        helper.setText(R.id.iru_tv_user_name, item.getUserInfo().getUsername());
        // The amount is put in front of the diamond unit label, so 100 shows as "100钻石".
        helper.setText(R.id.iru_tv_coin, String.format("%s钻石",item.getDiamondNum()));
        helper.setText(R.id.iru_tv_time, item.getRewardTime());
        GlideUtil.setCircleImg(mContext, item.getUserInfo().getAvatar(), (ImageView) helper.getView(R.id.iru_iv_user_icon));
    }
}
