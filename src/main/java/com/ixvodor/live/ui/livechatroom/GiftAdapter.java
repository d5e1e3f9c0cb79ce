/*
 * Shows a list of Gift items as RecyclerView cells inflated from item_gift_3 and reports taps
 * through an optional ClickInterface. onCreateViewHolder builds a ViewHolderGift that looks up its
 * child views once. onBindViewHolder reads the Gift at the given position and passes its name,
 * selection flag, count, image and price to the holder's setters. It then sets the visibility of
 * the "more" label and the two grade labels. Because holders are recycled, each binding step sets
 * both the shown and the hidden state instead of relying on defaults.
 */
package com.ixvodor.live.ui.livechatroom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.chatroom.Gift;

import java.util.List;

public class GiftAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the caller's own list reference, not a copy. Item count and binding read it live, so
     * the caller must notify the adapter after changing it.
     */
    private  List<Gift> mGift;
    /**
     * Used by Glide in setIv_1 to load the gift images.
     */
    private Context mContext;
    /**
     * Can stay null. A tap is then only logged.
     */
    private GiftAdapter.ClickInterface clickInterface;

    //通过该方法将点击接口传过来
    public void setOnclick(GiftAdapter.ClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }

    public GiftAdapter(Context mContext,List<Gift> gifts) {
        mGift = gifts;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_3, parent, false);
        return new ViewHolderGift(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The gift is captured as final so that the click listener reports the item bound here. A
        // null name or price is skipped by its setter, which leaves whatever text the recycled
        // holder already shows.
        final Gift gift = mGift.get(position);
        ((ViewHolderGift)holder).setTv_1(gift.getGiftName());
        ((ViewHolderGift)holder).setRl_main(gift.isGiftSelect());
        ((ViewHolderGift)holder).setTv_3(gift.getGiftTotal());
        ((ViewHolderGift)holder).setIv_1(gift.getGiftImg());
        ((ViewHolderGift)holder).setTv_2(gift.getGiftPrice());

        // The listener is replaced on every bind and reports the position from this bind. The
        // interface is read at click time, so setOnclick can be called after the items are bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs every tap at error level with the position and the gift id.
                Log.e("onBindViewHolder",position+"--"+gift.getGiftID());
                if (clickInterface != null) {
                    clickInterface.onItemClick(view, position, gift);
                }
            }
        });
        // Only type "3" shows tv_more. A null, empty or any other type hides it.
        String type = mGift.get(position).getType();
        if(!TextUtils.isEmpty(type)){
            if(type.equals("3")){
                ((ViewHolderGift)holder).tv_more.setVisibility(View.VISIBLE);
            }else {
                ((ViewHolderGift)holder).tv_more.setVisibility(View.GONE);
            }
        }else {
            ((ViewHolderGift)holder).tv_more.setVisibility(View.GONE);
        }
        // A grade such as "5" shows "5级". A grade of "0", "1", null or empty hides the label.
        String need_grade = mGift.get(position).getNeed_grade();
        if(!TextUtils.isEmpty(need_grade)){
            if("1".equals(need_grade)||"0".equals(need_grade)){
                ((ViewHolderGift)holder).tv_level.setVisibility(View.GONE);
            }else {
                ((ViewHolderGift)holder).tv_level.setVisibility(View.VISIBLE);
                ((ViewHolderGift)holder).tv_level.setText(need_grade+"级");
            }
        }else {
            ((ViewHolderGift)holder).tv_level.setVisibility(View.GONE);
        }
        // Same rule as need_grade, applied to the fans grade on tv_level_1.
        String fans_grade = mGift.get(position).getFans_grade();
        if(!TextUtils.isEmpty(fans_grade)){
            if("1".equals(fans_grade)||"0".equals(fans_grade)){
                ((ViewHolderGift)holder).tv_level_1.setVisibility(View.GONE);
            }else {
                ((ViewHolderGift)holder).tv_level_1.setVisibility(View.VISIBLE);
                ((ViewHolderGift)holder).tv_level_1.setText(fans_grade+"级");
            }
        }else {
            ((ViewHolderGift)holder).tv_level_1.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mGift.size();
    }

    /**
     * The class is non-static so that setIv_1 can use the adapter's mContext.
     */
    public class ViewHolderGift extends RecyclerView.ViewHolder {
        private RelativeLayout rl_main;
        private ImageView iv_1,iv_2;
        private TextView tv_1,tv_2,tv_3,tv_more,tv_level,tv_level_1;
        public ViewHolderGift(@NonNull View itemView) {
            super(itemView);
            rl_main = (RelativeLayout) itemView.findViewById(R.id.rl_main);
            iv_1 = (ImageView)itemView.findViewById(R.id.iv_1);
            iv_2 = (ImageView)itemView.findViewById(R.id.iv_2);
            tv_1 = (TextView)itemView.findViewById(R.id.tv_1);
            tv_2 = (TextView)itemView.findViewById(R.id.tv_2);
            tv_3 = (TextView)itemView.findViewById(R.id.tv_3);
            tv_more = (TextView)itemView.findViewById(R.id.tv_more);
            tv_level = (TextView)itemView.findViewById(R.id.tv_level);
            tv_level_1 = (TextView)itemView.findViewById(R.id.tv_level_1);

        }
        /**
         * Every branch sets all four views, so a recycled cell never keeps another gift's selected
         * look. When selected, the image gets a red border and the diamond and text turn red. When
         * not selected, the background is transparent and the text is white.
         */
        public void setRl_main(boolean isGiftSelect){
            if(isGiftSelect){
                iv_1.setBackgroundResource(R.drawable.rect_rounded_border_1);
                iv_2.setBackgroundResource(R.mipmap.diamonds_red);
                tv_1.setTextColor(Color.parseColor("#FF003B"));
                tv_2.setTextColor(Color.parseColor("#FF003B"));
            }else {
                iv_1.setBackgroundColor(Color.parseColor("#00000000"));
                iv_2.setBackgroundResource(R.mipmap.diamonds);
                tv_1.setTextColor(Color.parseColor("#FFFFFF"));
                tv_2.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
        /**
         * A total of 3 shows "3". A total of 0 or less hides the badge and resets its text to "1".
         */
        public void setTv_3(int giftTotal){
            if(giftTotal>0){
                tv_3.setVisibility(View.VISIBLE);
                tv_3.setText(giftTotal+"");
            }else {
                tv_3.setVisibility(View.GONE);
                tv_3.setText("1");
            }

        }
        /**
         * A null url sets the default icon as the background and starts no Glide load. Otherwise
         * Glide rounds the corners by 15 px, sizes the image to 300x300 and uses the default icon
         * as placeholder, error and fallback image.
         */
        public void setIv_1(String url) {
            if(url == null){
                iv_1.setBackgroundResource(R.mipmap.chat_default_icon);
                return;
            }
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(15)).override(300, 300);
            Glide.with(mContext)
                    .load(url)
                    .apply(requestOptions)
                    .error(R.mipmap.chat_default_icon)
                    .placeholder(R.mipmap.chat_default_icon)
                    .fallback(R.mipmap.chat_default_icon)
                    .into(iv_1);
        }
        public void setTv_1(String giftName) {
            if(giftName == null){
                return;
            }
            tv_1.setText(giftName);
        }
        public void setTv_2(String price) {
            if(price == null){
                return;
            }
            tv_2.setText(price);
        }
        /**
         * Sets the "more" label's text and ignores null.
         */
        public void setTv_More(String price) {
            if(price == null){
                return;
            }
            tv_more.setText(price);
        }

    }
    /**
     * Receives the tapped item view, its position from bind time, and the bound Gift.
     */
    public interface ClickInterface {
        void onItemClick(View itemView, int pos, Gift gift);
    }
}
