/*
 * Binds each AnimationResp in a list to the item_animation_list_vs row, showing the animation's
 * image loaded from its URL and its name underneath.
 */
package com.beltavo.voicesdk.adapter;

import android.widget.ImageView;

import com.obrevia.library.adapter.base2.BaseQuickAdapter;
import com.obrevia.library.adapter.base2.BaseViewHolder;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.model.AnimationResp;
import com.beltavo.voicesdk.R;

import java.util.List;

public class AnimationListAdapter extends BaseQuickAdapter<AnimationResp, BaseViewHolder> {
    public AnimationListAdapter(List<AnimationResp> data) {
        super(R.layout.item_animation_list_vs, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnimationResp item) {
        // The image goes through the SDK-wide image engine held by VoiceConfig, and the default
        // gift mipmap is passed as the placeholder.
        VoiceConfig.getInstance().getImageLoadEngine()
                .load(mContext, item.getAnimationUrl(), (ImageView) helper.getView(R.id.image), R.mipmap.voice_gift_normal_vs);
        helper.setText(R.id.imageName, item.getAnimationName());
    }
}
