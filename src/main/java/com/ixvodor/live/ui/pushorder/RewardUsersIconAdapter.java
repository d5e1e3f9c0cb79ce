/*
 * Binds a row of reward user icons. Entries with a reward id show the user's avatar in a circle,
 * and an entry without one acts as an expand or collapse marker. When expanded, the marker reads
 * 收起 on gray; when collapsed, it shows a red count of entries not shown.
 */
package com.ixvodor.live.ui.pushorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.RewardUsersInfo;
import com.ixvodor.live.utils.ColorUtil;
import com.ixvodor.live.utils.GlideUtil;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class RewardUsersIconAdapter extends BaseQuickAdapter<RewardUsersInfo.RewardRankListBean, BaseViewHolder> {

    /**
     * The full list the visible data is drawn from; it must be set before a collapsed marker is
     * bound, because the marker's label is computed from it.
     */
    private List<RewardUsersInfo.RewardRankListBean> totalData;

    public void setTotalData(List<RewardUsersInfo.RewardRankListBean> totalData) {
        this.totalData = totalData;
    }

    public RewardUsersIconAdapter(int layoutResId, List<RewardUsersInfo.RewardRankListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardUsersInfo.RewardRankListBean item) {
        TextView view = helper.getView(R.id.irui_bt);
        if (StringUtils.isEmpty(item.getRewardId())) {
            if (item.isExpand()) {
                view.setBackgroundResource(R.drawable.shape_gray_circle);
                view.setText("收起");
                view.setTextColor(ColorUtil.getColor(R.color.black1));
            } else {
                view.setBackgroundResource(R.drawable.shape_red_circle);
                view.setTextColor(ColorUtil.getColor(R.color.white));
                // The count is the size of totalData minus the size of the adapter's own list, so
                // 12 in total and 8 in the adapter gives "+4".
                view.setText(String.format("+%s", totalData.size() - getData().size()));
            }
            helper.getView(R.id.irui_iv_user_icon).setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        } else {
            // Real entries hide the marker text and load the avatar into the circular icon.
            helper.getView(R.id.irui_iv_user_icon).setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            GlideUtil.setCircleImg(mContext, item.getUserInfo().getAvatar(), (ImageView) helper.getView(R.id.irui_iv_user_icon));
        }

    }
}
