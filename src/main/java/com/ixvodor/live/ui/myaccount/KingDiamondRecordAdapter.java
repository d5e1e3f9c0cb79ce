/*
 * Binds each golden-diamond record to a row through BaseQuickAdapter, which calls convert once per
 * item with that item's holder.
 */
package com.ixvodor.live.ui.myaccount;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.GoldenDiamondRecordBean;

import java.util.List;

public class KingDiamondRecordAdapter extends BaseQuickAdapter<GoldenDiamondRecordBean.ListBean, BaseViewHolder> {

    public KingDiamondRecordAdapter(List<GoldenDiamondRecordBean.ListBean> list) {
        super(R.layout.item_king_diamond_record, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoldenDiamondRecordBean.ListBean bean) {
        holder.setText(R.id.ikdr_tv_title, bean.getActionName());
        // changeType 1 is shown as a deduction: totalcoin 50 gives -50金钻 in red; any other
        // changeType gives +50金钻 in green.
        holder.setText(R.id.ikdr_tv_amount, String.format("%s%s金钻", bean.getChangeType() == 1 ? "-" : "+", bean.getTotalcoin()));
        holder.setTextColor(R.id.ikdr_tv_amount, Color.parseColor(bean.getChangeType() == 1 ? "#FF3434" : "#00CC00"));
        holder.setText(R.id.ikdr_tv_date, bean.getCreateTime());
        // Shows the account balance after this change.
        holder.setText(R.id.ikdr_tv_balance, String.format("账户余额：%s金钻", bean.getCoin()));
    }
}
