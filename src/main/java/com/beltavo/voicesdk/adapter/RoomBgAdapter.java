/*
 * Shows room background choices as a cover image from the resource URL plus its name, using the
 * context held by CustomBaseQuickAdapter for the image load.
 */
package com.beltavo.voicesdk.adapter;

import com.obrevia.library.adapter.base2.BaseViewHolder;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.model.ResourceInfo;
import com.beltavo.voicebase.widget.CustomBaseQuickAdapter;
import com.beltavo.voicesdk.R;

import java.util.List;

public class RoomBgAdapter extends CustomBaseQuickAdapter<ResourceInfo, BaseViewHolder> {

    public RoomBgAdapter(List<ResourceInfo> dataList){
        super(R.layout.item_room_bg_vs, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceInfo item) {
        // While the cover loads, or if it fails, the placeholder mipmap is shown.
        VoiceConfig.getInstance().getImageLoadEngine().load(mContext, item.getUrl(), helper.getView(R.id.irb_iv_cover), R.mipmap.voice_sdk_room_cover_placeholder);
        helper.setText(R.id.irb_tv_name, item.getName());
    }
}
