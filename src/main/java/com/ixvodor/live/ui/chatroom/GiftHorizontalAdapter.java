/*
 * Shows a list of Gift objects in item_gift_2_h rows, with the same binding flow as GiftAdapter.
 * Unselected rows differ: they use the diamonds_black icon and their own text colors. Each Gift is
 * pushed through holder setters that restyle recycled rows. Taps go to the ClickInterface with the
 * position and Gift. The list is kept by reference, so changes show only after the caller notifies
 * the adapter.
 */
package com.ixvodor.live.ui.chatroom;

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

import java.util.List;

public class GiftHorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, read on every bind and count.
     */
    private List<Gift> mGift;
    /**
     * Null means taps do nothing.
     */
    private ClickInterface clickInterface;
    private Context mContext;
    public GiftHorizontalAdapter(Context mContext, List<Gift> mGift) {
        //传入数据并赋值给一个局部Model
        this.mGift = mGift;
        this.mContext = mContext;
    }

    public void setOnclick(ClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }
    //内部类
    public class ViewHolderGift extends RecyclerView.ViewHolder {

        private ImageView iv_1,iv_2;
        private TextView tv_1,tv_2,tv_3,tv_more;
        private RelativeLayout rl_main;

        public ViewHolderGift(View itemView) {
            super(itemView);
            rl_main = (RelativeLayout) itemView.findViewById(R.id.rl_main);
            iv_1 = (ImageView) itemView.findViewById(R.id.iv_1);
            iv_2 = (ImageView) itemView.findViewById(R.id.iv_2);
            tv_1 = (TextView) itemView.findViewById(R.id.tv_1);
            tv_2 = (TextView) itemView.findViewById(R.id.tv_2);
            tv_3 = (TextView) itemView.findViewById(R.id.tv_3);
            tv_more = (TextView) itemView.findViewById(R.id.tv_more);
        }

        /**
         * Every view is styled in both branches, so a recycled row drops a previous selection.
         */
        public void setRl_main(boolean ischecked){
            if(ischecked){
                iv_1.setBackgroundResource(R.drawable.rect_rounded_border);
                iv_2.setBackgroundResource(R.mipmap.diamonds_red);
                //设置字体颜色
                tv_1.setTextColor(Color.parseColor("#FF003B"));
                tv_2.setTextColor(Color.parseColor("#FF003B"));

            }else{
                iv_1.setBackgroundColor(Color.parseColor("#00000000"));
                iv_2.setBackgroundResource(R.mipmap.diamonds_black);
                //设置字体颜色
                tv_1.setTextColor(Color.parseColor("#6D7278"));
                tv_2.setTextColor(Color.parseColor("#262626"));

            }
        }
        /**
         * The badge is shown only for positive counts; otherwise it is hidden with GONE and its
         * text cleared.
         */
        public void setTv_3(int num){
            if(num>0){
                tv_3.setVisibility(View.VISIBLE);
                tv_3.setText(num+"");
            }else {
                tv_3.setVisibility(View.GONE);
                tv_3.setText("");
            }

        }

        /**
         * A null URL sets the default icon as background. Otherwise Glide loads the URL, with the
         * default icon as placeholder and as error image.
         */
        public void setIv_1(String url){
            if(url==null){
                iv_1.setBackgroundResource(R.mipmap.chat_default_icon);
            }else{
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(15))
                        .override(300, 300);
                Glide.with(mContext)
                        .load(url)
                        .error(R.mipmap.chat_default_icon)
                        .placeholder(R.mipmap.chat_default_icon)
                        .fallback(R.mipmap.chat_default_icon)
                        .into(iv_1);
            }
        }

        /**
         * A null string leaves the old text from a recycled binding in place.
         */
        public void setTv_1(String str) {
            if (str == null)
                return;
            tv_1.setText(str);
        }

        public void setTv_2(String str) {
            if (str == null)
                return;
            tv_2.setText(str);
        }

    }
    //创建ViewHolder，返回每一项的布局
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the horizontal row layout; attachToRoot is false because RecyclerView attaches
        // the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_2_h, parent, false);
        return new ViewHolderGift(view);
    }

    //绑定ViewHolder，将数据显示到每一项布局上
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final Gift gift = mGift.get(position);
            // The cast holds since onCreateViewHolder only returns ViewHolderGift.
            ViewHolderGift viewHolderGift = (ViewHolderGift) holder;
        viewHolderGift.setTv_1(gift.getGiftName());
        viewHolderGift.setRl_main(gift.isGiftSelect());
        viewHolderGift.setTv_3(gift.getGiftTotal());
        viewHolderGift.setIv_1(gift.getGiftImg());
        viewHolderGift.setTv_2(gift.getGiftPrice());
        // The listener captures the bind-time position and Gift. The callback is skipped when no
        // ClickInterface is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("onBindViewHolder", position + "--" + gift.getGiftID());
                if(clickInterface!=null){
                    clickInterface.onItemClick(v,position,gift);
                }

            }
        });

        // Both branches set visibility because holders are reused; only "3" shows tv_more.
        String type=  mGift.get(position).getType();
        if(!TextUtils.isEmpty(type)){
            if(type.equals("3")){
                viewHolderGift.tv_more.setVisibility(View.VISIBLE);
            }else{
                viewHolderGift.tv_more.setVisibility(View.GONE);
            }
        }else{
            viewHolderGift.tv_more.setVisibility(View.GONE);
        }

    }
    @Override
    public int getItemCount() {
        return mGift.size();
    }
    /**
     * Callback for a tapped row, receiving the row view, its position and its Gift.
     */
    public interface ClickInterface{
        public void onItemClick(View view, int position, Gift gift);
    }
}
