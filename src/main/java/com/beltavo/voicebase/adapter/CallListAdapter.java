/*
 * Binds each pending room call to a row: the caller's name, and the caller's avatar loaded through
 * the configured image engine with a default icon as placeholder. The reject and accept buttons
 * are registered as child clicks, so the adapter's item-child-click listener receives taps on
 * them.
 */
package com.beltavo.voicebase.adapter;

import android.widget.ImageView;

import com.obrevia.library.adapter.base2.BaseQuickAdapter;
import com.obrevia.library.adapter.base2.BaseViewHolder;
import com.beltavo.voicebase.R;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.model.RoomCallInfo;

import java.util.List;

public class CallListAdapter extends BaseQuickAdapter<RoomCallInfo, BaseViewHolder> {
    public CallListAdapter(List<RoomCallInfo> arrayList) {
        super(R.layout.item_call_list_vs, arrayList);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomCallInfo item) {
        VoiceConfig.getInstance().getImageLoadEngine()
                .load(mContext, item.avatar, (ImageView) helper.getView(R.id.iclv_iv_user_icon), R.mipmap.voice_sdk_def_icon);
        helper.setText(R.id.iclv_tv_user_name, item.userName);

        helper.addOnClickListener(R.id.iclv_bt_reject, R.id.iclv_bt_accept);
    }
}
