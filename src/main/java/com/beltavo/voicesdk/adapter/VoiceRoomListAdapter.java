/*
 * Binds voice room cards: a horizontal avatar strip, title, cover, live status animation, visitor
 * count, and a type label with an optional song name for chat rooms. Each card holds its own
 * nested RecyclerView, whose adapter is built on the first bind of that view and only refilled on
 * later binds. Touches on the avatar strip are passed to the card so they act on the card.
 */
package com.beltavo.voicesdk.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevia.library.adapter.base2.BaseViewHolder;
import com.beltavo.voicebase.config.ImageLoadEngine;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.helper.IconHelper;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.VoiceRoomListInfo;
import com.beltavo.voicebase.utils.SizeUtils;
import com.beltavo.voicebase.widget.CustomBaseQuickAdapter;
import com.beltavo.voicebase.widget.OverlapItemDecoration;
import com.beltavo.voicesdk.R;

import java.util.List;

public class VoiceRoomListAdapter extends CustomBaseQuickAdapter<VoiceRoomListInfo, BaseViewHolder> {

    public VoiceRoomListAdapter(List<VoiceRoomListInfo> data){
        super(R.layout.item_voice_room_vs, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VoiceRoomListInfo item) {
        RecyclerView rlvUser = helper.getView(R.id.ivrv_user_rlv);
        // Setup runs only once per recycled view; running it on every bind would add another
        // overlap decoration each time.
        if (rlvUser.getAdapter() == null) {
            rlvUser.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rlvUser.addItemDecoration(new OverlapItemDecoration(SizeUtils.dp2px(6)));
            rlvUser.setAdapter(new UserIconAdapter(item.users));
        } else {
            ((UserIconAdapter) rlvUser.getAdapter()).setNewData(item.users);
        }
        // Returns whatever the card's own onTouchEvent returns, so the strip itself does no
        // handling of its own.
        rlvUser.setOnTouchListener((v, event) -> helper.itemView.onTouchEvent(event));// 头像列表的触摸事件交给房间条目处理
        helper.setText(R.id.ivrv_tv_title, item.title);
        ImageLoadEngine loadEngine = VoiceConfig.getInstance().getImageLoadEngine();
        loadEngine.load(mContext, item.backGroundImgUrl, helper.getView(R.id.ivrv_cover), R.mipmap.voice_sdk_horizontal_cover_def);

        VoiceConfig.getInstance().getImageLoadEngine().loadGifPlaceholder(mContext,
                IconHelper.getIconUrlByKey("playStatus"),
                helper.getView(R.id.ivrv_iv_status),
                R.mipmap.voice_sdk_live);

        helper.setText(R.id.ivrv_tv_count, String.valueOf(item.enterNum));
        // Hidden on every bind first, so a reused card does not keep a song from another room;
        // only the chat branch shows it again.
        helper.setGone(R.id.ivrv_layout_music, false);
        loadEngine.load(mContext, IconHelper.getIconUrlByKey("setMusic"), helper.getView(R.id.ivrv_iv_set_music), R.mipmap.voice_sdk_music_small_red);
        // VIDEO gives "一起看", CHAT gives "一起聊", and every other type, including unknown ones, falls
        // to "一起听".
        if (item.type == VoiceRoomManage.ROOM_TYPE_VIDEO) {
            helper.setImageResource(R.id.ivrv_iv_room_type, R.mipmap.voice_sdk_public_kang_normal);
            helper.setText(R.id.ivrv_tv_room_type, "一起看");
        } else if (item.type == VoiceRoomManage.ROOM_TYPE_CHAT) {
            helper.setImageResource(R.id.ivrv_iv_room_type, R.mipmap.voice_sdk_public_liao_normal);
            helper.setText(R.id.ivrv_tv_room_type, "一起聊");
            // The song row appears only for chat rooms that have a track set.
            if (item.playIngusicLibrary != null) {
                helper.setGone(R.id.ivrv_layout_music, true);
                helper.setText(R.id.ivrv_tv_music_name, item.playIngusicLibrary.getName());
                TextView tv = helper.getView(R.id.ivrv_tv_music_name);
                // Sets the song name TextView to selected, which TextView needs for marquee
                // scrolling when its layout asks for it.
                tv.setSelected(true);
            }
        } else {
            helper.setImageResource(R.id.ivrv_iv_room_type, R.mipmap.voice_sdk_public_ting_normal);
            helper.setText(R.id.ivrv_tv_room_type, "一起听");
        }
    }
}
