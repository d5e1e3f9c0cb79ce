/*
 * Displays a RecyclerView list of card-bag coupons, one item_package_card_list row per
 * ReplyCardCouponInfoDTOSMode in the list given to the constructor. The adapter keeps that list
 * reference as is, so the caller's later changes show once the adapter is notified.
 * onBindViewHolder turns each coupon's type into a corner badge and prize image, its begin and end
 * times into a date range, and its numeric status into a label. Row taps go to the listener set
 * with setListClickListener, and taps on consumerDiamond open an HtmlActivity page for status 2
 * coupons.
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

import androidx.recyclerview.widget.RecyclerView;

import com.lormetro.bear.engine.GlideEngine;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.ReplyCardCouponInfoDTOSMode;
import com.ixvodor.live.ui.activity.HtmlActivity;
import com.ixvodor.live.utils.Constants;
import com.ixvodor.live.utils.IntentStart;

import java.util.ArrayList;
import java.util.List;

public class CardUsedAdapter extends RecyclerView.Adapter<CardUsedAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this initial list with whatever it receives, which may be null.
     * onBindViewHolder, getItemCount and getItemViewType each check for null before reading it.
     */
    private List<ReplyCardCouponInfoDTOSMode> listItems = new ArrayList<>();
    /**
     * Stays null until setListClickListener is called. Row taps are ignored while it is null.
     */
    private ListClickListener mListener;

    /**
     * Receives the position value captured when the row was bound, together with the coupon shown
     * in that row.
     */
    public interface ListClickListener {
        void onListClick(int position, ReplyCardCouponInfoDTOSMode item);
    }

    public CardUsedAdapter(Context context, List<ReplyCardCouponInfoDTOSMode> list) {
        mContext = context;
        listItems = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_card_list, parent, false);
        // getItemViewType returns 0 only for a null or empty list. The holder built for it uses
        // the two-argument ViewHolder constructor, so its row fields stay null.
        if (viewType == 0) {
            View viewGroup = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_card, parent, false);
            return new EmptyViewHolder(viewGroup);
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (null == listItems) {
            return;
        }
        // A null element returns here, before any view in the holder is written.
        final ReplyCardCouponInfoDTOSMode luckyInfo = listItems.get(position);
        if (null == luckyInfo) {
            return;
        }
        // When couponType is empty, luckyDate, leftTop and prizeImgUrl are cleared.
        String couponType = luckyInfo.getCouponType();
        if (!TextUtils.isEmpty(couponType)) {
            holder.luckyDate.setText(luckyInfo.getPrizeName());
            String prizePic = luckyInfo.getPrizePic();
            String typePic = luckyInfo.getTypePic();
            // Types are matched by substring, in this order. A type containing both "礼品" and "抽奖"
            // takes the "礼品" branch. Each known type sets a fixed mipmap badge, and when prizePic
            // is empty it shows a fixed fallback prize picture instead of loading one.
            if (couponType.contains("礼品")) {
                holder.leftTop.setImageResource(R.mipmap.drwable_lefttop3);
                if (TextUtils.isEmpty(prizePic)) {
                    holder.prizeImgUrl.setImageResource(R.mipmap.drawable_money3);
                } else {
                    GlideEngine.getInstance().loadImage(prizePic, R.drawable.bg_100, holder.prizeImgUrl);
                }
            } else if (couponType.contains("抽奖")) {
                holder.leftTop.setImageResource(R.mipmap.drwable_lefttop2);
                if (TextUtils.isEmpty(prizePic)) {
                    holder.prizeImgUrl.setImageResource(R.mipmap.drawable_money2);
                } else {
                    GlideEngine.getInstance().loadImage(prizePic, R.drawable.bg_100, holder.prizeImgUrl);
                }
            } else if (couponType.contains("红包")) {
                holder.leftTop.setImageResource(R.mipmap.drwable_lefttop1);
                if (TextUtils.isEmpty(prizePic)) {
                    holder.prizeImgUrl.setImageResource(R.mipmap.drawable_money1);
                } else {
                    GlideEngine.getInstance().loadImage(prizePic, R.drawable.bg_100, holder.prizeImgUrl);
                }
            } else {
                // Any other non-empty type takes both pictures from the item: prizePic for the
                // prize and typePic for the corner badge. Each load passes R.drawable.bg_100 as
                // the second argument.
                GlideEngine.getInstance().loadImage(prizePic, R.drawable.bg_100, holder.prizeImgUrl);
                GlideEngine.getInstance().loadImage(typePic, R.drawable.bg_100, holder.leftTop);
            }
        } else {
            // Holders are recycled, so clearing these keeps a previous row's name and images from
            // appearing on a coupon with no type.
            holder.luckyDate.setText("");
            holder.leftTop.setImageDrawable(null);
            holder.prizeImgUrl.setImageDrawable(null);
        }
        // These two are written on every bind, whatever the type, so recycled rows always show
        // this coupon's own values.
        holder.prizeName.setText(luckyInfo.getActivityName());
        holder.prizeCount.setText(luckyInfo.getDetails());

        // The range is shown only when both ends are non-empty. Otherwise activityName is
        // cleared.
        if (!TextUtils.isEmpty(luckyInfo.getBeginTime()) && !TextUtils.isEmpty(luckyInfo.getEndTime())) {
            String oldBeginTime = luckyInfo.getBeginTime();
            String oldEndTime = luckyInfo.getEndTime();
            String beginTime = oldBeginTime;
            String endTime = oldEndTime;
            // A value of 11 or more characters keeps only its first 10. For example, a
            // 19-character begin time shows its first 10 characters, while a 10-character end time
            // is shown whole. The two parts are then joined with "至".
            if (oldBeginTime.length() >= 11) {
                beginTime = oldBeginTime.substring(0, 10);
            }
            if (oldEndTime.length() >= 11) {
                endTime = oldEndTime.substring(0, 10);
            }
            holder.activityName.setText(beginTime + "至" + endTime);
        } else {
            holder.activityName.setText("");
        }


        // Status 0, status 2 or 5, status 1 and status 6 each get their own label. Every other
        // value, including negatives, falls to the last branch. Labels containing \n show on two
        // lines.
        if (luckyInfo.getStatus() == 0) {
            holder.deliverStatus.setText("立即\n使用");
        } else if (luckyInfo.getStatus() == 2 || luckyInfo.getStatus() == 5) {
            holder.deliverStatus.setText("使用\n成功");
        } else if (luckyInfo.getStatus() == 1) {
            holder.deliverStatus.setText("审核中");
        } else if (luckyInfo.getStatus() == 6) {
            holder.deliverStatus.setText("派发中");
        } else {
            holder.deliverStatus.setText("使用\n失败");
        }

        // mListener is read at click time, not at bind time, so a listener set after binding still
        // gets the tap. The position passed on is the one this bind received.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onListClick(position, luckyInfo);
                }
            }
        });
        // Only status 2 starts HtmlActivity; for any other status the tap does nothing. The page
        // receives the later "url" put, built from Constants.getBaseUrl() plus the coupon id.
        holder.consumerDiamond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (luckyInfo.getStatus() == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source_page", "使用说明");
                    bundle.putString("title", "使用说明");
                    bundle.putString("url", luckyInfo.getDetailUrl());
                    bundle.putString("url", Constants.getBaseUrl() + "H5/topic/#/APP/cardBagDetails?id=" + luckyInfo.getCouponId());
                    IntentStart.star(mContext, HtmlActivity.class, bundle);

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as zero rows.
        if (listItems == null || listItems.size() < 1) {
            return 0;
        }
        return listItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for every position while the list has at least one element. Returns 0 only for
        // a null or empty list.
        if (listItems != null && listItems.size() >= 1) {
            return 1;
        }
        return 0;
    }

    /**
     * Empty-state holder for layout_empty_card. It binds only tv_state and ivError and shows
     * image_no_card.
     */
    class EmptyViewHolder extends ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView, 0);
        }
    }

    /**
     * One holder class serves both layouts. Which fields get filled depends on the constructor
     * used, and the rest stay null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView luckyDate;
        TextView luckyDetails;
        TextView deliverStatus;
        TextView consumerDiamond;
        TextView prizeName;
        TextView prizeCount;
        TextView activityName;
        ImageView prizeImgUrl;
        ImageView leftTop;
        LinearLayout itemLayout;
        ImageView ivError;
        TextView tv_state;

        /**
         * Meant for the empty layout. The inflated view must contain ivError, or the
         * setImageResource call throws a NullPointerException.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            tv_state = itemView.findViewById(R.id.tv_state);
            ivError = itemView.findViewById(R.id.ivError);
            ivError.setImageResource(R.mipmap.image_no_card);
        }

        /**
         * Looks up the row views by id in item_package_card_list. Any id missing from the layout
         * leaves its field null, and binding would then throw.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            deliverStatus = (TextView) itemView.findViewById(R.id.deliverStatus);//状态
            consumerDiamond = (TextView) itemView.findViewById(R.id.consumerDiamond);
            activityName = (TextView) itemView.findViewById(R.id.activityName);
            prizeCount = (TextView) itemView.findViewById(R.id.prizeCount);
            prizeName = (TextView) itemView.findViewById(R.id.prizeName);
            prizeImgUrl = (ImageView) itemView.findViewById(R.id.prizeImgUrl);//奖品图片
            luckyDetails = (TextView) itemView.findViewById(R.id.luckyDetails);
            leftTop = (ImageView) itemView.findViewById(R.id.leftTop);
            luckyDate = (TextView) itemView.findViewById(R.id.luckyDate);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.itemLayout);
        }
    }

    /**
     * Can be called before or after binding, because the click handlers read the field only when a
     * tap happens.
     */
    public void setListClickListener(ListClickListener listener) {
        mListener = listener;
    }

}
