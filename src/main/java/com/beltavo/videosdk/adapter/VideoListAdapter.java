/*
 * Lists videos and supports multi-selection, keeping the selection both as a select flag on each
 * item and as the selectData list of the same objects. Each select and unselect method updates
 * both together and then refreshes the affected rows. Items flagged isAdd are drawn as already
 * chosen on a grey background and are left out of getCanSelectList, so select-all and the
 * all-selected check count only the other items.
 */
package com.beltavo.videosdk.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.obrevia.library.adapter.base2.BaseQuickAdapter;
import com.obrevia.library.adapter.base2.BaseViewHolder;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.model.MediaResourceInfo;
import com.beltavo.voicebase.utils.ColorUtil;
import com.beltavo.voicebase.utils.ListUtils;
import com.beltavo.voicesdk.R;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<MediaResourceInfo, BaseViewHolder> {

    private boolean isMultiMode;

    /**
     * Returned as is by getSelectedData, so callers see this live list and any change they make to
     * it changes the adapter's selection.
     */
    private List<MediaResourceInfo> selectData = new ArrayList<>();

    public VideoListAdapter(List<MediaResourceInfo> data) {
        super(R.layout.item_video_vs, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaResourceInfo item) {

        helper.setGone(R.id.ivv_iv_select_status, isMultiMode);
        ImageView ivSelect = helper.getView(R.id.ivv_iv_select_status);
        // isAdd items force the status icon visible even outside multi mode and ignore their own
        // select flag.
        if (item.isAdd()) {
            ivSelect.setVisibility(View.VISIBLE);
            ivSelect.setImageResource(R.mipmap.voice_sdk_selected_icon);
            helper.itemView.setBackgroundColor(ColorUtil.getColor(R.color.voice_sdk_gray_f2));
        } else {
            ivSelect.setImageResource(item.isSelect() ? R.mipmap.voice_sdk_feed_back_select_vs : R.mipmap.voice_sdk_feed_back_normal_vs);
            helper.itemView.setBackgroundColor(Color.WHITE);
        }

        helper.setText(R.id.ivv_tv_duration, item.getDuration());
        helper.setText(R.id.ivv_tv_title, item.getName());
        VoiceConfig.getInstance().getImageLoadEngine().load(mContext, item.getCover(), (ImageView) helper.getView(R.id.ivv_iv_cover)
                , R.mipmap.voice_sdk_room_cover_placeholder);
    }

    public List<MediaResourceInfo> getSelectedData() {
        return selectData;
    }

    /**
     * 设置多选模式
     */
    public void isMultiMode(boolean multiMode) {
        isMultiMode = multiMode;
        // The status icon of every row depends on the mode, so all rows are redrawn.
        notifyDataSetChanged();
    }

    /**
     * 选中某一个视频
     */
    public void selectVideo(int position) {
        MediaResourceInfo info = getItem(position);
        info.setSelect(true);
        selectData.add(info);
        notifyItemChanged(position);
    }

    /**
     * 取消选中某一个视频
     */
    public void unSelectVideo(int position) {
        MediaResourceInfo info = getItem(position);
        // Removal goes through MediaResourceInfo.equals and drops only the first matching entry.
        selectData.remove(info);
        info.setSelect(false);
        notifyItemChanged(position);
    }

    public void toggleSelectVideo(int position) {
        MediaResourceInfo info = getItem(position);
        // The choice comes from the item's own flag, not from selectData.
        if (info.isSelect()) {
            unSelectVideo(position);
        } else {
            selectVideo(position);
        }
    }

    /**
     * 选中全部视频
     */
    public void selectAllVideo() {
        // Cleared first so that calling this twice does not add each item twice.
        selectData.clear();
        for (MediaResourceInfo info : getCanSelectList()) {
            info.setSelect(true);
            selectData.add(info);
        }
        notifyDataSetChanged();
    }

    /**
     * 取消选中全部视频
     */
    public void unSelectAllVideo() {
        // Clears the flag on all items, isAdd ones included, not only the selectable ones.
        for (MediaResourceInfo info : getData()) {
            info.setSelect(false);
        }
        selectData.clear();
        notifyDataSetChanged();
    }

    public void toggleSelectAllVideo() {
        if (isSelectAll()) {
            unSelectAllVideo();
        } else {
            selectAllVideo();
        }
    }

    public boolean isSelectAll() {
        List<MediaResourceInfo> canSelectList = getCanSelectList();
        // An empty selectable list reports false, so toggleSelectAllVideo then calls
        // selectAllVideo, which selects nothing.
        if (ListUtils.isEmpty(canSelectList)) {
            return false;
        }
        // Only sizes are compared: with 5 items of which 2 are isAdd, 3 are selectable, and 3
        // entries in selectData give true.
        return canSelectList.size() == selectData.size();
    }

    /**
     * 获取能选中的视频列表
     */
    public List<MediaResourceInfo> getCanSelectList() {
        // Built fresh on each call, so changing the returned list does not touch the adapter data.
        List<MediaResourceInfo> list = new ArrayList<>();
        for (MediaResourceInfo info : getData()) {
            if (!info.isAdd()) {
                list.add(info);
            }
        }
        return list;
    }

}
