/*
 * Binds one reward record per row: the giver's circular avatar, the reward title and type, the
 * time and a diamond amount whose color depends on its sign. Taps on the avatar are reported
 * through the adapter's item child click listener, so the hosting screen decides what a tap does.
 */
package com.ixvodor.live.ui.pushorder.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.RewardHistoryInfo;
import com.ixvodor.live.utils.GlideUtil;

import java.util.List;

public class RewardHistoryAdapter extends BaseQuickAdapter<RewardHistoryInfo.RewardRecordListBean, BaseViewHolder> {

    public RewardHistoryAdapter(int layoutResId, @Nullable List<RewardHistoryInfo.RewardRecordListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardHistoryInfo.RewardRecordListBean item) {
        GlideUtil.setCircleImg(mContext, item.getUserInfo().getAvatar(), (ImageView) helper.getView(R.id.irh_iv_user_icon));
        helper.setText(R.id.irh_tv_title, item.getRewardTitle());
        helper.setText(R.id.irh_tv_type, item.getRewardTypeDesc());
        helper.setText(R.id.irh_tv_time, item.getRewardTime());
        // The diamond amount is a string, and any amount that contains "+" gets the highlight
        // color, so "+20" is highlighted while "-20" or "20" uses the plain text color.
        if (item.getDiamondNum().contains("+")) {
            helper.setTextColor(R.id.irh_tv_coin, Color.parseColor("#FC3542"));
        } else {
            helper.setTextColor(R.id.irh_tv_coin, Color.parseColor("#262626"));
        }
        helper.setText(R.id.irh_tv_coin, item.getDiamondNum());
        // Registering the avatar here sends its clicks to the listener the host sets with
        // setOnItemChildClickListener.
        helper.addOnClickListener(R.id.irh_iv_user_icon);
    }
}
