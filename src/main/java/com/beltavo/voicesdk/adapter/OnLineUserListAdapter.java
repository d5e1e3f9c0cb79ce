/*
 * Binds each online room member to a row showing avatar, name with level, contribution, an admin
 * badge and the seat they hold. Each badge or count is switched by a flag of the member, so every
 * bind sets all of them and a reused row keeps nothing from its last member.
 */
package com.beltavo.voicesdk.adapter;

import android.content.Context;

import com.obrevia.library.adapter.base2.BaseQuickAdapter;
import com.obrevia.library.adapter.base2.BaseViewHolder;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.helper.IconHelper;
import com.beltavo.voicebase.model.RoomMemberInfo;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.view.UserNameView;

import java.util.List;

public class OnLineUserListAdapter extends BaseQuickAdapter<RoomMemberInfo, BaseViewHolder> {

    /**
     * Context from the constructor, which every image load in convert uses.
     */
    private Context mContext;

    public OnLineUserListAdapter(List<RoomMemberInfo> dataList, Context context){
        super(R.layout.item_on_line_user_list_vs, dataList);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomMemberInfo item) {
        // 头像
        VoiceConfig.getInstance().getImageLoadEngine().load(mContext, item.avatar, helper.getView(R.id.avatar), R.mipmap.voice_sdk_def_icon);

        // 用户名
        UserNameView userNameView = helper.getView(R.id.userNameView);
        userNameView.updateUI(item.userName, item.showLevel);

        // 贡献
        helper.setGone(R.id.consumption, item.consumption != 0);
        // String.format with %s turns a null showConsumption into the text "null" rather than
        // failing.
        helper.setText(R.id.consumption, String.format("%s", item.showConsumption));

        // 是否是管理员
        helper.setGone(R.id.manageIcon, item.manageStatus == 1);
        // The admin icon is loaded on every bind, even when the flag above is false for this
        // member.
        VoiceConfig.getInstance().getImageLoadEngine().load(mContext, IconHelper.getIconUrlByKey("housingManagement"),
                helper.getView(R.id.manageIcon),
                R.mipmap.voice_live_guanli_normal_vs);

        // 是否占有麦位
        helper.setGone(R.id.seatIcon, item.micNum != 0);
        // For example, micNum 2 gives "2号麦位"; the flag above is false when micNum is 0.
        helper.setText(R.id.seatIcon, String.format("%s号麦位", item.micNum));
    }
}
