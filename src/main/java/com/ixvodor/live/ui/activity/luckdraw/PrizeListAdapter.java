/*
 * Shows a list of prize records in a RecyclerView, one item_prize_list row per LuckyInfoListBean.
 * Each row's view fields are filled by ButterKnife when its ViewHolder is built. onBindViewHolder
 * applies the same label and status mapping as the detail screen, without the statusText and
 * statusImage views, and also shows an add-address button. Taps on a row go to the optional
 * ListClickListener with the row's position and record.
 */
package com.ixvodor.live.ui.activity.luckdraw;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;
import com.ixvodor.live.modle.response.LuckyInfoListBean;
import com.ixvodor.live.utils.GlideUtil;

import java.util.List;

public class PrizeListAdapter extends RecyclerView.Adapter<PrizeListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list is stored by reference. Row count and contents come straight from it at
     * bind time, and binding itself can change records in it.
     */
    private List<LuckyInfoListBean> listItems;

    public PrizeListAdapter(Context mContext, List<LuckyInfoListBean> listItems) {
        this.mContext = mContext;
        this.listItems = listItems;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing the parent still
        // lets the row's layout params come from it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prize_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // position indexes straight into listItems, so the list must not shrink between the
        // adapter being notified and this bind.
        final LuckyInfoListBean listBean = listItems.get(position);
        holder.luckyDate.setText("抽奖时间："+listBean.getLuckyDate());
        holder.prizeName.setText("商品："+listBean.getPrizeName());
        holder.prizeCount.setText("数量："+listBean.getPrizeCount()+"件");
        // 快递单号
        if (!TextUtils.isEmpty(listBean.getExpressNo())) {
            holder.expressNo.setVisibility(View.VISIBLE);
            holder.expressNo.setText("快递单号："+listBean.getExpressNo());
        } else {
            holder.expressNo.setVisibility(View.GONE);
        }
        // 活动
        if (listBean.getPrizeFrom() == 2) {
            holder.activityName.setText("中奖来自：红包雨");
        } else {
            holder.activityName.setText("中奖来自："+listBean.getActivityName());
        }
        // 花费
        if (listBean.getCostType() == 1) {
            holder.consumerDiamond.setText("花费钻石："+listBean.getConsumerDiamond());
        } else {
            holder.consumerDiamond.setText("花费：抽奖券");
        }
        if (listBean.getPrizeType() == 1) {
            holder.prizeType.setImageResource(R.mipmap.order_actual_normal);
        } else {
            // 虚拟奖品
            listBean.setDeliverStatus("3");
            holder.prizeType.setImageResource(R.mipmap.order_fictitious_normal);
        }
        // Red-packet rows are labelled from redStatus 1 to 4 with explicit colours. Other rows set
        // only the text, from the string codes "1" to "5", and an unmatched code leaves the
        // holder's previous text.
        if (listBean.getPrizeFrom() == 2) {
            // 红包雨的状态--红包雨
            int redStatus = listBean.getRedStatus();
            if (redStatus == 1) {
                holder.deliverStatus.setText("未派发");
                holder.deliverStatus.setTextColor(Color.parseColor("#FFFFFF"));
                holder.deliverStatus.setBackgroundColor(Color.parseColor("#FEC601"));
            } else if (redStatus == 2) {
                holder.deliverStatus.setText("已派发");
                holder.deliverStatus.setTextColor(Color.parseColor("#FFFFFF"));
                holder.deliverStatus.setBackgroundColor(Color.parseColor("#FF3434"));
            } else if (redStatus == 3) {
                holder.deliverStatus.setText("拒绝派发");
                holder.deliverStatus.setTextColor(Color.parseColor("#FFFFFF"));
                holder.deliverStatus.setBackgroundColor(Color.parseColor("#E0DEDE"));
            } else if (redStatus == 4) {
                holder.deliverStatus.setText("作废");
                holder.deliverStatus.setTextColor(Color.parseColor("#FFFFFF"));
                holder.deliverStatus.setBackgroundColor(Color.parseColor("#E0DEDE"));
            }
        } else {
            String status = listBean.getDeliverStatus();
            // 抽奖
            if (TextUtils.equals("1", status)) {
                holder.deliverStatus.setText("申请中");
            } else if (TextUtils.equals("2", status)) {
                holder.deliverStatus.setText("已派发");
            } else if (TextUtils.equals("3", status)) {
                holder.deliverStatus.setText("已完成");
            } else if (TextUtils.equals("4", status)) {
                holder.deliverStatus.setText("未填写地址");
            } else if (TextUtils.equals("5", status)) {
                holder.deliverStatus.setText("拒绝派发");
            }
        }
        GlideUtil.setImg(mContext,listBean.getPrizeImgUrl(),holder.prizeImgUrl,R.mipmap.default_video);
        // Only isAddress 1 shows the add-address button. No click listener is attached to it here.
        if (listBean.getIsAddress() == 1) {
            holder.addAddressBtn.setVisibility(View.VISIBLE);
        } else {
            holder.addAddressBtn.setVisibility(View.GONE);
        }
        // The lambda captures the position and record from this bind. mListener is read at tap
        // time, so a listener set after binding still receives clicks.
        holder.itemLayout.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onListClick(position,listBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives without
        // getItemCount failing.
        return listItems==null?0:listItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView luckyDate;
        ImageView prizeImgUrl;
        TextView prizeName;
        TextView prizeCount;
        TextView activityName;
        TextView consumerDiamond;
        TextView deliverStatus;
        TextView expressNo;
        ImageView prizeType;
        TextView addAddressBtn;

        /**
         * ButterKnife.inject(this, itemView) runs the ViewHolder injector against the row, so
         * every field is set before the first onBindViewHolder uses it.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Stays null until setListClickListener is called, and taps are ignored while it is null.
     */
    private ListClickListener mListener;

    public void setListClickListener(ListClickListener listener) {
        this.mListener = listener;
    }

    /**
     * onListClick gets the row index and its record as they were at bind time.
     */
    public interface ListClickListener {
        void onListClick(int pos, LuckyInfoListBean v);
    }
}
