/*
 * Supplies the banner carousel with pages that each show one image. The banner library asks
 * onCreateHolder for a holder that wraps the banner_image layout, then calls onBindView to load
 * the item's banner logo into that holder's ImageView.
 */
package com.ixvodor.live.ui.homepage;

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

public class BannerImageAdapter extends BannerAdapter<BannerImage.WheelPlayImagesBean, BannerImageAdapter.BannerImageImageHolder> {

    public BannerImageAdapter(List<BannerImage.WheelPlayImagesBean> data) {
        super(data);
    }

    @Override
    public BannerImageImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view= BannerUtils.getView(parent,R.layout.banner_image);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
        }
        return new BannerImageImageHolder(view);
    }

    @Override
    public void onBindView(BannerImageImageHolder holder, BannerImage.WheelPlayImagesBean data, int position, int size) {
        // Glide ties the load to the item view, so the request follows that view's lifecycle. The
        // same placeholder shows while the image loads and when the load fails.
        Glide.with(holder.itemView).load(data.getBannerInfo().getLogo())
                .placeholder(R.mipmap.icon_placeholder)
                .error(R.mipmap.icon_placeholder)
                .into(holder.imageView);
    }


    public static class BannerImageImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        BannerImageImageHolder(View view) {
            super(view);
            // The view is looked up once here, so every later bind of a recycled holder reuses the
            // reference.
            this.imageView = view.findViewById(R.id.image);
        }
    }
}
