/*
 * Lists medal categories, each row with a title showing acquired over total and a nested
 * three-column grid of that category's medals. convert builds the grid on each bind with a fresh
 * inner adapter, and tapping a medal opens the detail screen for its medal id.
 */
package com.ixvodor.live.ui.adapter;

import android.text.Html;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.MedalInfo;
import com.ixvodor.live.ui.activity.MedalDetailsActivity;
import com.ixvodor.live.ui.mall.GridSpacingItemDecoration;

import java.util.List;

public class MedalWallAdapter extends BaseQuickAdapter<MedalInfo.MedalTypeListBean, BaseViewHolder> {

    public MedalWallAdapter(List<MedalInfo.MedalTypeListBean> data) {
        super(R.layout.item_medal_wall, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MedalInfo.MedalTypeListBean item) {
        // The title is HTML: the category name is followed by acquired/total in bold colour, so a
        // name Sports with 3 of 10 shows Sports and then a highlighted 3/10.
        holder.setText(R.id.amw_tv_aet_title, Html.fromHtml(String.format("%s<b><font color='#FC3744'>%s/%s</font></b>",
                item.getMedalTypeName(), item.getAcquiredCount(), item.getMedalSumCount())));

        RecyclerView rv = holder.getView(R.id.amw_rlv_aet);
        rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        // A recycled row keeps its decoration, so spacing is added only when none exists; without
        // this check the spacing would stack on every bind, while the layout manager and the
        // adapter are still replaced each time.
        if (rv.getItemDecorationCount() == 0) {
            rv.addItemDecoration(new GridSpacingItemDecoration(3, SizeUtils.dp2px(50), SizeUtils.dp2px(25), false));
        }
        MedalWallListAdapter wallAdapter = new MedalWallListAdapter(item.getMedalInfoList());
        rv.setAdapter(wallAdapter);

        // The medal is looked up through wallAdapter, the adapter of this row's own grid, so
        // position refers to that inner list.
        wallAdapter.setOnItemClickListener((adapter, view, position)
                -> MedalDetailsActivity.start(wallAdapter.getItem(position).getMedalId(), mContext));
    }

}
