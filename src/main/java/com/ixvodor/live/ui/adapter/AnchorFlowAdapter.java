/*
 * Shows anchor names as clickable labels by handing BaseRcvAdapter the context, the backing list
 * and item holders through its hook methods, then binding each name in bindViewData. Alignment
 * depends on the name's length and text color on three availability fields. A tap on the name
 * reports the row position to the listener stored by setOnItemClickListener.
 */
package com.ixvodor.live.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseRcvAdapter;
import com.ixvodor.live.modle.response.AnchorReserveList;

import java.util.List;

/**
 * 即将上线主播列表
 */
public class AnchorFlowAdapter extends BaseRcvAdapter {

    private BaseRcvAdapter.OnItemClickListener itemClickListener;
    private Context context;
    private List<AnchorReserveList> anchorList;

    public AnchorFlowAdapter(Context context, List<AnchorReserveList> list) {
        this.context = context;
        this.anchorList = list;
    }

    @Override
    protected Context getContext() {
        return context;
    }

    @Override
    protected List getObjectList() {
        return anchorList;
    }

    @Override
    public void setOnItemClickListener(BaseRcvAdapter.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder(int viewType) {
        // Inflating with a null root means the item root's layout_ attributes are not resolved
        // against a parent.
        View itemView = View.inflate(context, R.layout.item_anchor_flow, null); //用来绑定itemView
        return new ItemViewHolder(itemView); //用来绑定itemView的holder
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, final int position) {
        // Only holders built by getItemViewHolder are bound here, and any other holder type is
        // left as it is.
        if (holder instanceof ItemViewHolder) {
            if (!anchorList.isEmpty()){
                ItemViewHolder tempHolder = (ItemViewHolder) holder;
                AnchorReserveList anchorBean = anchorList.get(position);

                int isLive = anchorBean.getIsLive();
                // Names shorter than four characters are centered and longer ones left-aligned, so
                // a three-character name is centered and a four-character one is not.
                if (anchorBean.getUsername().length() < 4){
                    tempHolder.tv_anchor_name.setGravity(Gravity.CENTER);
                }else {
                    tempHolder.tv_anchor_name.setGravity(Gravity.LEFT);
                }

                tempHolder.tv_anchor_name.setText(anchorBean.getUsername());

                // Any one of three conditions gives the dark color: isLive equal to 1, a non-empty
                // fictitious URL, or internetFlag equal to 1. For example, isLive 0 with an empty
                // URL and internetFlag 1 is still dark, and only when all three fail is the text
                // light gray.
                if (isLive == 1 || !TextUtils.isEmpty(anchorBean.getFictitiousUrl()) || anchorBean.getInternetFlag() == 1){
                    tempHolder.tv_anchor_name.setTextColor(context.getResources().getColor(R.color.c_333333));
                }else {
                    tempHolder.tv_anchor_name.setTextColor(context.getResources().getColor(R.color.c_cccccc));
                }

                // The listener captures the position at bind time but reads itemClickListener at
                // click time, so a listener set after binding still receives taps.
                tempHolder.tv_anchor_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.itemClick(position);
                        }
                    }
                });
            }
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_anchor_name;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_anchor_name = (TextView) itemView.findViewById(R.id.tv_anchor_name);
        }
    }

}
