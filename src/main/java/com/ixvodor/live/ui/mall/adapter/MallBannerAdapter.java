/*
 * Supplies the banner pages, inflating one image layout per page and loading each MallBannerInfo's
 * image URL into it with Glide.
 */
package com.ixvodor.live.ui.mall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.MallBannerInfo;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class MallBannerAdapter extends BannerAdapter<MallBannerInfo, BaseViewHolder> {

    public MallBannerAdapter(List<MallBannerInfo> imageUrls) {
        super(imageUrls);
    }


    @Override
    public BaseViewHolder onCreateHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the view its layout params from the
        // parent without adding it to the parent, which leaves attaching to the banner.
        View build = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mall_banner_image, viewGroup, false);
        return new BaseViewHolder(build);

    }


    @Override
    public void onBindView(BaseViewHolder holder, MallBannerInfo data, int position, int size) {

        //具体图片View使用Glide加载
        Glide.with(holder.itemView)
                .load(data.getImageUrl())
                .placeholder(R.mipmap.icon_placeholder)
                .error(R.mipmap.icon_placeholder)
                .into((ImageView) holder.getView(R.id.mbi_iv));
    }
}
