/*
 * Binds one grid cell per mic seat of a video room: seat image by occupancy status, role badge,
 * seat label, mute icon and a one-shot seat animation. Updates that carry any payload only start
 * the cell's SpreadView animation and skip the full bind, so a caller can animate a seat without
 * reloading its images. The seat animation is consumed during the bind by clearing it on the item,
 * so it plays once for each value set.
 */
package com.beltavo.videosdk.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrevia.library.adapter.base2.BaseQuickAdapter;
import com.obrevia.library.adapter.base2.BaseViewHolder;
import com.beltavo.voicebase.config.ImageLoadEngine;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.helper.IconHelper;
import com.beltavo.voicebase.model.AnimationResp;
import com.beltavo.voicebase.model.MicListInfo;
import com.beltavo.voicebase.utils.StringUtils;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.view.SpreadView;

import java.util.List;

public class VideoSeatGridAdapter extends BaseQuickAdapter<MicListInfo.MicDataListBean, BaseViewHolder> {

    private boolean isLandSeat;

    public VideoSeatGridAdapter(List<MicListInfo.MicDataListBean> data, boolean isLandSeat) {
        super(R.layout.item_video_mic_num_vs, data);
        this.isLandSeat = isLandSeat;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // The payload content is never read; any non-empty list, for example from
        // notifyItemChanged(position, "x"), takes this branch instead of convert.
        if (payloads.size() > 0) {
            SpreadView spreadView = holder.getView(R.id.sv_anim);
            spreadView.startAnimation();
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * 一个listBean === 表示一个人  可能为空的麦位
     */
    @Override
    protected void convert(BaseViewHolder helper, MicListInfo.MicDataListBean item) {
        ImageLoadEngine imageLoadEngine = VoiceConfig.getInstance().getImageLoadEngine();

        //禁麦状态
        imageLoadEngine.load(mContext, IconHelper.getIconUrlByKey("closedWheat"), (ImageView) helper.getView(R.id.iv_mute), R.mipmap.voice_live_silence_vs);

        //头像
        ImageView roomHead = helper.getView(R.id.iv_room_head);
        // Reset to true on every bind because holders are recycled; only the occupied branch below
        // passes false.
        helper.setGone(R.id.iv_position, true);
        // Status 0, and any value other than 0 or 1, load local seat images, while 1 loads the
        // user's avatar with a default-icon placeholder.
        if (item.getMicLocationStatus() == 0) {
            imageLoadEngine.load(mContext, R.mipmap.voice_live_suo_normal_vs, roomHead, R.mipmap.voice_live_suo_normal_vs);
        } else if (item.getMicLocationStatus() == 1) {//有人
            imageLoadEngine.load(mContext, item.getAvatar(), roomHead, R.mipmap.voice_sdk_def_icon);
            // Only this branch hides iv_position. The other branches keep it shown.
            helper.setGone(R.id.iv_position, false);
        } else {
            imageLoadEngine.load(mContext, R.mipmap.live_seat_normal_vs, roomHead, R.mipmap.live_seat_normal_vs);
        }


        //设置标签
        ImageView ivSeatTag = helper.getView(R.id.iv_seat_tag);
        String role = item.getRole();
        // A null role, and any role other than the two exact, case-sensitive matches below, pass
        // false for the tag.
        if (role == null) {
            helper.setGone(R.id.iv_seat_tag, false);
        } else {
            if (role.equals("HOMEOWNER")) { //房主
                helper.setGone(R.id.iv_seat_tag, true);
                imageLoadEngine.load(mContext, IconHelper.getIconUrlByKey("homeowner"), ivSeatTag, R.mipmap.voice_live_fangzhu_normal_vs);
            } else if (role.equals("MANAGER")) { //房管
                helper.setGone(R.id.iv_seat_tag, true);
                imageLoadEngine.load(mContext, IconHelper.getIconUrlByKey("housingManagement"), ivSeatTag, R.mipmap.voice_live_guanli_normal_vs);
            } else {
                helper.setGone(R.id.iv_seat_tag, false);
            }
        }
        //麦号
        if (StringUtils.isEmpty(item.getUserName())) {
            helper.setText(R.id.userName, item.getMicNum() + "号麦位");
            helper.setText(R.id.iv_position, item.getMicNum() + "");
        } else {
            helper.setText(R.id.userName, item.getUserName());
        }


        //是否禁麦
        int micStatus = item.getMicStatus();
        // Mic status 0 or 2 passes true for the mute icon and every other value passes false.
        if (micStatus == 0 || micStatus == 2) {
            helper.setGone(R.id.iv_mute, true);
        } else {
            helper.setGone(R.id.iv_mute, false);
        }

        AnimationResp seatAnimationContent = item.getSeatAnimationContent();
        if (seatAnimationContent != null) {
            ImageView ivEnterRoom = helper.getView(R.id.seatAnimation);
            ivEnterRoom.setVisibility(View.VISIBLE);
            imageLoadEngine.loadGif(mContext, seatAnimationContent.getAnimationUrl(), ivEnterRoom, false);
            // Cleared after the GIF starts so the next rebind of this item does not replay it; the
            // view stays visible because nothing here sets it back.
            item.setSeatAnimationContent(null);
        }
    }


}
