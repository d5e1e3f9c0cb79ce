/*
 * Lists subscribed channels by name. Each has a close button that shows only while manage mode is
 * on.
 */
package com.ixvodor.live.ui.watching.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.ChannelInfo;

import java.util.List;

public class MySubscribeChannelAdapter extends BaseQuickAdapter<ChannelInfo, BaseViewHolder> {
    private boolean isManage;

    public void setIsManage(boolean isManage) {
        this.isManage = isManage;
        // Rebinds all rows so every close button follows the new mode at once.
        notifyDataSetChanged();
    }

    public MySubscribeChannelAdapter(List<ChannelInfo> data) {
        super(R.layout.item_my_subscribe_channel,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelInfo item) {
        helper.setText(R.id.imsc_tv_title,item.getTypeName());
        helper.setVisible(R.id.imsc_bt_close,isManage);
        // Close taps go to the adapter's item-child click listener, which receives the row
        // position.
        helper.addOnClickListener(R.id.imsc_bt_close);
    }
}
