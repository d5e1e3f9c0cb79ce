/*
 * Shows the emoticons loaded by EmoticonUtil in an eight-column grid and hands a tapped emoticon
 * to one registered listener. Either constructor inflates view_emoji_vs into this layout, finds
 * the RecyclerView and builds the adapter. The adapter works over a local list filled from the
 * shared emoticon list at that moment. EmoticonUtil.init must therefore have run before the view
 * is created; entries loaded later are not shown.
 */
package com.beltavo.voicebase.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltavo.voicebase.R;
import com.beltavo.voicebase.utils.SizeUtils;
import com.beltavo.voicebase.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class EmojiView extends RelativeLayout {
    private Context mContext;
    private RecyclerView mEmojiRv;
    private List<Emoticon> itemList = new ArrayList<>();
    private EmojiAdapter adapter;
    private EmojiViewListener mListener;

    public EmojiView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_emoji_vs, this);
        mEmojiRv = rootView.findViewById(R.id.emojiRv);
        initAdapter();
    }

    private void initAdapter() {
        GridLayoutManager mLayoutManage = new GridLayoutManager(mContext, 8);
        mEmojiRv.setLayoutManager(mLayoutManage);
        // The eight spans here match the layout manager's column count. The spacing is 5dp
        // converted to pixels, and the third argument is true.
        mEmojiRv.addItemDecoration(new GridSpacingItemDecoration(8, SizeUtils.dp2px(5f), true));
        // clear before addAll keeps the local list holding exactly one copy of the shared list's
        // current entries.
        itemList.clear();
        itemList.addAll(EmoticonUtil.getEmoticonList());
        adapter = new EmojiAdapter(itemList, mContext);
        mEmojiRv.setAdapter(adapter);
        // position indexes itemList, which is the same list the adapter was given, so it names the
        // tapped item. With no listener set, a tap does nothing.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Emoticon item = itemList.get(position);
            if (mListener != null) {
                mListener.choiceEmoji(item);
            }
        });
    }


    public interface EmojiViewListener {
        void choiceEmoji(Emoticon emoji);
    }

    /**
     * Only one listener is kept: a new call replaces the previous one, and null turns tap
     * reporting off.
     */
    public void setEmojiViewListener(EmojiViewListener listener) {
        this.mListener = listener;
    }

}
