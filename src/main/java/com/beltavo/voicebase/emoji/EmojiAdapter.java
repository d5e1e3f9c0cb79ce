/*
 * Binds each Emoticon to a grid cell built from item_emoji_vs. The image is found by treating the
 * emoticon's id as the name of a mipmap resource in the app package.
 */
package com.beltavo.voicebase.emoji;

import android.content.Context;

import com.obrevia.library.adapter.base2.BaseQuickAdapter;
import com.obrevia.library.adapter.base2.BaseViewHolder;
import com.beltavo.voicebase.R;

import java.util.List;

public class EmojiAdapter extends BaseQuickAdapter<Emoticon, BaseViewHolder> {
    private Context mContext;

    public EmojiAdapter(List<Emoticon> emoticonList, Context context) {
        super(R.layout.item_emoji_vs, emoticonList);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Emoticon item) {
        try {
            // getIdentifier returns 0 when no mipmap has that name. Any exception here is printed,
            // so one bad entry does not stop the cell from binding.
            int id = mContext.getResources().getIdentifier(item.getId(), "mipmap", mContext.getPackageName());
            helper.setImageResource(R.id.emojiImage, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
