/*
 * Binds room members for a member list: avatar, name with level, an admin flag and a contribution
 * amount.
 */
package com.beltavo.voicesdk.adapter;

import com.obrevia.library.adapter.base2.BaseViewHolder;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.model.RoomMemberInfo;
import com.beltavo.voicebase.widget.CustomBaseQuickAdapter;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.view.UserNameView;

import java.util.List;

public class RoomMembersAdapter extends CustomBaseQuickAdapter<RoomMemberInfo, BaseViewHolder> {

    public RoomMembersAdapter(List<RoomMemberInfo> dataList){
        super(R.layout.item_room_members_vs, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomMemberInfo item) {
        VoiceConfig.getInstance().getImageLoadEngine().load(mContext, item.avatar, helper.getView(R.id.iguv_iv_user_icon), R.mipmap.voice_sdk_def_icon);
        UserNameView nameView = helper.getView(R.id.iguv_user_name);
        nameView.updateUI(item.userName, item.showLevel);
        // Only manageStatus 1 counts as admin; any other value gives false.
        helper.setGone(R.id.iguv_tv_flag, item.manageStatus == 1);
        // Uses consumption > 0, so zero and negative values both give false.
        helper.setGone(R.id.irmv_tv_amount, item.consumption > 0);
        helper.setText(R.id.irmv_tv_amount, item.showConsumption);
    }
}
