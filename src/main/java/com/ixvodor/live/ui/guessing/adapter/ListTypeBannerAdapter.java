/*
 * Supplies the pages of a banner, one per ranking list type, each showing an icon and, when the
 * type allows it, its name. onCreateHolder inflates the page layout and the holder caches its two
 * views; onBindView fills them for each position.
 */
package com.ixvodor.live.ui.guessing.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.R;
import com.ixvodor.live.modle.RankingListType;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class ListTypeBannerAdapter extends BannerAdapter<RankingListType, ListTypeBannerAdapter.BannerImageImageHolder> {


    public ListTypeBannerAdapter(List<RankingListType> list) {
        super(list);
    }

    @Override
    public BannerImageImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = BannerUtils.getView(parent, R.layout.banner_list_type);
        return new BannerImageImageHolder(view);
    }

    @Override
    public void onBindView(BannerImageImageHolder holder, RankingListType data, int position, int size) {
        try {
            // Setting an empty string instead of skipping the call stops a reused page from
            // keeping the name of the type it showed before.
            holder.listTypeName.setText(data.isShowName() ? data.getRankingTypeName() : "");
            // The icon value is used as a drawable resource id. A failure here is printed and
            // leaves the page partly bound.
            holder.listTypeIcon.setImageResource(data.getRankingTypeIcon());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    static class BannerImageImageHolder extends RecyclerView.ViewHolder {
        ImageView listTypeIcon;
        TextView listTypeName;

        BannerImageImageHolder(View view) {
            super(view);
            this.listTypeIcon = (ImageView) view.findViewById(R.id.listTypeIcon);
            listTypeName = (TextView) view.findViewById(R.id.listTypeName);
        }
    }

}
