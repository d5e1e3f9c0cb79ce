/*
 * Feeds a banner from a list of image URL strings, one page per string. onCreateHolder inflates
 * banner_image through BannerUtils, and the holder keeps its image view. onBindView loads the
 * page's URL into that view with Glide, showing icon_placeholder while loading and when the load
 * fails.
 */
package com.ixvodor.live.ui.adapter;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvodor.live.R;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class VideoBannerImageAdapter extends BannerAdapter<String, VideoBannerImageAdapter.BannerImageImageHolder> {

    public VideoBannerImageAdapter(List<String> datas) {
        //设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
        super(datas);
    }

    @Override
    public VideoBannerImageAdapter.BannerImageImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = BannerUtils.getView(parent, R.layout.banner_image);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        }
        return new VideoBannerImageAdapter.BannerImageImageHolder(view);
    }

    @Override
    public void onBindView(VideoBannerImageAdapter.BannerImageImageHolder holder, String data, int position, int size) {
        //这里使用Glide加载图片
        Glide.with(holder.itemView)
                .load(data)
                .placeholder(R.mipmap.icon_placeholder)
                .error(R.mipmap.icon_placeholder)
                .into(holder.imageView);
    }


    public static class BannerImageImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        BannerImageImageHolder(View view) {
            super(view);
            // If banner_image has no view with id image, findViewById returns null and onBindView
            // has no target.
            imageView =  view.findViewById(R.id.image);
        }
    }
}
