/*
 * Displays a RecyclerView list of coupons, one item_package_card_list row per
 * ReplyCardCouponInfoDTOSMode, using the same type badges, image fallbacks and date-range rules as
 * CardUsedAdapter. Every bound row also gets the gray ivRight background. The adapter keeps the
 * caller's list reference. getItemViewType picks 0 for a null or empty list, and
 * onCreateViewHolder turns that into an EmptyViewHolder. Row taps go to the listener registered
 * with setListClickListener.
 */
package com.ixvodor.live.ui.adapter;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

public class CardUsedPassAdapter extends RecyclerView.Adapter<CardUsedPassAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this initial list with the caller's list, which may be null. Each
     * reader checks for null first.
     */
    private List<ReplyCardCouponInfoDTOSMode> listItems = new ArrayList<>();
    /**
     * Null until setListClickListener runs. Row taps are ignored while it is null.
     */
    private ListClickListener mListener;

    public interface ListClickListener {
        void onListClick(int position, ReplyCardCouponInfoDTOSMode item);
    }

    public CardUsedPassAdapter(Context context, List<ReplyCardCouponInfoDTOSMode> list) {
        mContext = context;
        listItems = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_card_list, parent, false);
        // Type 0 comes only from a null or empty list. The empty holder leaves every row field
        // null.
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
        // A null element returns before any view is written. That includes ivRight, so it keeps
        // whatever the recycled holder last showed.
        final ReplyCardCouponInfoDTOSMode luckyInfo = listItems.get(position);
        if (null == luckyInfo) {
            return;
        }
        // Set on every bind, before the type check, so each row shown here gets the gray
        // right-side image whatever its coupon data.
        holder.ivRight.setBackgroundResource(R.mipmap.drawable_package_use_right_gray);
        String couponType = luckyInfo.getCouponType();
        if (!TextUtils.isEmpty(couponType)) {
            holder.luckyDate.setText(luckyInfo.getPrizeName());
            String prizePic = luckyInfo.getPrizePic();
            String typePic = luckyInfo.getTypePic();
            // Substring checks run in this order, so a type containing both "礼品" and "红包" gets the
            // "礼品" badge. Known types fall back to a fixed mipmap prize picture when prizePic is
            // empty.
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
                // Any other non-empty type loads prizePic into the prize image and typePic into
                // the corner badge, passing R.drawable.bg_100 as the second argument.
                GlideEngine.getInstance().loadImage(prizePic, R.drawable.bg_100, holder.prizeImgUrl);
                GlideEngine.getInstance().loadImage(typePic, R.drawable.bg_100, holder.leftTop);
            }
        }
        // Written on every bind regardless of couponType, so these always show this coupon's
        // activity name and details.
        holder.prizeName.setText(luckyInfo.getActivityName());
        holder.prizeCount.setText(luckyInfo.getDetails());

        if (!TextUtils.isEmpty(luckyInfo.getBeginTime()) && !TextUtils.isEmpty(luckyInfo.getEndTime())) {
            String oldBeginTime = luckyInfo.getBeginTime();
            String oldEndTime = luckyInfo.getEndTime();
            String beginTime = oldBeginTime;
            String endTime = oldEndTime;
            // A value of 11 or more characters keeps its first 10. A 19-character begin time shows
            // its first 10 characters, while a 10-character end time is kept whole. The parts are
            // joined with "至".
            if (oldBeginTime.length() >= 11) {
                beginTime = oldBeginTime.substring(0, 10);
            }
            if (oldEndTime.length() >= 11) {
                endTime = oldEndTime.substring(0, 10);
            }
            holder.activityName.setText(beginTime + "至" + endTime);
        }

        // The listener is looked up when the tap happens. It receives the position captured at
        // bind time along with this row's coupon.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onListClick(position, luckyInfo);
                }
            }
        });
        holder.consumerDiamond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows.
        if (listItems == null || listItems.size() < 1) {
            return 0;
        }
        return listItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 1 for every position of a non-empty list, 0 only when the list is null or empty.
        if (listItems != null && listItems.size() >= 1) {
            return 1;
        }
        return 0;
    }

    /**
     * Holder for layout_empty_card. It fills only tv_state and ivError, through the two-argument
     * constructor.
     */
    class EmptyViewHolder extends ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView, 0);
        }
    }

    /**
     * Shared by both layouts. The constructor chosen decides which fields are looked up, and the
     * others stay null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView luckyDate;
        TextView luckyDetails;
        TextView deliverStatus;
        TextView consumerDiamond;
        ImageView ivRight;
        TextView prizeName;
        TextView prizeCount;
        TextView activityName;
        ImageView prizeImgUrl;
        ImageView leftTop;
        LinearLayout itemLayout;
        ImageView ivError;
        TextView tv_state;

        /**
         * The inflated view must contain ivError, since setImageResource is called on it right
         * away.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            tv_state = itemView.findViewById(R.id.tv_state);
            ivError = itemView.findViewById(R.id.ivError);
            ivError.setImageResource(R.mipmap.image_no_card);
        }

        /**
         * Looks up every row view used in binding, including ivRight, which this adapter writes on
         * each bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            deliverStatus = (TextView) itemView.findViewById(R.id.deliverStatus);//状态
            consumerDiamond = (TextView) itemView.findViewById(R.id.consumerDiamond);
            activityName = (TextView) itemView.findViewById(R.id.activityName);
            prizeCount = (TextView) itemView.findViewById(R.id.prizeCount);
            ivRight = (ImageView) itemView.findViewById(R.id.ivRight);
            prizeName = (TextView) itemView.findViewById(R.id.prizeName);
            prizeImgUrl = (ImageView) itemView.findViewById(R.id.prizeImgUrl);//奖品图片
            luckyDetails = (TextView) itemView.findViewById(R.id.luckyDetails);
            leftTop = (ImageView) itemView.findViewById(R.id.leftTop);
            luckyDate = (TextView) itemView.findViewById(R.id.luckyDate);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.itemLayout);
        }
    }

    /**
     * Safe to call at any time relative to binding, because clicks read mListener only when they
     * happen.
     */
    public void setListClickListener(ListClickListener listener) {
        mListener = listener;
    }

}
