/*
 * Shows root type names as tabs and marks the tapped tab as selected with bold dark text and a
 * visible underline. The constructor installs the adapter's own click handler. Callers' listeners
 * are kept in a field, so the selection flags are already updated when the caller is told about
 * the click.
 */
package com.ixvodor.live.ui.watching.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.ChannelTypeInfo;
import com.ixvodor.live.utils.ColorUtil;

import java.util.List;

public class ChannelTypeManageAdapter extends BaseQuickAdapter<ChannelTypeInfo, BaseViewHolder> {
    /**
     * The caller's listener; while it is null, a click only changes the selection.
     */
    private OnItemClickListener listener;

    public ChannelTypeManageAdapter(List<ChannelTypeInfo> data) {
        super(R.layout.item_channel_type,data);
        // Handles single selection internally, then forwards the click to the external listener
        super.setOnItemClickListener((adapter, view, position) -> {
            for (ChannelTypeInfo channelTypeInfo : mData) {
                // Clears every flag first, so after the tap only the tapped item is selected.
                channelTypeInfo.setSelect(false);
            }
            ChannelTypeInfo typeInfo = getItem(position);
            typeInfo.setSelect(true);
            if (listener!=null){
                listener.onItemClick(adapter,view,position);
            }
            // Rebinds all rows so the previous tab loses its highlight and the new one gains it.
            notifyDataSetChanged();
        });
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        // The listener is stored instead of being passed to super, which keeps the constructor's
        // selection handler in place.
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelTypeInfo item) {
        helper.setText(R.id.ict_tv_type_name,item.getRootTypeName());
        helper.setVisible(R.id.ict_line,item.isSelect());
        helper.setTextColor(R.id.ict_tv_type_name, ColorUtil.getColor(item.isSelect() ? R.color.c_262626 : R.color.c_999999));
        TextView tvName = helper.getView(R.id.ict_tv_type_name);
        tvName.setTypeface(item.isSelect() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
