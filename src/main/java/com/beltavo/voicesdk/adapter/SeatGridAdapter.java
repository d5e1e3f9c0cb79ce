package com.beltavo.voicesdk.adapter;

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

/**
 * Renders the mic seat grid, one cell per seat, with seat image, role tag, name, mute icon and a
 * one-shot seat animation. Bind requests that carry a payload only replay the cell's spread
 * animation, while plain binds go through convert and redraw everything. convert also clears the
 * seat animation on the item once it has been loaded, so each animation plays once per delivery.
 */
public class SeatGridAdapter extends BaseQuickAdapter<MicListInfo.MicDataListBean, BaseViewHolder> {

    public SeatGridAdapter(List<MicListInfo.MicDataListBean> data){
        super(R.layout.item_mic_num_vs, data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only defers to the base class, adding nothing of its own.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Any non-empty payload, whatever its content, only starts the spread animation and skips
        // convert, so the rest of the cell stays as drawn.
        if (payloads.size()>0){
            SpreadView spreadView = holder.getView(R.id.sv_anim);
            spreadView.startAnimation();
        }else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MicListInfo.MicDataListBean item) {

        ImageLoadEngine loadEngine = VoiceConfig.getInstance().getImageLoadEngine();

        // The mute icon is loaded on every bind; whether it shows is decided further down by
        // micStatus.
        loadEngine.load(mContext, IconHelper.getIconUrlByKey("closedWheat"), helper.getView(R.id.iv_mute), R.mipmap.voice_live_silence_vs);

        ImageView ivRoomHead = helper.getView(R.id.iv_room_head);
        // 麦位状态  0=锁麦 1：开麦 其他：空麦位
        int micLocationStatus = item.getMicLocationStatus();
        // Every branch sets the head image, so a recycled cell never keeps an earlier seat's
        // avatar or lock.
        if (micLocationStatus == 0) {
            loadEngine.load(mContext, R.mipmap.voice_live_suo_normal_vs, ivRoomHead, R.mipmap.voice_live_suo_normal_vs);
        } else if (micLocationStatus == 1) {
            loadEngine.load(mContext, item.getAvatar(), ivRoomHead, R.mipmap.voice_sdk_def_icon);
        } else {
            loadEngine.load(mContext, R.mipmap.voice_seat_normal_vs, ivRoomHead, R.mipmap.voice_seat_normal_vs);
        }

        ImageView ivFlag = helper.getView(R.id.iv_seat_tag);
        // 用户角色：HOMEOWNER是房主，MANAGER 是管理员
        String userRole = item.getRole();
        // A null role and any role other than the two handled ones both give the tag false.
        if (userRole==null) {
            helper.setGone(R.id.iv_seat_tag, false);
        }else {
            if (userRole.equals("HOMEOWNER")) {
                helper.setGone(R.id.iv_seat_tag, true);
                loadEngine.load(mContext, IconHelper.getIconUrlByKey("homeowner"), ivFlag, R.mipmap.voice_live_fangzhu_normal_vs);
            } else if (userRole.equals("MANAGER")) {
                helper.setGone(R.id.iv_seat_tag, true);
                loadEngine.load(mContext, IconHelper.getIconUrlByKey("housingManagement"), ivFlag, R.mipmap.voice_live_guanli_normal_vs);
            } else {
                helper.setGone(R.id.iv_seat_tag, false);
            }
        }

        // An empty name falls back to the seat number, for example micNum 4 gives "4号麦位".
        if (StringUtils.isEmpty(item.getUserName())) {
            helper.setText(R.id.userName, item.getMicNum()+"号麦位");
        } else {
            helper.setText(R.id.userName, item.getUserName());
        }

        // 麦克风状态为 0 或 2 时显示静音图标
        int mMicStatus = item.getMicStatus();
        if (mMicStatus == 0 || mMicStatus == 2) {
            helper.setGone(R.id.iv_mute, true);
        } else {
            helper.setGone(R.id.iv_mute, false);
        }

        // 加载麦位动效
        AnimationResp seatAnimationContent = item.getSeatAnimationContent();
        if (seatAnimationContent != null){
            ImageView seatAnimation = helper.getView(R.id.seatAnimation);
            seatAnimation.setVisibility(View.VISIBLE);
            // 添加动态
            loadEngine.loadGif(mContext, seatAnimationContent.getAnimationUrl(), seatAnimation, false);
            // 加载后清空数据
            item.setSeatAnimationContent(null);
        }
    }
}
