/*
 * Renders each channel type as a card with a title, an icon, a go-to-channel button and a
 * horizontal inner list of the type's videos, fed by a RecommendChannelAdapter. The inner list is
 * built once per view holder and refilled when the holder is reused. A tap on an inner item that
 * passes the ClickUtil check opens either the type's channel details page or single-video
 * playback.
 */
package com.ixvodor.live.ui.watching.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.ChannelInfo;
import com.ixvodor.live.modle.SelectedRecommendVideoDetails;
import com.ixvodor.live.ui.shortvideo.ShortVideoActivity;
import com.ixvodor.live.ui.watching.ChannelDetailsActivity;
import com.ixvodor.live.ui.watching.HorizontalItemDecoration;
import com.ixvodor.live.utils.ClickUtil;
import com.ixvodor.live.utils.GlideUtil;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ChannelTypeCollectionAdapter extends BaseQuickAdapter<ChannelInfo, BaseViewHolder> {

    public ChannelTypeCollectionAdapter(List<ChannelInfo> data) {
        super(R.layout.item_channel_type_collection,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelInfo item) {
        ImageView ivIcon = helper.getView(R.id.ictc_iv_icon);
        helper.setText(R.id.ictc_tv_title,item.getTypeName());
        GlideUtil.showNetImg(mContext,item.getResourceUrl(),ivIcon);
        // Taps on this button go to the outer adapter's item-child click listener, not to the
        // inner list.
        helper.addOnClickListener(R.id.ictc_bt_goto_channel);
        RecyclerView recyclerView = helper.getView(R.id.ictc_rlv_live);
        RecommendChannelAdapter adapter;
        // A recycled holder already has its inner list set up; only swap the data then
        if (recyclerView.getLayoutManager()==null){
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
            recyclerView.setLayoutManager(layoutManager);
            // The decoration is added only on first setup, because adding it on every bind would
            // stack extra spacing on a reused list.
            recyclerView.addItemDecoration(new HorizontalItemDecoration(SizeUtils.dp2px(15),SizeUtils.dp2px(10)));
            adapter = new RecommendChannelAdapter(item.getTypeVideoDetail());
            recyclerView.setAdapter(adapter);
        }else {
            adapter = (RecommendChannelAdapter) recyclerView.getAdapter();
            // Replaces the inner items with those of the channel type now bound to this holder.
            adapter.setNewData(item.getTypeVideoDetail());
        }
        RecommendChannelAdapter finalAdapter = adapter;
        // Set again on every bind so the lambda captures the current item's type id; otherwise a
        // reused holder would open the previous type.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // ClickUtil.hasExecute gates the tap, and the tap is ignored when it returns false.
            if (ClickUtil.hasExecute()){
                SelectedRecommendVideoDetails data = finalAdapter.getItem(position);
                // An entry without a video id is the "show more" tile
                if (StringUtils.isEmpty(data.getVideoId())){
                    ChannelDetailsActivity.start(mContext,String.valueOf(item.getTypeId()));
                }else {
                    ShortVideoActivity.startSinglePlay(mContext,String.valueOf(item.getTypeId()),data.getVideoId());
                }
            }
        });
    }
}
