/*
 * Renders room cards for a friends' room list, showing cover, owner avatar and name, title, joined
 * count, a room type label and, for chat rooms, the track being played. Each card holds a nested
 * horizontal list of member icons. It is set up once per row view and given new data on later
 * binds. Touching that nested list joins the room through VoiceRoomManage, while the join button
 * and the cover report clicks through the adapter's child-click listener.
 */
package com.beltavo.voicesdk.adapter;

import android.view.MotionEvent;
import android.widget.ImageView;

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
import com.beltavo.voicesdk.view.UserNameView;

import java.util.List;

public class FriendsRoomAdapter extends CustomBaseQuickAdapter<VoiceRoomListInfo, BaseViewHolder> {
    public FriendsRoomAdapter(List<VoiceRoomListInfo> data) {
        super(R.layout.item_friends_room_vs, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VoiceRoomListInfo item) {
        RecyclerView userRLV = helper.getView(R.id.ivrv_user_rlv);
        // The nested RecyclerView keeps its adapter when the row is recycled, so the layout
        // manager, item decoration and adapter are set only on the first bind. Adding the
        // decoration on every bind would stack decorations.
        if (userRLV.getAdapter() == null) {
            userRLV.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            userRLV.addItemDecoration(new OverlapItemDecoration(SizeUtils.dp2px(6)));
            userRLV.setAdapter(new UserIconAdapter(item.users));
        } else {
            ((UserIconAdapter) userRLV.getAdapter()).setNewData(item.users);
        }
        // The listener is replaced on each bind. It reads the item from the holder's layout
        // position at touch time rather than capturing item, so it follows the row if its position
        // changes. Returning false leaves the event to the nested list, so the list still receives
        // touches. info.id goes through Integer.parseInt, so a non-numeric id throws
        // NumberFormatException.
        userRLV.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                VoiceRoomListInfo info = getItem(helper.getLayoutPosition());
                VoiceRoomManage.getInstance().joinVoiceRoom(mContext, info.type, Integer.parseInt(info.id));
            }
            return false;
        });

        ImageLoadEngine imageLoadEngine = VoiceConfig.getInstance().getImageLoadEngine();
        ImageView setMusic = helper.getView(R.id.ivrv_iv_set_music);
        imageLoadEngine.load(mContext, IconHelper.getIconUrlByKey("setMusic"), setMusic, R.mipmap.voice_sdk_music_small_red);

        VoiceRoomListInfo.HomeOwnerBean homeOwner = item.homeOwner;
        imageLoadEngine.load(mContext, homeOwner.avatar, (ImageView) helper.getView(R.id.ifrv_iv_user_icon), R.mipmap.voice_sdk_def_icon);
        imageLoadEngine.load(mContext, item.backGroundImgUrl, (ImageView) helper.getView(R.id.ifrv_iv_cover), R.mipmap.voice_sdk_horizontal_cover_def);

        UserNameView userNameView = helper.getView(R.id.ifrv_user_name);
        userNameView.updateUI(homeOwner.userName, homeOwner.showLevel);
        helper.setText(R.id.ivrv_tv_title, item.title);
        // An enterNum of 5 yields "5人已加入".
        helper.setText(R.id.ivrv_tv_count, String.format("%s人已加入", item.enterNum));
        helper.addOnClickListener(R.id.ifrv_bt_join, R.id.ivrv_cover);
        // The music block is hidden first and shown again only for chat rooms that have a playing
        // track, so recycled rows do not keep it.
        helper.setGone(R.id.ivrv_layout_music, false);
        // ROOM_TYPE_VIDEO and ROOM_TYPE_CHAT each get their own icon and label. Any other type
        // falls through to the third icon and label.
        if (item.type == VoiceRoomManage.ROOM_TYPE_VIDEO) {
            helper.setImageResource(R.id.ivrv_iv_room_type, R.mipmap.voice_sdk_public_kang_normal);
            helper.setText(R.id.ivrv_tv_room_type, "一起看");
        } else if (item.type == VoiceRoomManage.ROOM_TYPE_CHAT) {
            helper.setImageResource(R.id.ivrv_iv_room_type, R.mipmap.voice_sdk_public_liao_normal);
            helper.setText(R.id.ivrv_tv_room_type, "一起聊");
            if (item.playIngusicLibrary != null) {
                helper.setGone(R.id.ivrv_layout_music, true);
                helper.setText(R.id.ivrv_tv_music_name, item.playIngusicLibrary.getName());
                helper.getView(R.id.ivrv_tv_music_name).setSelected(true);
            }
        } else {
            helper.setImageResource(R.id.ivrv_iv_room_type, R.mipmap.voice_sdk_public_ting_normal);
            helper.setText(R.id.ivrv_tv_room_type, "一起听");
        }
    }
}
