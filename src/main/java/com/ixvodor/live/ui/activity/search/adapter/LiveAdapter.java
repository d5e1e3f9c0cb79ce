/*
 * Binds each live-room search result into a card with cover, anchor avatar, highlighted title and
 * username, view count, and optional type text and label image, and opens the room when the card
 * is tapped. searchContent is read on every bind, so setSearchContent only affects rows bound
 * after it is called.
 */
package com.ixvodor.live.ui.activity.search.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.SearchBean;
import com.ixvodor.live.ui.activity.search.KeywordColorUtil;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.IntentStart;

import java.util.List;

public class LiveAdapter extends BaseQuickAdapter<SearchBean.AnchorRoomInfoListBean, BaseViewHolder> {
    /**
     * Keyword to highlight. It is empty until set.
     */
    private String searchContent = "";

    public void setSearchContent(String content) {
        this.searchContent = content;
    }

    public LiveAdapter(List<SearchBean.AnchorRoomInfoListBean> data) {
        super(R.layout.item_search_live, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean.AnchorRoomInfoListBean item) {
        GlideUtil.setImg(mContext, item.getAnchorRoomInfo().getCoverUrl(), (ImageView) helper.getView(R.id.coverUrl), R.mipmap.default_video);
        UserPhotoView userPhotoView = (UserPhotoView) helper.getView(R.id.avatar);
        userPhotoView.setPhotoData(item.getAnchorRoomInfo().getAnchorInfo().getAvatar(),item.getAnchorRoomInfo().getAnchorInfo().getIsKing());
        // Title and username are both highlighted with the same red color and the same keyword.
        helper.setText(R.id.title, KeywordColorUtil.findSearch(Color.parseColor("#FF3441"), item.getAnchorRoomInfo().getTitle(), searchContent));
        helper.setText(R.id.username, KeywordColorUtil.findSearch(Color.parseColor("#FF3441"), item.getAnchorRoomInfo().getAnchorInfo().getUsername(), searchContent));
        helper.setText(R.id.pageView, item.getAnchorRoomInfo().getPageView());
        // Both branches set visibility because holders are recycled. Without the GONE branch, an
        // empty type detail would leave the previous room's text showing.
        if (!TextUtils.isEmpty(item.getAnchorRoomInfo().getLiveTypeDetail())) {
            ((TextView) helper.getView(R.id.tv_ball)).setText(item.getAnchorRoomInfo().getLiveTypeDetail());
            helper.getView(R.id.tv_ball).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_ball).setVisibility(View.GONE);
        }
        // The label image loads only when a label URL exists. Otherwise the view is hidden, so a
        // recycled row drops its old label.
        if (!TextUtils.isEmpty(item.getAnchorRoomInfo().getLabelUrl())) {
            helper.getView(R.id.iv_label).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getAnchorRoomInfo().getLabelUrl()).into((ImageView) helper.getView(R.id.iv_label));
        } else {
            helper.getView(R.id.iv_label).setVisibility(View.GONE);
        }

        // Reads the room info from the bound item at tap time and passes its input type, title,
        // stream URL, room id and cover to jumpLiveRoom.
        helper.itemView.setOnClickListener(v -> {
            SearchBean.AnchorRoomInfoListBean.AnchorRoomInfoBean bean = item.getAnchorRoomInfo();
            IntentStart.jumpLiveRoom(mContext,bean.getLiveInputType(), 1,
                    bean.getTitle(),bean.getPullStreamUrl(),bean.getRoomId(),bean.getCoverUrl());

        });
    }
}
