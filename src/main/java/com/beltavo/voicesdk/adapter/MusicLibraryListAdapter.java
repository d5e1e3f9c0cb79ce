/*
 * Renders the music library with multi-select. Tracks already added show a fixed selected icon on
 * a gray row, and other tracks show a selected or unselected check from their isSelect flag.
 * Selection is held in two places, each item's select flag and selectedList, and toggleSelect
 * updates both. setNewData clears the list so it starts empty for each new data set.
 */
package com.beltavo.voicesdk.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.obrevia.library.adapter.base2.BaseQuickAdapter;
import com.obrevia.library.adapter.base2.BaseViewHolder;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.model.MediaResourceInfo;
import com.beltavo.voicebase.utils.ColorUtil;
import com.beltavo.voicesdk.R;

import java.util.ArrayList;
import java.util.List;

public class MusicLibraryListAdapter extends BaseQuickAdapter<MediaResourceInfo, BaseViewHolder> {
    /**
     * Items chosen through select or toggleSelect, in the order they were chosen. getSelectedList
     * returns this same list object.
     */
    private ArrayList<MediaResourceInfo> selectedList = new ArrayList<>();

    public MusicLibraryListAdapter(List<MediaResourceInfo> data) {
        super(R.layout.item_music_library_vs, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaResourceInfo item) {
        VoiceConfig.getInstance().getImageLoadEngine().load(mContext, item.getCover(), (ImageView) helper.getView(R.id.im_iv_cover), R.mipmap.voice_sdk_room_cover_placeholder);
        helper.setText(R.id.im_tv_music_name, item.getName());
        helper.setText(R.id.im_tv_author, item.getSinger());
        int selectStatus;
        if (item.isAdd()) {
            selectStatus = R.mipmap.voice_sdk_selected_icon;
            helper.itemView.setBackgroundColor(ColorUtil.getColor(R.color.voice_sdk_gray_f2));
        } else {
            helper.itemView.setBackgroundColor(Color.WHITE);
            selectStatus = item.isSelect() ? R.mipmap.voice_sdk_feed_back_select_vs : R.mipmap.voice_sdk_feed_back_normal_vs;
        }
        helper.setImageResource(R.id.im_iv_select_status, selectStatus);
    }

    public ArrayList<MediaResourceInfo> getSelectedList() {
        return selectedList;
    }

    /**
     * select and unSelect change only selectedList, not the item's flag or the display. Calling
     * select twice for one position adds the item twice.
     */
    public void select(int position) {
        selectedList.add(getItem(position));
    }

    public void unSelect(int position) {
        selectedList.remove(getItem(position));
    }

    /**
     * The flag is read before it is flipped, which keeps the list and the flag in step. An
     * unselected item is added and then flagged as selected, and a selected one is removed and
     * unflagged. The whole list is then redrawn.
     */
    public void toggleSelect(int position) {
        if (getItem(position).isSelect()) {
            //已经是选中
            unSelect(position);
        } else {
            //未选中
            select(position);
        }
        getItem(position).setSelect(!getItem(position).isSelect());
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(List<MediaResourceInfo> data) {
        super.setNewData(data);
        selectedList.clear();
    }


}
