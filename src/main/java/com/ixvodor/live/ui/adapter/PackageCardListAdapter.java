/*
 * Shows a list of card or coupon entries, choosing the badge, prize image and action text from the
 * entry's coupon type. Each row also shows the activity name, the details and a shortened date
 * range. onCreateViewHolder inflates the row, and its ViewHolder binds the views through
 * ButterKnife. onBindViewHolder fills the row and attaches three click handlers. Row taps go to an
 * optional ListClickListener and taps on the right icon go to an optional OnRightIvClick. The
 * instructions link opens HtmlActivity directly. The adapter reads the caller's list in place.
 */
package com.ixvodor.live.ui.adapter;

import android.content.Context;
import android.os.Bundle;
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

import com.lormetro.bear.engine.GlideEngine;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.ReplyCardCouponInfoDTOSMode;
import com.ixvodor.live.ui.activity.HtmlActivity;
import com.ixvodor.live.utils.Constants;
import com.ixvodor.live.utils.IntentStart;

import java.util.List;

public class PackageCardListAdapter extends RecyclerView.Adapter<PackageCardListAdapter.ViewHolder>  {

    private List<ReplyCardCouponInfoDTOSMode> mList;
    private Context context;
    private ListClickListener mListener;
    private OnRightIvClick rightIvClick;

    public PackageCardListAdapter(Context context, List<ReplyCardCouponInfoDTOSMode> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_card_list,parent,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ReplyCardCouponInfoDTOSMode luckyInfo = mList.get(position);
        // A null entry skips all binding, so a recycled holder keeps the text, images and click
        // handlers of the entry it showed before.
        if (luckyInfo!=null){
            String couponType = luckyInfo.getCouponType();
            // An empty coupon type clears the title, both images and the action text. The activity
            // name, details and date range are still set.
            if (!TextUtils.isEmpty(couponType)){
                holder.luckyDate.setText(luckyInfo.getPrizeName());
                String prizePic = luckyInfo.getPrizePic();
                String typePic = luckyInfo.getTypePic();
                // The checks run in order, so a type containing more than one keyword takes the
                // first matching branch.
                if (couponType.contains("礼品")){
                    //礼品
                    holder.leftTop.setImageResource(R.mipmap.drwable_lefttop3);
                    // With no prize URL the branch uses its own bundled image, and with a URL it
                    // loads it remotely with bg_100 as the placeholder.
                    if (TextUtils.isEmpty(prizePic)){
                        holder.prizeImgUrl.setImageResource(R.mipmap.drawable_money3);
                    }else {
                        GlideEngine.getInstance().loadImage(prizePic,R.drawable.bg_100,holder.prizeImgUrl);
                    }
                    holder.deliverStatus.setText("立即\n使用");
                }else if (couponType.contains("抽奖")){
                    //抽奖
                    holder.leftTop.setImageResource(R.mipmap.drwable_lefttop2);
                    if (TextUtils.isEmpty(prizePic)){
                        holder.prizeImgUrl.setImageResource(R.mipmap.drawable_money2);
                    }else {
                        GlideEngine.getInstance().loadImage(prizePic, R.drawable.bg_100, holder.prizeImgUrl);
                    }
                    holder.deliverStatus.setText("立即\n抽奖");
                }else if (couponType.contains("红包")){
                    //红包
                    holder.leftTop.setImageResource(R.mipmap.drwable_lefttop1);
                    if (TextUtils.isEmpty(prizePic)){
                        holder.prizeImgUrl.setImageResource(R.mipmap.drawable_money1);
                    }else {
                        GlideEngine.getInstance().loadImage(prizePic, R.drawable.bg_100, holder.prizeImgUrl);
                    }
                    holder.deliverStatus.setText("立即\n使用");
                }else {
                    // For any other type, both images load from the entry's URLs and the action
                    // text is empty.
                    GlideEngine.getInstance().loadImage(prizePic, R.drawable.bg_100, holder.prizeImgUrl);
                    GlideEngine.getInstance().loadImage(typePic, R.drawable.bg_100, holder.leftTop);
                    holder.deliverStatus.setText("");
                }
            }else {
                holder.luckyDate.setText("");
                holder.leftTop.setImageDrawable(null);
                holder.prizeImgUrl.setImageDrawable(null);
                holder.deliverStatus.setText("");
            }
            // These run for every non-null entry, whatever the coupon type.
            holder.prizeName.setText(luckyInfo.getActivityName());
            holder.prizeCount.setText(luckyInfo.getDetails());
            // The range shows only when both times are non-empty; otherwise the text is cleared.
            if (!TextUtils.isEmpty(luckyInfo.getBeginTime()) && !TextUtils.isEmpty(luckyInfo.getEndTime())){
                String beginTime = luckyInfo.getBeginTime();
                // Times of 11 or more characters keep their first 10; a 19-character value keeps
                // 10, and one of exactly 10 characters is left as it is.
                if (beginTime.length() >= 11) {
                    beginTime = beginTime.substring(0, 10);
                }
                String endTime = luckyInfo.getEndTime();
                if (endTime.length() >= 11) {
                    endTime = endTime.substring(0, 10);
                }
                // The two trimmed times are joined with 至 between them.
                holder.activityName.setText(beginTime + "至" + endTime);
            }else {
                holder.activityName.setText("");
            }

            // position and luckyInfo are captured at bind time, so the callback receives the
            // values of the bind that set it.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener !=null){
                        mListener.onListClick(position, luckyInfo);
                    }
                }
            });
            holder.consumerDiamond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //说明页面
                    Bundle bundle = new Bundle();
                    bundle.putString("source_page", "使用说明");
                    bundle.putString("title", "使用说明");
                    bundle.putString("url", luckyInfo.getDetailUrl());
                    // The page URL is the configured base URL plus a fixed path with the entry's
                    // coupon id as the id query parameter.
                    bundle.putString("url", Constants.getBaseUrl() + "H5/topic/#/APP/cardBagDetails?id=" + luckyInfo.getCouponId());//使用说明
                    // The Bundle carries the source page, the title and the URL to HtmlActivity.
                    IntentStart.star(context, HtmlActivity.class, bundle);
                }
            });
            holder.ivRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightIvClick!=null){
                        rightIvClick.onRightClick(position,luckyInfo);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return mList == null ? 0 : mList.size();
    }

    public interface ListClickListener {
        void onListClick(int position, ReplyCardCouponInfoDTOSMode luckyInfo);
    }

    /**
     * Called from the right icon; it is separate from ListClickListener, so a caller may register
     * either or both.
     */
    public interface OnRightIvClick {
        void onRightClick(int position, ReplyCardCouponInfoDTOSMode luckyInfo);
    }

    public void setOnRightIvClick(OnRightIvClick rightIvClick) {
        this.rightIvClick = rightIvClick;
    }



    public void setListClickListener(ListClickListener listener) {
        mListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView luckyDate;
        TextView luckyDetails;
        ImageView prizeImgUrl;
        ImageView leftTop;
        ImageView ivRight;
        TextView prizeName;
        TextView prizeCount;
        TextView activityName;
        TextView consumerDiamond;
        TextView deliverStatus;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
