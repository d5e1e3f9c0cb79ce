/*
 * Binds rows for managing room users, serving either the admin list or the blacklist, chosen once
 * by the constructor's type. Each row shows avatar and name with level, then an action button
 * whose text and admin badge depend on type. Clicks on the button reach the adapter's child click
 * listener, which decides what the action does.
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

public class UserManageListAdapter extends BaseQuickAdapter<RoomMemberInfo, BaseViewHolder> {

    private Context mContext;
    /**
     * Fixed at construction; only 0 means the admin list, and any other value is treated as the
     * blacklist.
     */
    private int type = 0;// 0 是管理员列表 ， 1 是黑名单列表

    public UserManageListAdapter(List<RoomMemberInfo> dataList, int type, Context context){
        super(R.layout.item_user_manage_list_vs, dataList);
        this.type = type;
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomMemberInfo item) {
        VoiceConfig.getInstance().getImageLoadEngine().load(mContext, item.avatar,
                helper.getView(R.id.avatar),
                R.mipmap.voice_sdk_def_icon);
        UserNameView userNameView = helper.getView(R.id.userNameView);
        userNameView.updateUI(item.userName, item.showLevel);
        // Both branches set the button text and the badge, so a recycled row never shows the other
        // list's state.
        if (type==0){
            helper.setText(R.id.operateBtn, "取消管理员");
            helper.setGone(R.id.manageIcon, true);
            VoiceConfig.getInstance().getImageLoadEngine().load(mContext,
                    IconHelper.getIconUrlByKey("housingManagement"),
                    helper.getView(R.id.manageIcon),
                    R.mipmap.voice_live_guanli_normal_vs);
        }else{
            helper.setText(R.id.operateBtn, "取消拉黑");
            helper.setGone(R.id.manageIcon, false);
        }
        // Registered on every bind so the child click listener gets the operateBtn of each row.
        helper.addOnClickListener(R.id.operateBtn);
    }
}
