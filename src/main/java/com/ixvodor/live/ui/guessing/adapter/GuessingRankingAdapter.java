/*
 * Binds one leaderboard row per rank entry: avatar, name, a value chosen by the entry's data type,
 * and a rank marker. convert fills the user and value views inside a try block and sets the rank
 * marker after it, so a row whose user or rank data fails to bind still shows its rank. Row clicks
 * go to the single listener set through setListClickListener, and are dropped while none is set.
 */
package com.ixvodor.live.ui.guessing.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.GuessRankListBean;
import com.ixvodor.live.ui.widget.UserPhotoView;

import java.util.List;

public class GuessingRankingAdapter extends BaseQuickAdapter<GuessRankListBean.RankListBean, BaseViewHolder> {

    private ListClickListener mListener;
    /**
     * Used only to load the diamond drawable in convert.
     */
    private Context mContext;

    public GuessingRankingAdapter(List<GuessRankListBean.RankListBean> data, Context context) {
        super(R.layout.item_guessing_ranking, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GuessRankListBean.RankListBean item) {
        try {
            UserPhotoView userPhotoView = helper.getView(R.id.avatar);
            userPhotoView.setPhotoData(item.getUserInfo().getAvatar(),item.getUserInfo().getIsKing());
            helper.setText(R.id.username, item.getUserInfo().getUsername());

            TextView textView = helper.getView(R.id.diamondText);
            Drawable block = mContext.getResources().getDrawable(R.mipmap.public_jinzuan_bo);
            // setCompoundDrawables draws a drawable only with explicit bounds, so it is sized to
            // its minimum width and height before use.
            block.setBounds(0, 0, block.getMinimumWidth(), block.getMinimumHeight());
            // Type 1 shows the win ratio with a percent sign and no icon, so a ratio of 62 shows
            // as "62%". Type 2 shows the bet diamonds, and any other type the benefit diamonds,
            // both with the diamond icon at the end. Each branch sets the drawables because a
            // recycled row may still carry the previous row's icon.
            switch (item.getRankDataInfo().getDataType()){
                case 1:
                    textView.setCompoundDrawables(null, null, null, null);
                    helper.setText(R.id.diamondText, item.getRankDataInfo().getTriumphRatio() + "%");
                    break;
                case 2:
                    textView.setCompoundDrawables(null, null, block, null);
                    helper.setText(R.id.diamondText, item.getRankDataInfo().getBetDiamond());
                    break;
                default:
                    textView.setCompoundDrawables(null, null, block, null);
                    helper.setText(R.id.diamondText, item.getRankDataInfo().getBenefitDiamond());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Adapter positions start at 0, so the first row is rank 1.
        int position = helper.getAdapterPosition() + 1;
        // setGone(id, true) shows a view and false hides it. Ranks 1 to 3 show a medal image and
        // hide the number text. Rank 4 and beyond do the opposite and show text such as "4.".
        if (position == 1) {
            helper.setGone(R.id.rankingText, false);
            helper.setGone(R.id.rankingIcon, true);
            ImageView imageView = helper.getView(R.id.rankingIcon);
            imageView.setImageResource(R.mipmap.ranking_one);
        } else if (position == 2) {
            helper.setGone(R.id.rankingText, false);
            helper.setGone(R.id.rankingIcon, true);
            ImageView imageView = helper.getView(R.id.rankingIcon);
            imageView.setImageResource(R.mipmap.ranking_two);
        } else if (position == 3) {
            helper.setGone(R.id.rankingText, false);
            helper.setGone(R.id.rankingIcon, true);
            ImageView imageView = helper.getView(R.id.rankingIcon);
            imageView.setImageResource(R.mipmap.ranking_three);
        } else {
            helper.setGone(R.id.rankingText, true);
            helper.setGone(R.id.rankingIcon, false);
            helper.setText(R.id.rankingText, position + ".");
        }

        helper.itemView.setOnClickListener((v) -> {
            if (mListener != null) {
                // The position is read when the row is clicked, not when it is bound, so it
                // reflects any moves made since binding.
                mListener.onListClick(helper.getAdapterPosition(), item);
            }
        });
    }

    public void setListClickListener(ListClickListener listener) {
        this.mListener = listener;
    }

    public interface ListClickListener {
        void onListClick(int position, GuessRankListBean.RankListBean rankingBean);
    }
}
