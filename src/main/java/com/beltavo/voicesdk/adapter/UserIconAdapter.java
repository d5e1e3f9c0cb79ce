/*
 * Shows a user's avatar as a list item whose root view is itself the image. Used for the
 * overlapping avatar row inside the room list.
 */
package com.beltavo.voicesdk.adapter;

import android.widget.ImageView;

import com.obrevia.library.adapter.base2.BaseQuickAdapter;
import com.obrevia.library.adapter.base2.BaseViewHolder;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.model.VoiceUserInfo;
import com.beltavo.voicesdk.R;

import java.util.List;

public class UserIconAdapter extends BaseQuickAdapter<VoiceUserInfo, BaseViewHolder> {

    public UserIconAdapter(List<VoiceUserInfo> dataList){
        super(R.layout.item_user_icon_vs, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, VoiceUserInfo item) {
        // The cast needs the item layout's root to be an ImageView; any other root makes it fail
        // at bind time.
        VoiceConfig.getInstance().getImageLoadEngine().load(mContext, item.getAvatar(), (ImageView) helper.itemView, R.mipmap.voice_sdk_def_icon);
    }
}
