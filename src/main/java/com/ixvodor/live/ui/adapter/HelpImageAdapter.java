/*
 * Shows customer-service images from CallCenterBean data in a BaseQuickAdapter list. The base
 * class inflates item_help_image and calls convert for each item, which loads the image and sets a
 * row click that passes the item on to an optional ListClickListener.
 */
package com.ixvodor.live.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.CallCenterBean;
import com.ixvodor.live.utils.GlideUtil;

import java.util.List;

public class HelpImageAdapter extends BaseQuickAdapter<CallCenterBean.CustomerServiceInfo,BaseViewHolder> {

    private Context mContext;


    public HelpImageAdapter(List<CallCenterBean.CustomerServiceInfo> data, Context context) {
        super(R.layout.item_help_image, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CallCenterBean.CustomerServiceInfo item) {
        // Loads the service image URL into image1, with default_video as the fallback drawable.
        GlideUtil.setImg(mContext,item.getServiceImgUrl(),(ImageView) helper.getView(R.id.image1),R.mipmap.default_video);

        // The position is read when the tap happens rather than at bind time. It can be
        // RecyclerView.NO_POSITION (-1) if the row has been removed by then.
        helper.itemView.setOnClickListener(view -> {
            if (mListener!=null){
                mListener.onListClick(helper.getAdapterPosition(),item);
            }
        });
    }

    private ListClickListener mListener;
    public void setListClickListener(ListClickListener listener){
        this.mListener = listener;
    }
    public interface ListClickListener {
        void onListClick(int position, CallCenterBean.CustomerServiceInfo info);
    }

}
