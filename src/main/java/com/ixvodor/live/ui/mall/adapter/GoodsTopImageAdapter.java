/*
 * Loads each string item, used as an image address, into the row's ImageView through GlideUtil,
 * with the default video image passed as the fallback resource.
 */
package com.ixvodor.live.ui.mall.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.GlideUtil;

import java.util.List;

public class GoodsTopImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GoodsTopImageAdapter(List<String> data) {
        super(R.layout.item_goods_top_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.igti_iv);
        GlideUtil.setImg(mContext, item, imageView, R.mipmap.default_video);
    }
}
