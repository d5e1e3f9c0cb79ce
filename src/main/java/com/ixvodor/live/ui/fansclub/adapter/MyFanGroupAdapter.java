/*
 * Shows one fans group per row: the anchor's name, group name, member count, this month's
 * companion value, and the anchor avatar with live state, where a live flag equal to 1 counts as
 * live. Tapping a row opens the fans-club details for that row's anchor id.
 */
package com.ixvodor.live.ui.fansclub.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.FansGroupList;
import com.ixvodor.live.ui.fansclub.FansClubDetailsActivity;
import com.ixvodor.live.ui.fansclub.views.UserIconView;
import com.ixvodor.live.utils.ClickUtil;

import java.util.List;

public class MyFanGroupAdapter  extends BaseQuickAdapter<FansGroupList.MyFansGroupListBean, BaseViewHolder> {

    public MyFanGroupAdapter(List<FansGroupList.MyFansGroupListBean> data) {
        super(R.layout.item_my_fan_group,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FansGroupList.MyFansGroupListBean item) {

        helper.setText(R.id.userName,item.getUserName());
        helper.setText(R.id.fansGroupName,item.getFansGroupName());
        helper.setText(R.id.ifr_tv_fans_num,String.format("粉丝守护：%s人", item.getFansCount()));
        helper.setText(R.id.currentMonthValue,String.format("本月团陪伴值：%s", item.getCurrentMonthValue()));

        final UserIconView userIconView = helper.getView(R.id.ifr_user_icon_view);
        userIconView.updateUI(item.getAnchorImg(), item.getAnchorLiveFlag() == 1);
        // The listener is set again on every bind and replaces the previous one, so a recycled row
        // always opens the anchor of the item it now shows.
        helper.itemView.setOnClickListener(v -> {
            // The tap is dropped whenever ClickUtil.hasExecute() returns false.
            if (!ClickUtil.hasExecute()) {
                return;
            }
            FansClubDetailsActivity.start(mContext, item.getAnchorId());
        });

    }
}
