/*
 * Binds each followed user in a horizontal list: the avatar view gets the avatar and king flag,
 * the name is shown, and tapping the row opens that user's homepage by uid.
 */
package com.ixvodor.live.ui.homepage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.response.AttentionList;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.IntentStart;

import java.util.List;

public class HorizontalFollowAdapter extends BaseQuickAdapter<AttentionList, BaseViewHolder> {


    public HorizontalFollowAdapter(List<AttentionList> dataList) {
        super(R.layout.item_horizontal_follow, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionList bean) {

        UserPhotoView avatar = helper.getView(R.id.avatar);
        avatar.setPhotoData(bean.getAvatar(), bean.getIsKing());

        helper.setText(R.id.username, bean.getUsername());
        helper.itemView.setOnClickListener(view -> {
            // The uid is turned into a string by concatenation because the homepage launcher takes
            // a string id.
            IntentStart.toHomepage(mContext, bean.getUid() + "");
        });
    }


}
