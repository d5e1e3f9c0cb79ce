/*
 * Renders the list of friends who can be called into the room, showing avatar, name with level,
 * and an invite button whose clicks go to the adapter's child-click listener. Each row's look
 * comes from two separate fields of RoomCallInfo. inviteStatus picks which of the status text and
 * the invite button is shown. isInvite picks the button's label, background and enabled state.
 */
package com.beltavo.voicesdk.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.obrevia.library.adapter.base2.BaseViewHolder;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.model.RoomCallInfo;
import com.beltavo.voicebase.utils.ColorUtil;
import com.beltavo.voicebase.widget.CustomBaseQuickAdapter;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.view.UserNameView;

import java.util.List;

public class CallFriendsAdapter extends CustomBaseQuickAdapter<RoomCallInfo, BaseViewHolder> {
    public CallFriendsAdapter(List<RoomCallInfo> data) {
        super(R.layout.item_call_friends_vs, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomCallInfo item) {
        VoiceConfig.getInstance().getImageLoadEngine().load(mContext, item.avatar, (ImageView) helper.getView(R.id.icf_iv_user_icon), R.mipmap.voice_sdk_def_icon);
        UserNameView userNameView = helper.getView(R.id.icf_user_name);
        userNameView.updateUI(item.userName, item.showLevel);
        helper.addOnClickListener(R.id.icf_bt_call);
        // inviteStatus 3 hides the button and shows a status line in the dark text colour. Status
        // 2 keeps the button and shows a red status line. Any other value shows only the button.
        if (item.inviteStatus == 3) {
            helper.setText(R.id.icf_tv_status, "已加入房间").setTextColor(R.id.icf_tv_status, ColorUtil.getColor(R.color.voice_sdk_black3c));
            helper.setGone(R.id.icf_bt_call, false);
            helper.setGone(R.id.icf_tv_status, true);
        } else if (item.inviteStatus == 2) {
            helper.setText(R.id.icf_tv_status, "已拒绝").setTextColor(R.id.icf_tv_status, Color.parseColor("#F50000"));
            helper.setGone(R.id.icf_bt_call, true);
            helper.setGone(R.id.icf_tv_status, true);
        } else {
            helper.setGone(R.id.icf_bt_call, true);
            helper.setGone(R.id.icf_tv_status, false);
        }
        // This block runs for every status, so the button's label, background and enabled state
        // are set again on each bind. Without it, a recycled row would keep the previous row's
        // button state.
        if (item.isInvite) {
            helper.setText(R.id.icf_bt_call, "已邀请");
            helper.setBackgroundRes(R.id.icf_bt_call, R.drawable.shape_gray_r12_vs);
            helper.setEnabled(R.id.icf_bt_call, false);
        } else {
            helper.setText(R.id.icf_bt_call, "邀请");
            helper.setBackgroundRes(R.id.icf_bt_call, R.drawable.shape_main_r12_vs);
            helper.setEnabled(R.id.icf_bt_call, true);
        }
    }
}
