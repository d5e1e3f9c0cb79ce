/*
 * Binds one ranked user into the talent grid: avatar, name, and a statistic picked by rankType,
 * with a tap opening the user's homepage.
 */
package com.ixvodor.live.ui.homepage.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.PushOrderBean;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.IntentStart;

import java.util.List;

public class TalentListAdapter extends BaseQuickAdapter<PushOrderBean.TopTalentListInfoBean.TalentListMenuBean.MostTopRankInfoBean.RankUserListBean, BaseViewHolder> {
    private Context mContext;
    /**
     * Set by the owning talent block before it notifies the adapter; it starts at 0.
     */
    private int rankType;

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public TalentListAdapter(List<PushOrderBean.TopTalentListInfoBean.TalentListMenuBean.MostTopRankInfoBean.RankUserListBean> bean, Context context) {
        super(R.layout.item_talent, bean);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PushOrderBean.TopTalentListInfoBean.TalentListMenuBean.MostTopRankInfoBean.RankUserListBean item) {
        int king = item.getUserInfo().getIsKing();
        UserPhotoView avatar = helper.getView(R.id.avatar);
        avatar.setPhotoData(item.getUserInfo().getAvatar(), king);

        helper.setText(R.id.username, item.getUserInfo().getUsername());

        // 根据榜单类型显示对应的数据
        switch (rankType) {
            case 1:
                helper.setText(R.id.winRate, item.getPlanWinRatio() + "%");
                break;
            case 2:
                helper.setText(R.id.winRate, item.getWinRate() + "%");
                break;
            case 3:
            case 4:
                helper.setText(R.id.winRate, item.getContentLabel());
                break;
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation uses the nested user info uid, turned into a string.
                IntentStart.toHomepage(mContext, item.getUserInfo().getUid() + "");
            }
        });

    }
}
