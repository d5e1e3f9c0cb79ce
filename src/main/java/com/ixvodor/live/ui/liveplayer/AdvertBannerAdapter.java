/*
 * Supplies the image pages of the live-room advert banner. The banner library calls onCreateHolder
 * to inflate each page from advert_banner_image, then onBindView to fill it: Glide loads the logo
 * from the bean's banner info into the holder's cached ImageView.
 */
package com.ixvodor.live.ui.liveplayer;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.BannerImage;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

/**
 * 直播间 广告条Banner适配器
 */
public class AdvertBannerAdapter extends BannerAdapter<BannerImage.WheelPlayImagesBean, AdvertBannerAdapter.BannerImageImageHolder> {
    public AdvertBannerAdapter(List<BannerImage.WheelPlayImagesBean> datas) {
        super(datas);
    }

    @Override
    public BannerImageImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = BannerUtils.getView(parent, R.layout.advert_banner_image);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        }
        return new BannerImageImageHolder(view);
    }

    @Override
    public void onBindView(BannerImageImageHolder holder, BannerImage.WheelPlayImagesBean data, int position, int size) {
        // The request is tied to the item view, and the same placeholder shows while loading and
        // on failure. getBannerInfo() must not return null, because its result is dereferenced
        // directly.
        Glide.with(holder.itemView).load(data.getBannerInfo().getLogo())
                .placeholder(R.mipmap.icon_placeholder).error(R.mipmap.icon_placeholder).into(holder.imageView);
    }

    public static class BannerImageImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        /**
         * Finds the image view once per created page, so binding does no view search.
         */
        BannerImageImageHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
        }
    }
}
