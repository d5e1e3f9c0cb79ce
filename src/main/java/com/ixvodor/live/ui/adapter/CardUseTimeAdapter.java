/*
 * Renders prize-draw records as rows showing a time, item name, count, source activity and
 * delivery status, each text prefixed with a fixed label. onBindViewHolder reads the bean for the
 * position, writes those labels and sets one fixed image. It also attaches two click handlers that
 * report the same position and bean to the ListClickListener set through setListClickListener. The
 * ViewHolder fields come from the generated injector run in its constructor.
 */
package com.ixvodor.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvodor.live.R;
import com.ixvodor.live.modle.response.LuckyInfoListBean;
import com.ixvodor.live.utils.CommonUtils;

import java.util.List;

/*********************************
 * 次卡领取记录 adapter
 ********************************/
public class CardUseTimeAdapter extends RecyclerView.Adapter<CardUseTimeAdapter.ViewHolder> {

    private List<LuckyInfoListBean> listItems;
    private Context mContext;
    private ListClickListener mListener;

    public CardUseTimeAdapter(Context mContext, List<LuckyInfoListBean> listItems) {
        this.mContext = mContext;
        this.listItems = listItems;
    }

    /**
     * 加载View
     */
    @Override
    public CardUseTimeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_package_card_list, parent, false);
        return new CardUseTimeAdapter.ViewHolder(view);
    }

    /**
     * holder 赋值
     */
    @Override
    public void onBindViewHolder(final CardUseTimeAdapter.ViewHolder holder, final int position) {

        // Made final so the click handlers below can capture this exact bean.
        final LuckyInfoListBean bean = listItems.get(position);

        // String concatenation turns a null field into the text "null" after the label.
        holder.luckyDate.setText("抽奖时间：" + bean.getLuckyDate());
        holder.prizeName.setText("商品：" + bean.getPrizeName());
        // A count of 3 displays as the label, then "3", then the unit, giving "数量：3件".
        holder.prizeCount.setText("数量：" + bean.getPrizeCount() + "件");
        holder.activityName.setText("中奖来自：" + bean.getActivityName());
        // CommonUtils.getDeliverStatus turns the status code into display text.
        holder.deliverStatus.setText(CommonUtils.getDeliverStatus(bean.getDeliverStatus()));

        // Every row shows the same image, whatever the bean holds.
        holder.prizeImgUrl.setImageResource(R.mipmap.drawable_money2);

        //点击
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onListClick(position, bean);
                }
            }
        });
        holder.consumerDiamond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onListClick(position, bean);
                }
            }
        });
    }

    /**
     * 长度
     */
    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return listItems == null ? 0 : listItems.size();
    }

    /**
     * holder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.itemLayout)
        LinearLayout itemLayout;
        @InjectView(R.id.luckyDate)
        TextView luckyDate;
        @InjectView(R.id.luckyDetails)
        TextView luckyDetails;
        @InjectView(R.id.prizeImgUrl)
        ImageView prizeImgUrl;
        @InjectView(R.id.prizeName)
        TextView prizeName;
        @InjectView(R.id.prizeCount)
        TextView prizeCount;
        @InjectView(R.id.activityName)
        TextView activityName;
        @InjectView(R.id.consumerDiamond)
        TextView consumerDiamond;
        @InjectView(R.id.deliverStatus)
        TextView deliverStatus;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * 单列表项点击事件的监听接口
     */
    public interface ListClickListener {
        void onListClick(int position, LuckyInfoListBean luckyInfoListBean);
    }

    /**
     * 给RecyclerView设置监听的方法
     */
    public void setListClickListener(CardUseTimeAdapter.ListClickListener listener) {
        // Replaces any earlier listener, and passing null turns both click paths off.
        this.mListener = listener;
    }

}
