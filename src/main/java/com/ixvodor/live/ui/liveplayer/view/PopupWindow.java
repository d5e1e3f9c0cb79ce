/*
 * Shows a small popup with two toggle buttons that switch chat-message display and danmu on and
 * off for the live player. Both toggles keep their state in static flags on HorizontalControlView,
 * danMuKaiGuan and danmuOpened. The icons set when the popup is built therefore reflect whatever
 * earlier popups or other code left there. After either toggle, updateDanmu sets the passed-in
 * control view's icon from both flags together and closes the popup.
 */
package com.ixvodor.live.ui.liveplayer.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormetro.bear.faster.SPUtils;
import com.lormetro.bear.immersion.RichTextView;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.liveplayer.LivePlayerActivity;

/**
 * The fully qualified superclass is needed because this class reuses the name PopupWindow.
 */
public class PopupWindow extends android.widget.PopupWindow {
    private final View rootView;
    private TextView chatOffBtn;
    private TextView danmuBtn;

    /**
     * mContext must be a LivePlayerActivity, since the chat toggle casts it to call setShowChat.
     */
    public PopupWindow(final Context mContext,final LinearLayout ll_horizontal_messages_main,final ImageView danmuAllControlView) {
        super(mContext);
        setFocusable(true);
        setTouchable(true);
        // Focusable plus outside-touchable means a touch outside the popup dismisses it.
        setOutsideTouchable(true);

        rootView = View.inflate(mContext, R.layout.popup_danmu, null);
        chatOffBtn = rootView.findViewById(R.id.chatOffBtn);
        danmuBtn = rootView.findViewById(R.id.danmuBtn);

        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体动画效果
        setAnimationStyle(R.style.VideoDownUp);

        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0);
        // Color value 0 is fully transparent, so only the inflated layout is visible.
        setBackgroundDrawable(dw);

        chatOffBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null message container the chat button does nothing, not even close the
                // popup.
                if (ll_horizontal_messages_main != null) {
                    if (View.GONE == ll_horizontal_messages_main.getVisibility()) {
                        HorizontalControlView.danMuKaiGuan = true;
                        ll_horizontal_messages_main.setVisibility(View.VISIBLE);
                        RichTextView.setPictureLeft(chatOffBtn, R.drawable.ic_white_def_qq);
                        ((LivePlayerActivity) mContext).setShowChat(true);

                    } else {
                        HorizontalControlView.danMuKaiGuan = false;
                        RichTextView.setPictureLeft(chatOffBtn, R.drawable.ic_white_def);
                        ll_horizontal_messages_main.setVisibility(View.GONE);
                        ((LivePlayerActivity) mContext).setShowChat(false);
                    }
                    updateDanmu(danmuAllControlView);
                }
            }
        });

        // The two buttons use the icons in opposite senses. The chat button shows ic_white_def_qq
        // when danMuKaiGuan is true, while the danmu button shows ic_white_def when danmuOpened is
        // true.
        if (!HorizontalControlView.danMuKaiGuan) {
            RichTextView.setPictureLeft(chatOffBtn, R.drawable.ic_white_def);
        } else {
            RichTextView.setPictureLeft(chatOffBtn, R.drawable.ic_white_def_qq);
        }

        if (HorizontalControlView.danmuOpened) {
            RichTextView.setPictureLeft(danmuBtn, R.drawable.ic_white_def);
        } else {
            RichTextView.setPictureLeft(danmuBtn, R.drawable.ic_white_def_qq);
        }

        danmuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!HorizontalControlView.danmuOpened) {
                    HorizontalControlView.danmuOpened = true;
                    // The danmu choice is also saved under key_danmu_open through SPUtils, whereas
                    // the chat flag lives only in memory.
                    SPUtils.getInstance().putBoolean("key_danmu_open", true);
                    RichTextView.setPictureLeft(danmuBtn, R.drawable.ic_white_def);
                } else {
                    HorizontalControlView.danmuOpened = false;
                    SPUtils.getInstance().putBoolean("key_danmu_open", false);
                    RichTextView.setPictureLeft(danmuBtn, R.drawable.ic_white_def_qq);
                }
                updateDanmu(danmuAllControlView);
            }
        });
    }

    private void updateDanmu(ImageView danmuAllControlView) {
        // The normal image shows only when danmu is opened and danMuKaiGuan is false. For example,
        // danmu opened with chat visible gives the chosen image.
        if (HorizontalControlView.danmuOpened && !HorizontalControlView.danMuKaiGuan) {
            danmuAllControlView.setImageResource(R.mipmap.drawable_landard_normal);
        } else {
            danmuAllControlView.setImageResource(R.mipmap.drawable_landard_choose);
        }
        dismiss();
    }
}
