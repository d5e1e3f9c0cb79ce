/*
 * Binds each recommended plan to a list row: the avatar and user name from its user info, the
 * reward ratio as a percent with its label, and a horizontal strip of skill tags. convert fills
 * the row and asks isShow whether the ratio parses to a positive number, showing the percent and
 * its label only then. The tag strip is hidden when the skill list is empty.
 */
package com.ixvodor.live.ui.pushorder;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.PlanDetailsInfo;
import com.ixvodor.live.ui.pushorder.adapter.UserTagsAdapter;
import com.ixvodor.live.utils.GlideUtil;
import com.beltavo.voicebase.utils.ListUtils;

import java.util.List;

public class AnpodOtherRecommendAdapter extends BaseQuickAdapter<PlanDetailsInfo.ThisEventOtherRecommendPlanListBean, BaseViewHolder> {
    public AnpodOtherRecommendAdapter(@LayoutRes int layoutResId, @Nullable List<PlanDetailsInfo.ThisEventOtherRecommendPlanListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PlanDetailsInfo.ThisEventOtherRecommendPlanListBean item) {
        // Puts an empty user info on the item itself when none is set, so the avatar and name
        // lookups below cannot hit null.
        if (item.getUserInfo() == null) {
            item.setUserInfo(new PlanDetailsInfo.RecommendPlanUserInfo());
        }
        GlideUtil.setCircleImg(mContext, item.getUserInfo().getAvatar(), helper.getView(R.id.iaor_photo_view));
        helper.setText(R.id.iaor_tv_user_name, item.getUserInfo().getUsername());

        // A ratio of "12.5" shows as "12.5%", since the doubled percent sign prints one literal
        // sign.
        helper.setText(R.id.iaor_tv_percent, String.format("%s%%", item.getRewardRatio()));
        helper.setText(R.id.iaor_tv_percent_desc, item.getRewardRatioLabel());

        boolean isShow = isShow(item);
        // setGone leaves the view visible when the flag is true and removes it when false.
        helper.setGone(R.id.iaor_tv_percent, isShow);
        helper.setGone(R.id.iaor_tv_percent_desc, isShow);

        RecyclerView recyclerView = helper.getView(R.id.iaor_rlv_recommend_tags);
        // Rows are recycled, so the layout manager and tag adapter are set again on each bind,
        // replacing the previous item's tags.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setVisibility(ListUtils.isEmpty(item.getSpecialSkill()) ? View.GONE : View.VISIBLE);
        recyclerView.setAdapter(new UserTagsAdapter(R.layout.item_recommed_user_tags, item.getSpecialSkill()));
    }

    private boolean isShow(PlanDetailsInfo.ThisEventOtherRecommendPlanListBean item) {
        boolean isShow = false;
        try {
            // Null or non-numeric text throws here and is caught, leaving false; "0" and negative
            // values also give false.
            if (Double.parseDouble(item.getRewardRatio()) > 0) {
                isShow = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isShow;
    }

}
