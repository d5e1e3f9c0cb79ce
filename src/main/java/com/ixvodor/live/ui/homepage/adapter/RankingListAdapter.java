/*
 * Binds reward ranking rows: ranks 1 to 3 get a medal image and red diamond count, every other
 * rank shows its number as text with a grey count, and tapping a row opens the user's homepage.
 */
package com.ixvodor.live.ui.homepage.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.RewardRankList;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.IntentStart;

import java.util.List;

public class RankingListAdapter extends BaseQuickAdapter<RewardRankList.RewardRankListBean, BaseViewHolder> {

    public RankingListAdapter(List<RewardRankList.RewardRankListBean> listBeans) {
        super(R.layout.item_ranking_list, listBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardRankList.RewardRankListBean bean) {
        // Top-three defaults are set on every bind because recycled holders may still show a lower
        // rank's text and grey colour; setGone(id, true) shows the view.
        helper.setGone(R.id.rankImage, true);
        helper.setGone(R.id.rankText, false);
        helper.setTextColor(R.id.diamondNum, Color.parseColor("#FC3441"));

        if (bean.getRank() == 1) {
            ((ImageView) helper.getView(R.id.rankImage)).setImageResource(R.mipmap.ranking1);
        } else if (bean.getRank() == 2) {
            ((ImageView) helper.getView(R.id.rankImage)).setImageResource(R.mipmap.ranking2);
        } else if (bean.getRank() == 3) {
            ((ImageView) helper.getView(R.id.rankImage)).setImageResource(R.mipmap.ranking3);
        } else {
            // Rank 4, for example, hides the medal and shows "4" beside a grey diamond count.
            helper.setGone(R.id.rankImage, false);
            helper.setGone(R.id.rankText, true);
            helper.setText(R.id.rankText, bean.getRank() + "");
            helper.setTextColor(R.id.diamondNum, Color.parseColor("#959395"));
        }

        UserPhotoView avatar = helper.getView(R.id.avatar);
        avatar.setPhotoData(bean.getUserInfo().getAvatar(), bean.getUserInfo().getIsKing());
        helper.setText(R.id.username, bean.getUserInfo().getUsername());
        //钻石数
        helper.setText(R.id.diamondNum, bean.getDiamondNum());

        // The homepage is opened with the bean's own uid, not the nested user info uid.
        helper.itemView.setOnClickListener(view -> {
            IntentStart.toHomepage(mContext, bean.getUid() + "");
        });
    }


}
