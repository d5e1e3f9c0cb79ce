/*
 * Renders the gift grid, showing icon, name and a price text built from amount and currency, plus
 * a highlight and a count for gifts marked as selected. The count comes from one shared value set
 * through setSelectCount, not from a field on each gift, so every selected row shows the same
 * number.
 */
package com.beltavo.voicesdk.adapter;

import android.widget.ImageView;

import com.obrevia.library.adapter.base2.BaseQuickAdapter;
import com.obrevia.library.adapter.base2.BaseViewHolder;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.model.GiftInfo;
import com.beltavo.voicesdk.R;

import java.util.List;

public class GiftListAdapter extends BaseQuickAdapter<GiftInfo, BaseViewHolder> {
    public GiftListAdapter(List<GiftInfo> data) {
        super(R.layout.item_gift_vs, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftInfo item) {
        if (item.isSelect()) {
            helper.setVisible(R.id.igv_bg, true);
            helper.setVisible(R.id.igv_tv_count, true);
            helper.setText(R.id.igv_tv_count, String.valueOf(selectCount));
        } else {
            helper.setVisible(R.id.igv_tv_count, false);
            helper.setVisible(R.id.igv_bg, false);
        }
        VoiceConfig.getInstance().getImageLoadEngine().load(mContext, item.getGiftIcon(), (ImageView) helper.getView(R.id.igv_iv_gift_img), R.mipmap.voice_gift_normal_vs);
        // Amount 10 and currency "C" give "10C", because %s uses each value's string form.
        helper.setText(R.id.igv_tv_coin, String.format("%s%s", item.getAmount(), item.getCurrency()));
        helper.setText(R.id.igv_tv_name, item.getGiftName());
    }


    /**
     * setSelectCount does not refresh the list itself. The new value appears only on rows bound
     * after the call.
     */
    private int selectCount;

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

}
