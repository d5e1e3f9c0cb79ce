/*
 * Binds a list of video sets, loading each cover through the configured image engine and showing
 * its name and video count.
 */
package com.beltavo.videosdk.adapter;

import android.widget.ImageView;

import com.obrevia.library.adapter.base2.BaseQuickAdapter;
import com.obrevia.library.adapter.base2.BaseViewHolder;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.model.VideoSetInfo;
import com.beltavo.voicesdk.R;

import java.util.List;

public class VideoSetListAdapter extends BaseQuickAdapter<VideoSetInfo, BaseViewHolder> {

    public VideoSetListAdapter(List<VideoSetInfo> data) {
        super(R.layout.item_video_set_vs, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoSetInfo item) {
        VoiceConfig.getInstance().getImageLoadEngine().load(mContext, item.getCover(), (ImageView) helper.getView(R.id.ivs_iv_cover)
                , R.mipmap.voice_sdk_room_cover_placeholder);
        // The count goes through %s, so a count of 12 renders as "12视频".
        helper.setText(R.id.ivsv_tv_total_count, String.format("%s视频", item.getCount()));
        helper.setText(R.id.ivsv_tv_title, item.getName());
    }
}
