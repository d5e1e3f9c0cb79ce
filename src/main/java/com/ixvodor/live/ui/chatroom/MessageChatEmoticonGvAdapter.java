/*
 * Feeds a grid of chat emoticons: each cell is an ImageView whose picture is the mipmap resource
 * named by the emoticon id.
 */
package com.ixvodor.live.ui.chatroom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixvodor.live.utils.SystemUtil;

import java.util.List;

/**
 * 聊天表情面板的格子：每个表情显示其 id 对应的 mipmap 图片
 */
public class MessageChatEmoticonGvAdapter extends BaseAdapter {

    private final Context context;
    private final List<Emoticon> emoticonList;

    public MessageChatEmoticonGvAdapter(Context context, List<Emoticon> emoticonList) {
        this.context = context;
        this.emoticonList = emoticonList;
    }

    @Override
    public int getCount() {
        return emoticonList == null ? 0 : emoticonList.size();
    }

    @Override
    public Emoticon getItem(int position) {
        return emoticonList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused as they are. Only ImageViews are returned from here, so the
        // cast holds for views this adapter made.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // New cells are 32 dp squares, converted to pixels for the current screen.
            int size = SystemUtil.dp2px(context, 32f);
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // The resource is looked up by name at bind time. An id with no matching mipmap gives 0,
        // and the cell then shows no image.
        int resId = context.getResources().getIdentifier(getItem(position).getId(), "mipmap", context.getPackageName());
        imageView.setImageResource(resId);
        return imageView;
    }
}
