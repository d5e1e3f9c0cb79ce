/*
 * Renders the mic-seat users who can receive a gift, showing avatar, name with level, a seat text
 * (mic number 3 shows "3号麦位") and a role flag. The flag is made visible first and then hidden
 * again unless the role is HOMEOWNER or MANAGER. Putting the constant on the left of equals keeps
 * a null role from throwing.
 */
package com.beltavo.voicesdk.adapter;

import android.widget.ImageView;

import com.obrevia.library.adapter.base2.BaseViewHolder;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.model.MicListInfo;
import com.beltavo.voicebase.widget.CustomBaseQuickAdapter;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.view.UserNameView;

import java.util.List;

public class GiveUserListAdapter extends CustomBaseQuickAdapter<MicListInfo.MicDataListBean, BaseViewHolder> {
    public GiveUserListAdapter(List<MicListInfo.MicDataListBean> data) {
        super(R.layout.item_give_user_vs, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MicListInfo.MicDataListBean item) {
        VoiceConfig.getInstance().getImageLoadEngine().load(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iguv_iv_user_icon), R.mipmap.voice_sdk_def_icon);
        UserNameView userNameView = helper.getView(R.id.iguv_user_name);
        userNameView.updateUI(item.getUserName(), item.getShowLevel());
        helper.setText(R.id.iguv_tv_position, String.format("%s号麦位", item.getMicNum()));
        helper.setGone(R.id.iguv_tv_flag, true);
        if ("HOMEOWNER".equals(item.getRole())) {
            helper.setText(R.id.iguv_tv_flag, "房主");
        } else if ("MANAGER".equals(item.getRole())) {
            helper.setText(R.id.iguv_tv_flag, "房管");
        } else {
            helper.setGone(R.id.iguv_tv_flag, false);
        }
    }
}
