/*
 * Feeds the banner carousel with the images of a news item. Each page inflates the banner_image
 * layout into a holder, and onBindView uses Glide to load that list entry's image URL into the
 * holder's ImageView.
 */
package com.ixvodor.live.ui.homepage;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.NewsCollectInfoBean;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class CycleImageAdapter extends BannerAdapter<NewsCollectInfoBean.NewInfoBean.ImageInfoListBean, CycleImageAdapter.BannerImageImageHolder> {


    public CycleImageAdapter(List<NewsCollectInfoBean.NewInfoBean.ImageInfoListBean> datas) {
        super(datas);
    }


    @Override
    public BannerImageImageHolder onCreateHolder(ViewGroup parent, int viewType) {

        View view = BannerUtils.getView(parent, R.layout.banner_image);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        }
        return new BannerImageImageHolder(view);
    }

    @Override
    public void onBindView(BannerImageImageHolder holder, NewsCollectInfoBean.NewInfoBean.ImageInfoListBean data, int position, int size) {

        // Placeholder and error use the same drawable, so a missing or broken URL looks the same
        // as a load that is still in progress.
        Glide.with(holder.itemView).load(data.getImageInfo().getImageUrl())
                .placeholder(R.mipmap.icon_placeholder)
                .error(R.mipmap.icon_placeholder)
                .into(holder.imageView);
    }


    /**
     * This holder is separate from BannerImageAdapter's holder of the same name, though it caches
     * the same R.id.image view.
     */
    public static class BannerImageImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        BannerImageImageHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.image);
        }
    }
}
