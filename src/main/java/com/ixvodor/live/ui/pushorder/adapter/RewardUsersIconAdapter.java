/*
 * Shows a row of rewarding users' avatars with an expand or collapse button at the end. The button
 * is an item with no user info mixed into the list. The host keeps the full list through
 * setTotalData and controls which part of it is in the adapter's data. The collapsed button shows
 * how many users are hidden, and the expanded one shows a collapse label.
 */
package com.ixvodor.live.ui.pushorder.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.RewardUsersInfo;
import com.ixvodor.live.utils.ColorUtil;
import com.ixvodor.live.utils.GlideUtil;

import java.util.List;

public class RewardUsersIconAdapter extends BaseQuickAdapter<RewardUsersInfo.RewardRankListBean, BaseViewHolder> {

    public RewardUsersIconAdapter(int layoutResId, @Nullable List<RewardUsersInfo.RewardRankListBean> data) {
        super(layoutResId, data);
    }

    /**
     * The full ranked list, used only to count hidden users. It must be set before a collapsed
     * button item is bound.
     */
    private List<RewardUsersInfo.RewardRankListBean> totalData;

    public void setTotalData(List<RewardUsersInfo.RewardRankListBean> totalData){
        this.totalData = totalData;
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardUsersInfo.RewardRankListBean item) {
        TextView view = helper.getView(R.id.irui_bt);
        // An item whose user info is null is treated as the toggle button and not as a user, so it
        // hides the avatar and shows the text view.
        if(item.getUserInfo() == null){
            if(item.isExpand()){
                view.setBackgroundResource(R.drawable.shape_gray_circle);
                view.setText("收起");
                view.setTextColor(ColorUtil.getColor(R.color.black1));
            }else{
                view.setBackgroundResource(R.drawable.shape_red_circle);
                view.setTextColor(ColorUtil.getColor(R.color.white));
                // The hidden count is the total minus the items now in the adapter, and the button
                // item itself is counted among those items. For example, 12 in total and 8 shown
                // gives "+4".
                view.setText(String.format("+%s", totalData.size() - getData().size()));
            }
            helper.getView(R.id.irui_iv_user_icon).setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        }else{
            // Real user rows hide the button view, because recycled holders may have shown it for
            // an earlier item.
            helper.getView(R.id.irui_iv_user_icon).setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            GlideUtil.setCircleImg(mContext, item.getUserInfo().getAvatar(), (ImageView) helper.getView(R.id.irui_iv_user_icon));
        }
    }
}
