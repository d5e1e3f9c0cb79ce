/*
 * Binds one paying user per row of a plan's payment list: the user name, the amount paid in
 * diamonds, the payment time and a circular avatar. It uses the same row view ids and data type
 * shape as the reward user list, but reads payTime instead of a reward time.
 */
package com.ixvodor.live.ui.pushorder.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.PlanPayUserInfo;
import com.ixvodor.live.utils.GlideUtil;

import java.util.List;

public class PlanPayUserListAdapter extends BaseQuickAdapter<PlanPayUserInfo.UserPlanPayListBean, BaseViewHolder> {

    public PlanPayUserListAdapter(int layoutResId, @Nullable List<PlanPayUserInfo.UserPlanPayListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlanPayUserInfo.UserPlanPayListBean item) {
        helper.setText(R.id.iru_tv_user_name, item.getUserInfo().getUsername());
        // The diamond count is put in front of the diamond unit label, so a count of 50 shows as
        // "50钻石".
        helper.setText(R.id.iru_tv_coin, String.format("%s钻石",item.getDiamondNum()));
        helper.setText(R.id.iru_tv_time, item.getPayTime());
        GlideUtil.setCircleImg(mContext, item.getUserInfo().getAvatar(), (ImageView) helper.getView(R.id.iru_iv_user_icon));
    }
}
