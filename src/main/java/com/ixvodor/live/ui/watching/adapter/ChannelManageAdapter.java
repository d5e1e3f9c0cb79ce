/*
 * Binds each channel to a row with its cover, name and an option button. The button shows only in
 * manage mode, and its icon tells whether the channel is already chosen.
 */
package com.ixvodor.live.ui.watching.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.ChannelInfo;
import com.ixvodor.live.utils.GlideUtil;

import java.util.List;

public class ChannelManageAdapter extends BaseQuickAdapter<ChannelInfo, BaseViewHolder> {
    /**
     * Applies to every row at once; setIsManage rebinds the whole list so all buttons appear or
     * hide together.
     */
    private boolean isManage;

    public void setIsManage(boolean isManage) {
        this.isManage = isManage;
        notifyDataSetChanged();
    }

    public ChannelManageAdapter(List<ChannelInfo> data) {
        super(R.layout.item_channel_manage, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelInfo item) {
        GlideUtil.setImg(mContext,item.getResourceUrl(),helper.getView(R.id.icm_iv_cover),R.mipmap.default_icon);
        helper.setText(R.id.icm_tv_name,item.getTypeName());
        helper.setVisible(R.id.icm_bt_option,isManage);
        helper.addOnClickListener(R.id.icm_bt_option);
        // A getIsOptional() of 1 shows the hook icon, and any other value shows the add icon.
        helper.setImageResource(R.id.icm_bt_option,item.getIsOptional() == 1 ?  R.mipmap.channel_hook_normal : R.mipmap.channel_increase_normal);
    }
}
