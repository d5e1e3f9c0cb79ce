/*
 * Renders the room playlist with swipeable rows and highlights the track that MusicManager reports
 * as current. On that row only, the name uses the main colour, the play/pause button and a
 * playing-status GIF are shown, and swiping is locked while music plays. Every other row can be
 * swiped. The option button, the delete button and the content area report clicks through the
 * adapter's child-click listener.
 */
package com.beltavo.voicesdk.adapter;

import android.widget.ImageView;

import com.obrevia.library.adapter.base2.BaseViewHolder;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.helper.IconHelper;
import com.beltavo.voicebase.manage.MusicManager;
import com.beltavo.voicebase.model.MediaResourceInfo;
import com.beltavo.voicebase.utils.ColorUtil;
import com.beltavo.voicebase.widget.CustomBaseQuickAdapter;
import com.beltavo.voicebase.widget.swipemenu.SwipeMenuLayout;
import com.beltavo.voicesdk.R;

import java.util.List;

public class MusicListAdapter extends CustomBaseQuickAdapter<MediaResourceInfo, BaseViewHolder> {
    public MusicListAdapter(List<MediaResourceInfo> data) {
        super(R.layout.item_music_vs, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaResourceInfo item) {
        VoiceConfig.getInstance().getImageLoadEngine().load(mContext, item.getCover(), (ImageView) helper.getView(R.id.im_iv_cover), R.mipmap.voice_sdk_room_cover_placeholder);
        helper.setText(R.id.im_tv_music_name, item.getName());
        helper.setText(R.id.im_tv_author, item.getSinger());
        // Whether a track is current is decided by equals against MusicManager's current resource,
        // so the result depends on MediaResourceInfo's equals.
        boolean isCurrentMusic = item.equals(MusicManager.getInstance().getCurrentResourceInfo());
        // The cast requires the row's root view to be a SwipeMenuLayout, otherwise it throws
        // ClassCastException.
        SwipeMenuLayout menuLayout = (SwipeMenuLayout) helper.itemView;
        if (!isCurrentMusic) {
            menuLayout.setSwipeEnable(true);
        } else {
            menuLayout.setSwipeEnable(!MusicManager.getInstance().isPlaying());
        }
        helper.setTextColor(R.id.im_tv_music_name, ColorUtil.getColor(isCurrentMusic ? R.color.voice_sdk_main_color : R.color.voice_sdk_black3c));
        helper.setVisible(R.id.im_bt_option, isCurrentMusic);
        // The icon follows the global play state. It is visible only on the current row, so it
        // reflects that track.
        helper.setImageResource(R.id.im_bt_option, MusicManager.getInstance().isPlaying() ? R.mipmap.voice_music_pause_icon_vs : R.mipmap.voice_music_play_icon_vs);
        helper.addOnClickListener(R.id.im_bt_option, R.id.imv_bt_delete, R.id.imv_layout_content);

        ImageView gifImageView = helper.getView(R.id.imv_iv_music_live);

        VoiceConfig.getInstance().getImageLoadEngine().loadGifPlaceholder(mContext, IconHelper.getIconUrlByKey("playStatus"), gifImageView, R.mipmap.voice_sdk_live);
        helper.setGone(R.id.imv_iv_music_live, isCurrentMusic);
    }


}
