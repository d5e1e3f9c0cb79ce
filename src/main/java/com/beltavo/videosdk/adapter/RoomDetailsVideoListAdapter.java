/*
 * Binds the media items of a room detail list and marks the one that VideoRoomManager reports as
 * currently playing. Each bind recomputes the playing state and the house-owner check, so a row
 * only reflects a change in either after it is rebound, for example through a notify call.
 */
package com.beltavo.videosdk.adapter;

import android.widget.ImageView;

import com.obrevia.library.adapter.base2.BaseQuickAdapter;
import com.obrevia.library.adapter.base2.BaseViewHolder;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.helper.IconHelper;
import com.beltavo.voicebase.manage.VideoRoomManager;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.MediaResourceInfo;
import com.beltavo.voicebase.widget.swipemenu.SwipeMenuLayout;
import com.beltavo.voicesdk.R;

import java.util.List;

public class RoomDetailsVideoListAdapter extends BaseQuickAdapter<MediaResourceInfo, BaseViewHolder> {

    public RoomDetailsVideoListAdapter(List<MediaResourceInfo> data) {
        super(R.layout.item_room_details_video, data);
    }



    @Override
    protected void convert(final BaseViewHolder helper, final MediaResourceInfo item) {
        // Matching goes through MediaResourceInfo.equals against the current resource, so when
        // there is no current resource every row counts as not playing.
        final boolean isPlaying = item.equals(VideoRoomManager.getInstance().getCurrentResourceInfo());
        // Swiping to reveal the delete button is enabled only for the house owner and never on the
        // playing row, so the item now playing cannot be removed by swipe.
        boolean isHomeOwner = VoiceRoomManage.getInstance().isHouseOwner();
        ((SwipeMenuLayout) helper.itemView).setSwipeEnable(isHomeOwner && !isPlaying);
        // Taps on the delete button and on the content area both arrive through the adapter's
        // child click callback, so the listener must tell them apart by view id.
        helper.addOnClickListener(R.id.irdv_bt_delete, R.id.irdv_layout_content);
        VoiceConfig.getInstance().getImageLoadEngine().load(mContext, item.getCover(), ((ImageView) helper.getView(R.id.irdv_iv_cover))
                , R.mipmap.voice_sdk_room_cover_placeholder);
        helper.setText(R.id.irdv_tv_name, item.getName());
        helper.setText(R.id.irdv_tv_duration, item.getDuration());
        helper.setGone(R.id.irdv_iv_status, isPlaying);
        // The status GIF is loaded on every bind, whatever flag was passed for the status view
        // just above.
        VoiceConfig.getInstance()
                .getImageLoadEngine()
                .loadGifPlaceholder(mContext, IconHelper.getIconUrlByKey("playStatus"),(ImageView) helper.getView(R.id.irdv_iv_status),R.mipmap.voice_sdk_live);

    }

}
