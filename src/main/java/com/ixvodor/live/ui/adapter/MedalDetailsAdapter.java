/*
 * Feeds a banner with one slide per medal, each showing that medal's image loaded from its
 * resource address. The banner library creates slides through onCreateHolder from
 * banner_medal_details, then calls onBindView with the item for each position, which loads the
 * picture into the holder's single image view.
 */
package com.ixvodor.live.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.R;
import com.ixvodor.live.modle.MedalDetailsInfo;
import com.ixvodor.live.utils.GlideUtil;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class MedalDetailsAdapter extends BannerAdapter<MedalDetailsInfo.MedalListBean, MedalDetailsAdapter.BannerHolder> {

    public MedalDetailsAdapter(List<MedalDetailsInfo.MedalListBean> mDatas) {
        super(mDatas);
    }

    @Override
    public BannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = BannerUtils.getView(parent, R.layout.banner_medal_details);
        return new BannerHolder(view);
    }

    @Override
    public void onBindView(BannerHolder holder, MedalDetailsInfo.MedalListBean data, int position, int size) {
        GlideUtil.showNetImg(holder.imageView.getContext(), data.getResourceUrl(), holder.imageView);
    }

    /**
     * Keeps the image view found at creation, so each bind only has to load the picture.
     */
    public static class BannerHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        BannerHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.bmd_iv);
        }
    }

}
