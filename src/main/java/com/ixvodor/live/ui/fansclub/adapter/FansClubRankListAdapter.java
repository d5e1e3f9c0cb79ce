/*
 * Fills each row of the fans-club ranking list from a RankInfo that carries team info, owner info
 * and a user mark. Ranks 1 to 3 show a medal image and higher ranks show numbered text. The avatar
 * view gets the avatar URL and whether isLive equals 1. Text rows show the club name, badge name,
 * member count and this month's team companion value.
 */
package com.ixvodor.live.ui.fansclub.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.RankInfo;
import com.ixvodor.live.ui.fansclub.views.UserIconView;

import java.util.List;

/**
 * 粉丝团排行榜
 */
public class FansClubRankListAdapter extends BaseQuickAdapter<RankInfo, BaseViewHolder> {


    public FansClubRankListAdapter(List<RankInfo> datas) {
        super(R.layout.item_fans_rank, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankInfo item) {
        // All three nested beans, and the fans mark inside the user mark, are dereferenced without
        // checks, so every item must carry them.
        final RankInfo.FansTeamInfoBean fansTeamInfo = item.getFansTeamInfo();
        final RankInfo.UserInfoBean userInfo = item.getUserInfo();
        final RankInfo.UserMarkBean userMark = item.getUserMark();
        // 显示图片或者数字 1.2.3为图片 其他为数字
        helper.setVisible(R.id.ifr_iv_rank, fansTeamInfo.getRank() <= 3);
        // setVisible(false) makes the medal INVISIBLE but keeps its space, while setGone(false)
        // removes the number from layout. Rank 2 shows only the medal; rank 7 shows only "7." with
        // a blank medal slot.
        helper.setGone(R.id.ifr_tv_rank, fansTeamInfo.getRank() > 3);
        // 排行图标 1.2.3为图片 其他为数字
        int drawId = R.mipmap.rank_one_normal;
        // Ranks above 3 keep the rank-one drawable, but the medal view is invisible for them, so
        // it is never seen.
        if (fansTeamInfo.getRank() == 1) {
            drawId = R.mipmap.rank_one_normal;
        } else if (fansTeamInfo.getRank() == 2) {
            drawId = R.mipmap.rank_two_normal;
        } else if (fansTeamInfo.getRank() == 3) {
            drawId = R.mipmap.rank_three_normal;
        }
        helper.setImageResource(R.id.ifr_iv_rank, drawId);
        // 排行名次数字
        helper.setText(R.id.ifr_tv_rank, String.format("%s.", fansTeamInfo.getRank()));
        // 用户图像信息
        UserIconView userIconView = helper.getView(R.id.ifr_user_icon_view);
        userIconView.updateUI(userInfo.getAvatar(), userInfo.getIsLive() == 1);
        // 显示粉丝团名字
        helper.setText(R.id.ifcm_tv_user_name, String.format("%s粉丝团", userInfo.getUsername()));
        // 显示粉丝团徽章名字
        helper.setText(R.id.ifcm_tv_fans_club_name, userMark.getFansMark().getName());
        // 显示粉丝团成员数量
        helper.setText(R.id.ifr_tv_fans_num, String.format("粉丝守护:%s", fansTeamInfo.getTeamMemberTotal()));
        // 本月团陪伴值
        helper.setText(R.id.ifr_tv_fans_value, String.format("本月团陪伴值:%s", fansTeamInfo.getAccompanyValutToal()));
        // Registers the avatar so taps on it reach the adapter's OnItemChildClickListener with
        // this row's position.
        helper.addOnClickListener(R.id.ifr_user_icon_view);
    }


}
