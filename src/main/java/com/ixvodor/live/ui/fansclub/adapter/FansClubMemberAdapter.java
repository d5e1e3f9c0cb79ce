/*
 * Binds one fans-club member per row of the item_fans_club_member layout. convert runs for each
 * bound row and copies the member's round avatar, nickname, user level icon, club name, club
 * level, this month's companion value and companion days into that row's views; no state is kept
 * between rows.
 */
package com.ixvodor.live.ui.fansclub.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.FansClubMemberInfo;
import com.ixvodor.live.utils.CommonUtils;
import com.ixvodor.live.utils.GlideUtil;

import java.util.List;

public class FansClubMemberAdapter extends BaseQuickAdapter<FansClubMemberInfo.FansMemberInfo, BaseViewHolder> {


    public FansClubMemberAdapter(List<FansClubMemberInfo.FansMemberInfo> datas) {
        super(R.layout.item_fans_club_member, datas);
    }

    /**
     * The club level goes through String.valueOf because an int passed to setText would be read as
     * a string resource id. The level icon is looked up by "LV" plus the user level, so level 12
     * asks CommonUtils.getLevelIcon for "LV12".
     */
    @Override
    protected void convert(BaseViewHolder helper, FansClubMemberInfo.FansMemberInfo item) {
        GlideUtil.setCircleImg(mContext, item.getMemberImg(), (ImageView) helper.getView(R.id.ifcm_iv_user_icon));
        // 显示用户昵称
        helper.setText(R.id.ifcm_tv_user_name, item.getMemberName());
        // 显示用户等级icon
        helper.setImageResource(R.id.ifcm_iv_user_level, CommonUtils.getLevelIcon("LV" + item.getUserLevel()));
        // 显示粉丝团名字
        helper.setText(R.id.ifcm_tv_fans_club_name, item.getFansGroupName());
        // 显示粉丝团等级
        helper.setText(R.id.ifcm_tv_fans_club_level, String.valueOf(item.getMemberLevel()));
        // 显示粉丝团本月陪伴值
        helper.setText(R.id.ifcm_tv_attend_num, String.format("本月陪伴值%s", item.getCurrentMonthValue()));
        // 显示已陪伴天数
        helper.setText(R.id.ifcm_tv_total_attend_num, String.format("已陪伴%s天", item.getCurrentMonthDays()));
    }


}
