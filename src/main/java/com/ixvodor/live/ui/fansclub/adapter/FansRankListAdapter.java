/*
 * Fills each row of a fans ranking list from RankInfo. It uses the same medal-or-number rank rule
 * as the fans-club rank list, but shows the user's own name, badge name, user level icon and fans
 * level. The type given at construction picks the score column: 2 shows diamonds and any other
 * value shows the companion value.
 */
package com.ixvodor.live.ui.fansclub.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.RankInfo;
import com.ixvodor.live.ui.fansclub.views.UserIconView;
import com.ixvodor.live.utils.CommonUtils;

import java.util.List;

public class FansRankListAdapter extends BaseQuickAdapter<RankInfo, BaseViewHolder> {

    /**
     * Fixed for the adapter's whole life and only ever compared with 2 in convert.
     */
    private int type;

    public FansRankListAdapter(List<RankInfo> datas, int type) {
        super(R.layout.item_fans_rank_list, datas);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankInfo item) {
        // As in the club rank list, the team info, user info, user mark and its fans mark are all
        // used without null checks.
        final RankInfo.FansTeamInfoBean fansTeamInfo = item.getFansTeamInfo();
        final RankInfo.UserInfoBean userInfo = item.getUserInfo();
        final RankInfo.UserMarkBean userMark = item.getUserMark();
        // 显示图片或者数字 1.2.3为图片 其他为数字
        helper.setVisible(R.id.ifr_iv_rank, fansTeamInfo.getRank() <= 3);
        // Ranks 1 to 3 show only the medal image; higher ranks show only the "N." text and leave
        // the medal slot blank.
        helper.setGone(R.id.ifr_tv_rank, fansTeamInfo.getRank() > 3);
        // 排行图标 1.2.3为图片 其他为数字
        int drawId = R.mipmap.rank_one_normal;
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
        // The live flag is always false here, so no row is shown as live. Next, dots are stripped
        // from the user level before the icon lookup, so a value such as "LV.8" is looked up as
        // "LV8".
        userIconView.updateUI(userInfo.getAvatar(),false);
        // 显示用户名字
        helper.setText(R.id.ifcm_tv_user_name, userInfo.getUsername());
        // 显示粉丝徽章名字
        helper.setText(R.id.ifcm_tv_fans_club_name, userMark.getFansMark().getName());
        // 显示用户等级
        helper.setImageResource(R.id.ifcm_iv_user_level, CommonUtils.getLevelIcon(userMark.getUserLevel()
                .replace(".","")));

        //粉丝等级
        helper.setText(R.id.ifrl_tv_fans_level, userMark.getFansMark().getLevel());
        //积分数据
        if (type==2){
            //送榜
            helper.setText(R.id.ifrl_tv_value, String.format("%s钻石", fansTeamInfo.getDiamond()));
        }else {
            //粉丝陪伴榜
            helper.setText(R.id.ifrl_tv_value, String.format("陪伴值:%s", fansTeamInfo.getAccompanyValutToal()));
        }
    }


}
