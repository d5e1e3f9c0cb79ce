/*
 * Shows the avatar of each user who paid for a plan, drawn as a circle by GlideUtil, in a compact
 * list that has no other fields.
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

public class PlanPayListAdapter extends BaseQuickAdapter<PlanPayUserInfo.UserPlanPayListBean, BaseViewHolder> {

    public PlanPayListAdapter(int layoutResId, @Nullable List<PlanPayUserInfo.UserPlanPayListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlanPayUserInfo.UserPlanPayListBean item) {
        // The adapter's context loads the image. The row needs a non-null user info, because its
        // avatar is read directly.
        GlideUtil.setCircleImg(mContext, item.getUserInfo().getAvatar(), (ImageView) helper.getView(R.id.irui_iv_user_icon));
    }
}
